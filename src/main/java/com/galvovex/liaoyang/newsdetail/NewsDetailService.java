/*
 * Shows one news article in a WebView that loads a local HTML template, and connects the page, the
 * bottom bar and a popup menu to comment, praise, collect, share, follow, read-aloud and media
 * playback actions. The enclosing Service only logs its start requests; the nested activity starts
 * it in initViews and stops it in onDestroy. readArguments sets the article identity, loadDetail
 * builds the presenters that fetch the article, and onDataLoaded picks a template file and loads
 * it into the WebView. When page progress first reaches 100, the activity pushes flags into the
 * page through javascript: URLs, and taps inside the page come back through
 * shouldOverrideUrlLoading as custom URLs. Fields such as collected, favState, praised,
 * isSubAuthor and the busy flags carry state between the click handlers and the asynchronous
 * presenter callbacks.
 */
package com.galvovex.liaoyang.newsdetail;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.askgov.bean.AskGovBean;
import com.galvovex.liaoyang.base.BaseActivity;
import com.galvovex.liaoyang.base.CommentBaseActivity;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.comment.presenter.CommentPresenter;
import com.galvovex.liaoyang.comment.ui.CommentActivity;
import com.galvovex.liaoyang.share.ShareHelper;
import com.galvovex.liaoyang.common.PreferenceUtil;
import com.galvovex.liaoyang.common.ReadHistory;
import com.galvovex.liaoyang.core.cache.CacheManager;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.digital.util.ClickGuard;
import com.galvovex.liaoyang.memberCenter.beans.Account;
import com.galvovex.liaoyang.memberCenter.ui.NewLoginActivity;
import com.galvovex.liaoyang.memberCenter.ui.fragments.MemberCenterFragment;
import com.galvovex.liaoyang.newsdetail.model.CollectStore;
import com.galvovex.liaoyang.newsdetail.model.NewsDetailEvent;
import com.galvovex.liaoyang.newsdetail.model.PraiseCache;
import com.galvovex.liaoyang.newsdetail.model.PraiseRequest;
import com.galvovex.liaoyang.newsdetail.presenter.DetailPresenter;
import com.galvovex.liaoyang.newsdetail.bean.FocusData;
import com.galvovex.liaoyang.newsdetail.bean.NewsDetailResponse;
import com.galvovex.liaoyang.newsdetail.subpresenter.AuthorPresenter;
import com.galvovex.liaoyang.newsdetail.subpresenter.ColumnDetailPresenter;
import com.galvovex.liaoyang.newsdetail.view.DetailView;
import com.galvovex.liaoyang.newsdetail.view.FollowView;
import com.galvovex.liaoyang.newsdetail.view.NewsDetailCallback;
import com.galvovex.liaoyang.search.ui.SearchNewsActivity;
import com.galvovex.liaoyang.util.ColumnPrefs;
import com.galvovex.liaoyang.util.StatisticsUtil;
import com.galvovex.liaoyang.util.LogUtil;
import com.galvovex.liaoyang.util.AnalyticsTracker;
import com.galvovex.liaoyang.util.PrefsUtil;
import com.galvovex.liaoyang.util.ToastUtil;
import com.galvovex.liaoyang.view.BottomDialog;
import com.galvovex.liaoyang.view.MyVideoPlayerView;
import com.galvovex.liaoyang.view.TextSizeItem;
import com.galvovex.liaoyang.view.TextSizeView;
import com.galvovex.liaoyang.welcome.beans.ConfigResponse;
import com.galvovex.liaoyang.widget.MyAudioPlayerView;
import com.galvovex.liaoyang.widget.TypefaceTextView;
import com.galvovex.mobile.common.StringUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Service that holds no state and does no work beyond logging. NewsDetailActivity starts it in
 * initViews and stops it in onDestroy, so it runs for as long as a detail screen exists.
 */
