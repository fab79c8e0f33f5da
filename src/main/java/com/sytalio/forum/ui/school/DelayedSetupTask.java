/*
 * Runnable for KnowledgeActivity; when run, it calls resetTopViewHeight on dragLayout so the
 * header's new height is used.
 */
package com.sytalio.forum.ui.school;

/**
 * 头部填好标题和简介后，按头部的新高度重新布局拖动布局
 */
class DelayedSetupTask implements Runnable {

    private final KnowledgeActivity mActivity;

    DelayedSetupTask(KnowledgeActivity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        mActivity.dragLayout.resetTopViewHeight();
    }
}
