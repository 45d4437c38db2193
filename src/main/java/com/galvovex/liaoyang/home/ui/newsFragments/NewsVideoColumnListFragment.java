package com.galvovex.liaoyang.home.ui.newsFragments;

import android.widget.BaseAdapter;

import com.galvovex.liaoyang.home.ui.adapter.VideoColumnAdapter;

/**
 * Video column (style 203): the column's rows from the server in a VideoColumnAdapter, which also
 * follows the list's scrolling to stop a video scrolled away.
 */
public class NewsVideoColumnListFragment extends NewsColumnListFragment {

    private VideoColumnAdapter videoAdapter;

    public NewsVideoColumnListFragment() {
    }

    @Override
    protected BaseAdapter createAdapter() {
        videoAdapter = new VideoColumnAdapter(getActivity(), rows, column, listView);
        listView.setOnScrollListener(videoAdapter);
        return videoAdapter;
    }

    @Override
    public void onDestroyView() {
        if (videoAdapter != null) videoAdapter.stopVideo();
        super.onDestroyView();
    }
}
