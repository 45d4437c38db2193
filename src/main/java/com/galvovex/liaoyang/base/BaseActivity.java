package com.galvovex.liaoyang.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.common.AppManager;
import com.galvovex.liaoyang.core.cache.CacheManager;
import com.galvovex.liaoyang.memberCenter.beans.Account;

import butterknife.ButterKnife;

/**
 * Base of the app's activities. onCreate runs, in order: getBundleExtras(extras) (when there are
 * extras), setContentView(getLayoutId()), ButterKnife.bind(this), the title bar, initViews(),
 * initView(), initData(). Subclasses override the hooks they need.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected ReaderApplication readApp;
    protected Toolbar toolbar;
    protected CacheManager diskCache;
    protected Account account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        readApp = (ReaderApplication) getApplication();
        diskCache = CacheManager.get(this);
        AppManager.getAppManager().addActivity(this);
        if (applyTranslucentStatus() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        ButterKnife.bind(this);
        setupTitleBar();
        initViews();
        initView();
        initData();
    }

    /** Also picks up the layout's toolbar, so it is set when this returns. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View v = findViewById(R.id.toolbar);
        if (v instanceof Toolbar) {
            toolbar = (Toolbar) v;
        }
    }

    private void setupTitleBar() {
        if (toolbar == null) {
            return;
        }
        if (!isTitleBarShown()) {
            toolbar.setVisibility(View.GONE);
            return;
        }
        String title = getTitleText() != null ? getTitleText() : getPageTitle();
        if (title != null) {
            toolbar.setTitle(title);
        }
        if (isBackShown()) {
            toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void getBundleExtras(Bundle extras) {
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected String getPageTitle() {
        return null;
    }

    protected boolean isTitleBarShown() {
        return true;
    }

    protected String getTitleText() {
        return null;
    }

    protected boolean isBackShown() {
        return false;
    }

    /** Whether the page wants swipe-to-go-back (no swipe layer is installed). */
    protected boolean enableSwipeBack() {
        return false;
    }

    /** Whether the status bar is translucent (the content then draws under it). */
    protected boolean applyTranslucentStatus() {
        return false;
    }

    /** Whether a touch at (x, y) belongs to this page rather than the drawer. */
    public boolean isInterceptTouch(float x, float y) {
        return false;
    }

    /** Applies an article font size to the page. */
    protected void applyFontSize(int fontSize) {
    }

    /** Saves the article font size for this site. */
    protected void saveFontSize(int fontSize) {
        diskCache.put("detailFontSize_siteID_" + ReaderApplication.siteId, fontSize + "");
    }

    /** With a translucent status bar, makes room for it above the given bar view. */
    protected void statusViewBar(View v) {
        if (v == null || !applyTranslucentStatus()) {
            return;
        }
        int h = 0;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            h = getResources().getDimensionPixelSize(resId);
        }
        if (v instanceof Toolbar) {
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop() + h, v.getPaddingRight(), v.getPaddingBottom());
        } else {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp != null) {
                lp.height = h;
                v.setLayoutParams(lp);
            }
        }
    }

    public AppManager getAppManager() {
        return AppManager.getAppManager();
    }

    /** The logged-in account, or null. */
    public Account getAccountInfo() {
        return readApp.getAccountInfo();
    }

    @Override
    public void onClick(View v) {
    }

    /** A single tap on a view that has a {@link TouchListener}; true when handled. */
    public boolean onSingleTap(float x, float y) {
        return false;
    }

    /** Passes single taps on a view to onSingleTap; never consumes the touch. */
    public class TouchListener implements View.OnTouchListener {
        private final GestureDetector detector = new GestureDetector(BaseActivity.this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        return onSingleTap(e.getX(), e.getY());
                    }
                });

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            detector.onTouchEvent(event);
            return false;
        }
    }
}
