/*
 * Lays out one equal-width TextView per TextSizeItem in a horizontal row, each shown at its own sp
 * size. A tap first colours the tapped item as selected through setScale. It then reports the
 * item's 1-based position to the listener registered with setPositionClick.
 */
package com.galvovex.liaoyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of text-size choices. setScale takes the 0-based index of the selected item; a tap reports
 * the item's 1-based position (1 = first item).
 */
public class TextSizeView extends LinearLayout {

    public interface OnPositionClickListener {
        void onPositionClick(int pos);
    }

    private OnPositionClickListener listener;

    public TextSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItems(List<TextSizeItem> items) {
        // Old items are removed first, so setItems can be called again with a new list.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(items.get(i).label);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, items.get(i).size);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 30, 0, 30);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection colour is applied before the listener runs, so a listener that
                    // calls setScale itself has the final say.
                    setScale(index);
                    if (listener != null) {
                        // Tapping the third item (index 2) reports 3.
                        listener.onPositionClick(index + 1);
                    }
                }
            });
            // A width of 0 with weight 1 gives each item an equal share of the row.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Marks the item at the 0-based index as selected. */
    public void setScale(int index) {
        // An index out of range, e.g. -1, leaves every item in the unselected colour.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? 0xFFE33E33 : 0xFF333333);
        }
    }

    public void setPositionClick(OnPositionClickListener listener) {
        this.listener = listener;
    }
}
