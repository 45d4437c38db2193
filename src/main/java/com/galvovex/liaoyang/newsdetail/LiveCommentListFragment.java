package com.galvovex.liaoyang.newsdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvovex.liaoyang.comment.presenter.CommentPresenter;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;

import java.util.List;

/** The live screen's chat room: the comments of the live item ("newsid", "source"). */
public class LiveCommentListFragment extends Fragment {

    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle args = getArguments();
        CommentPresenter.loadComments(args.getInt("newsid"), args.getInt("source"), new EpaperCallback<List<CommentPresenter.Comment>>() {
            @Override
            public void onSuccess(List<CommentPresenter.Comment> list) {
                if (getActivity() != null) {
                    listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, CommentPresenter.toLines(list)));
                }
            }

            @Override
            public void onFail(List<CommentPresenter.Comment> list) {
            }
        });
    }
}
