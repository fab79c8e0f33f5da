/*
 * Handles results for the following list by reusing HomeListCallback unchanged, bound to a
 * HomeTabFragment2.
 */
package com.sytalio.forum.ui.tab_homepage;

/**
 * 关注列表的回调
 */
public class MomentsCallback extends HomeListCallback {

    public MomentsCallback(HomeTabFragment2 fragment) {
        super(fragment);
    }
}
