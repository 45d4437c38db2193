/*
 * Sets the application's chosen typeface once, as the view is built; applyFont runs only from the
 * constructor.
 */
package com.galvovex.liaoyang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galvovex.liaoyang.ReaderApplication;

/** A TextView in the font the reader chose (ReaderApplication.getFontTypeface). */
public class TypefaceTextView extends TextView {

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    private void applyFont() {
        ReaderApplication app = ReaderApplication.getInstance();
        // Skipped in layout previews and whenever no application instance exists.
        if (app != null && !isInEditMode()) {
            setTypeface(app.getFontTypeface());
        }
    }
}
