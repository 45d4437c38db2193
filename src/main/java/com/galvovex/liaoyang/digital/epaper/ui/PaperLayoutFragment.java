/*
 * Shows the pages of one newspaper issue in a swipeable pager, one HotspotView per page, and turns
 * taps on article regions into opening the article detail screen, sometimes after a subscription
 * check. onCreateView builds a vertical or horizontal pager and starts the history presenter,
 * whose onSuccess picks a paper and fetches its issue dates into epaperDates. onResume calls
 * loadPaper, which reads the cached paper list, splits selectionKey into paper id and date, and
 * requests that issue's layouts; showLayouts then builds the page views after a delay and installs
 * a fresh PageAdapter. HotspotViews get the handler, whose message 2000 runs handleArticleClick
 * against the page in currentPageIndex. pageViews is shared by the adapter, the page listener and
 * the click handler, so each checks it for null and range first.
 */
package com.galvovex.liaoyang.digital.epaper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.digital.EpaperBaseFragment;
import com.galvovex.liaoyang.digital.api.EpaperApi;
import com.galvovex.liaoyang.digital.callback.EpaperCallback;
import com.galvovex.liaoyang.digital.util.ClickGuard;
import com.galvovex.liaoyang.digital.util.PaperPermissionChecker;
import com.galvovex.liaoyang.digital.epaper.bean.EPaperLayoutResponse_New;
import com.galvovex.liaoyang.digital.epaper.ui.view.HotspotView;
import com.galvovex.liaoyang.digital.epaper.ui.view.NewsViewPager;
import com.galvovex.liaoyang.digital.epaper.ui.view.VerticleNewsViewPager;
import com.galvovex.liaoyang.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.liaoyang.digital.epaperhistory.bean.PerEpaperResponse;
import com.galvovex.liaoyang.digital.epaperhistory.bean.UserPaperPermission;
import com.galvovex.liaoyang.digital.epaperhistory.callback.HistoryCallback;
import com.galvovex.liaoyang.digital.epaperhistory.presenter.EPaperHistoryPresenter;
import com.galvovex.liaoyang.memberCenter.beans.Account;
import com.galvovex.liaoyang.memberCenter.ui.NewLoginActivity;
import com.galvovex.liaoyang.newsdetail.NewsDetailService;
import com.galvovex.liaoyang.util.ToastUtil;
import com.galvovex.liaoyang.view.DirectionalViewPager;
import com.galvovex.liaoyang.view.dialog.PermissionDialog;
import com.galvovex.liaoyang.widget.TypefaceTextView;
import com.galvovex.mobile.common.StringUtils;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Registered as the presenter's listener, so the paper list arrives in onSuccess and loading state
 * in onLoadingChanged. setEpaperFragment must be called before onResume, since onResume,
 * showLayouts and onPageSelected use epaperFragment without a null check.
 */
public class PaperLayoutFragment extends EpaperBaseFragment implements HistoryCallback<EPaperResponse> {

    private Activity activity;

    private ViewPager viewPager;

    private EPaperLayoutResponse_New layoutResponse;

    /**
     * Indexed like response.getLayouts(). It is null until showLayouts allocates it, and its
     * entries stay null until the delayed runnable fills them.
     */
    private HotspotView[] pageViews;

    private LinearLayout pageContainer;

    private PageAdapter pagerAdapter;

    private MaterialProgressBar progressBar;

    private TextView dateView;

    /**
     * Written only by onPageSelected; handleArticleClick uses it to choose which page's article
     * list to search.
     */
    private int currentPageIndex = 0;

    /**
     * Blank means the first cached paper with no date; otherwise "paperId:date", e.g. "12:x" gives
     * paper id "12" and date "x". When blank, article taps go through the permission check.
     */
    public String selectionKey = "";

    /**
     * Set by an article tap, so the next onResume, which follows the detail or login screen, skips
     * reloading the layouts; onResume clears it again.
     */
    private boolean pendingOpen = false;

    private EpaperFragment epaperFragment;

