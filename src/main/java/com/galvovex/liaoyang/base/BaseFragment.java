/*
 * Gives fragments a fixed setup sequence and visibility callbacks that work both in a ViewPager
 * and when added directly to a container. After the view is inflated and bound, onActivityCreated
 * runs the argument and setup hooks, marks the fragment prepared and, if it is visible then, fires
 * onFirstUserVisible. Later changes from setUserVisibleHint, and resume or pause while visible, go
 * to onUserVisible and onUserInvisible. onFirstUserVisible fires at most once per instance,
 * because firstVisible is never reset. onDestroyView unbinds views, releases resources and clears
 * prepared, so hints arriving without a view are ignored.
 */
package com.galvovex.liaoyang.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.core.cache.CacheManager;
import com.galvovex.liaoyang.memberCenter.beans.Account;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. The view is inflated from getLayoutId() and bound with ButterKnife;
 * then getBundleExtras/parseArguments (with the arguments), initViewsAndEvents, setupListeners,
 * initData and loadData run. onFirstUserVisible runs once, when the fragment is first visible:
 * at onActivityCreated for a fragment added straight into a container, or later through
 * setUserVisibleHint(true) in a pager.
 */
public abstract class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();
    protected Context context;
    protected Activity activity;
    protected ReaderApplication readApp;
    protected Account account;
    protected CacheManager cache;

    /**
     * True only between onActivityCreated and onDestroyView; visibility hints outside that window
     * are dropped.
     */
    private boolean prepared;
    private boolean firstVisible = true;
    /**
     * Skips the first onResume, which follows the initial visibility handling in
     * onActivityCreated, so the first display does not also raise onUserVisible.
     */
    private boolean resumedOnce;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        activity = getActivity();
        context = activity;
        // The host's application is cast to ReaderApplication, so these fragments work only inside
        // this app.
        readApp = (ReaderApplication) activity.getApplication();
        cache = CacheManager.get(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no layout id, the default Fragment view is returned and nothing is bound.
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            getBundleExtras(args);
            parseArguments(args);
        }
        initViewsAndEvents();
        setupListeners();
        initData();
        loadData();
        prepared = true;
        // A fragment added directly has the hint true by default, so its first visibility fires
        // here; pager pages off screen get false and wait for setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            checkFirstVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!prepared) {
            return;
        }
        if (isVisibleToUser) {
            // The first true hint raises only onFirstUserVisible; later true hints raise
            // onUserVisible, and false hints raise onUserInvisible.
            if (!checkFirstVisible()) {
                onUserVisible();
            }
        } else {
            onUserInvisible();
        }
    }

    private boolean checkFirstVisible() {
        if (firstVisible) {
            firstVisible = false;
            onFirstUserVisible();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a later resume of a visible page, onUserVisible pairs with the onUserInvisible raised
        // by onPause.
        if (resumedOnce && getUserVisibleHint()) {
            onUserVisible();
        }
        resumedOnce = true;
        onResumeView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
        onPauseView();
    }

    @Override
    public void onStop() {
        super.onStop();
        onStopView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound before releaseResources runs.
        ButterKnife.unbind(this);
        releaseResources();
        prepared = false;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void getBundleExtras(Bundle bundle) {
    }

    protected void parseArguments(Bundle bundle) {
    }

    protected void initViewsAndEvents() {
    }

    protected void setupListeners() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void releaseResources() {
    }

    protected void onFirstUserVisible() {
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    public void onResumeView() {
    }

    public void onPauseView() {
    }

    public void onStopView() {
    }

    public void onMessage(String message) {
    }

    public void onError(String message) {
    }

    /** The logged-in account, or null. */
    protected Account getAccountInfo() {
        // Refreshes the cached account field on each call; null when nobody is logged in for the
        // current site.
        account = readApp.getAccountInfo();
        return account;
    }
}
