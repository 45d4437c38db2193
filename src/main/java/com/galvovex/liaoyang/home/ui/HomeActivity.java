/*
 * Runs the home screen: a bottom grid of columns, each shown as a fragment in one shared
 * container, plus a member drawer on the left. On creation it restores login state from the disk
 * cache and fetches the column list. It sorts the columns by type into the bottom list, the drawer
 * slot or the secondary slot, then shows the first one. A failed or empty fetch swaps in an error
 * layout, and tapping it retries. Grid taps show the chosen column's fragment, hide the others and
 * lock or unlock the drawer. Launch extras can open a push or ad screen at once, and EventBus
 * events update login state, refresh the grid, rebuild columns or start a download behind a
 * progress dialog.
 */
package com.galvovex.liaoyang.home.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.base.BaseActivity;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.home.presenter.ColumnManager;
import com.galvovex.liaoyang.home.ui.adapter.ColumnItemAdapter;
import com.galvovex.liaoyang.home.ui.adapter.VideoColumnAdapter;
import com.galvovex.liaoyang.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.liaoyang.memberCenter.event.AdapterRefreshEvent;
import com.galvovex.liaoyang.memberCenter.event.MessageEvent;
import com.galvovex.liaoyang.memberCenter.beans.Account;
import com.galvovex.liaoyang.memberCenter.ui.fragments.MemberCenterNavigationDrawerFragment;
import com.galvovex.liaoyang.newsdetail.ImageViewActivity;
import com.galvovex.liaoyang.newsdetail.LinkWebViewActivity;
import com.galvovex.liaoyang.newsdetail.LivingListItemDetailActivity;
import com.galvovex.liaoyang.newsdetail.NewsDetailService;
import com.galvovex.liaoyang.newsdetail.bean.SeeLiving;
import com.galvovex.liaoyang.receiver.ConnectionChangeReceiver;
import com.galvovex.liaoyang.util.ColumnPrefs;
import com.galvovex.liaoyang.util.ColumnUtil;
import com.galvovex.liaoyang.core.cache.CacheManager;
import com.galvovex.liaoyang.util.DensityUtil;
import com.galvovex.liaoyang.util.DownloadTask;
import com.galvovex.liaoyang.util.JsonUtil;
import com.galvovex.liaoyang.util.LogUtil;
import com.galvovex.liaoyang.util.PrefsUtil;
import com.galvovex.liaoyang.util.ToastUtil;
import com.galvovex.liaoyang.util.TaskSubmitUtil;
import com.galvovex.liaoyang.view.updateversionprogress.NumberProgressBar;
import com.galvovex.liaoyang.welcome.beans.ColumnsResponse;
import com.galvovex.liaoyang.welcome.beans.ConfigResponse;
import com.galvovex.liaoyang.welcome.presenter.WelcomeLogic;
import com.galvovex.liaoyang.welcome.ui.FirstpopActivity;
import com.galvovex.liaoyang.welcome.ui.SplashActivity;
import com.galvovex.liaoyang.widget.listvideo.ListVideoManager;
import com.galvovex.mobile.common.StringUtils;
import com.iflytek.cloud.SpeechUtility;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名: HomeActivity
 * @描述: Home页面
 */
public class HomeActivity extends BaseActivity implements MemberCenterNavigationDrawerFragment.DrawerCallbacks {

    /**
     * Filled by the view binder. layoutError and layoutContainer are toggled as a pair, so after
     * each column fetch one is visible and the other is gone.
     */
    @Bind(R.id.layout_error)     LinearLayout layoutError;
    @Bind(R.id.container)        FrameLayout  layoutContainer;
    @Bind(R.id.help_image)       ImageView    help_image;
    @Bind(R.id.gv_home_bottom)   GridView     bottomGridView;
    @Bind(R.id.drawer_layout)    DrawerLayout drawerLayout;

    /**
     * Set in initViews: either added fresh to id_left_menu_container or taken from that container
     * after re-creation. onKeyDown and updateDrawerLock call it.
     */
    public  MemberCenterNavigationDrawerFragment navigationDrawerFragment;
    private FragmentManager                      fragmentManager;
    /**
     * Position of the selected bottom item. It indexes both readApp.columns and fragments, and
     * updateDrawerLock reads it.
     */
    private int                                  currentColumnIndex = 0;
    private ColumnItemAdapter       columnAdapter;
    private String activityName = "HomeActivity";

