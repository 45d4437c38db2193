/*
 * Adds a header row holding a hidden TextView, watches touches to show pull prompts and fire
 * OnRefreshListener, and registers itself as its own scroll listener to fire OnLoadMoreListener
 * when scrolling stops on the last row. The refreshing and loadingMore flags block repeat triggers
 * until onRefreshComplete clears both. A scroll listener set by a caller is kept separately and
 * still receives every scroll callback.
 */
package com.galvovex.liaoyang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * News list with one pull-to-refresh header row (list position 0) and load-more at the end.
 * Pull down at the top and release to refresh; scrolling to the last row loads more. Call
 * onRefreshComplete when the load ends.
 */
public class ListViewOfNews extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int PULL_DISTANCE_DP = 60;

    private TextView headerText;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnScrollListener userScrollListener;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    /**
     * The Y where tracking of a pull began while the top row showed; -1 means no pull is being
     * tracked.
     */
    private float downY = -1;

    public ListViewOfNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        FrameLayout header = new FrameLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        headerText.setPadding(pad, pad, pad, pad);
        headerText.setVisibility(View.GONE);
        header.addView(headerText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // Added as not selectable, so the header row cannot be clicked or selected like a news
        // row.
        addHeaderView(header, null, false);
        // Goes to super because this class's own setOnScrollListener only stores a caller's
        // listener and would never install this view.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Ends a refresh or load-more and hides the header text.
     */
    public void onRefreshComplete() {
        refreshing = false;
        loadingMore = false;
        headerText.setVisibility(View.GONE);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Converts 60 dp to pixels; on a density-2 screen a pull has to pass 120 px to count.
        float pull = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A gesture that began further down starts tracking once the list reaches its top
                // row during the move.
                if (downY < 0 && getFirstVisiblePosition() == 0) downY = ev.getY();
                if (downY >= 0 && !refreshing && refreshListener != null && ev.getY() - downY > 0) {
                    // The prompt switches once the drag passes pull: with pull at 120 px, a 150 px
                    // drag shows the first text and a 90 px drag the second.
                    headerText.setText(ev.getY() - downY > pull ? "松开刷新" : "下拉刷新");
                    headerText.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downY >= 0 && !refreshing && refreshListener != null) {
                    // Only a real ACTION_UP past the threshold starts a refresh; a cancelled
                    // gesture or a short drag just hides the prompt.
                    if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() - downY > pull) {
                        refreshing = true;
                        headerText.setText("正在刷新...");
                        headerText.setVisibility(View.VISIBLE);
                        refreshListener.onRefresh();
                    } else {
                        headerText.setVisibility(View.GONE);
                    }
                }
                // Cleared on every up or cancel, so the next gesture is untracked unless it begins
                // at the top row.
                downY = -1;
                break;
        }
        // The event always reaches ListView so normal scrolling and row clicks keep working during
        // a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && loadMoreListener != null && !loadingMore && !refreshing
                && getCount() > getHeaderViewsCount() && getLastVisiblePosition() >= getCount() - 1) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
        // Forwarded after the load-more check so the caller still sees every state change.
        if (userScrollListener != null) userScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
