/*
 * Runs the settings screen: it shows and saves the push, conn and night switches, the article font
 * size and the font name, the image cache size and the app version. initViewsAndEvents sets
 * context, app and handler, then initSettingViews loads the stored values and attaches the switch
 * listeners. Row clicks arrive at onClick and open activities or dialogs. Cache clearing runs on a
 * worker thread, either from the dialog or from a ClearCacheEvent; both paths then post
 * clearCacheDoneTask back through handler to refresh the size label. EventBus registration in
 * initViewsAndEvents pairs with the unregister in onDestroy.
 */
package com.galvovex.liaoyang.memberCenter.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.common.CacheUtils;
import com.galvovex.liaoyang.base.BaseFragment;
import com.galvovex.liaoyang.core.cache.CacheManager;
import com.galvovex.liaoyang.home.ui.ColumnFragmentActivity;
import com.galvovex.liaoyang.home.ui.HomeServiceWebViewActivity;
import com.galvovex.liaoyang.memberCenter.event.AdapterRefreshEvent;
import com.galvovex.liaoyang.memberCenter.event.ClearCacheEvent;
import com.galvovex.liaoyang.memberCenter.ui.CoverNewsActivity;
import com.galvovex.liaoyang.memberCenter.ui.FeedBackActivity;
import com.galvovex.liaoyang.memberCenter.ui.FontTypeActivity;
import com.galvovex.liaoyang.memberCenter.ui.NewLoginActivity;
import com.galvovex.liaoyang.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.liaoyang.newsdetail.NewsDetailService;
import com.galvovex.liaoyang.push.MyGetuiService;
import com.galvovex.liaoyang.util.ThemeUtil;
import com.galvovex.liaoyang.util.ToastUtil;
import com.galvovex.liaoyang.widget.ShSwitchView;
import com.galvovex.liaoyang.zxing.MipcaActivityCapture;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings screen fragment. Switch states persist in SharedPreferences "checkStateMsg". The
 * article font size persists as a string in CacheManager, under a key that includes
 * ReaderApplication.siteId. Each change is written back as soon as it is made.
 */
public class SettingFragment extends BaseFragment {

