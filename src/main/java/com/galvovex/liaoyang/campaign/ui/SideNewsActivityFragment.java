/*
 * Fills the campaign column list for NewsColumnListFragment, which asks this class for the API
 * name, the adapter, the last loaded id and how to merge a page. Each answer comes from one
 * activities list that the adapter also shows.
 */
package com.galvovex.liaoyang.campaign.ui;

import android.widget.BaseAdapter;

import com.galvovex.liaoyang.campaign.bean.ActivityBean;
import com.galvovex.liaoyang.home.ui.adapter.ActivityRecommendAdapter;
import com.galvovex.liaoyang.home.ui.newsFragments.NewsColumnListFragment;

import java.util.ArrayList;

/**
 * Campaign column (style 221): the campaigns from the server; a row tap opens its detail.
 */
public class SideNewsActivityFragment extends NewsColumnListFragment {

    /**
     * The same list instance is handed to the adapter, so rows that addPage adds show through it
     * without building a new adapter.
     */
    private final ArrayList<ActivityBean> activities = new ArrayList<>();

    public SideNewsActivityFragment() {
    }

    @Override
    protected String listApi() {
        return "getActivities";
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ActivityRecommendAdapter(getActivity(), activities);
    }

    @Override
    protected int lastId() {
        // The file id of the last loaded campaign is the cursor for the next page; an empty list,
        // as on the first request, gives 0.
        return activities.isEmpty() ? 0 : activities.get(activities.size() - 1).getFileId();
    }

    @Override
    protected void applyPage(String result, boolean more) {
        addPage(activities, result, more, ActivityBean[].class);
    }
}
