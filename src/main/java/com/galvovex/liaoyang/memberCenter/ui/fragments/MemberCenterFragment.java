/*
 * Drives the member-center screen: a login header (avatar, nickname, score), settings switches, a
 * font label, a cache-size label and four sections of columns. initViewsAndEvents must run first.
 * It opens the preference files, applies the stored settings and creates the four column lists and
 * their adapters, which onColumnsLoaded and the EventBus handlers later refill or refresh. Taps on
 * views arrive in onClick, which starts the matching activity or dialog depending on
 * readApp.isLogin. Switch changes are written to the "checkStateMsg" or "NightModeMsg" preferences
 * and mirrored into readApp state. Login data reaches the header from initData, setAccountInfo and
 * the sticky LoginInfoEvent.
 */
package com.galvovex.liaoyang.memberCenter.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.common.CacheUtils;
import com.galvovex.liaoyang.base.BaseActivity;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.home.ui.InteractionSubmitActivity;
import com.galvovex.liaoyang.memberCenter.event.AdapterRefreshEvent;
import com.galvovex.liaoyang.memberCenter.event.ClearCacheEvent;
import com.galvovex.liaoyang.memberCenter.event.MessageEvent.LoginInfoEvent;
import com.galvovex.liaoyang.memberCenter.event.MessageEvent.RedDocEvent;
import com.galvovex.liaoyang.memberCenter.adapter.ColumnGridAdapter;
import com.galvovex.liaoyang.memberCenter.adapter.ColumnListAdapter;
import com.galvovex.liaoyang.memberCenter.beans.Account;
import com.galvovex.liaoyang.memberCenter.ui.AboutActivity;
import com.galvovex.liaoyang.memberCenter.ui.FeedBackActivity;
import com.galvovex.liaoyang.memberCenter.ui.NewLoginActivity;
import com.galvovex.liaoyang.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.liaoyang.memberCenter.ui.XyActivity;
import com.galvovex.liaoyang.memberCenter.ui.ZCActivity;
import com.galvovex.liaoyang.core.cache.CacheManager;
import com.galvovex.liaoyang.newsdetail.LinkWebViewActivity;
import com.galvovex.liaoyang.nightmode.manager.NightModeManager;
import com.galvovex.liaoyang.push.MyGetuiService;
import com.galvovex.liaoyang.util.LogUtil;
import com.galvovex.liaoyang.util.ThemeUtil;
import com.galvovex.liaoyang.view.NewUIRoundImageView;
import com.galvovex.liaoyang.widget.ShSwitchView;
import com.galvovex.liaoyang.widget.TypefaceTextView;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberCenterFragment extends MemberCenterBaseFragment {
    @Bind(R.id.membercenter_title)
    TextView membercenter_title;
    @Bind(R.id.membercenter_name)
    TextView name;
    @Bind(R.id.membercenter_login)
    NewUIRoundImageView loginHeader;
    @Bind(R.id.membercenter_member)
    RelativeLayout member;
    @Bind(R.id.membercenter_group1)
    GridView vMember_group1;
    @Bind(R.id.membercenter_group2)
    ListView vMember_group2;
    @Bind(R.id.membercenter_group3)
    ListView vMember_group3;
    @Bind(R.id.membercenter_group4)
    ListView vMember_group4;
    @Bind(R.id.layout_member)
    LinearLayout rootView;
    /**
     * Backing lists for the four column sections. Each adapter holds the same list object, so
     * onColumnsLoaded refills them in place and the item click listeners index into them by
     * position.
     */
    List<Column> group1Columns;
    List<Column> group2Columns;
    List<Column> group3Columns;
    List<Column> group4Columns;
    /**
     * All four are typed ColumnListAdapter, yet group1Adapter is assigned a ColumnGridAdapter,
     * which therefore has to be a subclass of ColumnListAdapter.
     */
    ColumnListAdapter group1Adapter;
    ColumnListAdapter group2Adapter;
    ColumnListAdapter group3Adapter;
    ColumnListAdapter group4Adapter;
    protected SharedPreferences readerPrefs;
    @Bind(R.id.news_knock_out_layout)
    LinearLayout news_knock_out_layout;
    @Bind(R.id.feed_back_layout)
    LinearLayout feed_back_layout;
    @Bind(R.id.clear_cache_layout)
    LinearLayout clear_cache_layout;
    @Bind(R.id.font_layout)
    LinearLayout font_layout;
    @Bind(R.id.about_me_layout)
    LinearLayout about_me_layout;
    @Bind(R.id.push_switch)
    ShSwitchView push_switch;
    @Bind(R.id.wifi_switch)
    ShSwitchView wifi_switch;
    @Bind(R.id.night_switch)
    ShSwitchView night_switch;
    @Bind(R.id.fonstsize)
    TypefaceTextView font_tv;
    @Bind(R.id.mysetting_clear_tv)
    TypefaceTextView mysetting_clear_tv;
    private String cacheSize;
    /**
     * Cached copies of the stored switch states, read in loadPreferences and used to set the
     * switches' initial positions.
     */
    private boolean pushState;
    private boolean wifiState;
    private boolean nightState;
    /**
     * Holds the "pushState" and "connState" keys. It is opened in initViewsAndEvents, so
     * setPushState and setWifiState only work once that has run.
     */
    private SharedPreferences checkStatePrefs;
    private SharedPreferences nightModePrefs;
    private SharedPreferences changeFontPrefs;
    @Bind(R.id.xieyi)
    LinearLayout xieyi;
    @Bind(R.id.zc)
    LinearLayout zc;

    @Override
    protected int getLayoutId() {
        return R.layout.membercenter;
    }

    /**
     * loadUrl, showUrl, showLoading, hideLoading and showNetError have empty bodies, so calling
     * them has no effect on this screen.
     */
    @Override
    public void loadUrl(String url) {

    }

    @Override
    public void showUrl(String url) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void initData() {
        super.initData();
        // Fills the header from the current account. A null account gives the logged-out header
        // with the "登录" label and the default avatar.
        updateLoginInfo(getAccountInfo());
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden) {// 非隐藏时更新UI
            // Re-reads the night flag from preferences rather than the cached field, so the switch
            // matches whatever was saved while the fragment was hidden.
            nightState = nightModePrefs.getBoolean("nightState", false);
            night_switch.setOn(nightState);
            loadFontSize();
        }
    }

    @OnClick({R.id.membercenter_login, R.id.membercenter_name, R.id.membercenter_member, R.id.invite, R.id.news_knock_out_layout, R.id.xieyi, R.id.zc, R.id.feed_back_layout, R.id.font_layout, R.id.clear_cache_layout, R.id.about_me_layout})
    public void onClick(View v) {
        // A fresh Intent and Bundle are made on each click. The bundle is only filled in the
        // news_knock_out_layout case.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.invite:
                if (readApp.isLogin) {
                    account = readApp.getAccountInfo();
                    intent.setClass(activity, LinkWebViewActivity.class);
                    // The target URL is baseUrl followed by "invite/inviteIndex.html?uid=<member
                    // uid>&deviceID=<deviceId>". The account is re-read first so the uid belongs
                    // to the current login.
                    intent.putExtra("URL", ReaderApplication.getInstance().baseUrl + "invite/inviteIndex.html" + "?" + "uid=" +  account.getMember().getUid() + "&deviceID=" + readApp.deviceId);
                } else {
                    intent.setClass(activity, NewLoginActivity.class);
                }
                activity.startActivity(intent);
                break;
            case R.id.membercenter_login:
            case R.id.membercenter_name:
                // Avatar and nickname share one branch: logged-in users go to their profile,
                // everyone else to the login screen.
                if (readApp.isLogin) {
                    intent.setClass(activity, PersonalInfoActivity.class);
                } else {
                    intent.setClass(activity, NewLoginActivity.class);
                }
                activity.startActivity(intent);
                break;
            case R.id.news_knock_out_layout:
                intent.setClass(activity, InteractionSubmitActivity.class);
                Column column = new Column();
                // The column passed on is built here rather than taken from the loaded list. Only
                // its columnStyle is set, and it travels as a Serializable extra under "column".
                column.columnStyle = "5002";
                bundle.putSerializable("column", column);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            case R.id.feed_back_layout:
                intent.setClass(activity, FeedBackActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.clear_cache_layout:
                showClearCacheDialog();
                break;
            case R.id.font_layout:
                showFontSizeDialog();
                break;
            case R.id.about_me_layout:
                intent.setClass(activity, AboutActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.xieyi:
                intent.setClass(activity, XyActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.zc:
                intent.setClass(activity, ZCActivity.class);
                activity.startActivity(intent);
                break;
        }
    }

    @Override
    protected void initViewsAndEvents() {

        // Both preference files must be open before loadPreferences and setWifiState, which read
        // and write them.
        readerPrefs = getActivity().getSharedPreferences("readerMsg", Activity.MODE_PRIVATE);
        checkStatePrefs = getActivity().getSharedPreferences("checkStateMsg", Activity.MODE_PRIVATE);
        loadPreferences();
        loadCacheSize();
        // applyFontSize writes the stored font name into font_tv, but loadFontSize runs after it
        // and overwrites font_tv with the size label.
        applyFontSize();
        // Writes the stored value back and sets appConfig.onlyWifiLoadImage at startup, so the flag
        // holds before any header image is loaded.
        setWifiState(wifiState);
        loadFontSize();
        push_switch.setOn(pushState);
        // Each switch change is persisted and applied at once. The initial setOn calls come before
        // the listeners are attached.
        push_switch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                setPushState(isOn);
            }
        });

        wifi_switch.setOn(wifiState);

        wifi_switch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateChanged(boolean isOn) {

                setWifiState(isOn);
            }
        });
        night_switch.setOn(nightState);

        night_switch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                // activity is cast to BaseActivity here, so this switch only works when the host
                // activity extends BaseActivity.
                setNightMode((BaseActivity) activity, isOn);
            }
        });

        AdapterView.OnItemClickListener group1ListClick = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes the same list the section's adapter displays, so the tapped row
                // maps straight to its Column.
                Column column = group1Columns.get(position);
                handleColumnClick(column);
            }
        };
        AdapterView.OnItemClickListener group2ListClick = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Column column = group2Columns.get(position);
                handleColumnClick(column);
            }
        };
        AdapterView.OnItemClickListener group3ListClick = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Column column = group3Columns.get(position);
                handleColumnClick(column);
            }
        };
        AdapterView.OnItemClickListener group4ListClick = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Column column = group4Columns.get(position);
                handleColumnClick(column);
            }
        };
        group1Columns = new ArrayList<Column>();
        group1Adapter = new ColumnGridAdapter(context,
                group1Columns);
        vMember_group1.setAdapter(group1Adapter);
        // The grid shows four columns per row, which matches the four entries onColumnsLoaded puts
        // into group1.
        vMember_group1.setNumColumns(4);
        vMember_group1.setOnItemClickListener(group1ListClick);


        group2Columns = new ArrayList<Column>();
        group2Adapter = new ColumnListAdapter(
                context, group2Columns, false);
        vMember_group2.setAdapter(group2Adapter);
        vMember_group2.setOnItemClickListener(group2ListClick);

        group3Columns = new ArrayList<Column>();
        group3Adapter = new ColumnListAdapter(
                context, group3Columns, false);
        vMember_group3.setAdapter(group3Adapter);
        vMember_group3.setOnItemClickListener(group3ListClick);

        group4Columns = new ArrayList<Column>();
        group4Adapter = new ColumnListAdapter(
                context, group4Columns, false);
        vMember_group4.setAdapter(group4Adapter);
        vMember_group4.setOnItemClickListener(group4ListClick);
    }

    private void loadFontSize() {
        // The size comes from the cache under "detailFontSize_siteID_" plus the site id, and it
        // replaces the fontSize read in loadPreferences. A null, empty or "null" string counts as
        // 0.
        String fontSizeString = CacheManager.get(context).getAsString("detailFontSize_siteID_" + readApp.siteId);

        if (fontSizeString != null && !"".equalsIgnoreCase(fontSizeString) && !"null".equalsIgnoreCase(fontSizeString)) {
            fontSize = Integer.parseInt(fontSizeString);
        } else {
            fontSize = 0;
        }

        // Maps the numeric size to a label and an index: 0 gives 中 and index 1, a negative number
        // gives 小 and index 0, 1 to 5 give 大 and index 2, and 7 to 10 give 超大 and index 3. For
        // example, a stored "3" shows 大 with fontIndex 2.
        if (fontSize == 0) {
            font_tv.setText("中");
            fontIndex = 1;
        } else if (fontSize < 0) {
            font_tv.setText("小");
            fontIndex = 0;
        } else if (fontSize > 0 && fontSize < 6) {
            font_tv.setText("大");
            fontIndex = 2;
        } else if (6 < fontSize && fontSize < 11) {
            font_tv.setText("超大");
            fontIndex = 3;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearCacheEvent(ClearCacheEvent mEvent) {
        // The home screen's drawer (a MemberCenterBaseFragment too) clears and shows the toast
        // once; this only updates the label.
        // The event can arrive after the views are unbound.
        if (mysetting_clear_tv!=null){
            // Shows zero instead of re-measuring the cache folder.
            mysetting_clear_tv.setText("0MB");
        }
    }

    private void loadPreferences() {
        fontSize = readerPrefs.getInt("contentViewFontSize", 0);
        // Defaults when nothing is stored: push on, Wi-Fi-only images off, night mode off, font
        // size 0.
        pushState = checkStatePrefs.getBoolean("pushState", true);
        wifiState = checkStatePrefs.getBoolean("connState", false);

        nightModePrefs = readApp.getSharedPreferences("NightModeMsg", Activity.MODE_PRIVATE);
        nightState = nightModePrefs.getBoolean("nightState", false);
    }

    /**
     * Static, so other screens can switch the mode without an instance. It sets the app flag and
     * writes the preference before switching the theme, so code that reads either one sees the new
     * state.
     */
    public static void setNightMode(BaseActivity currentActivity, boolean nightState) {

        ReaderApplication app = (ReaderApplication) currentActivity.getApplication();
        app.isNightMode = nightState;
        SharedPreferences nightModePrefs = app.getSharedPreferences("NightModeMsg", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = nightModePrefs.edit();
        editor.putBoolean("nightState", nightState);
        editor.apply();

        // Night mode switches the theme first and then sets the night card color. Day mode sets
        // the day card color first and then switches back.
        if (nightState) {
            NightModeManager.getInstance().switchToNight(currentActivity);
            app.appConfig.setCardBackgroundColor(currentActivity.getResources().getColor(R.color.card_bg_night));
        } else {
            app.appConfig.setCardBackgroundColor(currentActivity.getResources().getColor(R.color.card_bg_day));
            NightModeManager.getInstance().switchToDay(currentActivity);

        }

    }

    protected void setPushState(boolean pushState) {
        SharedPreferences.Editor editor = checkStatePrefs.edit();
        editor.putBoolean("pushState", pushState);
        editor.apply();

        // Turning push on initializes the push SDK with MyGetuiService before calling turnOnPush.
        // Turning it off calls turnOffPush and then stops the service. Both use the application
        // context.
        if (pushState) {

            PushManager.getInstance().initialize(context.getApplicationContext(),
                    MyGetuiService.class);
            PushManager.getInstance().turnOnPush(context.getApplicationContext());

        } else {
            PushManager.getInstance().turnOffPush(context.getApplicationContext());
            PushManager.getInstance().stopService(context.getApplicationContext());
        }
    }

    protected void setWifiState(boolean wifiState) {
        SharedPreferences.Editor editor = checkStatePrefs.edit();
        editor.putBoolean("connState", wifiState);
        editor.apply();
        if (wifiState) {
            readApp.appConfig.onlyWifiLoadImage = true;
        } else {
            readApp.appConfig.onlyWifiLoadImage = false;
        }

    }

    private void loadCacheSize() {
        // Reports the size of Glide's photo cache folder, formatted by CacheUtils.
        cacheSize = CacheUtils.formatSize(CacheUtils.getFolderSize(Glide.getPhotoCacheDir(context)));
        mysetting_clear_tv.setText(cacheSize);
    }

    public void applyFontSize() {
        changeFontPrefs = getActivity().getSharedPreferences("changeFontMsg",
                Activity.MODE_PRIVATE);
        // Falls back to the label 系统默认 when no font has been chosen.
        String fontName = changeFontPrefs.getString("fontName", "系统默认");
        font_tv.setText(fontName);
    }

    private void updateLoginInfo(Account bean) {
        // Shows the nickname and "<score>积分" in the header. The avatar URL is only loaded when
        // images are not limited to Wi-Fi, or when the device is on Wi-Fi; otherwise the default
        // head drawable is shown.
        if (null != bean) {
            //更新用户登录信息
            name.setText(bean.getMember().getNickname());
            membercenter_title.setText(bean.getMember().getScore() + "积分");
            if (readApp.appConfig.onlyWifiLoadImage) {
                if (readApp.appConfig.isWifi) {
                    // dontAnimate with a placeholder keeps the default head visible, with no fade,
                    // until the avatar arrives.
                    Glide.with(activity)
                            .load(bean.getMember().getHead())
                            .dontAnimate().placeholder(R.drawable.membercenter_head)
                            .into(loginHeader);
                } else {
                    loginHeader.setImageResource(R.drawable.membercenter_head);
                }
            } else {
                Glide.with(activity)
                        .load(bean.getMember().getHead())
                        .dontAnimate().placeholder(R.drawable.membercenter_head)
                        .into(loginHeader);
            }
            refresh();
        } else {
            membercenter_title.setText("登录后更加精彩");
            name.setText("登录");
            loginHeader.setImageResource(R.drawable.membercenter_head);
        }
    }

    @Override
    public void onColumnsLoaded(ArrayList<Column> columns) {
        super.onColumnsLoaded(columns);
        if (columns != null) {
            // The lists are cleared before refilling, so a repeat load replaces the columns
            // instead of appending to them. A null list leaves the sections as they were.
            group1Columns.clear();
            group2Columns.clear();
            group3Columns.clear();
            group4Columns.clear();
            for (int i = 0; i < columns.size(); i++) {
                // Splits columns by position: 0 to 3 go to group1, 4 to 6 to group2, 7 to 10 to
                // group3 and the rest to group4. For example, 13 columns give sections of 4, 3, 4
                // and 2.
                if (i < 4)
                    group1Columns.add(columns.get(i));
                else if (i < 7)
                    group2Columns.add(columns.get(i));
                else if (i < 11)
                    group3Columns.add(columns.get(i));
                else
                    group4Columns.add(columns.get(i));
            }
            LogUtil.log(TAG, "mMemberColumnsG1：：：：" + group1Columns.toString());
            LogUtil.log(TAG, "mMemberColumnsG2：：：：" + group2Columns.toString());
            LogUtil.log(TAG, "mMemberColumnsG3：：：：" + group3Columns.toString());
            LogUtil.log(TAG, "mMemberColumnsG4：：：：" + group4Columns.toString());
            // The adapters share these lists, so notifying them is enough to redraw with the new
            // contents.
            group1Adapter.notifyDataSetChanged();
            group2Adapter.notifyDataSetChanged();
            group3Adapter.notifyDataSetChanged();
            group4Adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAccountInfo(Account mBean) {
        // Same header update as updateLoginInfo, except that the score title is left alone;
        // showScore sets that separately.
        if (null != mBean) {
            //更新用户登录信息
            name.setText(mBean.getMember().getNickname());
            if (readApp.appConfig.onlyWifiLoadImage) {
                if (readApp.appConfig.isWifi) {
                    Glide.with(activity)
                            .load(mBean.getMember().getHead())
                            .dontAnimate().placeholder(R.drawable.membercenter_head)
                            .into(loginHeader);
                } else {
                    loginHeader.setImageResource(R.drawable.membercenter_head);
                }
            } else {
                Glide.with(activity)
                        .load(mBean.getMember().getHead())
                        .dontAnimate().placeholder(R.drawable.membercenter_head)
                        .into(loginHeader);
            }

            refresh();
        } else {
            membercenter_title.setText("登录后更加精彩");
            name.setText("登录");
            loginHeader.setImageResource(R.drawable.membercenter_head);
        }
    }

    @Override
    public void showScore(String data) {
        // Skipped when the views are not bound. A null score brings back the logged-out prompt.
        if (membercenter_title != null) {
            if (data == null) {
                membercenter_title.setText("登录后更加精彩");
            } else {
                membercenter_title.setText(data + "积分");
            }

        }
    }

    /**
     * No threadMode is given, so EventBus delivers this on the posting thread.
     */
    @Subscribe
    public void refreshRedDoc(RedDocEvent mEvent) {
        //监听改变事件刷新视图
        group1Adapter.notifyDataSetChanged();
        group2Adapter.notifyDataSetChanged();
        group3Adapter.notifyDataSetChanged();
        group4Adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logged-in users get a refresh on resume. The theme is applied only while the root
        // view is bound.
        if (readApp.isLogin)
            refresh();
        if (rootView != null)
            ThemeUtil.applyTheme(context, rootView, readApp.getThemeMode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAdapter(AdapterRefreshEvent mEvent) {
        // Only events of type 2 act. The null checks cover an event that arrives before
        // initViewsAndEvents has created the adapters.
        if (mEvent.type == 2) {
            if (group1Adapter != null)
                group1Adapter.notifyDataSetChanged();
            if (group2Adapter != null)
                group2Adapter.notifyDataSetChanged();
            if (group3Adapter != null)
                group3Adapter.notifyDataSetChanged();
            if (group4Adapter != null)
                group4Adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sticky, so the last LoginInfoEvent posted before this subscriber registered is still
     * delivered. An event without an account is ignored and leaves the header unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(LoginInfoEvent mEvent) {
        if (mEvent != null && mEvent.account != null)
            updateLoginInfo(mEvent.account);
    }

}