    @Bind(R.id.mysetting_clear_tv)
    TextView mysettingClearTv;
    @Bind(R.id.push_wiperswitch)
    ShSwitchView pushWiperswitch;
    @Bind(R.id.conn_wiperswitch)
    ShSwitchView connWiperSwitch;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fonstsize)
    TextView fonstsize;
    @Bind(R.id.btn_setting_fontsize)
    RelativeLayout btnSettingFontsize;
    @Bind(R.id.btn_setting_push)
    RelativeLayout btnSettingPush;
    @Bind(R.id.btn_setting_conn)
    RelativeLayout btnSettingConn;
    @Bind(R.id.btn_setting_clean)
    RelativeLayout btnSettingClean;
    @Bind(R.id.btn_setting_feedback)
    RelativeLayout btnSettingFeedback;
    @Bind(R.id.btn_setting_zxing)
    RelativeLayout btnSettingZxing;
    @Bind(R.id.btn_setting_invitation)
    RelativeLayout btnSettingInvitation;
    @Bind(R.id.setting_version)
    TextView settingVersion;
    @Bind(R.id.btn_setting_mine)
    RelativeLayout btnSettingMine;
    @Bind(R.id.night_wiperswitch)
    ShSwitchView nightMode;
    @Bind(R.id.btn_night_mode)
    RelativeLayout btnNightMode;
    @Bind(R.id.btn_setting_font_type)
    RelativeLayout btnFontType;

    @Bind(R.id.font_type)
    TextView fontType;
    private String logTag = "SettingFragment";//标签：

    /**
     * context and activity both hold getActivity(). They stay null until initViewsAndEvents sets
     * them, so no method that uses them may run earlier.
     */
    private Context context;
    private Activity activity;
    private ReaderApplication app = null;
    /**
     * Holds contentViewFontSize, read in loadSwitchStates, and the isClearCache flag, set after
     * each cache clear.
     */
    protected SharedPreferences readerPrefs;//用户信息
    /**
     * Holds pushState and connState. They are written back by setPushEnabled and setConnEnabled on
     * every toggle.
     */
    private SharedPreferences statePrefs;//开关状态
    private SharedPreferences fontPrefs;//字体设置

    /**
     * attId and parentColumnName are set only in parseArguments and are not read anywhere else in
     * this class.
     */
    private int attId = 0;// 显示栏目的ID
    private String parentColumnName = "";//栏目名称
    private String columnName;

    /**
     * Created once when the fragment is built, from the application context. It is used to read
     * the offline-download key list and remove each listed entry.
     */
    public CacheManager cacheManager = CacheManager.get(ReaderApplication.appContext);
    //设置：
    private ArrayList<String> fontSizeLabels = new ArrayList<String>();//字号标签：小、中、大、超大
    /**
     * Written on a worker thread by the clearing code and read on the handler's thread in
     * clearCacheDoneTask.
     */
    private String cacheSizeText;//缓存大小文本
    private boolean pushOn;//推送开关
    private boolean nightOn;//夜间开关
    private boolean connOn;//联网开关
    private String versionName = "";//版本名称
    /**
     * Offset from the medium size: 0 means medium, negative means smaller, positive means larger.
     * The value read in loadSwitchStates is replaced in initSettingViews by the value stored in
     * CacheManager.
     */
    private int fontSize = 0;// 字号
    /**
     * Changed only by a dialog selection. saveFontSize chooses its branch from this text.
     */
    String fontSizeLabel = "中";// 字号的提示文字
    int fontSizeIndex = 0;// 字号对话框的选中项
    /**
     * Created in initViewsAndEvents, so it posts to the Looper of the thread that runs that
     * method.
     */
    private Handler handler;


    @Bind(R.id.tv_home_title)
    TextView titleView;
    @Bind(R.id.setting_layout)
    LinearLayout rootView;

    /**
     * Requires context and app to be set already. The two preference files are opened first
     * because loadSwitchStates reads them.
     */
    private void initSettingViews() {

        readerPrefs = context.getSharedPreferences("readerMsg", context.MODE_PRIVATE);
        statePrefs = context.getSharedPreferences("checkStateMsg", context.MODE_PRIVATE);
        this.loadSwitchStates();
        this.loadCacheSize();
        this.loadFontName();
        mysettingClearTv.setText(cacheSizeText);
        // Re-saves the stored value, so app.appConfig.onlyWifiLoadImage matches the prefs every time
        // the screen opens.
        this.setConnEnabled(connOn);

        // parseInt throws NumberFormatException for stored text that is not an integer. Only null,
        // empty and "null" fall back to 0.
        String theFontSize = CacheManager.get(context).getAsString("detailFontSize_siteID_" + ReaderApplication.siteId);
        if (theFontSize == null || "".equalsIgnoreCase(theFontSize) || "null".equalsIgnoreCase(theFontSize)) {
            fontSize = 0;
        } else {
            fontSize = Integer.parseInt(theFontSize);
        }
        // Maps the stored offset to a label and a dialog index: 0 gives 中 and index 1, any
        // negative gives 小 and index 0, 1 to 5 gives 大 and index 2, 7 to 10 gives 超大 and index 3.
        // A value of exactly 6, or 11 and above, matches no branch and leaves both unchanged.
        // saveFontSize stores multiples of TEXTSIZE_MEDIUM, so the branch a saved value lands in
        // depends on that constant.
        if (fontSize == 0) {
            fonstsize.setText("中");
            fontSizeIndex = 1;
        } else if (fontSize < 0) {
            fonstsize.setText("小");
            fontSizeIndex = 0;
        } else if (fontSize > 0 && fontSize < 6) {
            fonstsize.setText("大");
            fontSizeIndex = 2;
        } else if (6 < fontSize && fontSize < 11) {
            fonstsize.setText("超大");
            fontSizeIndex = 3;
        }

        // setOn runs before the listener is attached, so anything setOn triggers reaches no
        // listener of this class.
        this.pushWiperswitch.setOn(pushOn);
        this.pushWiperswitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateChanged(boolean on) {
                setPushEnabled(on);
            }
        });
        this.connWiperSwitch.setOn(connOn);
        this.connWiperSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {

            @Override
            public void onStateChanged(boolean on) {
                setConnEnabled(on);
            }
        });

        this.nightMode.setOn(nightOn);
        // Toggling saves the night state and switches the theme.
        this.nightMode.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateChanged(boolean on) {
                // The cast requires the host activity to be a BaseActivity; any other host throws
                // a ClassCastException here.
                MemberCenterFragment.setNightMode((com.galvovex.liaoyang.base.BaseActivity) activity, on);
            }
        });
        // If the package lookup fails, versionName stays empty and the label shows just "V". In
        // that case app.versionName is not updated.
        try {//显示应用的版本
            String pkName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
            app.versionName = versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        fontSizeLabels.add("小");
        fontSizeLabels.add("中");
        fontSizeLabels.add("大");
        fontSizeLabels.add("超大");

        settingVersion.setText("V" + versionName);
    }

    /**
     * Every clickable row bound by the ViewBinder calls this method. Ids with no case fall to
     * default and do nothing.
     */
    @OnClick({R.id.btn_setting_userinfo, R.id.btn_setting_offline, R.id.btn_setting_splash,
            R.id.btn_setting_clean, R.id.btn_setting_feedback, R.id.btn_setting_font_type,
            R.id.btn_setting_fontsize, R.id.btn_setting_mine, R.id.btn_setting_invitation,
            R.id.btn_setting_zxing, R.id.btn_setting_push})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_setting_userinfo:
                Intent loginInent = new Intent();

                // The login state chooses the target: a logged-in user gets the profile screen,
                // anyone else gets the login screen.
                if (app.isLogin) {
                    loginInent.setClass(context, PersonalInfoActivity.class);
                } else {
                    loginInent.setClass(context, NewLoginActivity.class);
                }

                context.startActivity(loginInent);
                break;
            case R.id.btn_setting_offline:
                // Opens the column screen with a fixed column id and the offline-download title.
                com.galvovex.liaoyang.home.ui.ColumnFragmentActivity.start(context, 308, "离线下载");
                break;
            case R.id.btn_setting_clean:
                showClearCacheDialog();
                break;
            case R.id.btn_setting_splash:
                Intent coverNewsIntent = new Intent(context, CoverNewsActivity.class);
                startActivity(coverNewsIntent);
                break;
            case R.id.btn_setting_font_type:
                startActivity(new Intent(context, FontTypeActivity.class));
                break;
            case R.id.btn_setting_fontsize:
                showFontSizeDialog();
                break;
            case R.id.btn_setting_feedback:
                Intent intent = new Intent(context, FeedBackActivity.class);
                // The bundle is attached empty, so the feedback screen receives no extras from
                // here.
                Bundle feedBundle = new Bundle();

                intent.putExtras(feedBundle);
                startActivity(intent);
                break;
            case R.id.btn_setting_invitation:
                Intent inviteintent = new Intent(context, HomeServiceWebViewActivity.class);
                Bundle inviteBundle = new Bundle();
                // Keeps amucUrl up to the first "amuc" and appends the invite page path. For
                // example "X/amuc/api" becomes "X/amucsite/invite/invite.html". If amucUrl
                // contains no "amuc", indexOf returns -1 and substring throws.
                inviteBundle.putString("url", app.amucUrl.substring(0, app.amucUrl.indexOf("amuc")) + "amucsite/invite/invite.html");
                inviteBundle.putString("title", "输入邀请码");
                inviteintent.putExtras(inviteBundle);
                startActivity(inviteintent);
                break;

            case R.id.btn_setting_zxing://   扫一扫 zxing

                Intent zxingIntent = new Intent(context, MipcaActivityCapture.class);
                startActivity(zxingIntent);

                break;

            default:
                break;
        }
    }

    /**
     * 修改字号的Dialog
     */

    private void showFontSizeDialog() {
        Log.e("setFontSize : ", fontSizeLabels.toString() + ":" + fontSizeIndex + fontSizeLabel);
        // Items come from R.array.preference_values, but the chosen index is looked up in
        // fontSizeLabels. The array must therefore list the same four sizes in the same order, or
        // get(index) can throw. Returning true accepts the selection, and fontSizeIndex makes it
        // the preselected item next time.
        new MaterialDialog.Builder(context).title("正文字号")
                .items(R.array.preference_values).
                widgetColor(getResources().getColor(R.color.theme_color))
                .itemsCallbackSingleChoice(fontSizeIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int index, CharSequence charSequence) {
                        fontSizeIndex = index;
                        fontSizeLabel = fontSizeLabels.get(index);
                        saveFontSize();
                        return true;
                    }
                }).

                positiveText("确定").positiveColor(getResources().getColor(R.color.theme_color)).show();
    }

    //清除缓存dialog
    private void showClearCacheDialog() {
        // The work runs on a new Thread because Glide's clearDiskCache must not be called on the
        // main thread. The size label is updated afterwards through handler, not from the worker.
        new MaterialDialog.Builder(context).content("您需要清除缓存吗?")
                .negativeText("取消").negativeColor(getResources().getColor(R.color.theme_color))
                .positiveText("确定")
                .positiveColor(getResources().getColor(R.color.theme_color))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        new Thread() {
                            @Override
                            public void run() {
                                Glide.get(context).clearDiskCache();// 缓存清理
                                // The list under this site-specific key names the offline cache
                                // entries, and each one is removed. A null list means there is
                                // nothing to remove.
                                List<String> offlinelist = cacheManager.getAsList("offlineDownloadKey" + ReaderApplication.siteId);//清理离线缓存
                                if (offlinelist != null) {
                                    for (String s : offlinelist) {
                                        cacheManager.remove(s);
                                    }
                                }
                                //重新计算缓存大小
                                loadCacheSize();
                                // 标记缓存已清理
                                SharedPreferences.Editor editor = readerPrefs.edit();
                                editor.putBoolean("isClearCache", true);
                                editor.apply();
                                handler.post(clearCacheDoneTask);
                            }
                        }.start();
                    }
                }).show();
    }

    /**
     * 读取字号和各开关的状态
     */
    private void loadSwitchStates() {
        // pushState defaults to true and connState to false when never saved. The night state is
        // read from a separate "NightModeMsg" file through app.
        this.fontSize = this.readerPrefs.getInt("contentViewFontSize", 0);
        this.pushOn = this.statePrefs.getBoolean("pushState", true);
        this.pushOn = this.statePrefs.getBoolean("pushState", true);
        this.connOn = this.statePrefs.getBoolean("connState", false);
        this.nightOn = app.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE).getBoolean("nightState", false);

    }

    /**
     * 保存字体大小，修改后保存
     */
    private void saveFontSize() {
        if ("小".equals(fontSizeLabel)) {
            fontSize = -1 * NewsDetailService.NewsDetailActivity.TEXTSIZE_MEDIUM;
            fonstsize.setText("小");

        } else if ("中".equals(fontSizeLabel)) {
            fontSize = 0;
            fonstsize.setText("中");

        } else if ("大".equals(fontSizeLabel)) {
            fontSize = 1 * NewsDetailService.NewsDetailActivity.TEXTSIZE_MEDIUM;
            fonstsize.setText("大");

        } else if ("超大".equals(fontSizeLabel)) {
            fontSize = 2 * NewsDetailService.NewsDetailActivity.TEXTSIZE_MEDIUM;
            fonstsize.setText("超大");

        }
        Log.i(logTag, "Setting:saveSetting: contentSize:" + fontSize);

        CacheManager.get(context).put("detailFontSize_siteID_" + ReaderApplication.siteId, fontSize + "");
    }

    /**
     * 推送开关后保存到本地
     */
    protected void setPushEnabled(boolean isOpen) {
        SharedPreferences.Editor editor = this.statePrefs.edit();
        editor.putBoolean("pushState", isOpen);
        editor.apply();
        if (isOpen) {//如果用户手动打开服务
            //立即根据开关做服务的启停
            PushManager.getInstance().initialize(context.getApplicationContext(), MyGetuiService.class);
            PushManager.getInstance().turnOnPush(context.getApplicationContext());
        } else {
            PushManager.getInstance().turnOffPush(context.getApplicationContext());
            PushManager.getInstance().stopService(context.getApplicationContext());
        }
    }

    /**
     * 联网开关，保存到本地
     */
    protected void setConnEnabled(boolean isOpen) {
        SharedPreferences.Editor editor = this.statePrefs.edit();
        editor.putBoolean("connState", isOpen);
        editor.apply();
        if (isOpen) {
            // Keeps app.appConfig.onlyWifiLoadImage equal to the value just saved.
            app.appConfig.onlyWifiLoadImage = true;
        } else {
            app.appConfig.onlyWifiLoadImage = false;
        }
    }

    /**
     * 计算缓存大小
     */
    private void loadCacheSize() {
        // Measures only Glide's photo cache folder, so the label does not count offline entries
        // held in CacheManager.
        this.cacheSizeText = CacheUtils.formatSize(CacheUtils.getFolderSize(Glide.getPhotoCacheDir(context)));
    }

    /**
     * In BACKGROUND mode, EventBus runs this off the main thread, which the disk clearing needs.
     * Only type 1 clears the caches. Every type recomputes the size, sets the flag and posts the
     * label update.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void clearCacheEvent(ClearCacheEvent event) {
        if (event.type == 1) {
            Glide.get(context).clearDiskCache();
            List<String> offlinelist = cacheManager.getAsList("offlineDownloadKey" + ReaderApplication.siteId);
            if (offlinelist != null) {
                for (String s : offlinelist) {
                    cacheManager.remove(s);
                }
            }
        }

        this.loadCacheSize();
        // 标记缓存已清理
        SharedPreferences.Editor editor = readerPrefs.edit();
        editor.putBoolean("isClearCache", true);
        editor.apply();
        // The label and the toast are set on the main thread.
        handler.post(clearCacheDoneTask);

    }

    /**
     * Runs on the handler's thread. The null check covers a clear that finishes after unbind has
     * nulled the label.
     */
    Runnable clearCacheDoneTask = new Runnable() {
        @Override
        public void run() {
            if (mysettingClearTv != null) {
                mysettingClearTv.setText(cacheSizeText);
            }
            ToastUtil.show(context, "缓存清理成功");
        }
    };

    /**
     * 读取当前字体名称
     */
    public void loadFontName() {
        // Shows the saved font name, or "系统默认" when none has been saved.
        fontPrefs = context.getSharedPreferences("changeFontMsg", Context.MODE_PRIVATE);
        String fontName = fontPrefs.getString("fontName", "系统默认");
        this.fontType.setText(fontName);
    }

    //修改字体id之后的改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(AdapterRefreshEvent adapterRefreshEvent) {
        switch (adapterRefreshEvent.type) {
            case 2:
                if (this.rootView != null) {
                    ThemeUtil.changeFont(context, this.rootView, app.getFontTypeface());
                    fontType.setText(adapterRefreshEvent.fontName);
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy to pair with the register in initViewsAndEvents, so no event
        // reaches this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViewsAndEvents() {

        EventBus.getDefault().register(this);
        titleView.setText("设置");
        context = getActivity();
        activity = getActivity();
        app = (ReaderApplication) activity.getApplicationContext();
        handler = new Handler();
        initSettingViews();

    }

    @Override
    protected void parseArguments(Bundle b) {
        // b must be non-null. getString can still return null for a key stored as null, which is
        // why the null check follows. columnName is set only when that check passes.
        this.attId = b.containsKey("thisAttID") ? b.getInt("thisAttID") : 0;
        this.parentColumnName = b.containsKey("theParentColumnName") ? b
                .getString("theParentColumnName") : "";
        if (this.parentColumnName != null) {
            this.parentColumnName = parentColumnName.trim();
            this.columnName = parentColumnName;
        }
    }

    /**
     * The remaining BaseFragment hooks are left empty; this screen does all its setup in
     * initViewsAndEvents.
     */
    @Override
    protected void setupListeners() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onResumeView() {
    }

    @Override
    public void onPauseView() {
    }

    @Override
    public void onStopView() {
    }

    @Override
    public void onError(String message) {
    }

    /**
     * Nothing is released here. The EventBus unregister happens in onDestroy, and the view fields
     * are cleared by the binder's unbind.
     */
    @Override
    protected void releaseResources() {
    }
}
