package com.sytalio.forum.ui.dkplayer.activity.list.tiktok;

/**
 * Paging callbacks: one after setup, then one each time a page is released or selected.
 */
public interface OnViewPagerListener {
    /**
     * 初始化完成的回调
     */
    void onInitComplete();

    /**
     * 释放的回调
     *
     * @param isNext   true表示释放的是底部的视图，false表示释放的是顶部的视图
     * @param position 视图的position
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中的回调
     *
     * @param position      视图的position
     * @param isBottom are we at the last position
     */
    void onPageSelected(int position, boolean isBottom);
}
