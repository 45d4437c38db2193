/*
 * Lists notice entries, one row each with a title, a formatted start time and a type label.
 * getView inflates adapter_live_notice_item or reuses a recycled row, reads its ViewHolder from
 * the tag, and fills it from the LiveNotivceModel at that position.
 */
package com.galvovex.liaoyang.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.home.bean.LiveNotivceModel;
import com.galvovex.liaoyang.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveNoticeAdapter extends BaseAdapter {
    Context context;
    private List<LiveNotivceModel> items = new ArrayList<>();
    private LayoutInflater inflater;

    public LiveNoticeAdapter(Context context, List<LiveNotivceModel> modelList) {
        this.context = context;
        // The given list replaces the empty default, so a null list here makes getCount throw.
        this.items = modelList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row without a tag is inflated afresh, so the cast below only meets rows this
        // adapter built.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.adapter_live_notice_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LiveNotivceModel item = items.get(position);
        holder.mTitle.setText(item.getTitle());
        holder.mTime.setText(DateUtil.formatTime(item.getStartTime()));
        String statusStr = "";
        // Type 1 gets one label; 0 and every other value share the other, so an unknown type still
        // shows a label instead of the previous row's text.
        switch (item.getType()) {
            case 0:
                statusStr = "图文直播";
                break;
            case 1:
                statusStr = "视频直播";
                break;
            default:
                statusStr = "图文直播";
                break;
        }
        holder.mStatus.setText(statusStr);

        return convertView;
    }

    public class ViewHolder {
        @Bind(R.id.title)
        TextView mTitle;
        @Bind(R.id.status)
        TextView mStatus;
        @Bind(R.id.time)
        TextView mTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
