/*
 * Shows a column's sub-columns as swipeable pages under a tab bar. onCreate reads the column,
 * onCreateView builds the views and asks loadSubColumns for the sub-columns, and showColumns turns
 * them into one fragment each through ColumnUtil and installs a fresh pager adapter. subColumns is
 * shared with the page-change listener, so a page position maps straight to its Column. Subclasses
 * override loadSubColumns to change where the columns come from.
 */
package com.galvovex.liaoyang.home.ui.newsFragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.bean.Column;
import com.galvovex.liaoyang.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.liaoyang.util.ColumnUtil;
import com.galvovex.liaoyang.welcome.presenter.WelcomeLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * Column pager: the column's sub-columns from the server as tabs, one fragment each. A column
 * without sub-columns shows itself as the only page. currentColumn is the page shown.
 */
public class NewsViewPagerFragment extends Fragment {

    /**
     * Set to the fragment's own column in onCreate, then to the first page after showColumns and
     * to the selected page after each swipe.
     */
    public Column currentColumn;
    protected Column column;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    /**
     * Kept in page order so onPageSelected can look up the shown column by position.
     */
    protected final ArrayList<Column> subColumns = new ArrayList<>();

    public NewsViewPagerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) column = (Column) getArguments().getSerializable("column");
        // Gives currentColumn a value before the sub-columns arrive.
        currentColumn = column;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_view_pager, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.news_pager_tabs);
        viewPager = (ViewPager) view.findViewById(R.id.news_pager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentColumn = subColumns.get(position);
            }
        });
        // Runs after viewPager and tabLayout are found, because showColumns needs both.
        loadSubColumns();
        return view;
    }

    protected void loadSubColumns() {
        WelcomeLogic.getInstance().getSubColumns(column, new WelcomeLogic.SubColumnsListener() {
            @Override
            public void onSubColumns(List<Column> columns) {
                showColumns(columns);
            }

            @Override
            public void onFail() {
                // A failed request falls back to the column itself as the only page.
                showColumns(null);
            }
        });
    }

    /**
     * One page per column; null or empty shows the column itself.
     */
    protected void showColumns(List<Column> columns) {
        // The answer can come after onDestroyView nulled viewPager or after the fragment left its
        // activity; then nothing is built.
        if (viewPager == null || !isAdded()) return;
        subColumns.clear();
        if (columns != null) subColumns.addAll(columns);
        // Example: the server returns an empty list, so subColumns becomes just the column, giving
        // one page.
        if (subColumns.isEmpty() && column != null) subColumns.add(column);
        List<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (Column sub : subColumns) {
            fragments.add(ColumnUtil.createColumnFragment(sub, null));
            titles.add(sub.getColumnName());
        }
        // Uses the child fragment manager because the pages live inside this fragment.
        viewPager.setAdapter(new NewsFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        // With one page the tab bar is hidden; with three sub-columns it shows.
        tabLayout.setVisibility(subColumns.size() > 1 ? View.VISIBLE : View.GONE);
        // Reset here because setAdapter starts on page 0 and onPageSelected need not fire for it.
        if (!subColumns.isEmpty()) currentColumn = subColumns.get(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled so a late answer stops at the check at the top of showColumns.
        viewPager = null;
    }
}
