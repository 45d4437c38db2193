/*
 * Base for member-center list screens that page data from a presenter into a ListViewOfNews.
 * Subclasses supply the adapter, the presenter, and the empty-state text and icon.
 * initViewsAndEvents builds the shared items list, attaches the adapter and starts the presenter,
 * and a refresh is requested the first time the user sees the fragment. Presenter callbacks either
 * replace the items (onDataRefreshed) or extend them (onDataLoaded), then notify the adapter.
 * hasMore is set from whether a batch filled a page. Pull-to-refresh and load-more go back to the
 * presenter, and onLoadStart and onLoadEnd drive the progress bar and the refresh indicator.
 */
package com.galvovex.liaoyang.memberCenter.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.base.NewsListBaseFragment;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.memberCenter.presenter.BaseListPresenter;
import com.galvovex.liaoyang.widget.ListViewOfNews;
import com.galvovex.mobile.common.InfoHelper;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class BaseListFragment extends NewsListBaseFragment implements NewsListBaseFragment.ListViewListener, com.galvovex.liaoyang.memberCenter.view.BaseListView {


    @Bind(R.id.title_bar_layout)
    View title_bar_layout;
    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    @Bind(R.id.myquiz_prepare_ll)
    TextView text;


    /**
     * Set in initViewsAndEvents; onRefresh and onLoadMore call it without a null check, so they
     * depend on that setup having run.
     */
    private com.galvovex.liaoyang.memberCenter.presenter.BaseListPresenter presenter;

    private BaseAdapter adapter;
    /**
     * Rows the adapter shows. This list is created before createAdapter so the subclass can build
     * on it, and it is only changed in place afterwards.
     */
    public List items;
    public Column column;


    /**
     * Text shown by showEmpty when a refresh returns nothing.
     */
    public abstract String getEmptyText() ;

    protected abstract int getEmptyIconRes();

    @Override
    protected void getBundleExtras(Bundle bundle) {
        column = (Column) bundle.getSerializable("column");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.news_column_list_fragment;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // The refresh goes through whatever createPresenter returns at this point, not through the
        // stored presenter field.
        createPresenter().refresh();

    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected abstract com.galvovex.liaoyang.memberCenter.presenter.BaseListPresenter createPresenter() ;


    protected abstract BaseAdapter createAdapter();

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        title_bar_layout.setVisibility(View.GONE);
        items = new ArrayList();
        adapter = createAdapter();
        // A null adapter returns here, which leaves the list view, listView and presenter unset.
        if (adapter == null) return;
        newsListFragment.setAdapter(adapter);
        listView = newsListFragment;
        // The fragment passes itself as the ListViewListener, so onRefresh and onLoadMore below
        // receive the list's gestures.
        initListView(listView, this);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onDataLoaded(List data) {
        // A null or empty batch only stops paging; items and the adapter are left as they are.
        if (data != null && data.size() > 0) {
            items.addAll(data);
            // 满一页（20条）才允许继续加载更多
            if (data.size() == BaseListPresenter.PAGE_SIZE) {
                // With a page size of 20, a batch of 13 ends paging because it falls short of a
                // full page.
                setHasMore(true);
            } else {
                setHasMore(false);
            }
            adapter.notifyDataSetChanged();
        } else {
            setHasMore(false);
        }
    }

    @Override
    public void showEmpty() {
        setHasMore(false);
        text.setVisibility(View.VISIBLE);
        text.setText(getEmptyText());
        Drawable drawable = getResources().getDrawable(getEmptyIconRes());
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is sized
        // to its minimum dimensions first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Putting the icon in the top slot places it above the empty text.
        text.setCompoundDrawables(null, drawable, null, null);
        // Old rows are dropped so they don't remain on screen alongside the empty message.
        items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataRefreshed(List data) {
        // A refresh replaces the list instead of appending to it, so rows from earlier pages are
        // dropped.
        items.clear();
        items.addAll(data);
        if (data.size() > 0) {
            if (data.size() == BaseListPresenter.PAGE_SIZE) {
                setHasMore(true);
            } else {
                setHasMore(false);
            }
            // The empty message may be left over from an earlier showEmpty; data that is not empty
            // hides it.
            if (text != null && text.getVisibility() == View.VISIBLE) {
                text.setVisibility(View.GONE);
            }
        } else {
            // showEmpty clears the items and notifies the adapter itself, so the notify below runs
            // a second time.
            showEmpty();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void showNetError() {
    }


    @Override
    public void onLoadStart() {
        if (proNewslist != null) {
            proNewslist.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        // With no network, only the list's loading state is ended, so the load-more indicator is
        // not left running.
        if (InfoHelper.checkNetWork(context)) {
            presenter.loadMore();
        } else {
            newsListFragment.onRefreshComplete();
        }
    }


    @Override
    public void onLoadEnd() {
        // The null checks cover calls that arrive after unbind has nulled the views.
        if (newsListFragment != null) {
            newsListFragment.onRefreshComplete();
        }
        if (proNewslist != null) {
            proNewslist.setVisibility(View.GONE);
        }

    }
}
