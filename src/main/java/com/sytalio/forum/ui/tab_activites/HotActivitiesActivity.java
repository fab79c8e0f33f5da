/*
 * Hosts a HotActivitiesFragment in fl_hotactivity_container under a title bar with a back button,
 * and reports page start and end to AnalyticsHelper. start opens it from any Context with no
 * extras.
 */
package com.sytalio.forum.ui.tab_activites;

import android.content.Context;
import android.os.Bundle;

import com.gm.analytics.util.AnalyticsHelper;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

public class HotActivitiesActivity extends GMBaseActivity {

    private AbTitleBar titleBar;

    public static void start(Context context) {
        ActivityUtil.startActivity(context, HotActivitiesActivity.class);
    }

    @Override
    public void onPageStart() {
        AnalyticsHelper.onPageStart(this, false);
    }

    @Override
    public void onPageEnd() {
        AnalyticsHelper.onPageEnd(this, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added before the title bar is set up.
        FragmentUtil.addFragment(this, HotActivitiesFragment.newInstance(), R.id.fl_hotactivity_container);
        initTitleBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hotactivity_layout;
    }

    private void initTitleBar() {
        titleBar = (AbTitleBar) findViewById(R.id.atb_hotactivity_titlebar);
        titleBar.setTitleText(R.string.tab_activitis);
        titleBar.showBackButton();
    }
}