    /**
     * Page the pager jumps to when pages are rebuilt; set by goToPage and setPageIndex.
     */
    private int targetPageIndex = 0;

    private EPaperHistoryPresenter epaperLoader;

    private EPaperResponse.Paper currentPaper;

    private String memberUid = "";

    /**
     * Issue dates of currentPaper, replaced on each successful loadPerEpaperDates and read at
     * EpaperFragment.selectedDateIndex.
     */
    private ArrayList<PerEpaperResponse.EpaperData> epaperDates = new ArrayList<>();

    /**
     * Picks the paper in onSuccess; nothing here changes it from 0, so the first paper's code and
     * name are used.
     */
    private int paperIndex = 0;
    private String paperName = "";
    private String paperCode = "";
    private PermissionDialog permissionDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_epaperlayout, container, false);

        // A recreated view gets a new pager, so old page views are dropped and the old adapter is
        // told its count is now zero.
        if (pagerAdapter != null) {
            pageViews = null;
            pagerAdapter.notifyDataSetChanged();
        }

        // The paging direction comes from the host settings; later code casts viewPager back by
        // checking which of the two types it is.
        if (host.settings.verticalPaging) {
            viewPager = new VerticleNewsViewPager(activity);
            ((VerticleNewsViewPager) viewPager).setOrientation(DirectionalViewPager.VERTICAL);
        } else {
            viewPager = new NewsViewPager(activity);
        }
        // The pager is made in code and added to the layout container at full size.
        LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(newParams);

        progressBar = (MaterialProgressBar) rootView.findViewById(R.id.progress_bar);
        pageContainer = (LinearLayout) rootView.findViewById(R.id.fragment3_fl);
        pageContainer.addView(viewPager);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // Returning false lets every touch continue to the views underneath.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        dateView = (TypefaceTextView) rootView.findViewById(R.id.main_date);

        // The presenter survives view recreation, but the listener is set again on each call
        // before load.
        if (epaperLoader == null) {
            epaperLoader = new EPaperHistoryPresenter();
        }
        epaperLoader.setListener(this);
        epaperLoader.load();

        return rootView;
    }

    public void setEpaperFragment(EpaperFragment epaperFragment) {
        this.epaperFragment = epaperFragment;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Looks the bar up again if it was not found earlier, and does nothing when there is no
        // view.
        if (progressBar == null && rootView != null) {
            progressBar = (MaterialProgressBar) rootView.findViewById(R.id.progress_bar);
        }
        if (progressBar != null) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSuccess(EPaperResponse response) {
        // An empty or missing list changes nothing. Otherwise the paper's code and name are kept
        // for the permission checks, and its issue dates are fetched next.
        if (response != null && response.papers != null && response.papers.size() > 0) {
            currentPaper = response.papers.get(paperIndex);

            Log.i("PaperLayoutFragment", "onClick: paper:" + currentPaper);

            paperCode = currentPaper.code;
            paperName = currentPaper.name;
            loadPerEpaperDates(currentPaper.id);
        }
    }

    @Override
    public void showError() {
        super.showError();

        // The retry button reloads the same selection; ClickGuard drops taps that come too quickly
        // after the last one.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    // too fast
                    return;
                }
                loadPaper(selectionKey);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the layouts unless this resume follows an article tap.
        epaperFragment.onLayoutResume();
        if (!pendingOpen) {
            loadPaper(selectionKey);
        }
        pendingOpen = false;
    }

    public void loadPaper(String key) {
        // Stored so the retry button and loadPapers reload the same selection.
        this.selectionKey = key;

        String paperId = "";
        String paperDate = "";

        hideError();

        EPaperResponse ePaperResponse = EpaperApi.getInstance().getCachedPapers();
        // With no cached paper list, loadPapers fetches it and calls loadPaper again on success.
        // Otherwise the first paper is the default, with an empty date.
        if (ePaperResponse == null || ePaperResponse.papers == null || ePaperResponse.papers.size() <= 0) {
            loadPapers();//重新 load 报 刊列表
            return;
        } else {
            paperId = "" + ePaperResponse.papers.get(0).id;        //默认主报
        }
        // Static field read by EpaperFragment; set to the default first, then overwritten when the
        // key names a paper.
        EpaperFragment.currentPaperId = paperId;
        if (!TextUtils.isEmpty(key)) {
            // Only the first two parts are used, and a key without ':' keeps the defaults.
            String[] parts = key.split(":");
            if (parts != null && parts.length >= 2) {
                paperId = parts[0];
                EpaperFragment.currentPaperId = paperId;
                paperDate = parts[1];

            }
        }

        // onStart shows the progress bar. Success shows the container, the issue date and the
        // pages; failure hides the container and shows the retry view.
        EpaperApi.getInstance().loadLayouts(paperId, paperDate, new EpaperCallback<EPaperLayoutResponse_New>() {
            @Override
            public void onStart() {
                onLoadingChanged(true);
            }

            @Override
            public void onSuccess(EPaperLayoutResponse_New response) {
                onLoadingChanged(false);
                // The container is made visible again here after an earlier failure hid it.
                pageContainer.setVisibility(View.VISIBLE);
                layoutResponse = response;
                if (layoutResponse != null) {
                    dateView.setText(layoutResponse.getDate());
                }
                showLayouts(response);
            }

            @Override
            public void onFail(EPaperLayoutResponse_New response) {
                onLoadingChanged(false);
                pageContainer.setVisibility(View.INVISIBLE);
                showError();                //接口错误
            }
        });
    }

    /**
     * Fetches the paper list. Success goes back into loadPaper with the same selectionKey, which
     * hides the progress bar once its layouts arrive.
     */
    public void loadPapers() {
        EpaperApi.getInstance().loadPapers(new EpaperCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                onLoadingChanged(true);
            }

            @Override
            public void onSuccess(EPaperResponse response) {
                loadPaper(selectionKey);
            }

            @Override
            public void onFail(EPaperResponse response) {
                onLoadingChanged(false);
                showError();        //出错
            }
        });
    }

    /**
     * 显示 报纸内容
     */
    public void showLayouts(final EPaperLayoutResponse_New response) {
        // An empty or missing layout list returns early and leaves the previous pages in place.
        super.hideError();
        if (response == null || response.getLayouts() == null || response.getLayouts().size() <= 0) {
            return;
        }
        // Passes the layouts to the parent before any page view exists.
        epaperFragment.setLayoutResponse(response);

        // Notifying the old adapter after reallocating makes it see the new page count while every
        // entry is still null, so instantiateItem adds no view yet.
        pageViews = new HotspotView[response.getLayouts().size()];
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }

        // The views are built on the pager's queue 300 ms later; until then, taps and page changes
        // find null entries and skip them.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                HotspotView hotspotImageView;
                for (; i < response.getLayouts().size(); i++) {
                    // Each page view uses the application context, keeps a reference to the pager
                    // and fills its page.
                    hotspotImageView = new HotspotView(ReaderApplication.getInstance());
                    hotspotImageView.pager = viewPager;
                    EPaperLayoutResponse_New.LayoutsBean layoutsBean = response.getLayouts().get(i);
                    hotspotImageView.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    pageViews[i] = hotspotImageView;

                    hotspotImageView.computeClipRect(viewPager);
                    // zoom is width over height in float, e.g. 1000 and 1500 give about 0.667;
                    // with a height of 0, float division yields Infinity or NaN rather than
                    // throwing.
                    hotspotImageView.zoom = Float.parseFloat(layoutsBean.getWidth() + "") / Float.parseFloat(layoutsBean.getHeight() + "");

                    hotspotImageView.setLayout(layoutsBean);
                    // Gives the view this fragment's handler so its article taps come back as
                    // message 2000.
                    hotspotImageView.setHandler(handler);

                }

                // Only the first page gets its image here, with rounded corners; other pages load
                // theirs in onPageSelected.
                EPaperLayoutResponse_New.LayoutsBean layoutsBean = response.getLayouts().get(0);
                String imageUrl = layoutsBean.getPicUrl();
                if (StringUtils.isBlank(imageUrl)) {
                    pageViews[0].setBackgroundResource(R.drawable.list_image_default_logo);
                } else {
                    // The ".2" suffix is appended to every page image URL. DiskCacheStrategy.ALL
                    // keeps both the downloaded and the transformed image on disk.
                    Glide.with(getActivity())
                            .load(imageUrl  + ".2")
                            .fitCenter()
                            .dontAnimate()
                            .transform(new BitmapTransformation[]{new RoundedCornersTransform(activity)})
                            .placeholder(R.drawable.paper_image_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(pageViews[0]);
                }

                // A new adapter each time makes the pager ask for every page again from the new
                // array.
                pagerAdapter = new PageAdapter();
                viewPager.setAdapter(pagerAdapter);
                // The pager is told which view is current, as onPageSelected does on each page
                // change.
                if (viewPager instanceof VerticleNewsViewPager) {
                    ((VerticleNewsViewPager) viewPager).setImageView(pageViews[0]);
                } else {
                    ((NewsViewPager) viewPager).setImageView(pageViews[0]);
                }
                if (viewPager != null) {
                    // Jumps to the remembered page without animation, so the same page stays open
                    // after a reload.
                    viewPager.setCurrentItem(targetPageIndex, false);// 跳到记住的页面
                }
            }
        }, 300);

    }

    /**
     * 处理版面上文章的点击
     */
    public void handleArticleClick(String contentId) {
        // Clears highlighted articles on the current page before the tap is handled; while
        // showLayouts is still building new pages, there is none to clear.
        if (pageViews != null && pageViews.length > currentPageIndex && pageViews[currentPageIndex] != null) {
            pageViews[currentPageIndex].selectedIds.clear();
            pageViews[currentPageIndex].invalidate();
        }
        // Nothing happens if the layouts are missing or the current page index is past their end.
        if (layoutResponse == null || layoutResponse.getLayouts() == null || layoutResponse.getLayouts().size() <= currentPageIndex) {
            return;
        }

        EPaperLayoutResponse_New.LayoutsBean layoutsBean = layoutResponse.getLayouts().get(currentPageIndex);
        if (layoutsBean == null) {
            return;
        }

        // File ids are compared ignoring case. Every matching article is handled unless the
        // permission path breaks out.
        if (layoutsBean.getList() != null && layoutsBean.getList().size() > 0) {
            for (EPaperLayoutResponse_New.LayoutsBean.ListBean articlesBean : layoutsBean.getList()) {
                if (articlesBean == null) {
                    continue;
                }
                if (contentId.equalsIgnoreCase(articlesBean.getFileId())) {
                    // Marks the tap so returning from the next screen does not reload the layouts.
                    pendingOpen = true;
                    // The member uid is only refreshed when an account exists; otherwise the
                    // previous value, initially empty, is used.
                    Account account = host.getAccount();
                    if (null != account){
                        memberUid = account.getMember().getUid();
                    }

                    // Only the default selection is checked; a selection from an explicit key
                    // opens the article directly.
                    if (StringUtils.isBlank(selectionKey)) {
                        if(epaperDates.size() > 0){
                            String date = epaperDates.get(EpaperFragment.selectedDateIndex).date;
                            // The year is the first four characters of the selected issue's date
                            // string; it keys the cached permission together with uid and paper
                            // code.
                            String epaperYear = (date).substring(0, 4);
                            String paperPermissonResultFromDB =  EpaperApi.getInstance().getCachedPermission(memberUid,paperCode, epaperYear);
                            // With no cached permission the server is asked and the scan stops
                            // here; a cached value opens the article directly.
                            if(StringUtils.isBlank(paperPermissonResultFromDB) || paperPermissonResultFromDB.length()<=0){
                                checkPermissionAndOpen(articlesBean);
                                break;
                            }else{
                                openNewsDetail(articlesBean);
                            }
                        }else{
                            // Shown when the issue dates have not loaded, so no year can be
                            // derived.
                            ToastUtil.show(getContext(),"获取报卡列表失败");
                        }
                    }else{
                        openNewsDetail(articlesBean);
                    }
                }
            }
        }
    }

    public void goToPage(int pageNum) {
        // Remembered so a later rebuild opens this page, and applied now if the pager exists.
        targetPageIndex = pageNum;
        if (viewPager != null) {
            viewPager.setCurrentItem(pageNum, false);
        }
    }

    /**
     * 详情页
     */
    private void openNewsDetail(EPaperLayoutResponse_New.LayoutsBean.ListBean articlesBean) {
        Intent openDetail = new Intent();
        Bundle args = new Bundle();
        // Integer.parseInt needs a numeric file id; any other text throws NumberFormatException
        // before the activity starts.
        Log.e("singleTouch ", Integer.parseInt(articlesBean.getFileId()) + " : " + articlesBean.getContentUrl()
                + " : " + articlesBean.getShareUrl() + " : " + articlesBean.getArticleType() + " : " + articlesBean.getPic0());

        args.putInt("news_id", Integer.parseInt(articlesBean.getFileId()));
        args.putString("theContentUrl", articlesBean.getContentUrl());
        args.putString("theShareUrl", articlesBean.getShareUrl());
        args.putString("articleType", articlesBean.getArticleType());
        // The detail screen is told the article came from the paper layout, along with its
        // content, share and image URLs.
        args.putBoolean("isPdf", true);
        args.putString("leftImageUrl", articlesBean.getPic0());
        args.putString("fullNodeName",articlesBean.getFileId());
        args.putInt("news_id",Integer.parseInt(articlesBean.getFileId()));

        // FLAG_ACTIVITY_NEW_TASK starts the detail screen as a new task.
        openDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openDetail.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        openDetail.putExtras(args);

        activity.startActivity(openDetail);
    }

    public void setPageIndex(int currentItem) {
        // Only remembers the page; it takes effect on the next showLayouts.
        targetPageIndex = currentItem;
    }

    /**
     * 获取每期报的数据
     */
    public void loadPerEpaperDates(long epaperId) {
        EpaperApi.getInstance().loadPaperDates(epaperId + "", new EpaperCallback<PerEpaperResponse>() {
            @Override
            public void onSuccess(PerEpaperResponse response) {
                // Success replaces the whole list; failure keeps the previous dates.
                epaperDates.clear();
                epaperDates.addAll(response.dates);
                Log.i("PaperLayoutFragment", "papersDateList:" + epaperDates);
            }

            @Override
            public void onFail(PerEpaperResponse response) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    public void checkPermissionAndOpen(final EPaperLayoutResponse_New.LayoutsBean.ListBean articlesBean) {
        // Asks for the member's permissions using the uid saved in handleArticleClick.
        EpaperApi.getInstance().loadUserPermission(memberUid, new EpaperCallback<UserPaperPermission>() {
            @Override
            public void onSuccess(UserPaperPermission userPaperPermission) {
                // Uses the same selected date index as handleArticleClick, which has already made
                // sure the list is not empty.
                PerEpaperResponse.EpaperData epaperDatasSelected = epaperDates.get(EpaperFragment.selectedDateIndex);

                // PaperPermissionChecker decides from the permissions, the paper name and the
                // selected issue date.
                if (PaperPermissionChecker.hasPermission(userPaperPermission, paperName, epaperDatasSelected.date)) {
                    openNewsDetail(articlesBean);
                } else {
                    // A user who is not logged in is sent to the login screen; a logged-in user
                    // without permission gets the permission dialog.
                    if (!ReaderApplication.isLogin) {
                        Toast.makeText(ReaderApplication.getInstance(), "请登录", Toast.LENGTH_SHORT).show();
                        Intent loginIntent = new Intent(getActivity(), NewLoginActivity.class);
                        startActivity(loginIntent);
                    } else {
                        PaperPermissionChecker.showPermissionDialog(permissionDialog, getActivity());
                    }
                }
            }

            @Override
            public void onFail(UserPaperPermission userPaperPermission) {
                // On failure only a toast appears and the article is not opened.
                ToastUtil.show(getContext(),"获取报卡失败");
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * Serves the prebuilt page views themselves as pager items, so each position's key object is
     * its view.
     */
    class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count follows the current array length, so reallocating pageViews and notifying
            // changes the page count.
            return pageViews == null ? 0 : pageViews.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view only if the array still has one at this position.
            if (pageViews != null && pageViews.length > position && pageViews[position] != null) {
                container.removeView(pageViews[position]);
            }
            if (pagerAdapter != null)
                pagerAdapter.notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // Adds the prebuilt view if it exists; an exception while adding is printed and
                // the view is still returned.
                if (pageViews != null && pageViews.length > position && pageViews[position] != null) {
                    container.addView(pageViews[position]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return pageViews[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity test, because instantiateItem returns the view as its key.
            return view == object;
        }
    }

    /**
     * Page 改变事件
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The thread pauses 5 ms before the page change is handled.
            SystemClock.sleep(5);

            currentPageIndex = position;
            Log.e("onPageSelected : ", position + "");
            // The parent is given a 1-based page number: position 0 is page 1.
            epaperFragment.setCurrentPage(position + 1);

            EPaperLayoutResponse_New.LayoutsBean layoutsBean = null;
            // The layout is looked up without a range check on position, relying on the pager
            // having one page per layout.
            if (layoutResponse != null && layoutResponse.getLayouts() != null && layoutResponse.getLayouts().size() > 0) {
                layoutsBean = layoutResponse.getLayouts().get(position);
            }

            if (layoutsBean != null) {
                String imageUrl = layoutsBean.getPicUrl();
                if (pageViews != null && pageViews.length > position && pageViews[position] != null) {

                    // A blank URL shows the default drawable; pages loaded here have no
                    // rounded-corner transform.
                    if (StringUtils.isBlank(imageUrl)) {
                        pageViews[position].setBackgroundResource(R.drawable.list_image_default);
                    } else {
                        Glide.with(getActivity())
                                .load(imageUrl+ ".2")
                                .fitCenter()
                                .dontAnimate()
                                .placeholder(R.drawable.paper_image_default)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(pageViews[position]);
                    }
                    // Hands the newly selected view to the pager, cast by its concrete type.
                    if (viewPager instanceof VerticleNewsViewPager) {
                        ((VerticleNewsViewPager) viewPager).setImageView(pageViews[position]);
                    } else {
                        ((NewsViewPager) viewPager).setImageView(pageViews[position]);
                    }
                }
                Log.e("imageUrl : ", position + " : " + imageUrl);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    /**
     * Glide transform that clips a bitmap to a rectangle with rounded corners of a fixed pixel
     * radius.
     */
    public class RoundedCornersTransform extends BitmapTransformation {
        private float radius = 0f;

        public RoundedCornersTransform(Context context, int dp) {
            super(context);
            // The radius is dp times the system display density, e.g. the default 4 dp at density
            // 2.0 gives 8 px.
            float density = Resources.getSystem().getDisplayMetrics().density;
            this.radius = dp * density;
        }

        public RoundedCornersTransform(Context context) {
            this(context, 4);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return drawRoundedCorners(pool, toTransform);
        }

        /**
         * 绘制圆角效果
         */
        private Bitmap drawRoundedCorners(BitmapPool pool, Bitmap toTransform) {
            if (toTransform == null) {
                return null;
            }
            // Reuses a pooled ARGB_8888 bitmap of the source size when there is one, otherwise
            // allocates a new one.
            Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // 配置Shader,位图扭曲着色器，即使用给定的位图来平铺画布（当然此处看起来是一张图片）
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // The rectangle covers the whole bitmap, so only the four corners are cut off.
            RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
            // 开始绘制
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return bitmap;
        }

        @Override
        public String getId() {
            // The cache key includes the rounded radius, e.g. 8.0 px adds "8", so transforms with
            // different radii are cached apart.
            return getClass().getName() + Math.round(radius);
        }
    }

    /**
     * Carries taps from the page views back to this fragment.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Message 2000 carries the tapped article's content id as a String; any other
                // message is ignored.
                case 2000:/*文章标题点击*/
                    handleArticleClick((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };



}
