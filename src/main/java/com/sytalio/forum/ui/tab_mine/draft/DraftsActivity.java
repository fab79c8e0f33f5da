/*
 * Hosts the drafts screen as a tabbed page with two list fragments, post drafts first and
 * evaluation report drafts second, each titled from string resources; the base tab activity drives
 * setup through the overridden hooks.
 */
package com.sytalio.forum.ui.tab_mine.draft;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.views.activity.CommonTabActivity;

public class DraftsActivity extends CommonTabActivity
{
    /**
     * Points at the live instance from onCreate until onDestroy and is null at other times, so any
     * reader must check for null.
     */
    public static Activity sInstance = null;

    public static void launch(Context context)
    {
        ActivityUtil.startActivity(context, DraftsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        sInstance = this;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        sInstance = null;
    }

    @Override
    protected void setupViews()
    {
        super.setupViews();

        // Swipe-back is turned off for this screen.
        setSwipeBackEnable(false);
    }

    @Override
    public void addFrags()
    {
        super.addFrags();

        addFrag(DraftsListFragment.getInstance(), ResUtil.getString(R.string.msg_post));
        addFrag(EvaluateDraftsFragment.getInstance(), ResUtil.getString(R.string.evaluate_report));
    }

    @Override
    public void initTitle()
    {
        super.initTitle();

        title_bar.setTitleText(R.string.draft);
    }

    @Override
    public void initView()
    {
        super.initView();

        // Fixed mode spreads the two tabs across the bar, and it is set before initTab builds the
        // tabs.
        tabs.setTabMode(TabLayout.MODE_FIXED);
        initTab();
    }
}
