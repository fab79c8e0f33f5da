/*
 * Pager adapter that serves fragments and tab titles from two lists indexed by position. Fragments
 * are added with or without a title. getPageTitle reads titles by position, so titles line up with
 * fragments only while untitled fragments are added after all titled ones.
 */
package com.sytalio.forum.views;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gm.common.utils.CollectionUtil;

import java.util.ArrayList;

public class ViewPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    // 页面
    private ArrayList<T> fragments = new ArrayList<T>();
    private ArrayList<String> titles = new ArrayList<String>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The given lists are stored as they are, so later additions also change the caller's lists.
     */
    public ViewPagerAdapter(FragmentManager fm, ArrayList<T> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public T getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void addFragmentWithTitle(T fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * This method adds no title, so getPageTitle gives the default title at its position.
     */
    public void addFragment(T fragment) {
        fragments.add(fragment);
    }

    /**
     * E.g. with three fragments and two titles, positions 0 and 1 get their titles and position 2
     * gets the default.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions without a title fall back to the default title.
        if (CollectionUtil.isNotEmpty(fragments) && position < titles.size()) {
            return titles.get(position);
        } else {
            return super.getPageTitle(position);
        }
    }

    public ArrayList<T> getFragments() {
        // Returns the live list; changing it changes what the adapter serves.
        return fragments;
    }

    public int indexOfFragment(T fragment) {
        return fragments.indexOf(fragment);
    }
}
