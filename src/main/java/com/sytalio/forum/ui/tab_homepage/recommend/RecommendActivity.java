/*
 * Shows a titled screen that hosts a RecommendFragment built from a recommendation list passed in
 * through launch. launch starts the underscore subclass only when FeatureUtils.isEnabled() returns
 * true. That subclass reads the list back out of the intent, binds titleBar and container, and
 * then calls initViews. Tapping the title bar scrolls the fragment to the top.
 */
package com.sytalio.forum.ui.tab_homepage.recommend;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.gm.common.utils.FragmentUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.PetRecommendResp;
import com.sytalio.forum.utils.FeatureUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class RecommendActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    FrameLayout container;

    /**
     * Starts empty and is replaced by the intent's data extra before initViews runs, so the
     * fragment receives the passed list.
     */
    public ArrayList<PetRecommendResp> recommendList = new ArrayList<PetRecommendResp>();

    RecommendFragment fragment;

    public static void launch(Context context, ArrayList<PetRecommendResp> recommendList) {
        if (FeatureUtils.isEnabled())
            RecommendActivity_.newIntentBuilder(context).setData(recommendList).start();
    }

    void initViews() {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.showBackButton();
        titleBar.setTitleText("为你推荐");
        fragment = RecommendFragment.newInstance(recommendList);
        FragmentUtils.addFragment(this, fragment, R.id.fl_container);

        // 点击滚到顶端
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (fragment != null) {
                    fragment.scrollToTop();
                }
            }
        });

    }

}
