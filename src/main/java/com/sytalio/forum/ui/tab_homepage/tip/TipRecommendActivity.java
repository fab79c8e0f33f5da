/*
 * Screen titled 小编推荐: start opens it only when FeatureUtils.canStart() allows, and initUi sets up
 * the title bar and adds a TipRecommendFragment into fl_container.
 */
package com.sytalio.forum.ui.tab_homepage.tip;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.gm.common.utils.FragmentUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.FeatureUtils;

/**
 * 小编推荐页面
 */
public class TipRecommendActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    FrameLayout container;

    public static void start(Context context) {
        // 检测是否需要拦截
        if (FeatureUtils.canStart()) {
            TipRecommendActivity_.intentBuilder(context).start();
        }
    }

    /**
     * Runs only after titleBar and container are bound, from TipRecommendActivity_.onViewChanged.
     */
    void initUi() {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.initDefault();
        titleBar.setTitleText("小编推荐");
        FragmentUtils.addFragment(this, TipRecommendFragment.newInstance(), R.id.fl_container);
    }
}
