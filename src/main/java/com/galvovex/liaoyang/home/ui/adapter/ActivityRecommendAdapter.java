/*
 * Shows a list of activity entries, each as a row with a title, a cover image, a status tag and a
 * start time, and opens an entry's detail page when its row is tapped. getView inflates one of two
 * row layouts, keeps a QuestionViewHolder in the row's tag, and then fills it from the
 * ActivityBean at that position. Layout choice and image loading read flags from the application's
 * appConfig, and ColumnItemAdapter's wifi-only switch writes one of them while the app runs.
 */
package com.galvovex.liaoyang.home.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.campaign.adapter.ActivityAdapter;
import com.galvovex.liaoyang.campaign.bean.ActivityBean;
import com.galvovex.liaoyang.widget.TagTextView;

import java.util.List;

public class ActivityRecommendAdapter extends BaseAdapter {
    List<ActivityBean> activities;
    private ReaderApplication application;
    private Activity activity;

    /**
     * The activity's application must be a ReaderApplication, or the cast throws.
     */
    public ActivityRecommendAdapter(Activity activity, List<ActivityBean> activities) {
        application = (ReaderApplication) activity.getApplication();
        this.activity = activity;
        this.activities = activities;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return activities != null ? activities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionViewHolder viewHolder = null;
        // The view type is always 0, so every type check below takes its true branch and
        // viewHolder is set before use.
        int type = getItemViewType(position);
        if (convertView == null) {
            if (type == 0) {
                // The layout is picked only when a row is first inflated; a recycled row keeps the
                // layout it was built with even if useDefaultListItem changes.
                if (application.appConfig.useDefaultListItem) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.newslistview_item, parent, false);
                } else {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.newslistview_image_right_item, parent, false);
                }
                viewHolder = new QuestionViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

        } else {

            if (type == 0) viewHolder = (QuestionViewHolder) convertView.getTag();

        }
        if (type == 0) {
            ActivityBean activityBean = activities.get(position);
            String url = activityBean.getAttachments();
            viewHolder.titile.setText(activityBean.getTitle());
            // With onlyWifiLoadImage on and no wifi, no request is made and the default image is
            // set directly; otherwise Glide loads the attachment URL and shows that same image
            // until it arrives.
            if (application.appConfig.onlyWifiLoadImage) {
                if (application.appConfig.isWifi) {
                    Glide.with(activity)
                            .load(url).centerCrop().crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.list_image_default_big)
                            .into(viewHolder.image);
                } else {
                    viewHolder.image.setImageResource(R.drawable.list_image_default_big);
                }
            } else {
                Glide.with(activity)
                        .load(url).centerCrop().crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.list_image_default_big)
                        .into(viewHolder.image);
            }

            // The listener is set on each bind, so a recycled row opens the bean now at this
            // position rather than the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    //活动

                    ActivityAdapter.openActivityDetail(activity, activityBean, null);

                }
            });
            // Status index 0 and any value other than 0 or 1 use tag type 103; only index 1 uses
            // 102.
            if (activityBean.getStatusIndex() == 0) {//未开始
                viewHolder.tag.setVisibility(View.VISIBLE);//tag visible
                viewHolder.tag.setText("未开始");
                viewHolder.tag.setType(103);
            } else if (1 == activityBean.getStatusIndex()) {//进行中
                viewHolder.tag.setVisibility(View.VISIBLE);//tag visible
                viewHolder.tag.setText("进行中");
                viewHolder.tag.setType(102);
            } else {//已结束
                viewHolder.tag.setVisibility(View.VISIBLE);//tag visible
                viewHolder.tag.setText("已结束");
                viewHolder.tag.setType(103);
            }
            // Whichever branch ran above, the tag ends hidden, and the participant count set next
            // is hidden too.
            viewHolder.tag.setVisibility(View.GONE);
            viewHolder.countJoin.setText(activityBean.getParticipatorNum() + "人参加");

            viewHolder.countJoin.setVisibility(View.GONE);
            /*活动开始时间*/
            String startTime = activityBean.getStartTime();
            // Keeps characters 5 to 15 of the start time: "MM-dd HH:mm" of a 19-character
            // "yyyy-MM-dd HH:mm:ss" value, "MM-dd" of a date without time; a missing one shows no
            // start.
            startTime = startTime == null ? "" : startTime.substring(Math.min(5, startTime.length()), Math.min(16, startTime.length()));
            viewHolder.startTime.setText(startTime.isEmpty() ? "" : startTime + "开始");

            viewHolder.detail3.setVisibility(View.GONE);
            viewHolder.detail0.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // One type matches getItemViewType's constant 0; ListView needs every returned type to be
        // below this count.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class QuestionViewHolder {
        @Bind(R.id.news_item_image)
        ImageView image;
        @Bind(R.id.tv_newsitem_tag)
        TagTextView tag;
        @Bind(R.id.news_item_title)
        TextView titile;
        @Bind(R.id.detail1)
        TextView startTime;
        @Bind(R.id.detail2)
        TextView countJoin;
        @Bind(R.id.detail3)
        TextView detail3;
        @Bind(R.id.detail0)
        TextView detail0;

        QuestionViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }
}
