/*
 * Turns an article layout's percentage polygon points into closed paths over a page image,
 * highlights the region a tap hits and posts that region's article id to a Handler. setLayout
 * builds one Region per mapping entry, and each Region converts every point through
 * updateDrawPosition. That method reads the pager's measured size, zoom and the margins stored by
 * computeClipRect, so pager, zoom and computeClipRect must be set before setLayout. Touches arrive
 * only when a pager calls onTouchEvent directly; selectRegionAt fills selectedIds, which onDraw
 * then paints.
 */
package com.galvovex.liaoyang.digital.epaper.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.galvovex.liaoyang.digital.epaper.bean.EPaperLayoutResponse_New;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HotspotView extends ImageView {

    /**
     * Translucent gray fill (alpha 170 of 255) used to paint selected regions over the image.
     */
    protected Paint fillPaint = new Paint();
    /**
     * Scratch rectangle reused by selectRegionAt for each path's bounds, so a touch allocates
     * nothing new.
     */
    protected RectF bounds = new RectF();
    /**
     * Page aspect ratio, taken as width over height by the math in updateDrawPosition; must be set
     * before setLayout.
     */
    public float zoom;
    /**
     * Ids of highlighted regions; selectRegionAt keeps at most one, and the pagers clear it when
     * they swap views.
     */
    public Set<String> selectedIds;
    public ViewPager pager;
    private Map<String, Region> regions;
    /**
     * ratioX/ratioY and drawX/drawY are scratch values shared with Region: it writes a point's
     * ratios, calls updateDrawPosition, then reads the draw position.
     */
    private float ratioX;
    private float ratioY;
    private float drawX;
    private float drawY;
    private Handler handler;
    private Rect pagerMargins;
    /**
     * Never reassigned in this class, so it stays 1 and leaves the scaled sizes unchanged.
     */
    private float scaleFactor = 1.0f;
    private int offsetX;
    private int offsetY;
    private int scaledWidth;
    private int scaledHeight;
    private int pagerWidth;
    private int pagerHeight;
    private Context context;

    public HotspotView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {

        regions = new HashMap<String, HotspotView.Region>();
        selectedIds = new HashSet<String>();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setARGB(170, 144, 144, 144);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Paints each selected region's path on top of the image that super has just drawn.
        for (String id : selectedIds) {
            canvas.drawPath(regions.get(id).path, fillPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Without a handler the touch is ignored and false is returned, leaving the old selection
        // untouched.
        if (handler != null) {
            selectRegionAt(ev);

            if (!selectedIds.isEmpty()) {
                for (String id : selectedIds) {
                    Region region = regions.get(id);
                    // invalidate makes onDraw paint the new highlight; the message carries the
                    // article id as its obj.
                    invalidate();
                    Log.e("onTouchEvent : ", region.articleId);
                    handler.obtainMessage(2000, region.articleId).sendToTarget();
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false means the view never handles touches dispatched to it normally; it
        // reacts only when a pager calls onTouchEvent itself.
        return false;
    }

    private void selectRegionAt(MotionEvent ev) {
        // Clear the previous selection.
        selectedIds.clear();
        // Find the region whose bounds contain the touch point.
        for (String id : regions.keySet()) {
            bounds.setEmpty();
            // Hit testing uses the path's bounding rectangle, not the polygon, so a tap in a
            // corner of that rectangle outside a slanted shape still selects it.
            regions.get(id).getPath().computeBounds(bounds, true);

            if (bounds.contains(ev.getX(), ev.getY())) {
                selectedIds.add(id);
                // Stops at the first hit in HashMap order, so with overlapping bounds the winner
                // does not follow layout order.
                break;
            }
        }
    }

    public void setLayout(EPaperLayoutResponse_New.LayoutsBean layout) {
        // A null layout returns early and keeps the previous regions.
        if (layout == null) {
            return;
        }

        // Both collections are cleared so regions of an earlier page can neither be hit nor drawn.
        regions.clear();
        selectedIds.clear();

        List<EPaperLayoutResponse_New.LayoutsBean.MappingBean> mapping = layout.getMapping();
        List<EPaperLayoutResponse_New.LayoutsBean.ListBean> list = layout.getList();
        if (null != mapping && mapping.size() > 0) {

            EPaperLayoutResponse_New.LayoutsBean.MappingBean mappingBean = null;
            EPaperLayoutResponse_New.LayoutsBean.ListBean listBean = null;
            Region region;
            for (int i = 0; i < mapping.size(); i++) {
                if (null != mapping && mapping.size() > 0) {
                    mappingBean = mapping.get(i);
                }
                // Pairs the mapping with the list entry whose fileId text equals the article id,
                // or null when none matches.
                listBean = findListBean(list, Long.valueOf(mappingBean.getArticleID()));
                region = new Region(mappingBean.getArticleID() + "", mappingBean.getMapping(), listBean);
                // Keyed by the article id as text, so a repeated id replaces the earlier region.
                regions.put("" + mappingBean.getArticleID(), region);
            }

        }


    }

    /**
     * Linear search returning the first bean whose fileId equals the id's decimal text, e.g. 123
     * matches "123".
     */
    private EPaperLayoutResponse_New.LayoutsBean.ListBean findListBean(List<EPaperLayoutResponse_New.LayoutsBean.ListBean> listBeans, long articleId) {
        for (EPaperLayoutResponse_New.LayoutsBean.ListBean bean : listBeans) {
            if ((articleId + "").equals(bean.getFileId())) {
                return bean;
            }
        }
        return null;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Rounds to whole pixels before returning a float: 5 dp at density 2.0 gives 5*2+0.5 = 10.5,
     * cast to 10.
     */
    private float dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void updateDrawPosition() {

        pagerHeight = pager.getMeasuredHeight();
        pagerWidth = pager.getMeasuredWidth();

        // Zoom below 1 fits the page to the pager height and centers its scaled width: a 1080x1920
        // pager at zoom 0.5 gives scaledWidth 960 and offsetX 60, so ratioX 0.5 lands at 540 plus
        // 5 dp.
        if (zoom < 1f) {
            scaledWidth = (int) (pagerHeight * zoom * scaleFactor);

            if (pagerWidth - scaledWidth > 0) {
                offsetX = (pagerWidth - scaledWidth) / 2;
                drawX = ratioX * scaledWidth + offsetX;
                drawX += dpToPx(context, 5);
            } else {
                // Page at least as wide as the pager: no centering offset, shifted left by the
                // right margin instead.
                drawX = ratioX * scaledWidth - pagerMargins.right;
                drawX += dpToPx(context, 5);
            }

            drawY = ratioY * pagerHeight * scaleFactor - pagerMargins.bottom;

        } else {
            // Zoom of 1 or more fits to width and centers vertically: width 1080 at zoom 1.5 gives
            // scaledHeight 720 and, in a 1920-high pager, offsetY 600.
            scaledHeight = (int) (pagerWidth / zoom * scaleFactor);

            if (pagerHeight > scaledHeight) {
                offsetY = (pagerHeight - scaledHeight) / 2;
                drawY = ratioY * scaledHeight + offsetY;
            } else {
                drawY = ratioY * scaledHeight - pagerMargins.bottom;
            }

            drawX = ratioX * pagerWidth * scaleFactor - pagerMargins.right;
        }
    }

    /**
     * Since getWidth() equals right minus left, l and r both come to minus the pager's left edge,
     * and t and b to minus its top; the result is kept for updateDrawPosition.
     */
    public Rect computeClipRect(ViewPager pager) {
        int l = pager.getWidth() - pager.getRight();
        int r = -pager.getLeft();
        int t = pager.getHeight() - pager.getBottom();
        int b = -pager.getTop();
        if (l > r) {
            l = (l + r) / 2;
            r = l;
        }
        if (t > b) {
            t = (t + b) / 2;
            b = t;
        }
        pagerMargins = new Rect(l, t, r, b);
        return pagerMargins;
    }

    /**
     * Inner, not static, because it writes ratioX/ratioY and reads drawX/drawY of the enclosing
     * view; its path is fixed with the pager size at construction time.
     */
    class Region {

        private Path path;
        private String articleId;
        private EPaperLayoutResponse_New.LayoutsBean.ListBean layoutBean;

        public Region(String id, List<String> coordinates, EPaperLayoutResponse_New.LayoutsBean.ListBean bean) {
            articleId = id;
            layoutBean = bean;
            path = new Path();

            String[] coordinate;
            for (int i = 0, max = coordinates.size(); i < max; i++) {
                // Each point is given as "x%,y%" relative to the page
                coordinate = coordinates.get(i).split(",");

                // Keeps the text before '%' and divides by 100, so "25%,40%" gives 0.25 and 0.4; a
                // part without '%' makes substring throw.
                ratioX = new Float(coordinate[0].substring(0, coordinate[0].indexOf("%"))) / 100;
                ratioY = new Float(coordinate[1].substring(0, coordinate[1].indexOf("%"))) / 100;

                updateDrawPosition();

                // The first point starts the outline and later ones extend it; close() then joins
                // the last point back to the first.
                if (i == 0) {
                    path.moveTo(drawX, drawY);
                } else {
                    path.lineTo(drawX, drawY);
                }
            }
            path.close();
        }

        public String getArticleId() {
            return this.articleId;
        }

        public Path getPath() {
            return path;
        }
    }
}
