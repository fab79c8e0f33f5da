/*
 * When run, jumps the fragment's listView straight to position 0; the field is read at run time,
 * so the list must exist by then.
 */
package com.sytalio.forum.ui.tab_homepage;

/**
 * 回到顶部：平滑滚动之后定位到第一条
 */
public class ScrollTopTask implements Runnable {

    private final HomeBaseFragment mFragment;

    public ScrollTopTask(HomeBaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void run() {
        mFragment.listView.setSelection(0);
    }
}
