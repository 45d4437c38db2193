/*
 * Builds the rows of a column menu: each Column becomes a row with its name, an optional icon and,
 * where the layout has them, a red dot and an on/off switch. getView reuses a ViewHolder kept in
 * the row's tag, then sets each part of the row on every bind so recycled rows carry nothing over.
 * Switch rows are wired by column style or name to night mode, push notifications or wifi-only
 * image loading, each read from SharedPreferences. setSelectedPosition does not refresh the list,
 * so callers need notifyDataSetChanged for the highlight to show.
 */
package com.galvovex.liaoyang.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.base.BaseActivity;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.memberCenter.ui.fragments.MemberCenterFragment;
import com.galvovex.liaoyang.push.MyGetuiService;
import com.galvovex.liaoyang.util.ColumnUtil;
import com.galvovex.liaoyang.util.ThemeUtil;
import com.galvovex.liaoyang.util.multiplechoicealbun.AlbumHelper;
import com.galvovex.liaoyang.widget.ShSwitchView;
import com.igexin.sdk.PushManager;

import java.util.List;

public class ColumnItemAdapter extends BaseAdapter {

    List<Column> columns;
    protected Context context;
    private final boolean showIcon;
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private final ReaderApplication application;

    public ColumnItemAdapter(Context context, List<Column> columns, boolean showIcon) {
        this.context = context;
        this.columns = columns;
        this.showIcon = showIcon;
        // The context must be an Activity whose application is a ReaderApplication, or a cast here
        // throws.
        this.application = (ReaderApplication) ((Activity) context).getApplication();
    }

    public ColumnItemAdapter(Context context, List<Column> columns) {
        this(context, columns, true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean selected = position == selectedPosition;
        Column column = columns.get(position);

        ViewHolder holder;
        if (convertView == null) {
            // Style 315 rows get the night-mode layout; others use getItemLayoutId, which
            // subclasses may override. ListView only hands back a recycled row of the same view
            // type, so the holder read from the tag matches the layout this row needs.
            if (getItemViewType(position) == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.member_column_list_item_membercenter_night, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                convertView = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder.redDoc != null) {//判断是否显示红点
            if (hasRedDot(column)) {
                holder.redDoc.setVisibility(View.VISIBLE);
            } else {
                holder.redDoc.setVisibility(View.GONE);
            }
        }

        if (holder.switchView != null) {//判断switchView是否初始化（不为空）,不为空在对其进行相应的操作

            // The checks run in order, so a style 315 column is a night-mode switch whatever its
            // name, and a name is tested against the push prefix before the wifi-only ones.
            if (column.getColumnStyleIndex() == 315/*列表样式：315、夜间模式*/) {
                SharedPreferences preferences = context.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE);
                boolean isNightModel = preferences.getBoolean("nightState", false);
                holder.switchView.setOn(isNightModel);
                holder.switchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
                    @Override
                    public void onStateChanged(boolean on) {
                        // context must also be a BaseActivity here, or the cast throws when the
                        // switch flips.
                        MemberCenterFragment.setNightMode((BaseActivity) context, on);
                    }
                });

            } else if(column.getColumnName().startsWith("推送")){//推送开关
                bindPushSwitch(holder.switchView);

            } else if (column.getColumnName().startsWith("仅wifi") || column.getColumnName().startsWith("仅WIFI")) {//仅WIFI开关
                bindConnSwitch(holder.switchView);

            } else {
                // Any other column with a switch gets it turned off and its listener removed, so a
                // recycled row cannot keep another column's listener.
                holder.switchView.setOn(false);
                holder.switchView.setOnSwitchStateChangeListener(null);
            }

        }

        holder.leftItem.setText(column.getColumnName());
        if (selected) {
            holder.leftItem.setTextColor(
                    context.getResources().getColor(R.color.theme_color));
        } else {
            holder.leftItem.setTextColor(context.getResources().getColor(R.color.gray));
        }

        // Both icon calls pass the selected flag, so the icon follows setSelectedPosition like the
        // text color does.
        if (showIcon) {
            Glide.with(context)
                    .load(Integer.valueOf(ColumnUtil.getColumnIconRes(context, column, selected)))
                    .placeholder(ColumnUtil.getColumnIconRes(context, column, selected)).into(holder.leftMyCommentIcon);
            holder.leftMyCommentIcon.setImageDrawable(ColumnUtil
                    .getColumnIcon(context, column, selected));
        } else {
            // showIcon is final, so every row of this adapter hides its icon alike and none needs
            // making visible again.
            holder.leftMyCommentIcon.setVisibility(View.GONE);
        }

        // The theme is applied on each bind, after all other settings, so recycled rows pick up
        // the current theme mode.
        ThemeUtil.applyTheme(context, convertView, ReaderApplication.getInstance().getThemeMode());
        return convertView;
    }

    /**
     * Shows and stores the wifi-only flag under key connState in prefs file checkStateMsg,
     * defaulting to off. Flipping it also sets appConfig.onlyWifiLoadImage at once, which
     * ActivityRecommendAdapter reads when it loads images.
     */
    private void bindConnSwitch(ShSwitchView switchView) {
        final SharedPreferences prefs = context.getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE);
        switchView.setOn(prefs.getBoolean("connState", false));
        switchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateChanged(boolean on) {
                SharedPreferences.Editor edi = prefs.edit();
                edi.putBoolean("connState", on);
                edi.apply();
                if (on) {
                    application.appConfig.onlyWifiLoadImage = true;
                } else {
                    application.appConfig.onlyWifiLoadImage = false;
                }

            }
        });

    }

    /**
     * Shows and stores the push flag under key pushState in the same prefs file, defaulting to on.
     * Turning it on initializes the push service with MyGetuiService before turning push on;
     * turning it off turns push off and then stops the service.
     */
    private void bindPushSwitch(ShSwitchView switchView) {
        final SharedPreferences prefs = context.getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE);
        switchView.setOn(prefs.getBoolean("pushState", true));
        switchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateChanged(boolean on) {
                SharedPreferences.Editor edi = prefs.edit();
                edi.putBoolean("pushState", on);
                edi.apply();
                if (on) {
                    PushManager.getInstance().initialize(context.getApplicationContext(), MyGetuiService.class);
                    // 开启推送开关
                    PushManager.getInstance().turnOnPush(context.getApplicationContext());
                } else {
                    // 停止推送开关
                    PushManager.getInstance().turnOffPush(context.getApplicationContext());
                    PushManager.getInstance().stopService(context.getApplicationContext());
                }

            }
        });
    }

    /**
     * 判断是否显示红点
     */
    private boolean hasRedDot(Column column) {

        // The application context must be a ReaderApplication for this cast to hold.
        return AlbumHelper.shouldShowRedDot(column, (ReaderApplication) context.getApplicationContext());
    }

    @Override
    public Object getItem(int position) {
        return columns == null ? 0 : columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return columns == null ? 0 : columns.size();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
    static class ViewHolder {
        @Bind(R.id.left_item)
        TextView leftItem;
        @Bind(R.id.left_my_comment_icon)
        ImageView leftMyCommentIcon;
        @Nullable
        @Bind(R.id.wiperswitch)
        ShSwitchView switchView;
        @Nullable
        @Bind(R.id.left_item_reddoc)
        View redDoc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemViewType(int position) {//目前为止默认的只有两种样式的列表
        // Values 0 and 1 here must stay below getViewTypeCount's 2 for ListView recycling to work.
        if (columns.get(position).getColumnStyleIndex() == 315)
            return 1;
         else return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    protected int getItemLayoutId() {
        return R.layout.main_botton_column_item;
    }

}
