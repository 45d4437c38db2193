/*
 * Lets a ViewPager page through a list of fragments with matching titles. instantiateItem adds the
 * fragment to the FragmentManager without a container if needed, runs the transaction at once so
 * the fragment builds its view, then puts that view in the pager; the view itself is the page key.
 * destroyItem only removes the view, leaving the fragment added for the next visit.
 */
package com.galvovex.liaoyang.home.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class NewsFragmentPagerAdapter extends PagerAdapter {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private Fragment currentFragment;

    public NewsFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments,
                                    ArrayList<String> titles) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Fragment fragment = getFragment(position);
        if (!fragment.isAdded()) { // 如果未添加才添加
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, fragment.getClass().getName());
            /**
             * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后
             * 会在进程的主线程中，用异步的方式来执行。
             * 如果想要立即执行这个等待中的操作，就要调用这个方法（只能在主线程中调用）。
             * 要注意的是，所有的回调和相关的行为都会在这个调用中被执行完成，
             * 因此要仔细确认这个方法的调用位置。
             */
            ft.commitAllowingStateLoss();

            fragmentManager.executePendingTransactions();
        }
        // If the fragment has no view yet, nothing is attached and null is returned as the key.
        if (fragment.getView() != null && fragment.getView().getParent() == null) {//有可能其实已经被添加了
            container.addView(fragment.getView()); // 为viewpager添加
        }
        return fragment.getView();
    }

    public Fragment getFragment(int position) {
        // Also records the fragment as currentFragment, so each instantiateItem call updates it to
        // the page just built.
        currentFragment = fragments.get(position);
        return currentFragment;
    }

    /**
     * 设置数据后刷新
     */
    public void setData(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have an entry for every fragment position, or this throws.
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, which
        // setData relies on after swapping lists.
        return PagerAdapter.POSITION_NONE;
    }
}
