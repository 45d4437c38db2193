/*
 * Extends ViewPager with a vertical mode built from two pieces. A page transformer cancels the
 * horizontal slide and moves pages along y instead. Touch handling swaps each event's x and y,
 * scaled to the view's size, before ViewPager sees it, and swaps them back afterwards.
 * setOrientation installs the transformer or removes it.
 */
package com.galvovex.liaoyang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages horizontally (0) or vertically (1): in vertical mode the pages are laid
 * over each other and moved along y, and touches have x and y swapped.
 */
public class DirectionalViewPager extends ViewPager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private int orientation = HORIZONTAL;

    public DirectionalViewPager(Context context) {
        super(context);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == VERTICAL) {
            setOverScrollMode(OVER_SCROLL_NEVER);
            setPageTransformer(true, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // At position -1 (one page to the left) translationX is +width, cancelling
                    // ViewPager's own offset, and translationY is -height, which puts the page
                    // above.
                    page.setTranslationX(page.getWidth() * -position);
                    page.setTranslationY(page.getHeight() * position);
                }
            });
        } else {
            setPageTransformer(false, null);
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Coordinates are rescaled by the aspect ratio. In a 1000x2000 view a touch at (200, 1500)
        // becomes (1500/2000*1000, 200/1000*2000) = (750, 400).
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (orientation != VERTICAL) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The second swap maps (750, 400) back to (200, 1500), restoring the event for the caller
        // that owns it.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (orientation != VERTICAL) {
            return super.onTouchEvent(ev);
        }
        boolean handled = super.onTouchEvent(swapXY(ev));
        swapXY(ev);
        return handled;
    }
}
