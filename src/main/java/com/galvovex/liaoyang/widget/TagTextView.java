package com.galvovex.liaoyang.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A small framed tag on a list row. Type 102 (running) is red; 103 (not started / ended) is gray;
 * other types (e.g. 200, video) are blue.
 */
public class TagTextView extends TextView {

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        int color = type == 102 ? 0xFFE33E33 : type == 103 ? 0xFF999999 : 0xFF3A8EE6;
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(2, color);
        frame.setCornerRadius(4);
        setBackground(frame);
        setTextColor(color);
    }
}
