/*
 * Hosts the expert list screen. launch starts the generated subclass with an ask type, and once
 * the views are bound, initViews picks the title for that type and places an expert list fragment
 * in the container. Types 1 to 4 each get a title, and any other value shows a toast and finishes
 * the activity.
 */
package com.sytalio.forum.ui.ask;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.gm.common.utils.FragmentUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.ask.expert.AskExpertListFragment;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

/**
 * 专家列表
 */
public class AskExpertListActivity extends GMBaseActivity {
    public AbTitleBar titleBar;
    public FrameLayout container;

    int expertType;

    /**
     * When ActivityOnlyOneUtil.isOne() returns false, nothing is started. The type travels as the
     * askType extra, which the subclass copies into expertType.
     */
    public static void launch(Context context, int askType) {
        if (ActivityOnlyOneUtil.isOne()) {
            AskExpertListActivity_.createBuilder(context)
                    .setAskType(askType)
                    .start();
        }
    }

    /**
     * titleBar must already be bound and expertType loaded. For example, a missing extra leaves
     * expertType at 0, which falls into the default branch.
     */
    void initViews() {
        titleBar.showBackButton();
        switch (expertType) {
            case 1:
                titleBar.setTitle(R.string.medical_experts);
                break;
            case 2:
                titleBar.setTitle(R.string.maintenance_experts);
                break;
            case 3:
                titleBar.setTitle(R.string.trainer_experts);
                break;
            case 4:
                titleBar.setTitle("其他专家");
                break;
            default:
                ToastUtils.show("暂不支持此提问");
                ((Activity) mContext).finish();
                break;
        }

        FragmentUtils.addFragment(this, AskExpertListFragment.getInstance(expertType), R.id.fl_container);
    }
}
