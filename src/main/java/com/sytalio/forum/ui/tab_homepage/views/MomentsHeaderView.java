/*
 * Shows a one-line tip as a ListView header that onLogin attaches and onLogout detaches;
 * setListView must be called first, or both calls do nothing.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;

/**
 * 首页 关注列表的头部：登录后显示，退出登录后移除
 */
public class MomentsHeaderView extends LinearLayout {

    private ListView mListView;

    /**
     * Tracks whether onLogin has added this view, so repeated logins add it only once.
     */
    private boolean mAdded;

    public static MomentsHeaderView newInstance(Context context) {
        return new MomentsHeaderView(context);
    }

    public MomentsHeaderView(Context context) {
        super(context);
        int padding = ResUtil.getDimen(R.dimen.global_common_margin_10);
        TextView tipView = new TextView(context);
        tipView.setPadding(padding, padding, padding, padding);
        tipView.setText("我关注的人的最新动态");
        addView(tipView);
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    /**
     * 登录后加到列表头部（已加过的不再加）
     */
    public void onLogin() {
        // The getParent() check also keeps a view that already sits in some parent from being
        // added again.
        if (mListView != null && getParent() == null && !mAdded) {
            mListView.addHeaderView(this);
            mAdded = true;
        }
    }

    public void onLogout() {
        if (mListView != null) {
            // Runs whether or not the header was added, and resets the flag so a later login can
            // add it again.
            mListView.removeHeaderView(this);
            mAdded = false;
        }
    }
}
