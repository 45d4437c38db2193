/*
 * Draws a progress line whose done part ends where the percentage text starts, followed by a grey
 * line for the rest. setMax and setProgress store their values and redraw. onMeasure asks for 20
 * dp of height plus padding.
 */
package com.galvovex.liaoyang.view.updateversionprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A horizontal progress bar with the percentage written at the end of the done part. */
public class NumberProgressBar extends View {

    private int max = 100;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Progress above max is capped, so the text shows at most 100%.
        this.progress = Math.min(progress, max);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (20 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer percentage: progress 37 of max 200 gives 3700 / 200 = 18%.
        String text = progress * 100 / max + "%";
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float textWidth = paint.measureText(text);
        // The text width is taken out of the track so the text still fits at 100%. With a 300 px
        // track, 40 px of text and 50%, the line ends at left + 130.
        float reached = left + (right - left - textWidth) * progress / max;
        paint.setStrokeWidth(2 * density);
        paint.setColor(0xFFFF3D7F);
        canvas.drawLine(left, centerY, reached, centerY, paint);
        // The baseline is shifted by half of ascent plus descent, which centres the text
        // vertically on the line.
        canvas.drawText(text, reached, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(Color.LTGRAY);
        // The grey part starts after the text, at reached + textWidth, and runs to the right edge.
        canvas.drawLine(reached + textWidth, centerY, right, centerY, paint);
    }
}
