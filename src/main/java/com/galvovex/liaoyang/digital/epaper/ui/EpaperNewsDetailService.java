/*
 * Shows one e-paper news article in a WebView and handles the actions around it. The nested
 * activity asks an EpaperContentLoader for the article and stores the returned detail. It then
 * loads a local HTML template from the app's files directory and, once the page reports full
 * progress, pushes the saved font size into it through JavaScript. Links tapped inside the page
 * are routed to related articles, the image viewer or the video player. The bottom bar drives
 * collect, praise, share and comment actions, most of which read the stored detail, so they rely
 * on setNewsDetail having run first. The outer service does no work of its own; the activity
 * starts it in initView and stops it in onDestroy.
 */
package com.galvovex.liaoyang.digital.epaper.ui;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.activity.VideoViewActivity;
import com.galvovex.liaoyang.base.BaseActivity;
import com.galvovex.liaoyang.comment.ui.CommentActivity;
import com.galvovex.liaoyang.common.PreferenceUtil;
import com.galvovex.liaoyang.common.ReadHistory;
import com.galvovex.liaoyang.core.cache.CacheManager;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.digital.epaper.bean.EpaperNewsDetailResponse;
import com.galvovex.liaoyang.digital.epaper.presenter.EpaperContentLoader;
import com.galvovex.liaoyang.digital.util.ClickGuard;
import com.galvovex.liaoyang.memberCenter.beans.Account;
import com.galvovex.liaoyang.newsdetail.ImageViewActivity;
import com.galvovex.liaoyang.newsdetail.LinkWebViewActivity;
import com.galvovex.liaoyang.newsdetail.bean.NewsDetailResponse;
import com.galvovex.liaoyang.newsdetail.model.CollectStore;
import com.galvovex.liaoyang.newsdetail.model.NewsDetailEvent;
import com.galvovex.liaoyang.newsdetail.model.PraiseCache;
import com.galvovex.liaoyang.newsdetail.model.PraiseRequest;
import com.galvovex.liaoyang.newsdetail.view.NewsDetailView;
import com.galvovex.liaoyang.share.ShareHelper;
import com.galvovex.liaoyang.util.AnalyticsTracker;
import com.galvovex.liaoyang.util.PrefsUtil;
import com.galvovex.liaoyang.util.ToastUtil;
import com.galvovex.mobile.common.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EpaperNewsDetailService extends Service {
    /**
     * Only logs the start request and keeps no state. START_NOT_STICKY means the system does not
     * recreate the service after killing its process.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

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
     * Binding is not supported: returning null gives bindService clients no interface.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Implements NewsDetailView so the loader attached in loadContent can report loading, error,
     * content and the detail back to it. Its views are filled by the ViewBinder above, and all
     * nine clickable ones lead into onClick.
     */
    public static class EpapaerNewsDetailActivity extends BaseActivity implements NewsDetailView {
        /**
         * Local praise state, seeded from PraiseCache in initData and set again after a successful
         * praise; onClick sends a praise request only while it is false.
         */
        private boolean praised = false;
        private int fontSize;
        private int columnId;
        private int newsId;
        private String leftImageUrl;
        /**
         * Praise count from the extras. The label only ever shows this value or this value plus
         * one; praiseCount itself is never changed after the extras are read.
         */
        private int praiseCount = 0;

        private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
        private WebView webView;
        private SharedPreferences prefs;
        /**
         * Set in setNewsDetail and read by openComment, toggleCollect, share, the image tap
         * handler, handleRelatedLink and the praise analytics. Only share, onCreate and onDestroy
         * check it for null.
         */
        private EpaperNewsDetailResponse detail;
        /**
         * Created by the first loadContent call and reused for retries; onDestroy detaches it.
         */
        EpaperContentLoader contentLoader;

        @Bind(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        @Bind(R.id.content_init_progressbar)
        public MaterialProgressBar nfProgressBar;
        @Bind(R.id.layout_error)
        public LinearLayout layoutError;
        @Bind(R.id.lldetail_back)
        public LinearLayout backBtn;
        @Bind(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @Bind(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @Bind(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @Bind(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @Bind(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;
        @Bind(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @Bind(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @Bind(R.id.tv_detail_praise_num)
        public TextView praiseNumTV;
        @Bind(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;


        /**
         * Static, so the path chosen by the latest setNewsDetail is shared by every instance of
         * this activity in the process, including related articles opened on top of it.
         */
        private  static String templatePath="";
        /**
         * Read only in setNewsDetail to choose the template; while it is null the default
         * content_template.html is used.
         */
        public String templateType;

        public static int PAGE_SIZE = 5;


        @Override
        protected int getLayoutId() {
            return R.layout.activity_newdetail;
        }

        @Override
        protected boolean isTitleBarShown() {
            return false;
        }

        @Override
        protected String getTitleText() {
            return null;
        }

        @Override
        protected boolean isBackShown() {
            return false;
        }

        /**
         * Builds the WebView in code and installs its clients before inserting it into the bound
         * frame. It also starts the companion service and registers with EventBus; onDestroy
         * undoes both. The bottom bar starts hidden and only onPageFinished shows it.
         */
        @Override
        protected void initView() {
            startService(new Intent(this, EpaperNewsDetailService.class));
            prefs = this.getSharedPreferences("readerMsg", MODE_PRIVATE);
            EventBus.getDefault().register(EpapaerNewsDetailActivity.this);
            layoutBottom.setVisibility(View.GONE);
            webView = new WebView(this);
            int densityDPI = getResources().getDisplayMetrics().densityDpi;
            // pick the WebView zoom level for the screen density
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            // Only high and low densities change the zoom; any other value, such as 320 for xhdpi,
            // keeps the MEDIUM default set above.
            switch (densityDPI) {
                case DisplayMetrics.DENSITY_HIGH:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
                case DisplayMetrics.DENSITY_LOW:
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
            }

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            // No WebView cache is used, so each load of the template reads its source rather than
            // a cached copy.
            webSettings.setCacheMode(webSettings.LOAD_NO_CACHE);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultZoom(zoomDensity);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                webSettings.setAllowFileAccessFromFileURLs(true);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
            webView.setScrollbarFadingEnabled(false);
            webView.setWebChromeClient(new WebChromeClient() {
                // Font size is pushed into the page only once progress reaches 100. This runs
                // again for every page that completes, including http links opened in this same
                // view.
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        Log.i(TAG, TAG + "-onProgressChanged-");
                        loadFontSize();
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
                    layoutBottom.setVisibility(View.VISIBLE);
                    showLoading(false);
                    showContent(true);
                    Log.i(TAG, TAG + "-onPageFinished-");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (StringUtils.isBlank(url)) {
                        return true;
                    }
                    // http and https links are loaded in this same WebView, and nothing else is
                    // done for them.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        webView.loadUrl(url);
                        return true;
                    }
                    // Must come before the image and video checks, because handleRelatedLink
                    // consumes every URL containing relatedarticle, whether or not a matching
                    // entry is found.
                    if (handleRelatedLink(url)) {
                        return true;
                    }

                    if (url.contains("image")) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        String httpURL = null;
                        String[] split = url.split("http:");
                        if (split.length > 0) {
                            httpURL = "http:" + split[split.length - 1];
                        }
                        Log.i(TAG, TAG + "image--httpURL:" + httpURL);
                        // Needs detail loaded with at least one images group, because get(0) is
                        // read directly. The event carries the tapped image's 0-based position and
                        // is posted before the viewer activity is started.
                        EventBus.getDefault().postSticky(new NewsDetailEvent(newsId, true, detail.title, getImagePosition(httpURL), detail.images.get(0).imagearray, 3, detail));
                        intent.setClass(mContext, ImageViewActivity.class);
                        mContext.startActivity(intent);
                    } else if (url.contains("video")) {   //进视频播放界面
                        Uri content_url = Uri.parse(url.substring(url.indexOf("http")));
                        Intent intent = new Intent();
                        intent.setClass(EpapaerNewsDetailActivity.this, VideoViewActivity.class);
                        intent.putExtra("url", url.substring(url.indexOf("http")));
                        startActivity(intent);
                    }
                    return true;
                }
            });
            if (webView != null) {
                webView.loadUrl("javascript:funFromjs()");
            }

            // The WebView lives inside the bound frame, so showContent shows and hides it by
            // toggling the frame.
            mLayoutNewDetal.addView(webView);
        }

        /**
         * Puts the screen into the loading state, restores collect and praise state from their
         * local stores, records the read and starts loading. It reads newsId and praiseCount,
         * which getBundleExtras fills from the extras.
         */
        @Override
        protected void initData() {
            showLoading(true);
            showContent(false);
            showCollectState(CollectStore.getInstance().isCollected(newsId + ""));
            praised = PraiseCache.getInstance().isPraised(newsId + "");
            showPraiseState(praised);
            // With countPraise 7 in the extras and the article already in PraiseCache, the label
            // reads 8; otherwise it reads 7.
            praiseNumTV.setText(praised ? (praiseCount + 1) + "" : praiseCount + "");
            loadReadHistory();
            loadContent();
        }

        /**
         * Without extras the ids and praiseCount stay 0 and leftImageUrl stays null; keys missing
         * from the extras also come back from Bundle as 0 or null.
         */
        @Override
        protected void getBundleExtras(Bundle extras) {
            if (null != extras) {
                columnId = extras.getInt("column_id");
                newsId = extras.getInt("news_id");
                leftImageUrl = extras.getString("leftImageUrl");
                praiseCount = extras.getInt("countPraise");
            }
        }

        /**
         * Reads the cached size for the current site, for example under detailFontSize_siteID_3
         * when siteId is 3. A null or empty value, or the text null, counts as unset and gives 0.
         * A non-numeric cached value makes parseInt throw NumberFormatException.
         */
        private void loadFontSize() {
            CacheManager mCache = CacheManager.get(this);
            String cachedFontSize = mCache.getAsString("detailFontSize_siteID_" + ReaderApplication.siteId);
            if (cachedFontSize != null && !"".equalsIgnoreCase(cachedFontSize) && !"null".equalsIgnoreCase(cachedFontSize)) {
                fontSize = Integer.parseInt(cachedFontSize);
            } else {
                fontSize = 0;
            }
            applyFontSize(fontSize);
        }


        /**
         * A size of 2 becomes javascript:changeFontSize('2'), so the page receives it as a quoted
         * string. Nothing is sent once onDestroy has cleared webView.
         */
        @Override
        protected void applyFontSize(int fontSize) {
            String url = "javascript:changeFontSize('" + fontSize + "')";
            if (webView != null) {
                webView.loadUrl(url);
            }
        }

        /**
         * Writes the size to two places: the readerMsg preferences under contentViewFontSize and
         * the per-site cache key. loadFontSize reads only the cache key.
         */
        @Override
        protected void saveFontSize(int progress) {
            HashMap<String, Object> settingParams = new HashMap<>();
            settingParams.put("contentViewFontSize", progress);
            PreferenceUtil.save(prefs, settingParams);
            CacheManager.get(this).put("detailFontSize_siteID_" + ReaderApplication.siteId, "" + progress);
        }

        /**
         * Each branch first asks ClickGuard whether the click came too fast and returns silently
         * if it did. This check runs on top of the debouncing listener installed by the binder.
         */
        @OnClick({R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_btn_comment_publish
                , R.id.img_btn_commont_viewer,R.id.img_detail_praise,R.id.img_detail_praise_cancle,R.id.layout_error})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_btn_commont_viewer:
                    if(ClickGuard.isFastClick()) return;
                    openComment(false);
                    break;

                case R.id.lldetail_back:
                    if(ClickGuard.isFastClick()) return;
                    finish();
                    break;

                case R.id.img_btn_detail_share:    //分享
                    if(ClickGuard.isFastClick()) return;
                    share();
                    break;
                case R.id.layout_error: //二次请求
                    if(ClickGuard.isFastClick()) return;
                    loadContent();
                    break;
                case R.id.img_btn_detail_collect:    //收藏
                    if(ClickGuard.isFastClick()) return;
                    toggleCollect(true);
                    break;
                case R.id.img_btn_detail_collect_cancle:    //收藏取消
                    if(ClickGuard.isFastClick()) return;
                    toggleCollect(false);
                    break;
                case R.id.img_btn_comment_publish:    //发表评论
                    if(ClickGuard.isFastClick()) return;
                    openComment(true);
                    break;
                case R.id.img_detail_praise:    //点赞
                    // A praise request is sent only while the local state is not praised.
                    if(ClickGuard.isFastClick())return;
                    if(!praised){
                        praise(true);
                    }
                    break;
                // The cancel-praise button sends no request; praise(false) only shows the
                // already-praised toast.
                case R.id.img_detail_praise_cancle:
                    if(ClickGuard.isFastClick()) return;
                    praise(false);
                    break;
                default:
            }
        }

        /* load news detail */
        public void loadContent() {
            // The loader is built from the current column and news ids on the first call only, so
            // a retry from the error layout reuses it with the same ids.
            if (contentLoader == null) {
                contentLoader = new EpaperContentLoader(columnId, newsId);
                contentLoader.attachView(this);
            }
            contentLoader.load();
        }

        /**
         * The three visibility toggles are independent. initData turns the spinner on and the
         * content off, and onPageFinished reverses both.
         */
        @Override
        public void showLoading(boolean show) {
            nfProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        /**
         * The cause is not used; only the error layout's visibility changes.
         */
        @Override
        public void showError(boolean show, Throwable cause) {
            layoutError.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showContent(boolean show) {
            mLayoutNewDetal.setVisibility(show ? View.VISIBLE : View.GONE);
        }


        /**
         * Stores the detail and loads the template page from the app's files directory; no article
         * data is written into the WebView here. A templateType of 65 or 70 selects its own
         * template file; anything else, including null, gets the default one.
         */
        @Override
        public void setNewsDetail(Object result) {
            detail = (EpaperNewsDetailResponse) result;
            String url = "file://" + getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";
                if (templateType!= null && templateType. equals("65"))
                    templatePath = url+"food_template.html";
                else if(templateType!=null && templateType.equals("70"))
                    templatePath = url+"content_template_gift.html";
                else
                    templatePath = url+"content_template.html";
            if (webView !=null&&templatePath!=null&&!templatePath.trim().equals("")) {
                webView.loadUrl(templatePath);
            }
        }

        @Override
        public void showToast(String message) {
            ToastUtil.show(this, message);
        }

        /**
         * Opens the comment screen with isInput passed through: the publish button sends true and
         * the viewer button sends false. detail must be set, because its title is read without a
         * null check.
         */
        public void openComment(boolean isInput) {
            Intent intent = new Intent(mContext, CommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isInput", isInput);
            bundle.putInt("newsid", newsId);
            bundle.putInt("source", 0);
            bundle.putInt("type", 0);
            bundle.putString("imageUrl", leftImageUrl);
            bundle.putString("title", detail.title);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /**
         * true collects and false cancels. In both cases the buttons follow the store's result,
         * not the requested state.
         */
        public void toggleCollect(boolean isShowCollect) {
            String newsID = newsId + "";
            if (isShowCollect) {
                // A failed collect leaves the collect button visible and shows the failure toast.
                boolean collected = CollectStore.getInstance().collect(detail.title, leftImageUrl, detail.fileId, columnId + "", "63");
                showCollectState(collected);
                ToastUtil.show(mContext, collected ? "收藏成功" : "收藏失败");
            } else {
                // cancelCollect's result is inverted to get the new collected state, so a
                // successful removal shows the collect button again. The cancel toast appears
                // whatever the result.
                showCollectState(!CollectStore.getInstance().cancelCollect(newsID));
                ToastUtil.show(mContext, "取消收藏");
            }
        }

        /**
         * Exactly one of the two collect buttons is visible at a time; showPraiseState does the
         * same for the praise pair.
         */
        public void showCollectState(boolean isCollected) {
            collectBtn.setVisibility(isCollected ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isCollected ? View.VISIBLE : View.GONE);
        }

        /**
         * Only praise(true) sends a request. The reply arrives through the callback, which updates
         * state, the label and analytics on success.
         */
        public void praise(boolean praise) {
            if(praise){
                Account account = getAccountInfo();
                Gson gson = new Gson();
                String jsonString = gson.toJson(account);
                Log.i(TAG, TAG + "-account-" + jsonString);
                // When there is no account, the request is sent with uid 0.
                PraiseRequest.getInstance().praise(account != null ? account.getMember().getUid() : "0", newsId + "", new EpaperCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(TAG, TAG + "-dealPrise-onSuccess:" + result);
                        // Only the exact string true counts as success; any other body, including
                        // null, shows the failure toast.
                        if (result != null && result.equals("true")) {
                            // praised takes whatever addPraise returns, so the buttons follow the
                            // local cache even after the server accepted the praise.
                            praised = PraiseCache.getInstance().addPraise(newsId + "");
                            showPraiseState(praised);
                            ToastUtil.show(mContext, getResources().getString(R.string.prise_sucess));
                            // The label becomes praiseCount plus one without changing praiseCount:
                            // with an extra count of 7 it reads 8, and repeated successes keep it
                            // at 8.
                            praiseNumTV.setText(praiseCount + 1 + "");
                            String IPaddress = PrefsUtil.get(EpapaerNewsDetailActivity.this, "IPaddress", "").toString();
                            Log.i(TAG, TAG + "adress:" + IPaddress.toString());

                            if (getResources().getBoolean(R.bool.use_news_analytics)) {
                                String uId = "";
                                // A logged-in user is reported by uid, anyone else with an empty
                                // id. The same block appears in share, onCreate and onDestroy,
                                // each with its own tracker event.
                                if (readApp.isLogin) {
                                    uId = getAccountInfo().getMember().getUid();
                                }
                                String url = detail.shareUrl;
                                AnalyticsTracker tracker = AnalyticsTracker.getInstance(mContext);
                                tracker.setParams(uId, "", "", "",
                                        IPaddress, String.valueOf(newsId),
                                        StringUtils.isBlank(url) ? "" : url,
                                        getResources().getString(R.string.news_analytics_organization_id));
                                tracker.onPraise();
                            }
                        } else {
                            ToastUtil.show(mContext, getResources().getString(R.string.prise_failed));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        Log.i(TAG, TAG + "-dealPrise-onFail:" + msg);
                        ToastUtil.show(mContext, getResources().getString(R.string.prise_failed));
                    }

                    @Override
                    public void onStart() {

                    }
                });
            }else {
                ToastUtil.show(mContext, "您已经点过赞了");
            }
        }

        public void showPraiseState(boolean isPraised) {
            praiseBtn.setVisibility(isPraised ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(isPraised ? View.VISIBLE : View.GONE);
        }

        /**
         * Shares only after detail is set, then reports the share to analytics when
         * use_news_analytics is on. detail.subtitle must be non-null, because toString is called
         * on it.
         */
        public void share() {
            if (detail != null) {
                ShareHelper.getInstance(this).share(detail.title, detail.subtitle.toString(), "", leftImageUrl, detail.shareUrl);

                String IPaddress = PrefsUtil.get(this, "IPaddress", "").toString();
                Log.i(TAG, TAG + "adress:" + IPaddress.toString());

                if (getResources().getBoolean(R.bool.use_news_analytics)) {
                    String uId = "";
                    if (readApp.isLogin) {
                        uId = getAccountInfo().getMember().getUid();
                    }
                    String url = detail.shareUrl;
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(mContext);
                    tracker.setParams(uId, "", "", "",
                            IPaddress, String.valueOf(newsId),
                            StringUtils.isBlank(url) ? "" : url,
                            getResources().getString(R.string.news_analytics_organization_id));
                    tracker.onShare();
                }

            }
        }

        /**
         * Records the read only when read history is enabled for this context.
         */
        private void loadReadHistory() {
            if (ReadHistory.isEnabled(this.mContext)) {
                ReadHistory.record(this, mContext, newsId);
            }
        }


        /**
         * 获取当前图片的位置
         *
         * @param url
         */
        private int getImagePosition(String url) {
            // Returns the 0-based position (as the image viewer counts) of the first image whose URL
            // equals the argument. Returns 0 when none matches or url is null.
            ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imagearray = detail.images.get(0).imagearray;
            // A match at index 0 and no match both return 0, so the viewer opens on the first
            // image in either case.
            for (int i = 0; i < imagearray.size(); i++) {
                String ImageUrl = imagearray.get(i).imageUrl;
                if (ImageUrl != null && ImageUrl.equals(url)) {
                    int current_position = i;
                    Log.i(TAG, TAG + "-getDetailImagesPosition-current_position:" + current_position);
                    return current_position;
                }
            }
            return 0;
        }


        /**
         * Returns true for every URL containing relatedarticle, whether or not it opens a screen,
         * and false otherwise. A false result lets shouldOverrideUrlLoading go on to its image and
         * video checks.
         */
        public boolean handleRelatedLink(String url) {
            if (url.contains("relatedarticle")) {
                String sub = "relatedarticle:///";
                String newsID = url.substring(sub.length(), url.length() - 3);
                Log.i(TAG, TAG + "-relatedarticleID:" + newsID);
                if (newsID == null || newsID.equals("")) {
                    return true;
                }
                int relatedNewsID = Integer.valueOf(newsID);
                // IDs below -1 are consumed without action; -1 and above go on to the lookup.
                if (relatedNewsID < -1) {
                    return true;
                }

                EpaperNewsDetailResponse.RelatedEntity relatedEntity = null;
                // The first related entry with the same id is used; detail and its related list
                // must be non-null.
                for (int i = 0; i < detail.getRelated().size(); i++) {
                    if (detail.getRelated().get(i).getRelId() == relatedNewsID) {
                        relatedEntity = detail.getRelated().get(i);
                        break;
                    }
                }
                if (relatedEntity != null) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    // Type 4 opens the link screen, type 1 the image viewer, and every other type
                    // a new instance of this activity. The last two are opened with column 0 and a
                    // praise count of 0.
                    if (relatedEntity.getArticleType() == 4) {//url
                        bundle.putString("URL", relatedEntity.getRelUrl());
                        bundle.putString("title", relatedEntity.getTitle());
                        bundle.putInt("theNewsID", relatedEntity.getRelId());
                        bundle.putBoolean("isHasShare", true);
                        intent.setClass(mContext, LinkWebViewActivity.class);
                    } else if (relatedEntity.getArticleType() == 1) {//图片
                        bundle.putInt("column_id", 0);
                        bundle.putInt("news_id", relatedEntity.getRelId());
                        bundle.putInt("countPraise", 0);
                        intent.setClass(mContext, ImageViewActivity.class);
                    } else {
                        bundle.putInt("column_id", 0);
                        bundle.putInt("news_id", relatedEntity.getRelId());
                        bundle.putInt("countPraise", 0);
                        intent.setClass(mContext, EpapaerNewsDetailActivity.class);
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                return true;
            }
            return false;
        }

        /**
         * Reports page start to analytics when use_news_analytics is on. While detail is not yet
         * set, the URL parameter is sent as empty.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String IPaddress = PrefsUtil.get(this, "IPaddress", "").toString();
            if (getResources().getBoolean(R.bool.use_news_analytics)) {
                String uId = "";
                if (readApp.isLogin) {
                    uId = getAccountInfo().getMember().getUid();
                }
                String url = detail != null ? detail.shareUrl : null;
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(mContext);
                tracker.setParams(uId, "", "", "",
                        IPaddress, String.valueOf(newsId),
                        StringUtils.isBlank(url) ? "" : url,
                        getResources().getString(R.string.news_analytics_organization_id));
                tracker.onPageStart();
            }
        }


        /**
         * Reports page end, then detaches the loader, destroys the WebView, unregisters from
         * EventBus, releases the share helper and stops the companion service.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            String IPaddress = PrefsUtil.get(this, "IPaddress", "").toString();
            if (getResources().getBoolean(R.bool.use_news_analytics)) {
                String uId = "";
                if (readApp.isLogin) {
                    uId = getAccountInfo().getMember().getUid();
                }
                String url = detail != null ? detail.shareUrl : null;
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(mContext);
                tracker.setParams(uId, "", "", "",
                        IPaddress, String.valueOf(newsId),
                        StringUtils.isBlank(url) ? "" : url,
                        getResources().getString(R.string.news_analytics_organization_id));
                tracker.onPageEnd();
            }
            if (contentLoader != null) {
                contentLoader.detachView();
            }
            // removeAllViews and then destroy free the WebView. Setting the field to null turns
            // any later applyFontSize into a no-op.
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            EventBus.getDefault().unregister(EpapaerNewsDetailActivity.this);
            ShareHelper.getInstance(this).release();
            stopService(new Intent(this, EpaperNewsDetailService.class));
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
        }

        @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
        public void getData(NewsDetailEvent event) {
        }

        public void onItemClick(View view) {
        }

    }

}
