/*
 * Handles results for the elite list by reusing HomeListCallback unchanged, bound to a
 * HomeTabFragment1.
 */
package com.sytalio.forum.ui.tab_homepage;

/**
 * 精选列表的回调
 */
public class EliteCallback extends HomeListCallback {

    public EliteCallback(HomeTabFragment1 fragment) {
        super(fragment);
    }
}