    /**
     * True during the 2000 ms after a first back press; a second press inside that window exits
     * the app.
     */
    private boolean exiting = false;//是否退出
    private Bundle  extras;
    /**
     * Raw JSON push payload. It is read only when the isFromGeTui extra is true.
     */
    private String  getuiData;
    /**
     * fromGeTui and hasAdArticle are cleared in initData once their intent has been started.
     */
    private boolean fromGeTui      = false;
    private boolean hasAdArticle   = false;
    private ConfigResponse.ArticleEntity adArticle;

    private boolean showHelp;
    private SharedPreferences prefs;

    ColumnManager    columnManager;
    private DownloadTask downloadTask;
    private AlertDialog  dialog;
    private NumberProgressBar progressBar;

    private ConnectionChangeReceiver connectionReceiver;

    /**
     * Rebuilt by applyColumns with one slot per bottom column plus one more. A null slot means
     * that column's fragment does not exist yet, and switchColumn creates it the first time it is
     * shown.
     */
    private Fragment[] fragments;
    /**
     * Neither is reassigned in this class, so loadColumns sends "0" for both.
     */
    private long lastId   = 0;
    private long lastTime = 0;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        statusViewBar(toolbar);
    }

    @Override protected boolean applyTranslucentStatus() {
        return false;
    }

    @Override
    protected boolean enableSwipeBack() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * bundle is dereferenced, so it must not be null. The help flag defaults to false when
     * the pref was never written.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        Log.i(TAG, TAG + "HomeActivity getBundleExtras-extras " + bundle);
        extras = bundle;
        // getBoolean returns false for a missing key, so a plain launch opens no push screen and
        // no ad screen.
        fromGeTui = extras.getBoolean("isFromGeTui");
        if (fromGeTui) {
            getuiData = extras.getString("getuiData");
            LogUtil.debug("=====getuiData==", getuiData);
        }
        hasAdArticle = extras.getBoolean("isHasAdArticalContent");
        if (hasAdArticle) {
            adArticle = (ConfigResponse.ArticleEntity) extras.getSerializable("AdArticalContent");
        }
        // Private prefs file holding the showHelp flag. The help overlay's tap listener writes
        // that flag back to false.
        prefs = getSharedPreferences("HomeActivity", MODE_PRIVATE);
        showHelp = prefs.getBoolean("showHelp", false);
    }

    @Override
    protected String getPageTitle() {
        return "首页";
    }

    @Override
    protected void initViews() {
        // The first-run screen opens when hisf is unset, blank or exactly "false"; any other
        // stored value skips it.
        String hisf = PrefsUtil.get(ReaderApplication.appContext, "hisf", "").toString();
        if (StringUtils.isBlank(hisf)) {
            Intent intent = new Intent(mContext, FirstpopActivity.class);
            startActivity(intent);
        } else if (hisf.equals("false")) {
            Intent intent = new Intent(mContext, FirstpopActivity.class);
            startActivity(intent);
        }

        fragmentManager = getSupportFragmentManager();
        // The drawer fragment is only added when the container is empty; a restored one is reused.
        if (fragmentManager.findFragmentById(R.id.id_left_menu_container) == null) {
            navigationDrawerFragment = new MemberCenterNavigationDrawerFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.id_left_menu_container, navigationDrawerFragment)
                    .commit();
        } else {
            navigationDrawerFragment = (MemberCenterNavigationDrawerFragment) fragmentManager.findFragmentById(R.id.id_left_menu_container);
        }

        // Any exception from setUp falls back to starting SplashActivity.
        try {
            navigationDrawerFragment.setUp(this, toolbar, navigationDrawerFragment.getId(), (DrawerLayout) findViewById(R.id.drawer_layout));
        }catch (Exception e){
            startActivity(new Intent(mContext, SplashActivity.class));
        }

        Bundle paramsColumn = new Bundle();
        Column column = ColumnUtil.findColumnByStyle(readApp.columns, 218);
        paramsColumn.putSerializable("column", column);

        // The overlay appears only when the pref holds true. A tap hides it and commits false
        // synchronously, so it stays hidden on later launches.
        if (showHelp) {
            help_image.setVisibility(View.VISIBLE);
            help_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    help_image.setVisibility(View.GONE);
                    prefs.edit().putBoolean("showHelp", false).commit();
                }
            });
        }

        columnAdapter = new ColumnItemAdapter(mContext, readApp.columns);
        // Item 0 starts selected, matching the switchColumn(0) that loadColumns performs after a
        // good fetch.
        columnAdapter.setSelectedPosition(0);
        bottomGridView.setAdapter(columnAdapter);
        bottomGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // currentColumnIndex must be set before updateDrawerLock, which reads it.
                // switchColumn must run first as well, so fragments[position] holds the new
                // column's fragment when the lock is checked.
                currentColumnIndex = position;
                switchColumn(position);
                columnAdapter.setSelectedPosition(position);
                columnAdapter.notifyDataSetChanged();
                updateDrawerLock(false);
            }
        });

    }

    /**
     * Saves the column id, then in one transaction shows the column at position and hides every
     * other non-null fragment. If that column's slot is null, its fragment is created through
     * ColumnUtil. Requires fragments to be built by applyColumns and position to be a valid index
     * into readApp.columns. Example: with three columns and column 1 showing, calling with 2 hides
     * fragment 1 and creates or shows fragment 2.
     */
    private void switchColumn(int position) {
        ColumnPrefs.getInstance(readApp).saveColumnId(readApp.columns.get(position).getColumnId());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (i == position) {
                if (fragment == null) {
                    fragments[position] = ColumnUtil.createColumnFragment(readApp.columns.get(position), transaction);
                } else {
                    transaction.show(fragment);
                }
            } else {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
        }
        // commitAllowingStateLoss lets this run from a network callback after the activity state
        // has been saved, where commit would throw.
        transaction.commitAllowingStateLoss();

        // From Lollipop on, the window draws the status bar background itself, tinted with
        // theme_color whichever column is chosen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int columnStyle = Integer.valueOf(readApp.columns.get(position).columnStyle);
            window.setStatusBarColor(getResources().getColor(R.color.theme_color));
        }

        // Video playback is told about the switch only while a list video is playing. Moving to a
        // column whose fragment is not a NewsViewPagerFragment leaves video; moving to one that is
        // enters it.
        if (!(fragments[position] instanceof NewsViewPagerFragment) && VideoColumnAdapter.isVideoPlaying) {
            ListVideoManager.onLeaveVideoColumn();
        } else if (fragments[position] instanceof NewsViewPagerFragment && VideoColumnAdapter.isVideoPlaying) {
            ListVideoManager.onEnterVideoColumn();
        }
    }

    @Override
    protected void initData() {
        //登录
        setLoginInfo();
        //加载栏目数据
        loadColumns();
        // A flag is cleared only when its builder returned an intent. On null the flag stays set
        // and no screen opens.
        if (fromGeTui) {
            Log.i(TAG, TAG + "-isFromGeTui-" + fromGeTui);
            Intent intent = buildGetuiIntent();
            if (intent != null) {
                fromGeTui = false;
                startActivity(intent);
            }
        }
        if (hasAdArticle) {
            Log.i(TAG, TAG + "-isHasAdArticalContent-" + hasAdArticle);
            Intent intent = buildAdArticleIntent();
            if (intent != null) {
                hasAdArticle = false;
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled here; held-key repeats go to super. With
        // the drawer open, back just closes it and returns false. Otherwise the double-press exit
        // logic runs and the key is consumed.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            if (navigationDrawerFragment != null) {
                if (navigationDrawerFragment.isDrawerOpen()) {
                    navigationDrawerFragment.closeDrawer();
                    return false;
                }
            }
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理实体返回键
     */
    public void handleBackPress() {
        // The first press arms exiting, and a Timer clears it 2000 ms later on the timer's own
        // thread. A press while armed finishes this activity, then every activity through the app
        // manager, then ends the process.
        if (!exiting) {
            exiting = true;
            Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exiting = false;
                }
            }, 2000);
        } else {
            finish();
            getAppManager().finishAllActivity();
            System.exit(0);
        }
    }

    public void onClick(View view) {
        // Retry hook for the error layout: tapping it re-runs the column fetch.
        if (view.getId() == R.id.layout_error) {
            loadColumns();
            ToastUtil.showDebug(this, "aaa");
        }
    }

    /**
     * Returns null for an absent or empty payload, for malformed JSON, or when a required key is
     * missing. optInt gives 0 for a missing type, which falls to the default branch.
     */
    private Intent buildGetuiIntent() {
        Bundle bundle = new Bundle();
        Intent intent = null;
        // The opened screen receives isFromGeTui, which is true here, alongside its own keys.
        bundle.putBoolean("isFromGeTui", fromGeTui);
        if (getuiData == null || getuiData.equals("")) {
            return intent;
        } else {
            JSONObject getuiDataJs;
            try {
                getuiDataJs = new JSONObject(getuiData);
                LogUtil.debug("=======getuiDataJs=", getuiDataJs.toString());
                // Example: type 1 with theNewsID 12 opens ImageViewActivity with news_id 12 and
                // column_id 0. A type of 2, 5 or none falls to the detail page, which also
                // requires getui_title.
                int type = getuiDataJs.optInt("type");
                LogUtil.debug("=======type=", type + "");
                switch (type) {
                    case 4: //链接
                        intent = new Intent(this, LinkWebViewActivity.class);
                        // getInt and getString throw JSONException on a missing key, and the catch
                        // below turns that into null. The optString calls in case 6 return an
                        // empty string instead.
                        bundle.putInt("theNewsID", getuiDataJs.getInt("theNewsID"));
                        bundle.putString("URL", getuiDataJs.getString("linkurl"));
                        break;
                    case 1: //图文
                        intent = new Intent(this, ImageViewActivity.class);
                        bundle.putInt("news_id", getuiDataJs.getInt("theNewsID"));
                        bundle.putInt("column_id", 0);
                        bundle.putInt("countPraise", 0);
                        break;
                    case 3: //专题
                        intent = new Intent(this, XHSpecialActivity.class);
                        // Special topics are keyed on linkID, which is passed on as a string.
                        bundle.putString("specialnodeid", "" + getuiDataJs.getInt("linkID"));
                        bundle.putInt("newsid", getuiDataJs.getInt("theNewsID"));
                        break;
                    case 6: //看见
                        intent = new Intent(this, LivingListItemDetailActivity.class);
                        SeeLiving see = new SeeLiving();
                        see.fileId = getuiDataJs.getString("linkID");
                        see.title = getuiDataJs.getString("getui_title");
                        see.url = getuiDataJs.optString("url");
                        see.multimediaLink =  getuiDataJs.optString("multimediaLink");
                        bundle.putSerializable("seeLiving", see);
                        bundle.putInt("newsid", getuiDataJs.getInt("theNewsID"));
                        break;
                    default: //默认详情
                        intent = new Intent(this, NewsDetailService.NewsDetailActivity.class);
                        bundle.putInt("countPraise", 0);
                        bundle.putInt("news_id", getuiDataJs.getInt("theNewsID"));
                        bundle.putInt("column_id", 0);
                        bundle.putString("theTitle", getuiDataJs.getString("getui_title"));
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                intent = null;
            }
            if (intent != null) {
                intent.putExtras(bundle);
            }
        }
        return intent;
    }

    /**
     * Type 0 opens the detail page and type 4 opens the web view, each with its own key names.
     * contentUrl serves as both URL and shareUrl. Any other type has no screen and gives null.
     */
    private Intent buildAdArticleIntent() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Precondition: adArticle is non-null. That holds when the AdArticalContent extra was
        // present along with the flag.
        int articleType = adArticle.getArticleType();
        if (0 == articleType) {
            Log.i(TAG, TAG + "-isHasAdArticalContent-" + 0);
            // Both branches also pass the whole serialized article and the flag, which is true
            // here.
            bundle.putBoolean("isHasAdArticalContent", hasAdArticle);
            bundle.putInt("theNewsID", adArticle.getFileId());
            bundle.putString("theTitle", adArticle.getTitle());
            bundle.putString("contentUrl", adArticle.getContentUrl());
            bundle.putSerializable("adArticalContent", adArticle);
            intent.putExtras(bundle);
            intent.setClass(this, NewsDetailService.NewsDetailActivity.class);
        } else if (4 == articleType) {
            Log.i(TAG, TAG + "-isHasAdArticalContent-" + 1);
            bundle.putBoolean("isHasAdArticalContent", hasAdArticle);
            bundle.putInt("fileId", adArticle.getFileId());
            bundle.putString("title", adArticle.getTitle());
            bundle.putString("URL", adArticle.getContentUrl());
            bundle.putString("shareUrl", adArticle.getContentUrl());
            bundle.putSerializable("adArticalContent", adArticle);
            intent.putExtras(bundle);
            intent.setClass(this, LinkWebViewActivity.class);
        } else {
            intent = null;
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation of this activity puts a new CacheManager on the application, replacing any
        // earlier one.
        ReaderApplication.getInstance().cacheManager = new CacheManager(ReaderApplication.appContext);
        // The return value is unused. On Wi-Fi the call still stores the address in prefs.
        getLocalIp(this);
        // 注册EventBus
        EventBus.getDefault().register(this);

        columnManager = new ColumnManager(this);
        columnManager.load();

        // Registered for connectivity changes and paired with the unregister in onDestroy.
        connectionReceiver = new ConnectionChangeReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, mFilter);

        //讯飞语音初始化
        SpeechUtility.createUtility(mContext, "appid=YOUR_IFLYTEK_APP_ID");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
        //注销网络状态broadcast
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
            // Nulling the field after unregistering makes the guard above skip it if this code is
            // reached again.
            connectionReceiver = null;
        }
    }

    /**
     * 设置登录信息，已登录时提交启动任务
     */
    private void setLoginInfo() {
        // Cached account JSON is keyed per site. An account counts as logged in only with a
        // non-empty code and a member. An unparsable or incomplete entry sets isLogin false and
        // deletes the cache key. A null or blank entry changes nothing, leaving isLogin as it was.
        String account_str = diskCache.getAsString("login_siteID_" + ReaderApplication.siteId);
        Log.i(TAG, TAG + "-setLoginInfo-account_str-" + account_str);
        if (account_str != null && !account_str.trim().equals("")) {
            account = com.galvovex.liaoyang.memberCenter.beans.Account.objectFromData(account_str);
            if (account != null) {
                if (!account.getCode().equals("")) {
                    if (account.getMember() != null) {
                        readApp.isLogin = true;

                        if (account.getIsThirdPartyLogin()) {
                            readApp.isThirdPartyLogin = true;
                        }
                        // Posted sticky, so a subscriber that registers later still receives this
                        // login.
                        EventBus.getDefault().postSticky(new MessageEvent.LoginInfoEvent(account));
                    } else {
                        readApp.isLogin = false;
                        diskCache.remove("login_siteID_" + ReaderApplication.siteId);
                    }
                } else {
                    readApp.isLogin = false;
                    diskCache.remove("login_siteID_" + ReaderApplication.siteId);
                }
            } else {
                readApp.isLogin = false;
                diskCache.remove("login_siteID_" + ReaderApplication.siteId);
            }
        }
        // APP_START is submitted whenever isLogin is true, including when it was set before this
        // call.
        if (readApp.isLogin) {
            readApp.taskSubmitUtil.submitTask(mContext, TaskSubmitUtil.TaskType.APP_START);
        }
    }


    /**
     * 当登录信息改变时
     *
     * @param loginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(MessageEvent.LoginInfoEvent loginEvent) {
        // Sticky on the main thread, so on registration this receives the last posted
        // LoginInfoEvent. A null account leaves isLogin unchanged; clearing it is done by
        // loginout.
        if (loginEvent.account != null) {
            readApp.isLogin = true;
            Log.i(TAG, TAG + "-refreshLoginInfo-" + loginEvent.account.getMember().getUsername());
        }
    }

    /*
    刷新红点
     */
    @Subscribe
    public void refreshRedDoc(MessageEvent.RedDocEvent redDocEvent) {
        // With the default thread mode, this refresh runs on whichever thread posted the event.
        columnAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void download(MessageEvent.DownloadEvent downloadEvent) {
        showDownloadDialog();
    }

    /**
     * 登出时
     *
     * @param loginOutEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginout(MessageEvent.LoginOutEvent loginOutEvent) {
        // Also sticky, so a logout posted before registration still clears the flag when
        // registration happens.
        readApp.isLogin = false;
    }

    /**
     * 读取栏目列表
     */
    public void loadColumns() {
        // Site id, lastId and lastTime all go out as strings. Example: a response with four bottom
        // columns gives a four-cell grid with column 0 shown. A response with one column hides the
        // grid.
        WelcomeLogic.getInstance().getColumns(ReaderApplication.siteId + "",lastId+"", lastTime+"",new EpaperCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // A blank result and a response with no columns both show the error layout, the
                // same as onFail.
                if (StringUtils.isBlank(result) || result == null || result.length() <= 0) {
                    layoutContainer.setVisibility(View.GONE);
                    layoutError.setVisibility(View.VISIBLE);
                } else {
                    ColumnsResponse response = JsonUtil.fromJson(result, ColumnsResponse.class);
                    if (response == null || response.columns == null || response.columns.size() <= 0) {
                        layoutContainer.setVisibility(View.GONE);
                        layoutError.setVisibility(View.VISIBLE);
                    } else {
                        applyColumns(response.columns);
                        layoutContainer.setVisibility(View.VISIBLE);
                        layoutError.setVisibility(View.GONE);
                        // This is checked again because applyColumns keeps only type-4003 items. A
                        // response holding only drawer or secondary columns leaves the list empty,
                        // and then no column is switched in.
                        if (readApp.columns != null && readApp.columns.size() > 0) {
                            bottomGridView.setNumColumns(readApp.columns.size());
                            columnAdapter.notifyDataSetChanged();
                            switchColumn(0);
                            if (readApp.columns.size() == 1) {
                                bottomGridView.setVisibility(View.GONE);
                            }
                        }
                        // The drawer column is posted only when its style index is 218.
                        // drawerColumn is not reset in this class, so one kept from an earlier
                        // fetch also qualifies.
                        if (readApp.drawerColumn != null) {
                            if (readApp.drawerColumn.getColumnStyleIndex() == 218) {
                                EventBus.getDefault().post(readApp.drawerColumn);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(String error) {
                layoutContainer.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Refills readApp.columns with the type-4003 columns in response order. The first 4004 and the
     * first 4005 become drawerColumn and secondaryColumn, but only while those are still null.
     * Other types are dropped. fragments is then rebuilt to match the new list.
     */
    private void applyColumns(ArrayList<Column> data) {
        readApp.columns.clear();


        Column column = new Column();
        column.columnId = 1000;
        column.setColumnName("设置");
        column.topCount = 0;
        column.orderId = 5;
        column.isForbidden = false;
        column.setAppShow(1);
        column.columnType = "4003";
        column.columnStyle = "306";
        // Example: types 4003, 4004, 4003, 4004 give two bottom columns. The first 4004 becomes
        // the drawer column, unless one was set by an earlier call.
        for (Column item : data) {
            if (item.getColumnTypeIndex() == 4003) {
                readApp.columns.add(item);
            } else if (item.getColumnTypeIndex() == 4004) {
                if (readApp.drawerColumn == null) {
                    readApp.drawerColumn = item;
                }
            } else if (item.getColumnTypeIndex() == 4005) {
                if (readApp.secondaryColumn == null) {
                    readApp.secondaryColumn = item;
                }
            }
        }
        // Replaced on every call. A fragment already in the container under the column's tag (one
        // restored after re-creation) is kept; one of a column no longer listed is removed, and
        // switchColumn builds the others.
        fragments = new Fragment[readApp.columns.size() + 1];
        for (int i = 0; i < readApp.columns.size(); i++) fragments[i] = fragmentManager.findFragmentByTag("" + readApp.columns.get(i).getColumnId());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment f : fragmentManager.getFragments()) if (f.getId() == R.id.container && !Arrays.asList(fragments).contains(f)) transaction.remove(f);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pads the progress bar by 30 dp on the left, top and right. Hands the bar and the builder to
     * a DownloadTask over readApp.downloadColumns and starts it. Then builds and shows a
     * non-cancelable dialog, so only the Cancel button, a finished download or a failed download
     * closes it.
     */
    private void showDownloadDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
        this.progressBar = new NumberProgressBar(mContext, null);
        this.progressBar.setPadding(DensityUtil.dip2px(mContext, 30), DensityUtil.dip2px(mContext, 30), DensityUtil.dip2px(mContext, 30), 0);
        downloadTask = new DownloadTask(mContext, this.progressBar, adb, readApp.downloadColumns, new EpaperCallback() {
            public void onSuccess(Object obj) {
                ToastUtil.show(mContext, "下载完成");
                // The null check covers a result that arrives before dialog is assigned below.
                // Errors from dismiss are logged and swallowed.
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            public void onFail(Object s) {
                ToastUtil.show(mContext, "下载失败");
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStart() {

            }
        });

        this.downloadTask.start();
        adb.setTitle("下载中");
        adb.setCancelable(false);
        adb.setView(progressBar);
        adb.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel stops the task, clears the field and dismisses the dialog directly.
                downloadTask.cancel();
                downloadTask = null;
                dialogInterface.dismiss();
            }
        });
        this.dialog = adb.create();
        this.dialog.show();
    }

    /**
     * 刷新事件类型为2时刷新底部栏目
     *
     * @param refreshEvent adapter刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(AdapterRefreshEvent refreshEvent) {
        int type = refreshEvent.type;
        // Only type 2 refreshes the grid. The null check covers an event that arrives before the
        // adapter exists.
        if (type == 2) {
            if (columnAdapter != null) {
                columnAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void refreshDrawerLayout(MessageEvent.RefreshDrawerEvent refreshDrawerEvent) {
        // Rebuilds the column lists and fragment slots from the event's columns. The grid adapter
        // is not notified here, and no column is switched.
        applyColumns(refreshDrawerEvent.columns);
    }

    /**
     * Unlocks the drawer only when the selected slot holds a NewsViewPagerFragment whose
     * currentColumn has style index 218, and also opens it when isFirst is true. Any other
     * fragment, or an empty slot, locks the drawer closed. Relies on fragments being built and
     * currentColumnIndex being in range.
     */
    public void updateDrawerLock(boolean isFirst) {
        Fragment fragment = fragments[currentColumnIndex];
        boolean isMember = false;
        if (fragment instanceof NewsViewPagerFragment) {
            Column column = ((NewsViewPagerFragment) fragment).currentColumn;
            if (column != null) {
                if (column.getColumnStyleIndex() == 218) {
                    isMember = true;
                }
            }
        }

        if (isMember) {
            if (isFirst) {
                navigationDrawerFragment.openDrawer();
            }
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public boolean isInterceptTouch(float x, float y) {
        return false;
    }

    /**
     * 获得IP
     *
     * @param context
     * @return
     */
    public String getLocalIp(Context context) {
        // Returns the device's IPv4 address as text. On mobile data this is the first non-loopback
        // IPv4 address across all interfaces, in enumeration order. Returns null when offline, on
        // any other network type, or when no such address turns up.
        String mIp = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        //有可用的网络接口并且能连接到服务器才获取IP地址
        if (networkInfo != null && networkInfo.isConnected()) {
            //判断wifi是否开启并判断手机类型是4G（其实是2/3/4G），还是wifi
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();

                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            // 排除回环地址
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                mIp = inetAddress.getHostAddress();
                                Log.e("2.3.4G ip:", mIp);
                                return mIp;
                            }
                        }
                    }
                } catch (SocketException ex) {
                    ex.printStackTrace();
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // 获取wifi服务
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // WifiManager gives the address as an int with the first octet in the low byte,
                // and intToIp turns it into dotted form. Only this Wi-Fi branch saves the result
                // under IPaddress.
                mIp = intToIp(wifiManager.getConnectionInfo().getIpAddress());
                Log.e("wifiip:", mIp.toString());
                PrefsUtil.put(this, "IPaddress", mIp);
                return mIp;
            }
        }
        return null;
    }

    /**
     * Reads the int's bytes from lowest to highest. Each >>>= shifts addr before the next term,
     * because Java evaluates the concatenation left to right. Example: 0x0100A8C0 gives
     * 192.168.0.1.
     */
    public static String intToIp(int addr) {
        return ((addr & 0xFF) + "." +
                ((addr >>>= 8) & 0xFF) + "." +
                ((addr >>>= 8) & 0xFF) + "." +
                (addr >>> 8 & 0xFF));
    }

    /**
     * Receives ListViewToTopEvent, including sticky delivery, and does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(MessageEvent.ListViewToTopEvent listviewEvent){

    }
}
