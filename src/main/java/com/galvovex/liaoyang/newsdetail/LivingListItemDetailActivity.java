/*
 * Shows one live broadcast: a top area that is a banner, a start-time notice or a video player
 * with up to four stream lines, above a two-page pager of broadcast detail and comments, with
 * collect, share and comment actions. parseArguments reads the launch bundle, and initData then
 * requests the comment count, builds the pager and shows the banner. Live data arrives over
 * EventBus on the main thread. setData stores the response and its lines and, while playing is set
 * and the broadcast is active, refreshLive derives the stream status, the play URL for the current
 * line, the top-area state and the header. Each playback start acquires the screen wake lock and
 * each stop releases it.
 */
package com.galvovex.liaoyang.newsdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.askgov.bean.AskGovBean;
import com.galvovex.liaoyang.base.CommentBaseActivity;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.comment.presenter.CommentPresenter;
import com.galvovex.liaoyang.comment.ui.CommentActivity;
import com.galvovex.liaoyang.digital.util.ClickGuard;
import com.galvovex.liaoyang.home.bean.EventMessage;
import com.galvovex.liaoyang.home.bean.LiveDetailMessage;
import com.galvovex.liaoyang.memberCenter.ui.NewLoginActivity;
import com.galvovex.liaoyang.newsdetail.bean.CountsBean;
import com.galvovex.liaoyang.newsdetail.bean.LivingResponse;
import com.galvovex.liaoyang.newsdetail.bean.SeeLiving;
import com.galvovex.liaoyang.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.liaoyang.newsdetail.model.PraiseRequest;
import com.galvovex.liaoyang.newsdetail.presenter.LivingDetailPresenter;
import com.galvovex.liaoyang.newsdetail.view.DetailCollectView;
import com.galvovex.liaoyang.share.ShareHelper;
import com.galvovex.liaoyang.util.StatisticsUtil;
import com.galvovex.liaoyang.util.ToastUtil;
import com.galvovex.liaoyang.welcome.beans.ConfigResponse;
import com.galvovex.liaoyang.widget.TypefaceTextView;
import com.galvovex.mobile.common.StringUtils;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, DetailCollectView, DetailLivingFragment.OnFlingListener {

    /**
     * These fields are filled by the view binder and set back to null by its unbind. They are
     * package-private so that the binder and LivingCommentCountCallback can reach them directly.
     */
    @Bind(R.id.see_list_item_detail_btn_living)
    Button seeListItemDetailBtnLiving;
    @Bind(R.id.see_list_item_detail_btn_discussing)
    Button seeListItemDetailBtnDiscussing;
    @Bind(R.id.tablayout)
    TabLayout mTablayout;
    @Bind(R.id.question_viewPager)
    ViewPager mViewPager;
    @Bind(R.id.see_list_item_detail_back)
    ImageView seeListItemDetailBack;
    @Bind(R.id.see_list_item_detail_comment)
    RelativeLayout seeListItemDetailComment;
    @Bind(R.id.img_btn_detail_share)
    LinearLayout img_btn_detail_share;

    @Bind(R.id.switch_mode_btn)
    ImageView switchBtn;

    @Bind(R.id.playback_tag)
    View playback_tag;
    @Bind(R.id.img_btn_commont_viewer)
    FrameLayout img_btn_commont_viewer;
    @Bind(R.id.collect_layout)
    FrameLayout collect_layout;
    @Bind(R.id.tv_detailed_comment_num)
    TypefaceTextView tv_detailed_comment_num;
    @Bind(R.id.img_btn_detail_collect)
    ImageView img_btn_detail_collect;
    @Bind(R.id.img_btn_detail_collect_cancle)
    ImageView img_btn_detail_collect_cancle;

    @Bind(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @Bind(R.id.title_bar_layout)
    RelativeLayout title_bar_layout;
    @Bind(R.id.live_pic_layout)
    RelativeLayout picAbsLayout;
    @Bind(R.id.live_notic_layout)
    LinearLayout noticeLayout;
    @Bind(R.id.live_notic_time)
    TextView noticeTime;
    @Bind(R.id.video_layout)
    FrameLayout videoLayout;
    @Bind(R.id.PLVideoView)//视频播放窗口
            PLVideoView mVideoView;
    @Bind(R.id.player_bottombar)//播放控制栏
            LinearLayout playCtrlLayout;
    @Bind(R.id.player_button_play)//播放、暂停按钮
            ImageView playBtn;
    @Bind(R.id.player_button_fullScreen)//全屏按钮
            ImageView fullScreenBtn;
    @Bind(R.id.player_icon_close_bottom)//播放器关闭按钮
            ImageView closeBtn;
    @Bind(R.id.player_seekbar_process)//播放进度条
            SeekBar playSeekBar;
    @Bind(R.id.md_pro_living_progressbar)//缓冲进度条
            MaterialProgressBar progressBar;
    @Bind(R.id.palyer_switchmode_button)
    TextView switchmodeBtn;
    @Bind(R.id.live_title)
    TextView liveTitle;
    @Bind(R.id.live_take_num)
    TextView liveTakeNum;
    @Bind(R.id.line_Layout)
    LinearLayout lineLayout;
    @Bind(R.id.line_one)
    TextView lineOne;
    @Bind(R.id.line_two)
    TextView lineTwo;
    @Bind(R.id.line_three)
    TextView lineThree;
    @Bind(R.id.line_four)
    TextView lineFour;
    @Bind(R.id.is_play_layout)
    LinearLayout isContinuePlayLayout;
    @Bind(R.id.btn_is_play)
    TextView goOnPlay;
    @Bind(R.id.live_staus)
    TextView liveStatus;

    /**
     * content, shareUrl and attachmentUrl are filled by doShare just before it shares.
     * attachmentUrl keeps its earlier value when the broadcast has no attachments.
     */
    private String content;
    private String fullNodeName;
    private String shareUrl;
    private String attachmentUrl;
    private String username;
    /**
     * Read from the live response's app banner when the banner state is applied, so it stays null
     * until a response has arrived.
     */
    private String bannerUrl;
    /**
     * Read from the launch bundle in parseArguments. initData, setupTabs, the comment button and
     * doShare read its title and fileId, and that fileId is parsed as an int, so it must hold
     * digits.
     */
    private SeeLiving seeLiving;
    /**
     * Holds the latest response stored by setData. The notice state, the refresh methods and
     * openComment all call getMain() on it, so they need a message to have arrived first.
     */
    private LivingResponse livingResponse;

    private int groupId;
    /**
     * fileId drives collect, openComment and onCommentInput. The comment count, the comment tab
     * and the comment button use seeLiving.fileId instead.
     */
    private int fileId;
    private int newsId;
    private boolean scribeArticle;
    private ConfigResponse.ArticleEntity adArticle;
    private boolean hasAdContent;
    private boolean isPdf;
    private String imageUrl;

    /**
     * Built in initData from the groupId and fileId found by parseArguments, with this activity
     * attached as its view.
     */
    LivingDetailPresenter livingPresenter;
    private List<Fragment> fragments;//fragmet集合
    private LivingPagerAdapter pagerAdapter;
    private DetailLivingFragment detailFragment;
    private LiveCommentListFragment commentFragment;//热议
    private PlayerControlListener clickListener;
    /**
     * Set by enterFullScreen and cleared by exitFullScreen. While it is set, the back key and the
     * back button leave full screen instead of closing the screen.
     */
    private boolean fullScreen;//全屏模式标志
    /**
     * Starts true so the first live message can refresh the player. onPause clears it and onResume
     * sets it again, and setData refreshes only while it is true.
     */
    private boolean playing = true;//正在播放标志
    /**
     * The video area's own LayoutParams object, captured in applyLiveState. resetVideoLayout and
     * setScreenMode change its height in place, and exitFullScreen puts it back after full screen
     * has swapped in MATCH_PARENT params.
     */
    private ViewGroup.LayoutParams videoLayoutParams;//视频播放窗口大小参数
    private int screenMode; //屏幕模式：0正常屏；1画中画
    /**
     * Comment source sent with the comment-count request and with openComment. parseArguments sets
     * it to 0, 3 or 5, or to the bundle's own "source" value.
     */
    private int source=0;
    private Column column;
    /**
     * Stream type of a line, taken from the first line in setData and from the chosen line on a
     * line click. Under status 1, updateLiveStatus plays type 1 whatever its stream status is. It
     * stays -1 until a line is known.
     */
    private int streamType =-1;
    /**
     * Lines from the live response, each replaced by the next live message. The selected line is
     * at index lineIndex - 1.
     */
    private List<LivingResponse.VideoEntity> videos=new ArrayList<>();
    /**
     * Stream status of the current line at the last refresh, "0" at first. isStreamChanged
     * compares a fresh status against it, and "1" is the value that lets playback start.
     */
    private String currentStatus = "0";
    /**
     * Broadcast status from the response. updateLiveStatus shows the notice for 0, plays the live
     * URL for 1 and looks for a playback URL for 2.
     */
    private int statusCode = -1;
    /**
     * Comes from the launch bundle, then from the response's type. A value of 1 lets taps on the
     * video area toggle the control bar, and 0 hides the status text.
     */
    private int liveType = -1;
    /**
     * The selected line, counted from 1 and set to 1 through 4 by the line buttons.
     * getCurrentStatus2 and getPlayUrl index the video list with lineIndex - 1.
     */
    private int lineIndex = 1;
    /**
     * Read from the app config in registerBus and set to true by the continue-play button. It
     * decides whether restorePlayback starts the stream and whether status 2 loads the playback
     * URL.
     */
    private boolean autoPlay;
    /**
     * A bright-screen lock that also keeps the screen on briefly after release. Each acquire
     * checks isHeld first and each release checks it too, because the lock is reference counted by
     * default and an unmatched acquire would need a second release.
     */
    private PowerManager.WakeLock wakeLock;
    private PowerManager powerManager;
    /**
     * The URL handed to the player. Each refresh recomputes it from lineIndex, and the line
     * buttons also set it.
     */
    private String playUrl;
    TextView headerTitle;
    /**
     * headerImage and abstractText are assigned in initData through findViewById, then written by
     * applyLiveState and updateHeader.
     */
    public static ImageView headerImage;
    public static TextView abstractText;

    /**
     * Creates the wake lock before any playback path can touch it, then makes the status bar
     * transparent and lays the content out beneath it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "LivingListItemActivity");

        //Android5.0以上设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent-status flag is added and then cleared, which leaves only the
            // system-bar-background flag that setStatusBarColor needs to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        // getIdentifier returns 0 when the platform has no status_bar_height dimen, and then the
        // title bar keeps its margin. The cast expects the title bar's parent to be a FrameLayout.
        int resourceId = getResources().getIdentifier("status_bar_height","dimen", "android");
        if (resourceId > 0 && title_bar_layout != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) title_bar_layout.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(resourceId);
            title_bar_layout.setLayoutParams(params);
            title_bar_layout.requestLayout();
        }
        //内容延伸到状态栏下方
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Stable fullscreen layout draws content under the status bar, which is why the title
            // bar was pushed down by the bar's height above.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    protected void readArguments(Bundle bundle) {
        fullNodeName=bundle.getString("fullNodeName","");
        liveType=bundle.getInt("liveType",-1);
        newsId = bundle.getInt("newsid");
    }

    /**
     * Relies on parseArguments having set seeLiving and argsBundle; a null seeLiving, or a fileId
     * that does not parse as an int, stops it early. It then creates the presenters, requests the
     * comment count, builds the pages, applies the comment-audit setting and starts in the banner
     * state.
     */
    @Override
    protected void initData() {
        account = getAccountInfo();
        if (account != null && account.getMember() != null) {
            uid = account.getMember().getUid();
            username = account.getMember().getUsername();
        }
        livingPresenter = new LivingDetailPresenter(groupId, fileId, false);
        livingPresenter.attachView(this);
        commentPresenter = new CommentPresenter(this, readApp);
        // The callback is given this activity before the request is sent, so whichever way the
        // reply comes back it has a view to write into.
        LivingCommentCountCallback commentCount = new LivingCommentCountCallback();
        commentCount.activity = this;
        PraiseRequest.getInstance().getCommentCount(readApp.serverUrl, Integer.parseInt(seeLiving.fileId), source, commentCount);
        liveTitle.setText(seeLiving.title);
        mTablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.theme_color));
        mTablayout.setTabTextColors(getResources().getColor(R.color.text_color_333), getResources().getColor(R.color.theme_color));
        headerTitle = (TextView) findViewById(R.id.header_title);
        headerImage = (ImageView) findViewById(R.id.header_image);
        abstractText = (TextView) findViewById(R.id.live_pic_abstract);
        headerTitle.setText(seeLiving.title);
        setupTabs();

        // With no config, auditType stays "" and showAnonymous stays false, so the comment entry
        // keeps its layout visibility and needs a login.
        if(null != readApp.configResponse){
            ConfigResponse.Discuss discuss = readApp.configResponse.getDiscuss();
            if(null != discuss){
                this.auditType = discuss.getAuditType();
                showAnonymous = discuss.isShowAnonymous();
            }
        }
        //隐藏评论栏
        if(!StringUtils.isBlank(auditType)){
            // "2" hides the entry with INVISIBLE rather than GONE, so the bottom bar keeps its
            // spacing.
            if(auditType.equals("2")){
                seeListItemDetailComment.setVisibility(View.INVISIBLE);
            }else{
                seeListItemDetailComment.setVisibility(View.VISIBLE);
            }
        }

        // No response has arrived yet, so the banner state runs with a null bannerUrl until the
        // first live message triggers a refresh.
        applyLiveState(0);
    }

    /**
     * State 0 shows the banner, 1 the player and 2 the start-time notice; any other value only
     * does the shared reset. Each call first hides the normal header and the title, and the chosen
     * case shows again what it needs.
     */
    private void applyLiveState(int state) {
        // Captures the current params object on every call, so the later height changes act on the
        // params the view is actually using.
        videoLayoutParams = videoLayout.getLayoutParams();
        findViewById(R.id.normal_live_header).setVisibility(View.GONE);
        liveTitle.setVisibility(View.GONE);
        videoLayout.setVisibility(View.VISIBLE);
        switch (state){
            case 0://无视频线路，显示头图
                if (livingResponse != null  ){
                    bannerUrl = livingResponse.getMain().getConfig().getAppBanner();
                }
                resetVideoLayout();
                liveTitle.setVisibility(View.VISIBLE);
                Glide.with(this).load(bannerUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(headerImage);
                break;

            case 1://直播视频
                initPlayerViews();
                // Any count above one shows all four line buttons, so with two lines the third and
                // fourth are shown as well. Their click cases return when the list has too few
                // entries.
                if(videos.size()>1){
                    lineOne.setVisibility(View.VISIBLE);
                    lineTwo.setVisibility(View.VISIBLE);
                    lineThree.setVisibility(View.VISIBLE);
                    lineFour.setVisibility(View.VISIBLE);
                    liveTitle.setVisibility(View.VISIBLE);
                }
                break;

            case 2://直播预告
                resetVideoLayout();
                liveTakeNum.setVisibility(View.GONE);
                noticeLayout.setVisibility(View.VISIBLE);
                liveTitle.setVisibility(View.VISIBLE);
                // Needs livingResponse. The text is a 6-character prefix, the start time T and a
                // 2-character suffix, so the span from 6 to length-2 styles exactly T.
                String source = "本次直播将于"+livingResponse.getMain().getStartTime()+"开始";
                SpannableString ss = new SpannableString(source);
                ss.setSpan(new TextAppearanceSpan(this, R.style.live_notice_time_text),
                        6, source.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                noticeTime.setText(ss, TextView.BufferType.SPANNABLE);
                break;

            default:
                break;
        }
    }

    /**
     * Shrinks the video area to a strip 0.2 of the screen width high, e.g. a 1080-pixel width
     * gives 216, and hides the player, its control bar, the line buttons and the status text.
     */
    private void resetVideoLayout() {
        //获取屏幕宽度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        videoLayoutParams.height = (int)(width*0.2);
        Log.d("EPaperLayoutResponse_New", "mul====378====");
        videoLayout.setLayoutParams(videoLayoutParams);
        playCtrlLayout.setVisibility(View.GONE);
        lineLayout.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        liveStatus.setVisibility(View.GONE);
    }

    /**
     * Registering here turns on both setData subscribers, and onDestroy unregisters them. autoPlay
     * is read here so it is set before any live message is handled.
     */
    @Override
    protected void registerBus() {
        EventBus.getDefault().register(this);
        autoPlay=readApp.appConfig.autoPlayVideo;
    }

    /**
     * 每个Tab中关联的Fragment
     */
    private void setupTabs() {
        // Page 0 is the detail fragment and page 1 is the comment list. getPageTitle and onFling
        // rely on this order.
        fragments = new ArrayList<>();
        detailFragment =new DetailLivingFragment();
        Bundle detailArguments = new Bundle();
        detailArguments.putSerializable("seeLiving", seeLiving);
        detailArguments.putInt("newsid", newsId);
        detailFragment.setArguments(detailArguments);

        commentFragment = new LiveCommentListFragment();
        // argsBundle is the launch bundle object itself, so these puts also change its values; for
        // example, newsid becomes seeLiving.fileId and source becomes 1.
        argsBundle.putBoolean("showSubmitFrame",true);
        argsBundle.putBoolean("canReply", false);
        argsBundle.putInt("newsid", Integer.valueOf(seeLiving.fileId));
        argsBundle.putInt("source", 1);
        argsBundle.putString("sourceType", "1");
        argsBundle.putInt("type", 0);
        commentFragment.setArguments(argsBundle);

        fragments.add(detailFragment);
        fragments.add(commentFragment);
        // The adapter reports a fixed count of 2, matching the two fragments added just above.
        pagerAdapter = new LivingPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTablayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("getCurrentItem", "= "+mViewPager.getCurrentItem());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Stores the id in the base-class fields and opens the inline comment input for fileId with
     * source 0 and not as a reply.
     */
    @Override
    public void onCommentInput(int commentId) {
        this.commentId = commentId;
        commentInputShown = true;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", true);
        bundle.putInt("newsid", fileId);
        bundle.putInt("source", 0);
        bundle.putInt("type", 0);
        bundle.putBoolean("isPdf", false);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("fullNodeName",fullNodeName);
        setCommentParams(bundle);
        setReply(false);
        commentInputView.show();
    }

    /**
     * Reads the bundle in order of precedence. An ad article sets fileId and a groupId of -1;
     * otherwise an AskGovBean sets the ids and source 5; otherwise plain keys set them. In the
     * plain case isPdf picks source 3 or 0, an explicit "source" key overrides that, and a source
     * of 3 forces isPdf. For example, isPdf false with source 3 ends as source 3 and isPdf true.
     */
    @Override
    protected void parseArguments(Bundle bundle) {
        if (bundle != null) {
            argsBundle = bundle;
            seeLiving = (SeeLiving) bundle.getSerializable("seeLiving");
            fullNodeName = bundle.getString("fullNodeName", "");
            liveType = bundle.getInt("liveType", -1);
            newsId = bundle.getInt("newsid");
            hasAdContent = bundle.getBoolean("isHasAdArticalContent", false);
            adArticle = (ConfigResponse.ArticleEntity) bundle.getSerializable("adArticalContent");
            scribeArticle = bundle.getBoolean("scribeArticle", false);
            //根据启动广告是否有内容来判断
            if (adArticle != null) {//从启动广告跳转而来
                fileId = adArticle.getFileId();
                groupId = -1;
                isPdf = false;
            }  else {
                AskGovBean askGovBean = (AskGovBean)bundle.get("askGovBean");
                if (null != askGovBean) {
                    fileId = askGovBean.getFileId();
                    groupId = askGovBean.getGroupId();
                    imageUrl=askGovBean.getImageUrl();
                    source=5;
                    column = (Column)bundle.getSerializable("column");
                } else {
                    // No default here, so a missing key sets null and replaces the "" read a few
                    // lines above.
                    fullNodeName = bundle.getString("fullNodeName");
                    groupId = bundle.getInt("column_id");
                    fileId = bundle.getInt("newsid");
                    isPdf = bundle.getBoolean("isPdf");
                    imageUrl = bundle.getString("leftImageUrl");
                    column = (Column) bundle.getSerializable("column");
                    if (isPdf) {
                        source = 3;
                    } else {
                        source = 0;
                    }
                    if (bundle.containsKey("source")) {
                        source = bundle.getInt("source", 0);
                        if (source == 3) {
                            isPdf = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * One handler for the binder's debounced listeners and for the direct listeners that
     * bindPlayerListeners sets. It switches on the clicked view's id.
     */
    @Override
    @OnClick({R.id.see_list_item_detail_btn_living, R.id.see_list_item_detail_btn_discussing, R.id.see_list_item_detail_back,
        R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle,  R.id.line_two,  R.id.line_one, R.id.line_three,
        R.id.line_four, R.id.palyer_switchmode_button, R.id.player_button_fullScreen, R.id.player_button_play,
        R.id.player_icon_close_bottom, R.id.video_layout,R.id.see_list_item_detail_comment, R.id.is_play_layout,
            R.id.img_btn_detail_share, R.id.switch_mode_btn,R.id.img_btn_commont_viewer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_commont_viewer://去热议
                // ClickGuard adds its own fast-double-click check before opening the comment
                // screen.
                if (ClickGuard.isFastDoubleClick()) {return;}
                openComment(false);
                break;
            case R.id.img_btn_detail_collect:
            case R.id.img_btn_detail_collect_cancle:
                if(ReaderApplication.isLogin){
                    // collectPending is set before the request so that a second tap only shows a
                    // wait message. onCollectResult clears it. collectState tells the presenter
                    // the current state, with 1 meaning already collected.
                    if (!collectPending) {// 防止重复点击
                        if (account == null) {
                            account = getAccountInfo();
                            uid = account.getMember().getUid();
                        }
                        collectPending = true;
                        livingPresenter.collect(readApp.serverUrl, uid, ReaderApplication.siteId, sourceType, fileId, collectState);

                    } else {
                        ToastUtil.show(mContext, "正在处理请稍后");
                    }
                }else{
                    // A user who is not logged in is sent to the login screen and no request is
                    // made.
                    startActivity(new Intent(mContext, NewLoginActivity.class));
                }
                break;
            case R.id.see_list_item_detail_comment:// 评论
                // Reads the account again on each tap. When showAnonymous is set, the input opens
                // without an account; otherwise a missing account leads to the login screen.
                account = getAccountInfo();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isInput", true);
                // Uses seeLiving.fileId and sourceType "1", whereas onCommentInput uses fileId
                // with no sourceType.
                bundle.putInt("newsid", Integer.parseInt(seeLiving.fileId));
                bundle.putInt("source", 0);
                bundle.putString("sourceType", "1");
                bundle.putInt("type", 0);
                bundle.putBoolean("isPdf", false);
                bundle.putString("imageUrl", imageUrl);
                bundle.putString("fullNodeName", fullNodeName);
                setCommentParams(bundle);
                if (showAnonymous == true){
                    setReply(false);
                    commentInputView.show();
                }else {
                    if (account != null) {
                        setReply(false);
                        commentInputView.show();
                    } else {
                        ToastUtil.show(mContext, "请先登录");
                        startActivity(new Intent(mContext, NewLoginActivity.class));
                    }
                }
                break;
            case R.id.img_btn_detail_share:
                share();
                break;

            case R.id.see_list_item_detail_back://返回
                if(fullScreen){
                    exitFullScreen();
                }else{
                    finish();
                }
                break;

            // goOnPlay only gets a listener in bindPlayerListeners, so this case fires only after
            // initPlayerViews has run.
            case R.id.btn_is_play:
                // Does nothing while a stream is playing. Otherwise it sets autoPlay so that the
                // refresh, and any later refresh, starts playback on its own.
                if (mVideoView.isPlaying()) {
                    return;
                }
                autoPlay = true;
                refreshLive();
                break;

            case R.id.video_layout:
                // Only a liveType of 1 toggles the control bar. An INVISIBLE bar matches neither
                // branch and stays as it is.
                if(liveType == 1 ) {
                    if (playCtrlLayout.getVisibility() == View.VISIBLE) {
                        playCtrlLayout.setVisibility(View.GONE);
                    } else if (playCtrlLayout.getVisibility() == View.GONE) {
                        playCtrlLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.line_one:
                // Checks the list size before indexing it. lineIndex must be set before
                // refreshLive, because the refresh derives the status and URL from it. The
                // highlight changes only after a non-blank URL has been found.
                if(videos.size()<1){
                    return;
                }
                if(lineOne.getVisibility()==View.VISIBLE){
                    playUrl = videos.get(0).getAppLiveUrl();
                    streamType = videos.get(0).getType();
                    if (mVideoView != null && !StringUtils.isBlank(playUrl) ) {
                        lineIndex = 1;
                        refreshLive();
                        lineOne.setTextColor(getResources().getColor(R.color.theme_color));
                        lineOne.setBackgroundResource(R.drawable.living_detail_stroke_bg_selected);
                        lineTwo.setTextColor(getResources().getColor(R.color.white));
                        lineTwo.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                        lineThree.setTextColor(getResources().getColor(R.color.white));
                        lineThree.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                        lineFour.setTextColor(getResources().getColor(R.color.white));
                        lineFour.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                    }
                }
                break;
            case R.id.line_two:
                // Same steps as line one with index 1, so at least two lines are needed.
                if(videos.size()<2){
                    return;
                }
                if(lineTwo.getVisibility()==View.VISIBLE){
                    playUrl = videos.get(1).getAppLiveUrl();
                    streamType = videos.get(1).getType();
                    if (mVideoView != null && !StringUtils.isBlank(playUrl)) {
                        lineIndex = 2;
                        refreshLive();
                        lineTwo.setTextColor(getResources().getColor(R.color.theme_color));
                        lineTwo.setBackgroundResource(R.drawable.living_detail_stroke_bg_selected);
                        lineOne.setTextColor(getResources().getColor(R.color.white));
                        lineOne.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                        lineThree.setTextColor(getResources().getColor(R.color.white));
                        lineThree.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                        lineFour.setTextColor(getResources().getColor(R.color.white));
                        lineFour.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                    }
                }
                break;
            case R.id.line_three:
                // Same steps with index 2, so at least three lines are needed.
                if(videos.size()<3){
                    return;
                }
                if(lineThree.getVisibility()==View.VISIBLE){
                    playUrl = videos.get(2).getAppLiveUrl();
                    streamType = videos.get(2).getType();
                    if (mVideoView != null && !StringUtils.isBlank(playUrl)) {
                        lineIndex = 3;
                        refreshLive();
                        lineThree.setTextColor(getResources().getColor(R.color.theme_color));
                        lineThree.setBackgroundResource(R.drawable.living_detail_stroke_bg_selected);
                        lineOne.setTextColor(getResources().getColor(R.color.white));
                        lineOne.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                        lineTwo.setTextColor(getResources().getColor(R.color.white));
                        lineTwo.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                        lineFour.setTextColor(getResources().getColor(R.color.white));
                        lineFour.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                    }
                }
                break;
            case R.id.line_four:
                // Same steps with index 3, so all four lines are needed.
                if(videos.size()<4){
                    return;
                }
                if(lineFour.getVisibility()==View.VISIBLE){
                    playUrl = videos.get(3).getAppLiveUrl();
                    streamType = videos.get(3).getType();
                    if (mVideoView != null && !StringUtils.isBlank(playUrl)) {
                        lineIndex = 4;
                        refreshLive();
                        lineFour.setTextColor(getResources().getColor(R.color.theme_color));
                        lineFour.setBackgroundResource(R.drawable.living_detail_stroke_bg_selected);
                        lineOne.setTextColor(getResources().getColor(R.color.white));
                        lineOne.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                        lineTwo.setTextColor(getResources().getColor(R.color.white));
                        lineTwo.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                        lineThree.setTextColor(getResources().getColor(R.color.white));
                        lineThree.setBackgroundResource(R.drawable.living_detail_stroke_bg);
                    }
                }
                break;

            case R.id.palyer_switchmode_button://切换为视频播放按钮
                // Returns from picture-in-picture to normal height before showing the player, then
                // loads and starts playUrl straight away.
                if (screenMode == 1) {
                    setScreenMode(0);
                }
                switchmodeBtn.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                playCtrlLayout.setVisibility(View.VISIBLE);
                playBtn.setImageResource(R.drawable.ic_media_pause);
                mVideoView.setVideoPath(playUrl);
                mVideoView.start();
                Log.d("EPaperLayoutResponse_New", "mVideoView.start()=====687");
                playing = true;
                if (wakeLock != null && !wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
                break;

            case R.id.player_button_fullScreen://横竖屏切换
                if (fullScreen) {
                    exitFullScreen();
                } else {
                    enterFullScreen();
                }
                break;

            case R.id.player_button_play://播放控制

                // pause keeps the stream in place so that start can resume it. The lock is
                // released while paused.
                if (mVideoView.isPlaying()) {
                    playBtn.setImageResource(R.drawable.ic_media_play);
                    mVideoView.pause();
                    if (wakeLock != null&& wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    playing = false;
                } else {
                    playBtn.setImageResource(R.drawable.ic_media_pause);
                    mVideoView.start();
                    Log.d("EPaperLayoutResponse_New", "mVideoView.start()=====648");
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                    playing = true;
                }
                break;

            case R.id.player_icon_close_bottom://关闭播放器窗口，返回详情界面
                // Stops the stream and hides the player. The switch-mode button then becomes the
                // way to start it again.
                mVideoView.stopPlayback();
                playing = false;
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                if(fullScreen){
                    exitFullScreen();
                }
                switchmodeBtn.setVisibility(View.VISIBLE);
                mVideoView.setVisibility(View.GONE);
                playCtrlLayout.setVisibility(View.GONE);
                break;

            case R.id.switch_mode_btn:
                switchScreenMode();
                break;
        }
    }


    /**
     * Needs livingResponse for the title. A column style of 5001, 5002 or 222 overrides source
     * with 8, 9 or 5 and adds a matching sourceType; other styles or no column add no sourceType.
     */
    public void openComment(boolean isInput) {
        Intent intent = new Intent(mContext, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", isInput);
        bundle.putInt("newsid", fileId);
        bundle.putInt("source", source);
        if(imageUrl != null) {
            bundle.putString("imageUrl", imageUrl);
        }
        bundle.putString("title",livingResponse.getMain().getTitle());
        if(column!=null){
            if( column.getColumnStyleIndex() == 5001 ){
                bundle.putInt("source", 8);
                bundle.putString("sourceType", "8");
            } else if( column.getColumnStyleIndex() == 5002 ) {
                bundle.putInt("source", 9);
                bundle.putString("sourceType", "9");
            } else if( column.getColumnStyleIndex() == 222 ) {
                bundle.putInt("source", 5);
                bundle.putString("sourceType", "5");
            }
        }
        bundle.putInt("type", 0);
        bundle.putBoolean("isPdf", isPdf);
        bundle.putString("fullNodeName",fullNodeName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Stops playback and leaves full screen first, so the new height applies to the saved params.
     * It then flips screenMode between 0 and 1, and the user restarts playback with the
     * switch-mode button.
     */
    private void switchScreenMode() {
        mVideoView.stopPlayback();
        if (wakeLock != null
                && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if(fullScreen){
            exitFullScreen();
        }
        switchmodeBtn.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.GONE);
        playCtrlLayout.setVisibility(View.GONE);

        if (screenMode == 0) {
            setScreenMode(1);
        } else {
            setScreenMode(0);
        }
    }

    //直播屏幕切换系列方法=========================================================================================================///////
    /**
     * 设置屏幕模式
     *
     * @param mode 普通屏模式0，画中画模式：1
     */
    private void setScreenMode(int mode) {
        // Sets the height to mul times the screen width. An unknown mode leaves mul at 0, giving a
        // height of 0, and leaves screenMode unchanged.
        double mul = 0;
        switch (mode) {
            case 0://普通屏模式
                screenMode = 0;

                // 9/16 of the width, so a 1080-pixel screen gives 607.
                mul = 0.5625;
                Log.d("EPaperLayoutResponse_New", "mul====870====" + mul);
                lineLayout.setVisibility(View.VISIBLE);
                liveTakeNum.setVisibility(View.VISIBLE);
                updateSwitchIcon(false);
                break;

            case 1://画中画模式
                screenMode = 1;

                // A 1080-pixel screen gives 283 here, since 283.5 is truncated.
                mul = 0.2625;
                Log.d("EPaperLayoutResponse_New", "mul====878===="+0.2625 );
                lineLayout.setVisibility(View.GONE);
                liveTakeNum.setVisibility(View.GONE);
                updateSwitchIcon(true);
                break;

            default:
                break;
        }
        //获取屏幕宽度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        videoLayoutParams.height = (int) (width * mul);
        videoLayout.setLayoutParams(videoLayoutParams);
    }

    /**
     * Picture-in-picture shows the down icon and normal mode shows the up icon.
     */
    private void updateSwitchIcon(boolean isUp) {
        if (isUp) {
            switchBtn.setImageResource(R.drawable.down_btn);
        } else {
            switchBtn.setImageResource(R.drawable.up_btn);
        }
    }

    /**
     * 横竖屏切换处理
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reads the orientation from the resources after super has applied the new config. In
        // landscape, enterFullScreen requests landscape again, which the screen already has.
        Log.d("LivingListItemActivity", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {  //landscape, 横屏
            Log.d("LivingListItemActivity", "切换为横屏");
            enterFullScreen();
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // Below API 19 it hides the navigation and status bars. From 19 it adds sticky
            // immersive mode, so a swipe shows the bars only for a moment.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //for new api versions.
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
            // The FLAG_FULLSCREEN bit set on params earlier takes effect here.
            getWindow().setAttributes(params);
        } else if( this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) { //vertical, 竖屏
            Log.d("LivingListItemActivity", "切换为竖屏");
            exitFullScreen();
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            // Clears the fullscreen bit while keeping the other window flags.
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setAttributes(params);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                View v =  this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            // From API 23, replaces the cleared flags set just above with the same layout flags
            // used in onCreate (below 23 onCreate sets none).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * 分享
     */
    public void share() {
        // Passes a null share type straight through to doShare.
        doShare(null);
    }

    /**
     * A null shareType is passed straight to ShareHelper. The link has the form
     * prefix/newsId/fileId?site=<siteId>, so prefix P, newsId 12, fileId "34" and siteId 1 give
     * "P/12/34?site=1". The thumbnail is the first attachment's url.
     */
    public void doShare(String shareType){
        StatisticsUtil.getInstance(readApp).onShare("" + seeLiving.fileId, fullNodeName);

        if (seeLiving != null) {
            if (seeLiving != null && seeLiving.attachments != null && seeLiving.attachments.size() > 0) {
                attachmentUrl = seeLiving.attachments.get(0).url;//缩略图
            }
            if (seeLiving != null ){
                content = seeLiving.content;
                shareUrl = ReaderApplication.getInstance().shareBaseUrl + "/" + newsId + "/" + seeLiving.fileId  + "?site=" + ReaderApplication.siteId;
            }
            ShareHelper.getInstance(mContext).share(seeLiving.title, content, "", attachmentUrl, shareUrl, shareType);
        }
    }

    // 获取当前线路的流状态
    public String getCurrentStatus2(){

        // lineIndex is counted from 1. With lineIndex 3 and two lines, realIndex 2 is not below 2,
        // so the result is "0".
        if (videos.size() < 0) {
            return "0";
        }
        int realIndex = lineIndex - 1;

        if (realIndex < videos.size()) {
            return videos.get(realIndex).getCurrentStatus();
        }
        return "0";
    }

    /**
     * Same indexing as getCurrentStatus2, but it returns null when the selected line is beyond the
     * list.
     */
    public String getPlayUrl(){
        if (videos.size() < 0) {
            return null;
        }
        int realIndex = lineIndex - 1;

        if (realIndex < videos.size()) {
            return videos.get(realIndex).getAppLiveUrl();
        }
        return null;
    }

    /**
     * collected mirrors which icon is shown, and collectState is the value sent to the presenter.
     * collectPending blocks repeat requests, and uid stays "0" when there is no account.
     */
    private boolean collected;
    private String sourceType="1";
    private int collectState=0;
    private boolean collectPending=false;
    private String uid="0";

    /** 直播收藏 */
    @Override
    public void onCollectStart() {
        // Both icons stop taking clicks while a collect request is in flight.
        img_btn_detail_collect.setClickable(false);
        img_btn_detail_collect_cancle.setClickable(false);
    }

    @Override
    public void updateCollectState(boolean isFavorite) {
        // Makes both icons clickable again. A favorite shows the cancel icon and sets collectState
        // to 1.
        img_btn_detail_collect.setClickable(true);
        img_btn_detail_collect_cancle.setClickable(true);
        if (isFavorite) {
            collected = true;
            collectState=1;
            img_btn_detail_collect.setVisibility(View.GONE);
            img_btn_detail_collect_cancle.setVisibility(View.VISIBLE);
        } else {
            collected = false;
            collectState=0;
            img_btn_detail_collect.setVisibility(View.VISIBLE);
            img_btn_detail_collect_cancle.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCollectResult(String result) {
        // Only the exact text "true" counts as success, and it flips the state based on the
        // earlier value of collected. Any other result keeps the state and shows an error toast.
        // collectPending is cleared either way, so the user can try again.
        if(!StringUtils.isBlank(result)&&"true".equals(result)){
            if(collected){
                StatisticsUtil.getInstance(readApp).onCancelCollect(fileId + "", fullNodeName);
                ToastUtil.show(mContext, "已从我的收藏中移除");
                img_btn_detail_collect.setVisibility(View.VISIBLE);
                img_btn_detail_collect_cancle.setVisibility(View.GONE);
                collected=false;
                collectState=0;
            }else {
                ToastUtil.show(mContext, "收藏成功");
                img_btn_detail_collect.setVisibility(View.GONE);
                img_btn_detail_collect_cancle.setVisibility(View.VISIBLE);
                collected=true;
                collectState=1;
            }
        }else{
            ToastUtil.show(mContext, "收藏接口异常");
        }
        collectPending=false;
    }

    /** 竖屏且在第一页时滑动关闭页面 */
    @Override
    public boolean onFling(float startX, float endX){
        // Only a fling in portrait on page 0 closes the screen with the slide animation, and
        // returning true marks the fling as handled. In landscape, or on the comment page, it
        // returns false.
        Log.d("flingToLeft", "= "+mViewPager.getCurrentItem());
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && mViewPager.getCurrentItem()==0){
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return true;
        }
        return false;
    }

    /**
     * The launch bundle stored by parseArguments, later reused as the comment fragment's
     * arguments.
     */
    private Bundle argsBundle;

    //加载窗口显示
    private void initPlayerViews() {
        //设置默认显示模式
        setDefaultMode();
        //绑定各功能控件监听器
        bindPlayerListeners();
        //设置自动播放或继续播放
        restorePlayback();
    }
    //设置默认显示模式
    private void setDefaultMode() {
        // Normal mode sets the 9/16 height and shows the line buttons and the participant count.
        // It runs on every applyLiveState(1), so each refresh that has lines returns
        // picture-in-picture to normal.
        setScreenMode(0);
    }

    /**
     * 绑定各功能控件监听器
     */
    private void bindPlayerListeners() {
        // These calls replace the binder's debounced listeners with this activity directly, so
        // clicks on these views are no longer debounced. goOnPlay gets its first listener here.
        // The method runs again on every refresh that has lines.
        clickListener = new PlayerControlListener();
        playBtn.setOnClickListener(this);
        fullScreenBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        switchmodeBtn.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        goOnPlay.setOnClickListener(this);
        mVideoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {    //点播视频或直播视频installed OnPreparedListener
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer) {
            }
        });
        // Returning false leaves the player's info events unhandled.
        mVideoView.setOnInfoListener(new PLMediaPlayer.OnInfoListener() {
            //installed OnInfoListener
            @Override
            public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {

                return false;
            }
        });
        mVideoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {    //点播视频播放完成回调installed OnCompletionListener
            @Override
            public void onCompletion(PLMediaPlayer plMediaPlayer) {
                // Reloads playUrl into the player and takes the wake lock, but starts nothing.
                mVideoView.setVideoPath(playUrl);
                if (wakeLock != null && !wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
            }
        });
        mVideoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {        //当播放过程中发生异常时回调installed OnErrorListener
            @Override
            public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
                Log.e("PLMediaPlayer", "Error code" + errorCode);
                // Returns true to report the error as handled. It is only logged, and the screen
                // does not change.
                return true;
            }
        });

    }
    //设置自动播放或继续播放
    private void restorePlayback() {
        // With autoPlay, it hides the continue prompt and starts only when the current line's
        // status is "1". Without autoPlay, the prompt stays visible until goOnPlay sets autoPlay
        // and refreshes.
        if (autoPlay) {
            isContinuePlayLayout.setVisibility(View.GONE);
            if (mVideoView != null && "1".equals(currentStatus)) {
                mVideoView.start();
                Log.d("EPaperLayoutResponse_New", "mVideoView.start()=====1259");
                playing = true;
                if (wakeLock != null && !wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
                if (playBtn != null) {
                    playBtn.setImageResource(R.drawable.ic_media_pause);
                }
            }
        } else {
            isContinuePlayLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Asks for portrait orientation and gives the notice area a gray background. mContext must be
     * an Activity for the cast to succeed.
     */
    private void setPortraitLayout() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        noticeLayout.setBackgroundResource(R.color.gray_ydjz_text);
    }

    /**
     * Asks for landscape orientation and gives the notice area a black background.
     */
    private void setLandscapeLayout() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        noticeLayout.setBackgroundResource(R.color.black);
    }
    /**
     * 全屏控制方法
     */
    public void enterFullScreen() {
        // Swaps in new MATCH_PARENT params while videoLayoutParams still holds the old object, so
        // that exitFullScreen can restore it.
        videoLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setLandscapeLayout();
        fullScreen = true;
    }

    public void exitFullScreen() {
        // Restores the saved params, including the height that setScreenMode or resetVideoLayout
        // last set.
        videoLayout.setLayoutParams(videoLayoutParams);
        setPortraitLayout();
        fullScreen = false;
    }

    /**
     * 重写退出方法，全屏状态下，键盘“返退键”事件处理
     */
    @Override
    public void onBackPressed() {
        // Back first leaves full screen, and only a back press outside full screen closes the
        // screen.
        if (fullScreen) {
            exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    /**
     *  页面销毁后,eventbus也注销掉
     */
    @Override
    protected void onDestroy() {
        // Stops playback, releases the lock, and unregisters from the bus to match registerBus.
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop(){
        super.onStop();
        Log.d("EPaperLayoutResponse_New", "onStop");
    }

    /**
     * 停止播放
     */
    @Override
    protected void onPause() {
        // Uses stopPlayback rather than pause, so playback can only restart through a new
        // setVideoPath. The button shows the play icon.
        super.onPause();
        if (mVideoView != null){
            if (playBtn != null) {
                playBtn.setImageResource(R.drawable.ic_media_play);
            }
            mVideoView.stopPlayback();
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
        playing=false;
        Log.d("EPaperLayoutResponse_New", "onPause");
    }
    /**
     * 页面恢复，恢复播放标志
     */
    @Override
    protected void onResume() {
        // Only restores the playing flag and does not restart the stream. The next live message
        // that passes isLiveActive refreshes the player and may start it.
        super.onResume();
        if (!playing) {
            playing = true;
        }
    }
    //直播发送过来的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setData(LiveDetailMessage message) {
        // Runs on the main thread and replaces livingResponse and videos. streamType is taken from
        // the first line, whatever lineIndex is, while liveType and statusCode come from the
        // response's main entry.
        Log.d("EPaperLayoutResponse_New", "setData====1424");
        if (message != null) {
            livingResponse = message.livingResponse;
            videos =livingResponse.getMain().getConfig().getVideos();
            if(videos!=null && videos.size()>0) {
                streamType = videos.get(0).getType();
            }
            if(message.livingResponse != null && message.livingResponse.getMain() != null){
                LivingResponse.MainEntity main = message.livingResponse.getMain();
                if(main!= null) {
                    liveType = main.getType();
                    statusCode = main.getStatus();
                }
            }
            // For example, status 1 with a future start time, and a line status still equal to the
            // stored currentStatus, skips the refresh.
            if(playing && isLiveActive()){
                refreshLive();
            }
        }
    }

    /**
     * The status step runs first because it stores currentStatus and playUrl. The line step then
     * applies the top-area state, and the header step writes the title and abstract.
     */
    private void refreshLive(){
        updateLiveStatus(livingResponse);
        updateVideoLines(livingResponse);
        updateHeader(livingResponse);
    }

    /**
     * True when the broadcast is ready, or when the current line's stream status differs from the
     * last refresh.
     */
    private boolean isLiveActive(){
        return isLiveStatusReady() || isStreamChanged();
    }

    /**
     * Status 0 counts as ready at once; any other status needs the current time to be past the
     * start time.
     */
    private boolean isLiveStatusReady(){
            int liveStatus = livingResponse.getMain().getStatus();
            Log.i("LivingListItemActivity", "稿件状态：" + liveStatus);
            if (liveStatus == 0 || isAfterStartTime()) {
                return true;
            } else {
                return false;
            }
    }

    private boolean isAfterStartTime(){
        boolean isAfter = false;
        try {
            String startTime = livingResponse.getMain().getStartTime();
            // Expects the yyyy-MM-dd HH:mm:ss format in the device's default time zone. A
            // ParseException leaves the result false.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = sdf.parse(startTime);
            Date now = new Date();
            isAfter = now.after(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isAfter;
    }

    /**
     * On the first refresh, a stored "0" against a line status of "1" gives true. After
     * updateLiveStatus has stored "1", the same "1" gives false. Any exception gives false.
     */
    private boolean isStreamChanged(){
        boolean isChanged = false;
        try {
            String newStatus = getCurrentStatus2();
            Log.i("LivingListItemActivity", "当前流状态：" + newStatus);
            isChanged = !currentStatus.equals(newStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isChanged;
    }

    /**
     * Loads the current line's live URL, then picks a display code. Status 1 plays when streamType
     * is 1 or the stream status is "1", and otherwise shows the paused tip. Status 2 plays a
     * recording if one exists, and status 0 shows the notice.
     */
    private void updateLiveStatus(LivingResponse livingResponse){
        statusCode = livingResponse.getMain().getStatus();
        currentStatus = getCurrentStatus2();
        playUrl = getPlayUrl();
        mVideoView.setVideoPath(playUrl);
        if (statusCode == 1) {
            if (streamType == 1) {
                showLiveStatus(12);
            } else if (!TextUtils.isEmpty(currentStatus) && currentStatus.equals("1")) { //流已开始
                showLiveStatus(12);
            } else {
                showLiveStatus(13);
            }
        } else if (statusCode == 2) {
            // Checks the size before reading the line. For example, lineIndex 2 with a single line
            // gives code 15.
            if (videos.size() < lineIndex || TextUtils.isEmpty(videos.get(lineIndex - 1).getAppPlaybackUrl())) {
                showLiveStatus(15);
            } else {
                playUrl = videos.get(lineIndex - 1).getAppPlaybackUrl();
                // Without autoPlay, the playback URL is stored in playUrl but not loaded.
                if (autoPlay) {
                    mVideoView.setVideoPath(playUrl);
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                    showLiveStatus(16);
                }
            }
        } else if (statusCode == 0) {
            applyLiveState(2);
        }
    }

    private void updateVideoLines(LivingResponse livingResponse){
        if(livingResponse != null) {
            // This runs after updateLiveStatus, so playUrl ends as the line's live URL. The
            // playback URL chosen for status 2 has already been given to the player.
            if (videos != null && videos.size() >= lineIndex) {
                playUrl = videos.get(lineIndex - 1).getAppLiveUrl();
            }
            //线路数量
            switch (videos.size()){
                case 0:
                    applyLiveState(0);
                    break;
                case 1:
                    applyLiveState(1);
                    break;
                case 2:
                    applyLiveState(1);
                    break;
                case 3:
                    applyLiveState(1);
                    break;
                case 4:
                    applyLiveState(1);
                    break;
                default:
                    break;
            }
        }

    }

    private void updateHeader( LivingResponse livingResponse){
        // A blank content field hides the abstract view instead of showing empty text.
        if (StringUtils.isBlank(livingResponse.getMain().getContent())){
            abstractText.setVisibility(View.GONE);
        }else{
            abstractText.setVisibility(View.VISIBLE);
            abstractText.setText(livingResponse.getMain().getContent());
        }
        liveTitle.setText(livingResponse.getMain().getTitle());
    }

    /**
     * Codes 12 and 16 show the player, 13 and 15 stop it with a tip, 14 stops it with a tip, and
     * 11 only sets a tip. statusTip stays null for 12 and 16, which clears the text.
     */
    private void showLiveStatus(int statusCode) {
        liveStatus.setVisibility(View.VISIBLE);
        String statusTip = null;
        switch (statusCode) {
            case 11:
                statusTip = "直播将于" + livingResponse.getMain().getStartTime() + "开始";
                break;

            case 12:
                progressBar.setVisibility(View.GONE);
                liveStatus.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                // An already playing stream is left running. The break still goes on to the
                // setText below.
                if (mVideoView.isPlaying()) {
                    break;
                }
                mVideoView.setVideoPath(playUrl);
                mVideoView.start();
                Log.d("EPaperLayoutResponse_New", "mVideoView.start()=====1596");
                playing = true;
                if (wakeLock != null && !wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
                playBtn.setImageResource(R.drawable.ic_media_pause);
                break;

            case 13:
                progressBar.setVisibility(View.GONE);
                mVideoView.stopPlayback();
                playing = false;
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                mVideoView.setVisibility(View.GONE);
                statusTip = "直播员暂时离开";
                break;

            case 14:
                mVideoView.stopPlayback();
                playing = false;
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                mVideoView.setVisibility(View.GONE);
                statusTip = "建议切换到线路继续观看直播";
                break;

            case 15:
                progressBar.setVisibility(View.GONE);
                mVideoView.setVisibility(View.GONE);
                statusTip = "直播已结束，稍后回来看精彩回放";
                mVideoView.stopPlayback();
                playing = false;
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                break;
            case 16:
                liveStatus.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                // A recorded stream is marked with the playback tag before it starts.
                playback_tag.setVisibility(View.VISIBLE);
                if (mVideoView.isPlaying()) {
                    break;
                }
                mVideoView.setVideoPath(playUrl);
                mVideoView.start();
                Log.d("EPaperLayoutResponse_New", "mVideoView.start()=====1616");
                playing = true;
                if (wakeLock != null && !wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
                playBtn.setImageResource(R.drawable.ic_media_pause);
                break;
        }
        liveStatus.setText(statusTip);
        // A liveType of 0 hides the status text after whichever case set it.
        if (liveType == 0) {
            liveStatus.setVisibility(View.GONE);
        }
    }
    /**
     * 接收到的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setData(EventMessage.CountsMessage event) {

        // Shows the click count from the message as the participant total.
        if (event != null) {
            //设置参加人数
            CountsBean countsBean = event.countsBean;
            liveTakeNum.setText(countsBean.getCountClick() + "人参加");
        }
    }

    /**
     * 点击事件处理类
     */
    private class PlayerControlListener implements View.OnClickListener {
        /**
         * Handles the same ids as onClick, but its start paths only set the video path without
         * calling start, and its pause path uses stopPlayback.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.palyer_switchmode_button://切换为视频播放按钮
                    switchmodeBtn.setVisibility(View.GONE);
                    mVideoView.setVisibility(View.VISIBLE);
                    playCtrlLayout.setVisibility(View.VISIBLE);
                    playBtn.setImageResource(R.drawable.ic_media_pause);
                    mVideoView.setVideoPath(playUrl);
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                    playing = true;
                    break;

                case R.id.player_button_fullScreen://横竖屏切换
                    if (fullScreen) {
                        exitFullScreen();
                    } else {
                        enterFullScreen();
                    }
                    break;

                case R.id.player_button_play://播放控制
                    if (mVideoView.isPlaying()) {
                        playBtn.setImageResource(R.drawable.ic_media_play);
                        mVideoView.stopPlayback();
                        if (wakeLock != null && wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                        playing = false;
                    } else {
                        playBtn.setImageResource(R.drawable.ic_media_pause);
                        mVideoView.setVideoPath(playUrl);
                        if (wakeLock != null && !wakeLock.isHeld()) {
                            wakeLock.acquire();
                        }
                        playing = true;
                    }
                    break;
                case R.id.player_icon_close_bottom://关闭播放器窗口，返回详情界面
                    mVideoView.stopPlayback();
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    if(fullScreen){
                        exitFullScreen();
                    }
                    switchmodeBtn.setVisibility(View.VISIBLE);
                    mVideoView.setVisibility(View.GONE);
                    playCtrlLayout.setVisibility(View.GONE);
                    playing = false;
                    break;

                case R.id.video_layout:
                    if (playCtrlLayout.getVisibility() == View.VISIBLE) {
                        playCtrlLayout.setVisibility(View.GONE);
                    } else if (playCtrlLayout.getVisibility() == View.GONE) {
                        playCtrlLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * getCount is fixed at 2, matching the fragments list. getItem returns the prepared fragment
     * for each position.
     */
    private class LivingPagerAdapter extends FragmentPagerAdapter {
        public LivingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            //显示不同的Fragment
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            //Tab的个数
            return 2;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "直播" : "聊天室";
        }
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onFailure(String error) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_list_item_detail;
    }

    @Override
    protected boolean isTitleBarShown() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "直播";
    }

    @Override
    protected boolean isBackShown() {
        return false;
    }

    @Override
    public void onNetworkOk() {

    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onRetry() {

    }

    /**
     * Set from the config in initData: an auditType of "2" hides the comment entry, and
     * showAnonymous lets the input open without an account. These initializers run before
     * onCreate, so the defaults are in place when initData reads them.
     */
    private String auditType = "";
    private boolean showAnonymous = false;



}