public class NewsDetailService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);

        // START_NOT_STICKY means that if the process is killed, the system does not recreate the
        // service on its own; it runs again only when another startService call arrives.
        return START_NOT_STICKY;
    }

    @Override

    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so this service can only be started and
        // stopped.
        return null;
    }

    /**
     * Called by the system when the service is first created.  Do not call this method directly.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Called by the system to notify a Service that it is no longer used and is being removed.  The
     * service should clean up any resources it holds (threads, registered
     * receivers, etc) at this point.  Upon return, there will be no more calls
     * in to this Service object and it is effectively dead.  Do not call this method directly.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Static nested class, so it holds no reference to a service instance. It implements the
     * detail, follow and page-callback interfaces, and DetailPresenter and AuthorPresenter are
     * attached to it as their view in loadDetail.
     */
    public static class NewsDetailActivity extends CommentBaseActivity implements DetailView, FollowView, NewsDetailCallback {
        @Bind(R.id.img_btn_comment_publish)
        public  View commontBtn;
        @Bind(R.id.img_btn_detail_speak)
        public  View speakCommontBtn;
        @Bind(R.id.img_btn_detail_share)
        public  View shareBtn;
        @Bind(R.id.img_btn_detail_collect)
        public  View collectBtn;
        @Bind(R.id.img_btn_detail_collect_cancle)
        public  View collectCancleBtn;
        @Bind(R.id.img_detail_praise)
        public  View praiseBtn;
        @Bind(R.id.img_detail_praise_cancle)
        public  View praiseCancleBtn;
        @Bind(R.id.tv_detail_praise_num)
        public  TypefaceTextView praiseNumTV;
        @Bind(R.id.lldetail_back)
        public  LinearLayout backBtn;
        @Bind(R.id.content_init_progressbar)
        public  MaterialProgressBar nfProgressBar;
        @Bind(R.id.layout_error)
        public LinearLayout layoutError;
        @Bind(R.id.newsdetail_bar)
        View bar;
        @Bind(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @Bind(R.id.img_btn_commont_viewer)
        View imgBtnCommontViewer;
        @Bind(R.id.view_status_bar)
        View view_status_bar;
        @Bind(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        @Bind(R.id.comment_list_layout)
        LinearLayout commentListLayout;
        @Bind(R.id.tv_detailed_comment_num)
        TextView commentNumText;
        @Bind(R.id.collect_layout)
        View collectLayout;

        //视音频播放
        @Bind(R.id.video_videoview)
        MyVideoPlayerView vVideoView;
        @Bind(R.id.video_audioview)
        MyAudioPlayerView vAudioView;

        //亮度
        private SharedPreferences readerPrefs;
        /**
         * Overlay created in initViews. It is handed to readApp.addNightModeMask only when night
         * mode is already on at that moment.
         */
        private View nightModeMask;

        //音频播放
        @Bind(R.id.view_btn_audio)
        ImageButton audioBtn;
        @Bind(R.id.content_view_audio)
        FrameLayout frame_audio;
        @Bind(R.id.view_btn_audio_cancle)
        ImageButton cancleAudioBtn;
        @Bind(R.id.ll_detail_audio)
        RelativeLayout audioLayout;
        @Bind(R.id.news_detail_audio_cancel)
        ImageView audioCancel;
        @Bind(R.id.news_detail_audio_pause)
        ImageView audioPause;
        @Bind(R.id.news_detail_audio_resume)
        ImageView audioResume;
        @Bind(R.id.news_detail_audio_title)
        TextView autioTitle;
        @Bind(R.id.news_detail_audio_content)
        TextView audioContentTitle;
        /**
         * Every onResume replaces this with a new lock and acquires it. Starting a video also
         * acquires it when it is not already held, and onPause and onDestroy release it.
         */
        private PowerManager.WakeLock wakeLock;/* 电源锁，请求设备不要进入睡眠状态 */

        @Bind(R.id.lldetail_more)
        LinearLayout rightMore;

        /**
         * Holds the popup built most recently by showMorePopup, so that each item listener can
         * dismiss it after acting.
         */
        private PopupWindow popupWindow;
        private Window window;
        /**
         * Window attributes cached in initViews. The popup's dismiss listener sets alpha to 1.0 on
         * them and writes them back to the window.
         */
        private WindowManager.LayoutParams windowParams;

        private String tag = "NewsDetailActivity";
        /**
         * Identify the article. Both are set in readArguments, and columnId is -1 for an ad
         * article. newsId is the key for the praise and collect caches, for statistics and for
         * every server request here.
         */
        private int columnId, newsId;
        private String leftImageUrl;
        private boolean isPdf;
        private int counter = 0;

        private String fullNodeName; //内容的层级名称
        public String articleType; //内容的类型标识

        private Account account;
        /**
         * Stays "0" for a visitor without an account and is replaced by the member uid once an
         * account with a member is found.
         */
        private String userId = "0";
        private WebView webView;
        /**
         * Static, so one value is shared by every NewsDetailActivity instance. onDataLoaded
         * overwrites it right before each loadUrl call.
         */
        private static String templateUrl="";

        public static int TEXTSIZE_MEDIUM=5;

        private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();

        /**
         * Numeric origin code sent with the comment count request and to the comment screens. It
         * is 0 by default, 3 for PDF articles and 5 for ask-gov items, or it is taken from the
         * "source" extra.
         */
        private int source = 0;
        /**
         * Set before each collect request and cleared at the end of onCollectResult. A second tap
         * while a request is still running only shows a toast.
         */
        private boolean collectBusy = false;//是否在处理收藏动作
        private Column column;
        private String title = "";
        /**
         * Holds 1 when the article is collected and 0 when it is not, in step with collected. It
         * is passed as the current state to detailPresenter.collect.
         */
        private int favState = 0;
        private String username;
        private boolean collected = false;
        private String sourceType = "0";
        /**
         * Built by parseContentFlags from the article's author object. It stays null when the
         * article has none, and it is what openAuthorDetail hands to the author screen.
         */
        private FocusData focusData = null;
        private boolean isSubAuthor = false;
        /**
         * Cleared by lockFollow and lockUnfollow and set again in the follow callbacks. While it
         * is false, toggleFollow sends no request.
         */
        private boolean focusEnabled = true;
        private String authorId;
        private String authorName;
        private SharedPreferences voicePrefs;

        //文字大小
        private Button cancelButton;
        private TextSizeView textSizeView;

        private boolean isOffline;

        private ConfigResponse.ArticleEntity adArticle;
        /**
         * When true, onDataLoaded forces articleType to "102", and the page receives isWx(true)
         * once it has loaded.
         */
        private boolean scribeArticle;

        /**
         * Guards the setup in onProgressChanged so that it runs the first time progress reaches
         * 100. It is set once that setup has run.
         */
        private boolean pageLoaded;

        /**
         * One ButterKnife handler for every bottom-bar and audio-panel button, dispatched on view
         * id. The viewer, publish, share, praise, back and retry branches return early when
         * ClickGuard.isFastClick() is true. The collect, more, audio-toggle and speech-control
         * branches skip that check.
         */
        @OnClick({R.id.img_btn_comment_publish, R.id.img_btn_detail_share, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.lldetail_back, R.id
                .img_btn_commont_viewer, R.id.layout_error, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, 
                R.id.img_btn_detail_speak, R.id.lldetail_more, R.id.view_btn_audio, R.id.view_btn_audio_cancle, R.id.news_detail_audio_pause, R.id
                .news_detail_audio_resume, R.id.news_detail_audio_cancel})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_btn_commont_viewer:// 查看评论
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    openComments(false);
                    break;
                case R.id.img_btn_comment_publish:// 发表评论
                case R.id.img_btn_detail_speak:

                    if (ClickGuard.isFastClick()) {
                        return;
                    }

                    // The account is read again on each tap, so a login completed in
                    // NewLoginActivity takes effect the next time this button is pressed.
                    account = getAccountInfo();
                    // When the config allows anonymous comments, the input opens without an
                    // account. Otherwise a null account shows a toast and opens the login screen
                    // instead.
                    if (showAnonymous) {
                        openCommentInput();  // 打开输入框评论
                        setReply(false);
                        commentInputView.show();
                    } else {
                        if (account != null) {
                            openCommentInput();
                            setReply(false);
                            commentInputView.show();
                        } else {
                            ToastUtil.show(mContext, "\u8bf7\u5148\u767b\u5f55");
                            startActivity(new Intent(mContext, NewLoginActivity.class));
                        }
                    }

                    break;
                case R.id.img_btn_detail_share:// 分享
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    share();
                    break;

                case R.id.img_detail_praise: //赞
                    if (ClickGuard.isFastClick()) {
                        return;
                    }

                    // Once praised is true, this button does nothing more. The cancel button calls
                    // praise(false), which only shows a toast and sends no request.
                    if (!praised)
                        praise(true);

                    break;

                case R.id.img_detail_praise_cancle:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    praise(false);
                    break;

                case R.id.img_btn_detail_collect: //收藏
                case R.id.img_btn_detail_collect_cancle:

                    // Collecting requires ReaderApplication.isLogin. The account and userId are
                    // fetched here only when none was stored earlier, for example when initViews
                    // ran before the user logged in.
                    if (ReaderApplication.isLogin) {
                        if (!collectBusy) {
                            if (account == null) {
                                account = getAccountInfo();
                                userId = account.getMember().getUid();
                            }
                            collectBusy = true;
                            // The current favState goes to the presenter. The reply arrives in
                            // onCollectResult, which updates the buttons and clears collectBusy.
                            detailPresenter.collect(readApp.collectServerUrl, userId, ReaderApplication.siteId, sourceType, newsId, favState);
                        } else {
                            ToastUtil.show(mContext, "\u6b63\u5728\u5904\u7406\u8bf7\u7a0d\u540e");
                        }
                    } else {
                        Intent intent = new Intent(mContext, NewLoginActivity.class);
                        startActivity(intent);
                    }
                    break;

                case R.id.lldetail_back:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    finish();
                    break;
                case R.id.layout_error:
                    if(ClickGuard.isFastClick()){
                        return;
                    }
                    // Retrying after a failed load runs the whole loadDetail sequence again,
                    // including the comment count and the collect status.
                    loadDetail();
                    break;
                case R.id.lldetail_more:
                    showMorePopup(webView);
                    break;
                case R.id.view_btn_audio:
                    //显示音频播放view
                    setAudioVisible(true);
                    break;
                case R.id.view_btn_audio_cancle:
                    //还原音频播放view
                    setAudioVisible(false);
                    break;

                case R.id.news_detail_audio_pause:
                    //暂停播报
                    speaking = true;
                    audioPause.setVisibility(View.GONE);
                    audioResume.setVisibility(View.VISIBLE);
                    speechSynthesizer.pauseSpeaking();
                    break;
                case R.id.news_detail_audio_resume:
                    //恢复播放
                    speaking = true;
                    audioPause.setVisibility(View.VISIBLE);
                    audioResume.setVisibility(View.GONE);
                    speechSynthesizer.resumeSpeaking();
                    break;
                case R.id.news_detail_audio_cancel:
                    audioLayout.setVisibility(View.GONE);
                    speaking = false;
                    speechSynthesizer.stopSpeaking();
                    break;
            }
        }

        /**
         * Builds the same extras as openComments, except that source always starts at 0 instead of
         * the field's value. The extras go to the base class's setCommentParams rather than
         * starting CommentActivity. It reads newsDetail.title, so the article must already be
         * loaded.
         */
        private void openCommentInput() {
            Bundle extras = new Bundle();
            extras.putBoolean("isInput", true);
            extras.putInt("newsid", newsId);
            extras.putInt("source", 0);
            extras.putString("imageUrl", leftImageUrl);
            extras.putString("title", newsDetail.title);
            if (column != null) {
                // Column styles 5001, 5002 and 222 replace source with 8, 9 and 5 and add a
                // matching sourceType string. Any other column keeps source 0 and adds no
                // sourceType.
                if (column.getColumnStyleIndex() == 5001) {
                    extras.putInt("source", 8);
                    extras.putString("sourceType", "8");
                } else if (column.getColumnStyleIndex() == 5002) {
                    extras.putInt("source", 9);
                    extras.putString("sourceType", "9");
                } else if (column.getColumnStyleIndex() == 222) {
                    extras.putInt("source", 5);
                    extras.putString("sourceType", "5");
                }
            }
            extras.putInt("type", 0);
            extras.putBoolean("isPdf", isPdf);
            extras.putString("fullNodeName", fullNodeName);
            setCommentParams(extras);
        }

        //音频播放
        private void setAudioVisible(boolean flag) {
            if (flag) {
                audioBtn.setVisibility(View.GONE);
                cancleAudioBtn.setVisibility(View.VISIBLE);
            } else {
                audioBtn.setVisibility(View.VISIBLE);
                cancleAudioBtn.setVisibility(View.GONE);
            }
        }

        @Override
        protected void readArguments(Bundle bundle) {
            if (bundle != null) {

                hasAdContent = bundle.getBoolean("isHasAdArticalContent", false);
                adArticle = (ConfigResponse.ArticleEntity) bundle.getSerializable("adArticalContent");
                scribeArticle = bundle.getBoolean("scribeArticle", false);

                // An ad article has no column, so columnId is -1 and the article is treated as
                // neither PDF nor offline. Title, image and column are left unset.
                if (adArticle != null) {
                    newsId = adArticle.getFileId();
                    articleType = adArticle.getArticleType() + "";
                    columnId = -1;
                    isPdf = false;
                    isOffline = false;
                } else {
                    // Read with an untyped get and cast to AskGovBean. Items of this kind are
                    // tagged with source 5 and sourceType "5".
                    AskGovBean askGovBean = (AskGovBean) bundle.get("askGovBean");
                    if (askGovBean != null) {
                        newsId = askGovBean.getFileId();
                        articleType = bundle.getString("articleType");
                        columnId = askGovBean.getGroupId();
                        leftImageUrl = askGovBean.getImageUrl();
                        title = askGovBean.getTitle();
                        column = (Column) bundle.getSerializable("column");

                        sourceType = "5";
                        source = 5;
                    } else {

                        fullNodeName = bundle.getString("fullNodeName");
                        columnId = bundle.getInt("column_id");
                        newsId = bundle.getInt("news_id");
                        leftImageUrl = bundle.getString("leftImageUrl");
                        praiseCount = bundle.getInt("countPraise");
                        isPdf = bundle.getBoolean("isPdf");
                        title = bundle.getString("theTitle");
                        column = (Column) bundle.getSerializable("column");
                        articleType = bundle.getString("articleType");
                        isOffline = bundle.getBoolean("isOffline");

                        // Trace: isPdf true with no "source" extra gives source 3 and sourceType
                        // "3". isPdf false with a "source" extra of 3 gives source 3 and turns
                        // isPdf on.
                        if (isPdf) {
                            source = 3;
                            sourceType = "3";
                        } else {
                            source = 0;
                        }
                        if (bundle.containsKey("source")) {
                            source = bundle.getInt("source", 0);

                            if (source == 3)
                                isPdf = true;
                        }

                    }
                }


            }

        }

        @Override
        protected void initViews() {
            statusViewBar(view_status_bar);
            setPageType(1);

            String processName = LogUtil.getProcessName(getApplicationContext());
            Log.i(tag, "process:" + processName);
            Intent it = new Intent(this, NewsDetailService.class);
            // Starts the companion service, which onDestroy stops.
            startService(it);

            //语音播放
            speechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, initListener);
            voicePrefs = this.getSharedPreferences("voice", Context.MODE_PRIVATE);
            // auditType and showAnonymous come from the app config. When the config or its discuss
            // section is missing, they keep "" and false.
            if (readApp.configResponse != null) {
                ConfigResponse.Discuss discuss = readApp.configResponse.getDiscuss();
                if (discuss != null) {
                    auditType = discuss.getAuditType();
                    showAnonymous = discuss.isShowAnonymous();
                }
            }

            //亮度
            window = getWindow();
            windowParams = window.getAttributes();
            readerPrefs = getSharedPreferences("readerMsg", Context.MODE_PRIVATE);

            account = getAccountInfo();
            // An account without a member leaves userId at "0" and username at null.
            if (account != null && account.getMember() != null) {
                userId = account.getMember().getUid();
                username = account.getMember().getUsername();
            }

            nightModeMask = new View(this);
            nightModeMask.setId(R.id.view_nightmode_mask);
            // As an ARGB color, Integer.MIN_VALUE is 0x80000000: alpha 0x80, which is 128 of 255
            // or about half, over black. The mask therefore dims the screen instead of hiding it.
            nightModeMask.setBackgroundColor(Integer.MIN_VALUE);

            if (readApp.isNightMode)
                readApp.addNightModeMask(this, nightModeMask);

            EventBus.getDefault().register(this);

            // The bottom bar stays hidden until onPageFinished shows it.
            layoutBottom.setVisibility(View.GONE);

            webView = new WebView(this);
            WebSettings.ZoomDensity zoomDensity ;
            // Maps screen density to the WebView default zoom: high density uses FAR, low uses
            // CLOSE, and medium or any other density uses MEDIUM.
            switch (getResources().getDisplayMetrics().densityDpi) {
                case DisplayMetrics.DENSITY_HIGH:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
                case DisplayMetrics.DENSITY_LOW:
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                default:
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            }
            final WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);              //设置系统默认大小
            // LOAD_NO_CACHE makes every load fetch from the source instead of the WebView cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultZoom(zoomDensity);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webSettings.setAllowFileAccessFromFileURLs(true);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            webView.setScrollbarFadingEnabled(false);

            // Progress can reach 100 more than once. The pageLoaded check makes the block below
            // run only the first time.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                    if (newProgress == 100 && !pageLoaded) {

                        // Because of the pageLoaded guard, the page view is counted once per
                        // activity.
                        StatisticsUtil.getInstance(readApp).onPageView("" + newsId, fullNodeName);

                        //分享标记
                        setShareFlag(isPdf);
                        setWxFlag(scribeArticle);
                        //评论标记
                        parseContentFlags();

                        // Follow status is requested only when the article has an author. The
                        // presenter reports back to this activity, which loadDetail attached as
                        // its view.
                        if (authorId != null && !authorId.equals("")) {
                            //作者id
                            HashMap<String, String> params = new HashMap<>();
                            params.put("userID", userId);
                            params.put("authorID", authorId);
                            authorPresenter.checkFollow(readApp.serverUrl, params);
                        }

                        //audio
                        if (hasAudio)
                            frame_audio.setVisibility(View.VISIBLE);
                        else
                            frame_audio.setVisibility(View.GONE);

                        // An auditType of "2" hides every comment control regardless of
                        // commentEnabled. A blank or any other auditType lets commentEnabled
                        // decide. In every branch the speak button ends up INVISIBLE.
                        if (!StringUtils.isBlank(auditType)) {
                            if (!auditType.equals("2")) {
                                if (commentEnabled) {
                                    imgBtnCommontViewer.setVisibility(View.VISIBLE);
                                    commontBtn.setVisibility(View.VISIBLE);
                                    speakCommontBtn.setVisibility(View.INVISIBLE);
                                } else {
                                    imgBtnCommontViewer.setVisibility(View.INVISIBLE);
                                    commontBtn.setVisibility(View.INVISIBLE);
                                    speakCommontBtn.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                imgBtnCommontViewer.setVisibility(View.INVISIBLE);
                                commontBtn.setVisibility(View.INVISIBLE);
                                speakCommontBtn.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            if (commentEnabled) {
                                imgBtnCommontViewer.setVisibility(View.VISIBLE);
                                commontBtn.setVisibility(View.VISIBLE);
                                speakCommontBtn.setVisibility(View.INVISIBLE);
                            } else {
                                imgBtnCommontViewer.setVisibility(View.INVISIBLE);
                                commontBtn.setVisibility(View.INVISIBLE);
                                speakCommontBtn.setVisibility(View.INVISIBLE);
                            }
                        }

                        Log.i(TAG, TAG + "-onProgressChanged-");

                        // The font size and praise state are sent as javascript: calls, so they
                        // are applied only after the template has loaded.
                        applyFontSize();
                        resetPraiseState(praised);

                        pageLoaded = true;
                    }
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    Log.i(TAG, TAG + "-onReceivedError-");
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // This can run for every page loaded into this WebView, including http links
                    // loaded in place. Each time, it shows the bottom bar and the content and
                    // hides the progress bar.
                    layoutBottom.setVisibility(View.VISIBLE);
                    showProgress(false);
                    showContent(true);
                    Log.i(TAG, TAG + "-onPageFinished-");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                    Log.i(tag, "-loadUrl-" + url);
                    if (StringUtils.isBlank(url))
                        return true;

                    // Plain web links stay inside this WebView instead of being handed to another
                    // app.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        webView.loadUrl(url);
                        return true;
                    }

                    // Related-article links are consumed here, before any of the keyword checks
                    // below.
                    if (handleRelatedLink(url))
                        return true;

                    if (url.contains("praiseclick://")) {
                        praise(true);
                    } else if (url.contains("audio://")) {

                        if (speaking == false) {
                            if (speechSynthesizer != null) {
                                speaking = true;
                                audioContentTitle.setText(newsDetail.title);
                                audioLayout.setVisibility(View.VISIBLE);
                                audioPause.setVisibility(View.VISIBLE);
                                audioResume.setVisibility(View.GONE);
                                FlowerCollector.onEvent(mContext, "tts_play"); //自定义事件
                                // Builds plain text for speech by removing anything shaped like an
                                // HTML tag, then line separators, all spaces and &nbsp;. Example:
                                // title "A B" with content "<p>C&nbsp;D</p>" becomes "AB,CD".
                                String text = (newsDetail.title + "," + newsDetail.content).replaceAll("</?[^<]+>", "").replaceAll(System.getProperty("line.separator"), "").replaceAll(" ", "").replaceAll(
                                        "&nbsp;", "");
                                //设置参数
                                configureSpeech();

                                // A non-zero return shows a failure toast. The panel stays visible
                                // and speaking stays true.
                                if (speechSynthesizer.startSpeaking(text, synthListener) != 0) {
                                    ToastUtil.show(mContext, "\u8bed\u97f3\u5408\u6210\u5931\u8d25");
                                }
                            } else {
                                speaking = false;
                                ToastUtil.show(mContext, "\u521b\u5efa\u64ad\u62a5\u5931\u8d25");
                            }
                        } else {
                            //停止播报
                            audioLayout.setVisibility(View.GONE);
                            speaking = false;
                            speechSynthesizer.stopSpeaking();
                        }
                    } else if (url.contains("showauthorlist")) {
                        openAuthorDetail();
                    } else if (url.contains("relatedauthor")) {
                        // While a follow or unfollow request is pending, further relatedauthor
                        // links only show a toast.
                        if (followPending) {
                            ToastUtil.show(mContext, "\u6b63\u5728\u64cd\u4f5c\uff0c\u8bf7\u7a0d\u540e");
                        } else {
                            // isSubAuthor is the current follow state, so a followed author is
                            // unfollowed and an author not yet followed is followed.
                            toggleFollow(isSubAuthor);
                        }
                    } else if (url.contains("image")) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        String httpURL = null;
                        String[] sArray = url.split("http:");
                        if (sArray.length > 0) {
                            httpURL = "http:" + sArray[sArray.length - 1];
                        }
                        Log.i(TAG, TAG + "image--httpURL:" + httpURL);
                        // For column styles 5001 and 5002, the viewer is asked to hide its
                        // buttons.
                        if (column != null && (column.getColumnStyleIndex() == 5001 || column.getColumnStyleIndex() == 5002)) {
                            bundle.putBoolean("hiddenButton", true);
                        }
                        // The image data travels in a sticky EventBus event rather than in the
                        // intent, so ImageViewActivity can read it after it has started. Only the
                        // first image group is sent, and getImagePosition supplies the index of
                        // the tapped image.
                        EventBus.getDefault().postSticky(new NewsDetailEvent(newsId, true, newsDetail.title, getImagePosition(httpURL), newsDetail.images.get(0).imagearray, source, newsDetail,
                                sourceType));
                        intent.putExtras(bundle);
                        intent.setClass(mContext, ImageViewActivity.class);
                        mContext.startActivity(intent);
                    } else if (url.contains("video")) {
                        //播放视频
                        if (vVideoView.isShown() || vAudioView.isShown()) {
                            ToastUtil.show(mContext, "\u6b63\u5728\u64ad\u653e");
                            return true;
                        }
                        int httpIndex = url.indexOf("http");
                        if (httpIndex < 0) {
                            ToastUtil.show(mContext, "\u97f3\u89c6\u9891\u52a0\u8f7d\u6709\u8bef");
                            return true;
                        }
                        String mediaUrl = url.substring(httpIndex);
                        vVideoView.setVideoScale(1);  //可以设置窗口比例
                        vVideoView.getVideoPlayer().setAutoPlay(true);
                        // Stops parent views from intercepting touch gestures on the player.
                        // Returning false still lets the player handle the event itself.
                        vVideoView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                return false;
                            }
                        });
                        // URLs ending in .mp3 go to the audio player. Anything else goes to the
                        // video player, which also takes the screen-bright wake lock while it
                        // plays.
                        if (url.endsWith(".mp3")) {
                            playAudio(mediaUrl);
                        } else {
                            vVideoView.setMode(10);
                            vVideoView.prepare();
                            vVideoView.setVideoURI(mediaUrl);
                            vVideoView.setVisibility(View.VISIBLE);
                            if (!wakeLock.isHeld())
                                wakeLock.acquire();
                        }


                    } else if (url.contains("share://")) {
                        // "wechatmoments" is tested before "wechat" because the longer keyword
                        // contains the shorter one and would otherwise match the wrong platform.
                        if (url.contains("wechatmoments")) {
                            // 微信朋友圈
                            shareTo(WechatMoments.NAME);
                        } else if (url.contains("wechat")) {
                            // 微信
                            shareTo(Wechat.NAME);
                        } else if (url.contains("qzone")) {
                            // QQ 空间
                            shareTo(QZone.NAME);
                        } else if (url.contains("sinaweibo")) {
                            // 新浪微博
                            shareTo(SinaWeibo.NAME);
                        }
                    } else if (url.contains("articletag:///")) { //跳转提示到关键字搜索
                        String[] articleTagArr = url.split("\\/\\/\\/");
                        String articleTag = articleTagArr[1];
                        try {
                            articleTag = URLDecoder.decode(articleTag, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent();
                        intent.setClass(mContext, SearchNewsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("keyWordsStr", articleTag);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (url.contains("adv:///")) {

                        Bundle bundle = new Bundle();
                        bundle.putString("URL", url.substring(7));
                        bundle.putBoolean("isHasShare", true);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setClass(mContext, LinkWebViewActivity.class);
                        startActivity(intent);
                    }
                    return true;
                }
            });

            // Gives the video player this activity, which it needs for its fullscreen and
            // orientation handling.
            vVideoView.setActivity(NewsDetailActivity.this);


            webView.setOnTouchListener(new BaseActivity.TouchListener());
            if (webView != null) {
                webView.loadUrl("javascript:funFromjs()");
            }
            mLayoutNewDetal.addView(webView);
        }

        @Override
        protected void loadData() {

            showProgress(true);
            showContent(true);

            praised = PraiseCache.getInstance().isPraised("" + newsId);
            praiseNumTV.setText(praised ? "" + (praiseCount + 1) : "" + praiseCount);

            // Recorded only when ReadHistory is enabled for this context.
            recordRead();

            loadDetail();

        }

        @Override
        protected void onRestoreState(Bundle savedInstanceState) {

        }

        /**
         * Created once by loadDetail and reused on every retry. Package-private, unlike the other
         * presenter fields.
         */
        DetailPresenter detailPresenter;
        /**
         * Created again, and attached to this activity again, on every loadDetail call.
         */
        private AuthorPresenter authorPresenter;

        //语音播放
        private SpeechSynthesizer speechSynthesizer;//合成对象
        //初始化监听。
        private InitListener initListener = new InitListener() {
            @Override
            public void onInit(int code) {
                Log.i(tag, "InitListener init() code = " + code);
                if (code != 0) {
                    ToastUtil.show(mContext, "\u521d\u59cb\u5316\u5931\u8d25,\u9519\u8bef\u7801\uff1a" + code);
                }
            }
        };
        /**
         * True from the start of a read-aloud until it completes, is cancelled or is stopped
         * through the audio link. Pausing keeps it true.
         */
        private boolean speaking = false;
        private boolean hasAudio = false;
        /**
         * True by default until parseContentFlags reads discussClosed. onSingleTap also checks it
         * before opening comments.
         */
        private boolean commentEnabled = true;
        private boolean praised = false;
        /**
         * The count supplied by the caller. It is never refreshed from the server here, so after a
         * praise the screen shows praiseCount + 1.
         */
        private int praiseCount = 0;
        private String auditType = "";
        private boolean showAnonymous = false;
        private boolean hasAdContent = false;
        /**
         * The progress callbacks only store percentages in bufferProgress and speakProgress.
         * Completion without an error hides the panel and clears speaking. Completion with an
         * error only shows the error's description and leaves speaking unchanged.
         */
        private SynthesizerListener synthListener = new SynthesizerListener() {

            @Override
            public void onSpeakBegin() {
                ToastUtil.show(mContext, "\u5f00\u59cb\u64ad\u653e");
            }

            @Override
            public void onSpeakPaused() {
                ToastUtil.show(mContext, "\u6682\u505c\u64ad\u653e");
            }

            @Override
            public void onSpeakResumed() {
                ToastUtil.show(mContext, "\u7ee7\u7eed\u64ad\u653e");
            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos,
                                         String info) {
                bufferProgress = percent;
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
                speakProgress = percent;
            }

            @Override
            public void onCompleted(SpeechError error) {
                if (error == null) {
                    ToastUtil.show(mContext, "\u64ad\u653e\u5b8c\u6210");
                    audioLayout.setVisibility(View.GONE);
                    speaking = false;
                } else if (error != null) {
                    ToastUtil.show(mContext, error.getPlainDescription(true));
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        };
        private String voiceName = "xiaoyan";
        /**
         * engineType is assigned only here, so configureSpeech always takes the "cloud" branch.
         */
        private String engineType = "cloud";
        private int bufferProgress = 0;
        private int speakProgress = 0;


        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 10084 && resultCode == 1005) {
                Bundle bundle = data.getExtras();
                isSubAuthor = bundle.getBoolean("isSubAuthorInt");
                focusData.setIsSubAuthor(isSubAuthor);
                updateFollowImg(isSubAuthor);
            }
        }

        @Override
        public void showProgress(boolean flag) {
            nfProgressBar.setVisibility(flag ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showError(boolean flag, Throwable t) {
            layoutError.setVisibility(flag ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showContent(boolean flag) {
            mLayoutNewDetal.setVisibility(flag ? View.VISIBLE : View.GONE);
        }

        private NewsDetailResponse newsDetail;

        @Override
        public void onDataLoaded(Object detail) {
            newsDetail = (NewsDetailResponse) detail;

            String localClientTemplate = "file://" + getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";
            if(scribeArticle){
                articleType = "102";
            }

            if (column != null && column.getColumnStyleIndex() == 5001) {
                templateUrl =   localClientTemplate + "blog.html";
                hideCollectLayout();
                hideCommentList();
            } else if (column != null && column.getColumnStyleIndex() == 5002) {
                templateUrl =   localClientTemplate + "bloke.html";
                hideCollectLayout();
                hideCommentList();
            }  else if (articleType != null && articleType.equals("65")) {
                templateUrl =   localClientTemplate + "food_template.html";
            } else if (articleType != null && articleType.equals("70")) {
                templateUrl =   localClientTemplate + "content_template_gift.html";
            } else if(articleType != null && articleType.equals("100")){
                templateUrl =   localClientTemplate + "charityPage.html";
            }else if(articleType != null && articleType.equals("101")){
                templateUrl =   localClientTemplate + "qaPage.html";
            }else if(articleType != null && articleType.equals("102")){
                templateUrl =   localClientTemplate + "wx.html";
            }else {
                templateUrl =   localClientTemplate + "content_template.html";
            }
            if (webView != null && templateUrl!=null && !templateUrl.trim().equals("")) {
                webView.loadUrl(templateUrl);
            }

        }

        private void hideCommentList() {
            commentListLayout.setVisibility(View.GONE);
        }

        private void hideCollectLayout() {
            collectLayout.setVisibility(View.GONE);
        }

        @Override
        public void showToast(String msg) {

            ToastUtil.show(mContext, msg);
        }

        /**
         * Starts CommentActivity with the source field, overridden for column styles 5001, 5002
         * and 222 in the same way as openCommentInput. It reads newsDetail.title, so it expects
         * the article to be loaded already.
         */
        public void openComments(boolean isInput) {
            Intent intent = new Intent(mContext, CommentActivity.class);

            Bundle extras = new Bundle();
            extras.putBoolean("isInput", isInput);
            extras.putInt("newsid", newsId);
            extras.putInt("source", source);
            extras.putString("imageUrl", leftImageUrl);
            extras.putString("title", newsDetail.title);

            if (column != null) {
                if (column.getColumnStyleIndex() == 5001) {
                    extras.putInt("source", 8);
                    extras.putString("sourceType", "8");
                } else if (column.getColumnStyleIndex() == 5002) {
                    extras.putInt("source", 9);
                    extras.putString("sourceType", "9");
                } else if (column.getColumnStyleIndex() == 222) {
                    extras.putInt("source", 5);
                    extras.putString("sourceType", "5");
                }
            }

            extras.putInt("type", 0);

            extras.putBoolean("isPdf", isPdf);

            extras.putString("fullNodeName", fullNodeName);
            intent.putExtras(extras);

            startActivity(intent);
        }

        /**
         * true shows the cancel-collect button and false shows the collect button. It does not
         * touch collected or favState.
         */
        public void setCollectState(boolean flag) {
            collectBtn.setVisibility(flag ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(flag ? View.VISIBLE : View.GONE);
        }

        private void loadFavStatus() {
            // Runs on every loadDetail and every onResume, so the collect buttons are refreshed
            // from the server each time the screen comes back.
            detailPresenter.loadCollectState(readApp.collectServerUrl, userId, newsId, ReaderApplication.siteId, sourceType);
        }

        /**
         * Only isPraise true sends a request; false just shows a toast. Without an account the uid
         * is "0". The request succeeds only when the reply string is exactly "true". In that case
         * PraiseCache records the praise, the page receives isPraised(true) and the count shows
         * praiseCount + 1. Any other reply, or a failure, shows the failure toast.
         */
        public void praise(final boolean isPraise) {

            if (isPraise) {

                final Account account = getAccountInfo();

                Log.i(TAG, TAG + "-account-" + new Gson().toJson(account));

                String uid = "0";
                if (account != null) {
                    uid = account.getMember().getUid();
                }
                PraiseRequest.getInstance().praise(uid, "" + newsId, new EpaperCallback<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(String t) {
                        Log.i(TAG, TAG + "-dealPrise-onFail:" + t);
                        ToastUtil.show(mContext, getResources().getString(R.string.prise_failed));
                    }

                    @Override
                    public void onSuccess(String t) {
                        Log.i(TAG, TAG + "-dealPrise-onSuccess:" + t);
                        if (t != null && t.equals("true")) {

                            // praised takes the value PraiseCache returns, and that value decides
                            // whether later taps on the praise button do anything.
                            praised = PraiseCache.getInstance().addPraise("" + newsId);

                            notifyPraised(true);

                            ToastUtil.show(mContext, getResources().getString(R.string.prise_sucess));

                            praiseNumTV.setText("" + (praiseCount + 1));

                            // The same analytics steps appear in shareTo, onCreate and onDestroy.
                            // They run only when the use_news_analytics resource is true, use an
                            // empty userId for visitors, and pass the stored "IPaddress"
                            // preference.
                            String adress = PrefsUtil.get(NewsDetailActivity.this, "IPaddress", "").toString();
                            Log.i(TAG, TAG + "dianzan:" + adress.toString());
                            //判断是否启用统计功能
                            boolean isUseNewsAnalytics = getResources().getBoolean(R.bool.use_news_analytics);
                            if (isUseNewsAnalytics) {
                                String userId = "";
                                if (ReaderApplication.isLogin) {
                                    // This runs only when ReaderApplication.isLogin is true, and
                                    // it relies on getAccountInfo returning an account that has a
                                    // member at that point.
                                    userId = getAccountInfo().getMember().getUid();
                                }
                                String shareUrl = getShareUrl();

                                AnalyticsTracker aTracker = AnalyticsTracker.getInstance(mContext);
                                aTracker.setParams(userId, "", "", "", adress, String.valueOf(newsId),
                                        StringUtils.isBlank(shareUrl) ? "" : shareUrl, getResources().getString(R.string.news_analytics_organization_id));

                                Log.i(TAG, TAG + "CS:///:" + userId.toString() + "----" + adress.toString() + "---" + String.valueOf(newsId).toString() + "---" + shareUrl
                                        .toString() + "----" + getResources().getString(R.string.news_analytics_organization_id) + "---");

                                aTracker.onPraise();
                            }

                            return;
                        }

                        ToastUtil.show(mContext, getResources().getString(R.string.prise_failed));
                    }
                });

            } else {
                ToastUtil.show(mContext, "\u60a8\u5df2\u7ecf\u70b9\u8fc7\u8d5e\u4e86");
            }
        }

        @Override
        public void onLoadStart() {

        }

        @Override
        public void onLoadSuccess() {

        }

        @Override
        public void onLoadEnd() {

        }

        /**
         * Only a true value is pushed to the page; false does nothing, so it never clears a praise
         * mark already shown.
         */
        public void resetPraiseState(boolean isPraised) {
            if (isPraised) {
                notifyPraised(true);
            }
        }

        public void share() {
            // The platform is null, and it is passed through to ShareHelper unchanged.
            shareTo(null);
        }

        @Override
        public void onShareCancel(String platform) {
        }

        /**
         * Share statistics are recorded first, even when newsDetail is null. The actual share and
         * the analytics call happen only after the article has loaded.
         */
        public void shareTo(String platform) {

            StatisticsUtil.getInstance(readApp).onShare("" + newsId, fullNodeName);
            ColumnPrefs.getInstance(readApp).recordShare("" + newsId, fullNodeName);

            if (newsDetail != null) {
                String shareUrl = getShareUrl();

                String title = newsDetail.title;

                String subTitle = "";
                if (newsDetail.subtitle != null) {
                    try {
                        subTitle = newsDetail.subtitle.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The article title and content are the share text, and leftImageUrl is the image;
                // the empty argument is passed as it stands.
                ShareHelper.getInstance(this).share(title, newsDetail.content, "", leftImageUrl, shareUrl, platform);

                String adress = PrefsUtil.get(this, "IPaddress", "").toString();
                Log.i(TAG, TAG + "adress:" + adress.toString());
                //判断是否启用统计功能
                boolean isUseNewsAnalytics = getResources().getBoolean(R.bool.use_news_analytics);
                if (isUseNewsAnalytics) {
                    String userId = "";
                    if (ReaderApplication.isLogin) {
                        userId = getAccountInfo().getMember().getUid();
                    }
                    String analyticsShareUrl = getShareUrl();

                    AnalyticsTracker aTracker = AnalyticsTracker.getInstance(mContext);
                    aTracker.setParams(userId, "", "", "", adress, String.valueOf(newsId), StringUtils.isBlank(analyticsShareUrl) ? "" : analyticsShareUrl, getResources().getString(R.string
                            .news_analytics_organization_id));

                    Log.i(TAG, TAG + "CS:///:" + userId.toString() + "----" + adress.toString() + "---" + String.valueOf(newsId).toString() + "---" + analyticsShareUrl
                            .toString() + "----" + getResources().getString(R.string.news_analytics_organization_id) + "---");

                    aTracker.onShare();
                }
            }
        }

        /**
         * The rules apply in order, and each later one replaces the result. The default is
         * shareBaseUrl/newsId?site=siteId. articleType "101" switches to specialShareUrl. Column
         * style 5001 or 5002 adds type=1 or type=2. A loaded PDF article uses the server's own
         * shareUrl. Example: newsId 88, siteId 1 and column style 5002 give specialShareUrl +
         * "?siteID=1&fileId=88&type=2".
         */
        private String getShareUrl() {
            String shareUrl = readApp.shareBaseUrl + "/" + newsId + "?site=" + ReaderApplication.siteId;

            if ("101".equals(articleType)) {
                shareUrl = readApp.specialShareUrl + "?siteID=" + ReaderApplication.siteId + "&fileId=" + newsId;
            }

            if (column != null) {
                if (column.getColumnStyleIndex() == 5001) {
                    shareUrl = readApp.specialShareUrl + "?siteID=" + ReaderApplication.siteId + "&fileId=" + newsId + "&type=1";
                } else if (column.getColumnStyleIndex() == 5002) {
                    shareUrl = readApp.specialShareUrl + "?siteID=" + ReaderApplication.siteId + "&fileId=" + newsId + "&type=2";
                }
            }
            if (isPdf && newsDetail != null) {
                shareUrl = newsDetail.shareUrl;
            }
            return shareUrl;

        }

        private void recordRead(){
            if(ReadHistory.isEnabled(mContext)){
                ReadHistory.record(this,mContext,newsId);
            }
        }



        /**
         * Derives hasAudio, commentEnabled and the author fields from the loaded article. A
         * discussClosed of 1 turns comments off, while 0 or any other value leaves them on. With
         * no article loaded, both audio and comments are off.
         */
        private void parseContentFlags() {
            if (newsDetail != null) {
                if (newsDetail.audios != null && newsDetail.audios.size() > 0)
                    hasAudio = true;
                else
                    hasAudio = false;


                if (newsDetail.discussClosed == 0) {
                    commentEnabled = true;
                } else if (newsDetail.discussClosed == 1) {
                    commentEnabled = false;
                } else {
                    commentEnabled = true;
                }

                // Gson turns an untyped JSON object into a LinkedTreeMap and JSON numbers into
                // Double, which is why id is cast to Double and then truncated. For example, id
                // 42.0 becomes authorId "42". If author is not a map, focusData and authorId keep
                // their earlier values.
                if (newsDetail.author instanceof LinkedTreeMap) {
                    focusData = new FocusData();
                    double id = (Double) ((LinkedTreeMap) newsDetail.author).get("id");
                    focusData.setId((int) id);
                    focusData.setDuty((String) ((LinkedTreeMap) newsDetail.author).get("duty"));
                    focusData.setDescription((String) ((LinkedTreeMap) newsDetail.author).get("description"));
                    focusData.setName((String) ((LinkedTreeMap) newsDetail.author).get("name"));
                    focusData.setUrl((String) ((LinkedTreeMap) newsDetail.author).get("url"));

                    authorId = focusData.getId() + "";
                    authorName = focusData.getName();
                }
            } else {
                hasAudio = false;
                commentEnabled = false;
            }
        }

        /**
         * The presenter type depends on the column style: 5001, 5002, 222 and 311 use
         * ColumnDetailPresenter, and every other column, or no column, uses DetailPresenter. It is
         * built and attached only once, and later calls just reload the data. The comment and
         * author presenters, the comment count and the collect state are refreshed on every call.
         */
        public void loadDetail() {

            if (detailPresenter == null) {
                if (column != null) {
                    if (column.getColumnStyleIndex() == 5001) {
                        detailPresenter = new ColumnDetailPresenter(column, newsId);

                    } else if (column.getColumnStyleIndex() == 5002) {
                        detailPresenter = new ColumnDetailPresenter(column, newsId);
                    } else if (column.getColumnStyleIndex() == 222) {
                        detailPresenter = new ColumnDetailPresenter(column, newsId);
                    } else if (column.getColumnStyleIndex() == 311) {
                        detailPresenter = new ColumnDetailPresenter(column, newsId);
                    } else {
                        detailPresenter = new DetailPresenter(columnId, newsId, isPdf, isOffline);
                    }

                } else {
                    detailPresenter = new DetailPresenter(columnId, newsId, isPdf, isOffline);
                }

                //设置callback
                detailPresenter.attachCallback(this);
                detailPresenter.attachView(this);
            }
            detailPresenter.loadData();

            //设置评论Presenter
            commentPresenter = new CommentPresenter(this, readApp);

            //设置作者Presenter
            authorPresenter = new AuthorPresenter();
            authorPresenter.attachView(this);

            loadCommentCount();
            loadFavStatus(); // for update toggle status of favor button.
        }

        @Override
        protected void changeFontSize(int index) {
            // The index is passed to the page as a quoted string, for example changeFontSize('5').
            String js = "javascript:changeFontSize('" + index + "')";

            if (webView != null) {
                webView.loadUrl(js);
            }
        }

        /**
         * Reads the per-site value that saveFontSize stored; null, empty or "null" means 0. Unlike
         * the font dialog, which sends a difference, this sends the stored value itself and also
         * sets currentFontSize to it.
         */
        private void applyFontSize() {
            String fontSizeStr = CacheManager.get(this).getAsString("detailFontSize_siteID_" + ReaderApplication.siteId);

            if (fontSizeStr != null && !"".equalsIgnoreCase(fontSizeStr) && !"null".equalsIgnoreCase(fontSizeStr)) {
                currentFontSize = Integer.parseInt(fontSizeStr);
                changeFontSize(currentFontSize);
            } else {
                currentFontSize = 0;
                changeFontSize(currentFontSize);
            }
        }

        @Override
        protected void onResume() {
            super.onResume();
            LogUtil.info(TAG, "onResume");
            loadCommentCount();
            // reload collect status.
            setCollectState(CollectStore.getInstance().isCollected("" + newsId));
            loadFavStatus();
            FlowerCollector.onResume(this);
            FlowerCollector.onPageStart(tag);

            //保存唤醒锁,以防事件处理过程中手机进入休眠状态
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, tag);
            wakeLock.acquire();
        }

        @Override
        protected void onPause() {

            if (vVideoView != null) {
                vVideoView.pause();
                if (wakeLock != null && wakeLock.isHeld())
                    wakeLock.release();
            }

            FlowerCollector.onPageEnd(tag);
            FlowerCollector.onPause(this);
            super.onPause();
        }

        @Override
        public void onMessage(String msg) {

        }

        @Override
        public void onBackPressed() {
            // finish is called after super.onBackPressed; onKeyDown routes the back key here
            // unless the video is fullscreen.
            super.onBackPressed();
            finish();
        }


        @Override
        protected int getLayoutId() {
            return R.layout.activity_newdetail;
        }

        @Override
        protected boolean isBottomBarHidden() {
            return false;
        }

        @Override
        protected boolean needsLogin() {
            return false;
        }

        /**
         * The boolean is written into the call as a JavaScript literal, giving isShare(true) or
         * isShare(false). setWxFlag below follows the same pattern.
         */
        private void setShareFlag(boolean b) {
            if (webView != null) {
                String js = "javascript:isShare(" + b + ")";
                webView.loadUrl(js);
            }
        }

        private void setWxFlag(boolean b) {
            if (webView != null) {
                String js = "javascript:isWx(" + b + ")";
                webView.loadUrl(js);
            }
        }

        /**
         * Inflates a new popup from newsdetail_popwindow on every call and shows it at the bottom
         * centre of the given view. The popup is focusable and touchable outside, so a tap outside
         * it closes it.
         */
        private void showMorePopup(View parent) {

            View view = View.inflate(mContext, R.layout.newsdetail_popwindow, null);

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);//点击外部popupwindow消失
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.setAnimationStyle(R.style.PopupAnimation);//设置动画
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//设置layout在PopupWindow中显示的位置

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                    windowParams.alpha = 1.0f;
                    window.setAttributes(windowParams);
                }
            });

            LinearLayout pop_wechatmoments = (LinearLayout) view.findViewById(R.id.popwindow_wechatmoments);
            LinearLayout pop_wechat = (LinearLayout) view.findViewById(R.id.popwindow_wechat);
            LinearLayout pop_qq = (LinearLayout) view.findViewById(R.id.popwindow_qq);
            LinearLayout pop_qzone = (LinearLayout) view.findViewById(R.id.popwindow_qzone);
            LinearLayout pop_sinaweibo = (LinearLayout) view.findViewById(R.id.popwindow_sinaweibo);
            LinearLayout pop_night = (LinearLayout) view.findViewById(R.id.popwindow_night);
            LinearLayout pop_fontSize = (LinearLayout) view.findViewById(R.id.popwindow_fontsize);
            LinearLayout pop_copy_url = (LinearLayout) view.findViewById(R.id.popwindow_copy_url);
            LinearLayout pop_collect = (LinearLayout) view.findViewById(R.id.popwindow_collect);
            LinearLayout pop_more_share = (LinearLayout) view.findViewById(R.id.popwindow_more_share);

            ImageView collectImage = (ImageView) view.findViewById(R.id.popwindow_collect_img);
            // The collect icon follows the collected field as it stands when the popup is built.
            if (collected)
                collectImage.setImageResource(R.drawable.share_collect_cancle);
            else
                collectImage.setImageResource(R.drawable.share_collect);


            //按钮设置监听器
            pop_wechatmoments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo(WechatMoments.NAME);
                    popupWindow.dismiss();
                }
            });
            pop_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo(Wechat.NAME);
                    popupWindow.dismiss();
                }
            });
            pop_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo(QQ.NAME);
                    popupWindow.dismiss();
                }
            });
            pop_qzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo(QZone.NAME);
                    popupWindow.dismiss();
                }
            });
            pop_sinaweibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTo(SinaWeibo.NAME);
                    popupWindow.dismiss();
                }
            });
            pop_more_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //全局分享
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, newsDetail.title + "\n" + getShareUrl());
                    shareIntent.setType("text/plain");
                    //设置分享列表的标题，并且每次都显示分享列表
                    startActivity(Intent.createChooser(shareIntent, "\u5206\u4eab\u5230"));
                }
            });

            //夜间模式
            pop_night.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches to the opposite of the current night mode setting.
                    MemberCenterFragment.setNightMode((BaseActivity) mContext, !readApp.isNightMode);
                    popupWindow.dismiss();
                }
            });

            //字体大小
            pop_fontSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showFontSizeDialog();
                    popupWindow.dismiss();
                }
            });

            //复制页面地址
            pop_copy_url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the same URL that shareTo would share, labelled with the
                    // app_name_plus string.
                    String url = getShareUrl();

                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(mContext.getString(R.string.app_name_plus), url));
                    Toast.makeText(mContext, "\u6240\u9009\u5185\u5bb9\u5df2\u6210\u529f\u590d\u5236\u5230\u526a\u8d34\u677f", Toast.LENGTH_SHORT).show();
                    popupWindow.dismiss();
                }
            });

            //收藏
            pop_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same login, busy and presenter steps as the bottom-bar collect button. The
                    // popup is dismissed only when a request is actually sent.
                    if (ReaderApplication.isLogin) {
                        if (!collectBusy) {
                            if (account == null) {
                                account = getAccountInfo();
                                userId = account.getMember().getUid();
                            }
                            collectBusy = true;
                            detailPresenter.collect(readApp.collectServerUrl, userId, ReaderApplication.siteId, sourceType, newsId, favState);
                            popupWindow.dismiss();
                        } else {
                            ToastUtil.show(mContext, "\u6b63\u5728\u5904\u7406\u8bf7\u7a0d\u540e");
                        }

                    } else {
                        Intent intent = new Intent(mContext, NewLoginActivity.class);
                        startActivity(intent);
                    }

                }
            });
        }

        /**
         * Shows four labelled items with sizes 12, 14, 15 and 16. Positions 1 to 4 map to offsets
         * -5, 0, 5 and 10. The absolute offset is saved, but the page is sent the difference from
         * currentFontSize. Example: starting at 0, picking position 4 saves 10 and sends 10;
         * picking position 1 next saves -5 and sends -15.
         */
        private void showFontSizeDialog() {
            View fontSizeView = View.inflate(mContext, R.layout.text_size_edit_view, null);

            final BottomDialog dialog = new BottomDialog(mContext).builder().setContentView(fontSizeView).setCancelable(true);
            dialog.show();

            textSizeView = (TextSizeView) fontSizeView.findViewById(R.id.custom_view);
            cancelButton = (Button) fontSizeView.findViewById(R.id.btn_cancel);

            List<TextSizeItem> list = new ArrayList<>();
            list.add(new TextSizeItem("\u5c0f", 12));
            list.add(new TextSizeItem("\u4e2d", 14));
            list.add(new TextSizeItem("\u5927", 15));
            list.add(new TextSizeItem("\u8d85\u5927", 16));
            textSizeView.setItems(list);

            // getFontSizeIndex returns 0 to 3, matching the current offset.
            textSizeView.setScale(getFontSizeIndex());

            textSizeView.setPositionClick(new TextSizeView.OnPositionClickListener() {
                @Override
                public void onPositionClick(int pos) {
                    switch (pos) {
                        case 1:
                            selectedFontSize = -5;
                            break;
                        case 2:
                            selectedFontSize = 0;
                            break;
                        case 3:
                            selectedFontSize = 5;
                            break;
                        case 4:
                            selectedFontSize = 10;
                            break;
                    }

                    int changeSize = selectedFontSize - currentFontSize;
                    Log.i(tag, "AAA-selecterSize:" + selectedFontSize);
                    Log.i(tag, "AAA-changeSize:" + changeSize);

                    saveFontSize(selectedFontSize);
                    changeFontSize(changeSize);
                    currentFontSize = selectedFontSize;
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        /**
         * Reverse of the dialog's mapping, 0-based: -5 gives 0, 0 gives 1, 5 gives 2 and 10 gives
         * 3. Any other value falls back to 1.
         */
        private int getFontSizeIndex() {
            if (currentFontSize == -5) {
                return 0;
            } else if (currentFontSize == 0) {
                return 1;
            } else if (currentFontSize == 5) {
                return 2;
            } else if (currentFontSize == 10) {
                return 3;
            }

            return 1;
        }

        @Override
        protected void saveFontSize(int n) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("contentViewFontSize", n);
            PreferenceUtil.save(readerPrefs, map);


            CacheManager.get(this).put("detailFontSize_siteID_" + ReaderApplication.siteId, n + "");
        }

        /**
         * On failure the count shows "0". A successful but empty reply leaves the number shown
         * before.
         */
        public void loadCommentCount() {

            PraiseRequest.getInstance().getCommentCount(readApp.serverUrl, newsId, source, new EpaperCallback<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onFail(String t) {


                    if (commentNumText != null) {
                        commentNumText.setText("0");
                    }
                }

                @Override
                public void onSuccess(String t) {
                    if (t != null && t.length() > 0) {
                        commentNumText.setText(t);
                    }

                }
            });
        }

        @Override
        public void disableCollect() {
            collectBtn.setClickable(false);
            collectCancleBtn.setClickable(false);
        }

        @Override
        public void setCollected(boolean collectState) {

            collectBtn.setClickable(true);
            collectCancleBtn.setClickable(true);

            if (collectState) { // is collected.

                collected = true;
                favState = 1;
                collectBtn.setVisibility(View.GONE);
                collectCancleBtn.setVisibility(View.VISIBLE);
            } else {

                collected = false;
                favState = 0;
                collectBtn.setVisibility(View.VISIBLE);
                collectCancleBtn.setVisibility(View.GONE);
            }
        }


        public void onItemClick(View view) {
        }

        @Override
        public void onCollectResult(String result) {
            if (!StringUtils.isBlank(result) && ("1".equals(result))) {

                StatisticsUtil.getInstance(readApp).onCollect("" + newsId, fullNodeName);

                MobclickAgent.onEvent(mContext, "android_collect_news", fullNodeName);

                if (collected) { //remove from collect
                    ToastUtil.show(mContext, "\u5df2\u4ece\u6211\u7684\u6536\u85cf\u4e2d\u79fb\u9664");
                    collectBtn.setVisibility(View.VISIBLE);
                    collectCancleBtn.setVisibility(View.GONE);
                    collected = false;
                    favState = 0;
                } else {
                    ToastUtil.show(mContext, "\u6536\u85cf\u6210\u529f");
                    collectBtn.setVisibility(View.GONE);
                    collectCancleBtn.setVisibility(View.VISIBLE);
                    collected = true;
                    favState = 1;
                    MobclickAgent.onEvent(mContext, "add2Fav");
                }
            } else if (!StringUtils.isBlank(result) && ("true".equals(result))) {

                StatisticsUtil.getInstance(readApp).onCollect("" + newsId, fullNodeName);

                MobclickAgent.onEvent(mContext, "android_collect_news", fullNodeName);

                if (collected) { //remove from collect
                    ToastUtil.show(mContext, "\u5df2\u4ece\u6211\u7684\u6536\u85cf\u4e2d\u79fb\u9664");
                    collectBtn.setVisibility(View.VISIBLE);
                    collectCancleBtn.setVisibility(View.GONE);
                    collected = false;
                    favState = 0;
                } else {
                    ToastUtil.show(mContext, "\u6536\u85cf\u6210\u529f");
                    collectBtn.setVisibility(View.GONE);
                    collectCancleBtn.setVisibility(View.VISIBLE);
                    collected = true;
                    favState = 1;
                    MobclickAgent.onEvent(mContext, "add2Fav");
                }

            } else {
                ToastUtil.show(mContext, "\u6536\u85cf\u63a5\u53e3\u5f02\u5e38");
            }

            collectBusy = false;
        }

        private void notifyPraised(boolean b) {

            // Produces isPraised(true) or isPraised(false), and does nothing once the WebView has
            // been destroyed.
            String js = "javascript:isPraised(" + String.valueOf(b) + ")";
            if (webView != null) {
                webView.loadUrl(js);
            }
        }

        /**
         * Set when a follow or unfollow starts and cleared in the follow callbacks. While it is
         * true, relatedauthor links only show a toast.
         */
        private boolean followPending = false;

        /**
         * Works only for logged-in users, and sends nothing unless authorId and userId are
         * non-empty and focusEnabled is true. A follow request also sends userName and authorName;
         * an unfollow request sends only the site and the two ids.
         */
        private void toggleFollow(boolean isFollowing) {

            if (ReaderApplication.isLogin) {
                followPending = true;

                if (!isFollowing) {

                    if (authorId != null && !authorId.equals("") &&
                            userId != null && !userId.equals("") &&
                            focusEnabled) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("siteID", "" + ReaderApplication.siteId);
                        params.put("userID", userId);
                        params.put("userName", username);
                        params.put("authorID", authorId);
                        params.put("authorName", authorName);
                        authorPresenter.follow(readApp.serverUrl, params);
                    }
                } else {
                    if (authorId != null && !authorId.equals("") &&
                            userId != null && !userId.equals("") &&
                            focusEnabled) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("siteID", "" + ReaderApplication.siteId);
                        params.put("userID", userId);
                        params.put("authorID", authorId);
                        authorPresenter.unfollow(readApp.serverUrl, params);
                    }
                }
            } else {
                followPending = false;

                ToastUtil.show(mContext, "\u8bf7\u5148\u767b\u5f55");
                Intent intent = new Intent();
                intent.setClass(mContext, NewLoginActivity.class);
                startActivity(intent);
            }

        }

        /**
         * Runs only when an author id is known. The follow state chosen on that screen comes back
         * through onActivityResult with request code 10084.
         */
        private void openAuthorDetail() {
            if (authorId != null && !authorId.equals("")) {
                Intent intent = new Intent();
                intent.setClass(mContext, MyFocusDetaileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("current_focus_data", focusData);
                intent.putExtras(bundle);
                NewsDetailActivity.this.startActivityForResult(intent, 10084);
            }
        }

        /**
         * The boolean is sent to the page as 1 or 0, for example changeFollowImg(1).
         */
        private void updateFollowImg(boolean isSub) {

            if (webView != null) {

                int sub = 0;
                if (isSub)
                    sub = 1;

                String js = "javascript:changeFollowImg(" + sub + ")";

                webView.loadUrl(js);
            }
        }

        /**
         * Stores "isRefresh" in the "helpMsg" preferences. commit writes synchronously. The value
         * is true after an unfollow succeeds or a follow fails, and false after a follow succeeds
         * or an unfollow fails.
         */
        private void saveRefreshFlag(Boolean flag) {
            SharedPreferences sp = getSharedPreferences("helpMsg", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isRefresh", flag);
            editor.commit();
        }

        @Override
        public void lockFollow() {
            focusEnabled = false;
        }

        @Override
        public void onFollowSuccess(HashMap<String, String> result) {
            focusEnabled = true;
            followPending = false;

            if (result.containsKey("success")) {
                if (result.get("success").equals("true")) {
                    isSubAuthor = true;
                    updateFollowImg(true);//及时刷新关注状态

                    saveRefreshFlag(false);
                    ToastUtil.show(mContext, "\u6dfb\u52a0\u5173\u6ce8\u6210\u529f");
                } else {
                    isSubAuthor = false;
                    updateFollowImg(false);

                    saveRefreshFlag(true);
                    ToastUtil.show(mContext, "\u6dfb\u52a0\u5173\u6ce8\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5");
                }
            }
            focusData.setIsSubAuthor(isSubAuthor);
        }

        @Override
        public void lockUnfollow() {
            focusEnabled = false;
        }

        @Override
        public void onUnfollowSuccess(HashMap<String, String> result) {
            focusEnabled = true;
            followPending = false;

            if (result.containsKey("success")) {
                if (result.get("success").equals("true")) {
                    isSubAuthor = false;
                    updateFollowImg(false);

                    saveRefreshFlag(true);
                    ToastUtil.show(mContext, "\u53d6\u6d88\u6210\u529f");
                } else {
                    isSubAuthor = true;
                    updateFollowImg(true);

                    saveRefreshFlag(false);
                    ToastUtil.show(mContext, "\u53d6\u6d88\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5");
                }
            }
            focusData.setIsSubAuthor(isSubAuthor);
        }

        @Override
        public void resetSubAuthor() {
            isSubAuthor = false;
        }

        @Override
        public void setSubAuthor(Boolean value) {
            isSubAuthor = value;
            updateFollowImg(value);

            if (focusData != null) {
                focusData.setIsSubAuthor(isSubAuthor);
            }

        }

        @Override
        public boolean onSingleTap(float x, float y) {
            if (commentEnabled) {
                openComments(false);
                return true;
            }
            return false;
        }

        @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
        public void getData(NewsDetailEvent event) {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            String adress = PrefsUtil.get(this, "IPaddress", "").toString();
            Log.i(TAG, TAG + "adress:" + adress.toString());

            //判断是否启用统计功能
            boolean isUseNewsAnalytics = getResources().getBoolean(R.bool.use_news_analytics);
            if (isUseNewsAnalytics) {
                String userId = "";
                if (ReaderApplication.isLogin) {
                    userId = getAccountInfo().getMember().getUid();
                }
                String shareUrl = getShareUrl();

                AnalyticsTracker aTracker = AnalyticsTracker.getInstance(mContext);
                aTracker.setParams(userId, "", "", "", adress, String.valueOf(newsId), StringUtils.isBlank(shareUrl) ? "" : shareUrl, getResources().getString(R.string.news_analytics_organization_id));

                aTracker.onPageStart();
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();

            String adress = PrefsUtil.get(this, "IPaddress", "").toString();
            Log.i(TAG, TAG + "adresss:" + adress.toString());
            StatisticsUtil.getInstance(readApp).onPageExit("" + newsId, fullNodeName);

            //判断是否启用统计功能
            boolean isUseNewsAnalytics = getResources().getBoolean(R.bool.use_news_analytics);
            if (isUseNewsAnalytics) {
                String userId = "";
                if (ReaderApplication.isLogin) {
                    userId = getAccountInfo().getMember().getUid();
                }
                String shareUrl = getShareUrl();

                AnalyticsTracker aTracker = AnalyticsTracker.getInstance(mContext);
                aTracker.setParams(userId, "", "", "", adress, String.valueOf(newsId), StringUtils.isBlank(shareUrl) ? "" : shareUrl, getResources().getString(R.string.news_analytics_organization_id));

                aTracker.onPageEnd();
            }

            if (detailPresenter != null) {
                detailPresenter.detach();
            }


            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                // The field is set to null so that the later javascript: helpers skip their calls
                // instead of using a destroyed WebView.
                webView=null;
            }
            if (vVideoView != null) {
                vVideoView.release();
                if (wakeLock != null && wakeLock.isHeld())
                    wakeLock.release();
            }

            if (vAudioView != null) {
                vAudioView.release();
            }
            if (speechSynthesizer != null) {
                speechSynthesizer.stopSpeaking();
                // 退出时释放连接
                speechSynthesizer.destroy();
            }
            // Pairs with the register call in initViews.
            EventBus.getDefault().unregister(this);
            ShareHelper.getInstance(this).release();

            Intent it = new Intent(this, NewsDetailService.class);
            stopService(it);
        }

        @Override
        protected String getExtraTitle() {
            return null;
        }


        public boolean handleRelatedLink(String url) {
            if (url.contains("relatedarticle")) {
                String relatedarticleID = url.substring("relatedarticle:///".length(), url.length() - 3);

                Log.i(TAG, TAG + "-relatedarticleID:" + relatedarticleID);
                int rarID = -2;
                if (relatedarticleID != null && !relatedarticleID.equals("")) {
                    rarID = Integer.valueOf(relatedarticleID);
                } else {
                    return true;
                }

                if (rarID >= -1) {
                    NewsDetailResponse.RelatedEntity relatedArticle = null;
                    for (int i = 0; i < newsDetail.getRelated().size(); i++) {
                        if (newsDetail.getRelated().get(i).getRelId() == rarID) {
                            relatedArticle = newsDetail.getRelated().get(i);
                            break;
                        }
                    }

                    if (relatedArticle != null) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent();
                        if (relatedArticle.getArticleType() == 4) {
                            bundle.putString("URL", relatedArticle.getRelUrl());
                            bundle.putString("title", relatedArticle.getTitle());
                            bundle.putInt("theNewsID", relatedArticle.getRelId());
                            bundle.putBoolean("isHasShare", true);
                            intent.setClass(mContext, LinkWebViewActivity.class);
                        } else if (relatedArticle.getArticleType() == 1) {
                            bundle.putInt("column_id", 0);
                            bundle.putInt("news_id", relatedArticle.getRelId());
                            bundle.putInt("countPraise", 0);
                            intent.setClass(mContext, ImageViewActivity.class);
                        } else {
                            bundle.putInt("column_id", 0);
                            bundle.putInt("news_id", relatedArticle.getRelId());
                            bundle.putInt("countPraise", 0);
                            intent.setClass(mContext, NewsDetailActivity.class);
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
                return true;
            } else {
                return false;
            }

        }


        //获得图片位置
        private int getImagePosition(String httpURL) {
            ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> images = newsDetail.images.get(0).imagearray;
            for (int i = 0; i < images.size(); i++) {
                String currentIamgeUrl = images.get(i).imageUrl;
                if (currentIamgeUrl != null && currentIamgeUrl.equals(httpURL)) {
                    Log.i(TAG, TAG + "-getDetailImagesPosition-current_position:" + i);
                    return i;
                }
            }
            return 0;
        }

        /**
         * Clears all earlier parameters, then sets the cloud voice and takes speed, pitch and
         * volume from the "voice" preferences, each defaulting to "50". The stream type defaults
         * to "3", and request_audio_focus "true" lets speech take audio focus from other playback.
         */
        private void configureSpeech() {// 清空参数
            speechSynthesizer.setParameter("params", null);
            // 根据合成引擎设置相应参数
            if (engineType.equals("cloud")) {
                speechSynthesizer.setParameter("engine_type", "cloud");
                // 设置在线合成发音人
                speechSynthesizer.setParameter("voice_name", voiceName);
                //设置合成语速
                speechSynthesizer.setParameter("speed", voicePrefs.getString("speed_preference", "50"));
                //设置合成音调
                speechSynthesizer.setParameter("pitch", voicePrefs.getString("pitch_preference", "50"));
                //设置合成音量
                speechSynthesizer.setParameter("volume", voicePrefs.getString("volume_preference", "50"));
            } else {
                speechSynthesizer.setParameter("engine_type", "local");
                // 设置本地合成发音人
                speechSynthesizer.setParameter("voice_name", "");
            }
            //设置播放器音频流类型
            speechSynthesizer.setParameter("stream_type", voicePrefs.getString("stream_preference", "3"));
            // 设置播放合成音频打断音乐播放
            speechSynthesizer.setParameter("request_audio_focus", "true");
        }

        //音视频播放
        private void playAudio(String url) {
            try {
                Log.i("audio", "vVideoView=VISIBLE");
                vAudioView.setVisibility(View.VISIBLE);
                vAudioView.audioPlayer.setUrl(url);
                vAudioView.setTitle(newsDetail.title);
                String imageUrl = null;
                try {
                    if (newsDetail.images != null && newsDetail.images.size() > 0 && newsDetail.images.get(0) != null && newsDetail.images.get(0).imagearray.size() > 0) {
                        imageUrl = newsDetail.images.get(0).imagearray.get(0).imageUrl;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!StringUtils.isBlank(imageUrl)) {
                    vAudioView.setBgImageUrl(imageUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Called by the system when the device configuration changes while your component is running.
         *
         * @param newConfig
         */
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            Log.d(tag, "onConfigurationChanged");
            super.onConfigurationChanged(newConfig);
            //横屏
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.d(tag, "\u5207\u6362\u4e3a\u6a2a\u5c4f");
                vVideoView.onLandscape();
                bar.setVisibility(View.GONE);
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
            //竖屏
            else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Log.d(tag, "\u5207\u6362\u4e3a\u7ad6\u5c4f");

                vVideoView.onPortrait();
                bar.setVisibility(View.VISIBLE);
                vVideoView.onPortrait();
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (vVideoView.isFullScreen()) {   //如果全屏则退出全屏
                    vVideoView.exitFullScreen(); //退出全屏
                } else {
                    onBackPressed();
                }
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }
}
