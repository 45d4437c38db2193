package com.galvovex.liaoyang.digital;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.base.BaseFragment;
import com.galvovex.liaoyang.digital.epaper.ui.EpaperFragment;

/**
 * Base of the e-paper fragments: rootView (set by the subclass's onCreateView), the host screen (the parent EpaperFragment) and an error view with
 * a retry button (actionButton), added to the subclass's rootView.
 */
public abstract class EpaperBaseFragment extends BaseFragment {
    protected View rootView;
    protected EpaperFragment host;
    protected View errorView;
    protected View actionButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof EpaperFragment) {
            host = (EpaperFragment) getParentFragment();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // before super, which calls setupListeners()
        if (view instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) view;
            errorView = LayoutInflater.from(view.getContext()).inflate(R.layout.epaper_error_view, root, false);
            errorView.setVisibility(View.GONE);
            // first in a LinearLayout, on top of the others otherwise
            root.addView(errorView, root instanceof LinearLayout ? 0 : root.getChildCount());
            actionButton = errorView.findViewById(R.id.epaper_error_retry);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    public void showError() {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
