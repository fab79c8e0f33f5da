/*
 * Hosts the draft screen as two fixed tabs, post drafts first and evaluation report drafts second,
 * with a back-enabled title and swiping between tabs turned off.
 */
package com.sytalio.forum.ui.tab_mine;

import com.gm.common.utils.ResUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.views.activity.CommonTabActivity;

/**
 * 草稿列表
 */

public class DraftsActivity extends CommonTabActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setSwipeEnabled(false);
    }

    @Override
    public void addTabs() {
        // The base tabs are added first, then the two draft lists in this order.
        super.addTabs();

        addTab(DraftsListFragment.newInstance(),
                ResUtils.getString(R.string.msg_post));

        addTab(EvaluateDraftsFragment.newInstance(),
                ResUtils.getString(R.string.evaluate_report));

    }

    @Override
    public void initTitle() {
        titleBar.setTitle(R.string.draft);
        titleBar.showBack();
    }

    @Override
    public void initTabMode() {
        super.initTabMode();
        // fixed tabs
        tabLayout.setTabMode(1);
    }
}
