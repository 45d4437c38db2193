package com.galvovex.liaoyang.newsdetail.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.home.bean.EventMessage;
import com.galvovex.liaoyang.home.bean.LiveDetailMessage;
import com.galvovex.liaoyang.newsdetail.bean.LivingResponse;
import com.galvovex.liaoyang.newsdetail.bean.SeeLiving;
import com.galvovex.liaoyang.util.HttpUtil;
import com.galvovex.liaoyang.util.JsonUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The live screen's "直播" tab: loads the live item (api/getLiving) each time it resumes, shows its
 * text posts and posts LiveDetailMessage and EventMessage.CountsMessage for the screen. A swipe to
 * the right is passed to the host's OnFlingListener.
 */
public class DetailLivingFragment extends Fragment {

    public interface OnFlingListener {
        boolean onFling(float startX, float endX);
    }

    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        final GestureDetector detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (getActivity() instanceof OnFlingListener && e2.getX() - e1.getX() > 200
                        && Math.abs(velocityX) > Math.abs(velocityY)) {
                    return ((OnFlingListener) getActivity()).onFling(e1.getX(), e2.getX());
                }
                return false;
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        SeeLiving seeLiving = (SeeLiving) getArguments().getSerializable("seeLiving");
        String url = ReaderApplication.getInstance().serverUrl + "getLiving?fileId=" + seeLiving.fileId
                + "&newsId=" + getArguments().getInt("newsid");
        HttpUtil.get(url, new EpaperCallback<String>() {
            @Override
            public void onSuccess(String body) {
                LivingResponse response = JsonUtil.fromJson(body, LivingResponse.class);
                if (response == null || response.getMain() == null || getActivity() == null) {
                    return;
                }
                List<String> lines = new ArrayList<>();
                if (response.getList() != null) {
                    for (LivingResponse.LiveItem item : response.getList()) {
                        lines.add(item.publishTime + " " + item.user + "\n" + item.content);
                    }
                }
                listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lines));
                EventBus.getDefault().post(new LiveDetailMessage(response));
                if (response.getCounts() != null) {
                    EventBus.getDefault().post(new EventMessage.CountsMessage(response.getCounts()));
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }
}
