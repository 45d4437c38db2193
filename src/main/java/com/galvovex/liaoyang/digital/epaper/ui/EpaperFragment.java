/*
 * Hosts the e-paper page viewer (PaperLayoutFragment) and the text catalogue (PaperListFragment)
 * as child fragments in one container, and keeps a bar above them showing the switch label and the
 * current page. The page viewer is added on first creation and given a reference to this fragment.
 * The catalogue is created on the first switch and is only hidden and shown after that.
 * setLayoutResponse, setCurrentPage, onLayoutResume and showList all end in updateBar, so the bar
 * follows every change of response, page or view. After recreation, both children are found again
 * by their tags "layout" and "list".
 */
package com.galvovex.liaoyang.digital.epaper.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.ReaderApplication;
import com.galvovex.liaoyang.digital.EpaperBaseFragment;
import com.galvovex.liaoyang.digital.epaper.bean.EPaperLayoutResponse_New;
import com.galvovex.liaoyang.memberCenter.beans.Account;

/**
 * The e-paper column (style 102): the page viewer (PaperLayoutFragment) or the text catalogue
 * (PaperListFragment), one at a time, switched from the bar, which also shows the current page.
 */
public class EpaperFragment extends EpaperBaseFragment {
    public static String currentPaperId = "";
    public static int selectedDateIndex = 0;

    public final Settings settings = new Settings();

    private PaperLayoutFragment layoutFragment;
    private PaperListFragment listFragment;
    private TextView pageView;
    private TextView switchView;
    private EPaperLayoutResponse_New layoutResponse;
    /**
     * The current page, 1-based. It goes back to 1 for each new layout response, and the catalogue
     * receives it as the 0-based currentPage - 1.
     */
    private int currentPage = 1;
    /**
     * True while the catalogue is the visible child. The switch click toggles it, and updateBar
     * picks the label from it.
     */
    private boolean listShown = false;

    public static class Settings {
        public boolean verticalPaging = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.epaper_fragment, container, false);
        pageView = (TextView) rootView.findViewById(R.id.epaper_page);
        switchView = (TextView) rootView.findViewById(R.id.epaper_switch);
        // Each click flips between the two children: showList(!listShown) shows the catalogue when
        // the viewer is visible, and the viewer when the catalogue is.
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList(!listShown);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
        // After recreation, the child fragment manager has already restored the children, so
        // looking them up by tag stops a second copy from being added on top.
        layoutFragment = (PaperLayoutFragment) fm.findFragmentByTag("layout");
        listFragment = (PaperListFragment) fm.findFragmentByTag("list");
        if (layoutFragment == null) {
            layoutFragment = new PaperLayoutFragment();
            fm.beginTransaction().add(R.id.epaper_content, layoutFragment, "layout").commit();
        }
        // before the page viewer resumes
        layoutFragment.setEpaperFragment(this);
        // A null listFragment means the catalogue was never opened, so the viewer is the one
        // showing. A restored, unhidden catalogue means it was showing before recreation.
        listShown = listFragment != null && !listFragment.isHidden();
        updateBar();
    }

    /**
     * Shows the text catalogue (scrolled to the current page) or the page viewer.
     */
    private void showList(boolean list) {
        FragmentManager fm = getChildFragmentManager();
        if (list) {
            if (listFragment == null) {
                listFragment = new PaperListFragment();
                // The first switch hides the viewer and adds the catalogue in one transaction. The
                // "list" tag is what lets onViewCreated find it again after recreation.
                fm.beginTransaction().hide(layoutFragment).add(R.id.epaper_content, listFragment, "list").commit();
            } else {
                fm.beginTransaction().hide(layoutFragment).show(listFragment).commit();
            }
            // Converts the 1-based page to the catalogue's 0-based index, for example page 3
            // becomes index 2.
            listFragment.setCurrentIndex(currentPage - 1);
        } else {
            // listFragment is non-null here: this branch is reached only through the toggle while
            // listShown is true, and listShown becomes true only once a catalogue exists.
            fm.beginTransaction().hide(listFragment).show(layoutFragment).commit();
        }
        listShown = list;
        updateBar();
    }

    public void onLayoutResume() {
        updateBar();
    }

    public void setLayoutResponse(EPaperLayoutResponse_New response) {
        layoutResponse = response;
        // A new response starts again at its first page, so an old page number can't point past
        // the new page list.
        currentPage = 1;
        updateBar();
    }

    /**
     * @param page 1-based page number
     */
    public void setCurrentPage(int page) {
        currentPage = page;
        updateBar();
    }

    public Account getAccount() {
        return ReaderApplication.getInstance().getAccountInfo();
    }

    private void updateBar() {
        // pageView and switchView are set only in onCreateView. The setters can run before that,
        // and then the bar is left alone.
        if (pageView == null) {
            return;
        }
        // The label depends only on listShown: one text while the catalogue shows, the other while
        // the page viewer shows.
        switchView.setText(listShown ? "版面" : "目录");
        // The text is drawn only for a page within 1..size of the layouts. Example: 4 layouts,
        // currentPage 2, name N gives "2/4  N". Page 0, page 5 or no response gives an empty bar.
        if (layoutResponse != null && layoutResponse.getLayouts() != null
                && currentPage >= 1 && currentPage <= layoutResponse.getLayouts().size()) {
            String name = layoutResponse.getLayouts().get(currentPage - 1).getName();
            pageView.setText(currentPage + "/" + layoutResponse.getLayouts().size() + "  " + (name == null ? "" : name));
        } else {
            pageView.setText("");
        }
    }
}
