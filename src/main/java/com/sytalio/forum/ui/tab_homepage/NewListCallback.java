/*
 * Handles results for the newest list by reusing HomeListCallback unchanged, bound to a
 * HomeTabFragment3.
 */
package com.sytalio.forum.ui.tab_homepage;

/**
 * 最新列表的回调
 */
public class NewListCallback extends HomeListCallback {

    public NewListCallback(HomeTabFragment3 fragment) {
        super(fragment);
    }
}
