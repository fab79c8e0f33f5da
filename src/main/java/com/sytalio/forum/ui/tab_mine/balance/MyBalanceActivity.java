/*
 * Shows the balance screen. It inflates a shared layout with a title bar and a fragment container,
 * sets the title, and puts MyBalanceFragment into the container, while resume and pause are
 * reported to analytics.
 */
package com.sytalio.forum.ui.tab_mine.balance;

import android.content.Context;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;

/**
 * 我的余额：余额总数和明细列表
 */
public class MyBalanceActivity extends GMBaseActivity {

    public static void launch(Context context) {
        // Starts this activity from any Context.
        ActivityUtil.startActivity(context, MyBalanceActivity.class);
    }

    @Override
    protected int getRootViewId() {
        // This shared layout must provide both title_bar and fl_container, which setupViews looks
        // up.
        return R.layout.common_fragment_layout;
    }

    @Override
    protected void setupViews() {
        // The base class setup runs before the title bar and fragment are touched.
        super.setupViews();
        AbTitleBar titleBar = (AbTitleBar) v(R.id.title_bar);
        titleBar.setLeftVisible();
        titleBar.setTitleText(R.string.mine_balance);
        // 页面重建时容器里已有恢复的 Fragment，不再重复添加
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            FragmentUtil.addFragmentIntoActivity(this, MyBalanceFragment.newInstance(), R.id.fl_container);
        }
    }

    @Override
    public void onBaseActivityResume() {
        AnalysisUtil.onResume(this, false);
    }

    @Override
    public void onBaseActivityPause() {
        AnalysisUtil.onPause(this, false);
    }
}
