package com.galvovex.liaoyang.campaign.ui;

import android.widget.BaseAdapter;

import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.campaign.bean.ActivityBean;
import com.galvovex.liaoyang.home.ui.adapter.ActivityRecommendAdapter;
import com.galvovex.liaoyang.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.liaoyang.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Campaign column (style 221): the campaigns from the server; a row tap opens its detail.
 */
public class SideNewsActivityFragment extends NewsColumnListFragment {

    private final ArrayList<ActivityBean> activities = new ArrayList<>();

    public SideNewsActivityFragment() {
    }

    @Override
    protected String listUrl(int lastFileId) {
        return ReaderApplication.getInstance().serverUrl + "getActivities?siteId=" + ReaderApplication.siteId
                + "&columnId=" + columnId() + "&lastFileId=" + lastFileId + "&count=20";
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ActivityRecommendAdapter(getActivity(), activities);
    }

    @Override
    protected int lastId() {
        return activities.isEmpty() ? 0 : activities.get(activities.size() - 1).getFileId();
    }

    @Override
    protected void applyPage(String result, boolean more) {
        if (!more) activities.clear();
        try {
            ActivityBean[] page = JsonUtil.fromJson(new JSONObject(result).getJSONArray("list").toString(), ActivityBean[].class);
            if (page != null) activities.addAll(Arrays.asList(page));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
