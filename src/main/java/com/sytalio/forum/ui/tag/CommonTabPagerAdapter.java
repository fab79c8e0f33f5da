/*
 * Feeds a ViewPager from outside. The page count and titles are fixed at construction, and each
 * Fragment is requested from the TabPagerListener when FragmentStatePagerAdapter needs to create
 * that page.
 */
package com.sytalio.forum.ui.tag;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 标题 + 由 TabPagerListener 按位置提供 Fragment 的 ViewPager 适配器
 */
public class CommonTabPagerAdapter extends FragmentStatePagerAdapter {
    private int count;
    private List<String> titles;
    private TabPagerListener listener;

    public CommonTabPagerAdapter(FragmentManager fm, int count, List<String> titles, TabPagerListener listener) {
        super(fm);
        // count is kept separately from titles, so titles needs at least count entries for
        // getPageTitle.
        this.count = count;
        this.titles = titles;
        this.listener = listener;
    }

    public void setListener(TabPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // The listener must be set before the pager builds any page.
        return listener.getFragment(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public interface TabPagerListener {
        Fragment getFragment(int position);
    }
}
