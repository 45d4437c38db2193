package com.galvovex.liaoyang.base;

import com.galvovex.liaoyang.widget.ListViewOfNews;

/**
 * Base of the pull-to-refresh list fragments: the layout comes from getContentViewLayoutID(), and
 * initListView wires the list's refresh and load-more to a ListViewListener.
 */
public abstract class NewsListBaseFragment extends BaseFragment {

    public interface ListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    protected ListViewOfNews listView;
    private boolean hasMore = true;

    @Override
    protected int getLayoutId() {
        return getContentViewLayoutID();
    }

    protected abstract int getContentViewLayoutID();

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected void initListView(ListViewOfNews list, final ListViewListener listener) {
        listView = list;
        if (isRefreshEnabled()) {
            list.setOnRefreshListener(new ListViewOfNews.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    listener.onRefresh();
                }
            });
        }
        if (isLoadMoreEnabled()) {
            list.setOnLoadMoreListener(new ListViewOfNews.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (hasMore) {
                        listener.onLoadMore();
                    } else {
                        listView.onRefreshComplete();
                    }
                }
            });
        }
    }

    /** Whether another page can be loaded; load-more stops asking when false. */
    protected void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
