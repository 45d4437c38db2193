package com.galvovex.liaoyang.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.liaoyang.R;

/** Day/night colours and the chosen font on a view tree. */
public class ThemeUtil {

    /** themeMode: 0 day, 1 night (ReaderApplication.getThemeMode()). A null view is skipped. */
    public static void applyTheme(Context context, View view, int themeMode) {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(context.getResources().getColor(themeMode == 1 ? R.color.card_bg_night : R.color.card_bg_day));
    }

    /** Sets the typeface on every TextView under view. */
    public static void changeFont(Context context, View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                changeFont(context, group.getChildAt(i), typeface);
            }
        }
    }
}
