/*
 * A ViewPager that takes every touch itself and hands short taps to a HotspotView instead of
 * paging. onInterceptTouchEvent always returns true, so children never see the events.
 * onTouchEvent records the down point and, on ACTION_UP within 10 px on both axes, calls the
 * hotspot view's onTouchEvent and skips paging; other gestures go to the ViewPager.
 */
package com.galvovex.liaoyang.digital.epaper.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

public class NewsViewPager extends ViewPager {

    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();
    private HotspotView hotspotView;

    public NewsViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {

        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {

            // A tap (almost no movement) goes to the hotspot view instead of paging
            if (Math.abs(downPoint.x - currentPoint.x) < 10 && Math.abs(downPoint.y - currentPoint.y) < 10) {
                forwardTouchToHotspot(ev);
                return false;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void forwardTouchToHotspot(MotionEvent ev) {
        hotspotView.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    public void setImageView(HotspotView hotspotView) {
        // Clears and redraws the outgoing view's highlight so it does not stay visible after the
        // switch.
        if (this.hotspotView != null) {
            this.hotspotView.selectedIds.clear();
            this.hotspotView.invalidate();
        }

        this.hotspotView = hotspotView;

    }

}
