/*
 * Draws a rounded track, green when on and light gray when off, with a white knob at the right or
 * left end. Each ACTION_UP goes through performClick, which flips the state, redraws and reports
 * the new value to the listener, whereas setOn only changes and redraws.
 */
package com.galvovex.liaoyang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A drawn on/off switch. A tap toggles it and tells the listener; setOn does not.
 */
public class ShSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onStateChanged(boolean on);
    }

    private boolean on = false;
    private OnSwitchStateChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Returns true for every event so the view keeps receiving the gesture through to
        // ACTION_UP.
        return true;
    }

    @Override
    public boolean performClick() {
        // The base performClick sends the accessibility click event and runs any OnClickListener
        // before the state flips.
        super.performClick();
        setOn(!on);
        if (listener != null) listener.onStateChanged(on);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 51 by 31 dp; resolveSize lets an exact or smaller parent spec override that
        // size.
        setMeasuredDimension(resolveSize((int) (51 * d), widthMeasureSpec), resolveSize((int) (31 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        paint.setColor(on ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob's radius is 2 px under half the height, leaving a thin ring of track around it;
        // a height of 62 gives r 31 and a knob radius of 29.
        canvas.drawCircle(on ? w - r : r, r, r - 2, paint);
    }
}
