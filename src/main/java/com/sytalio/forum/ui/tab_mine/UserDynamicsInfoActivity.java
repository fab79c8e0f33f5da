/*
 * Hosts a UserStatusFragment for the id from UserUtil.getUid(). setupViews shows the title bar and
 * adds the fragment into fl_container of a shared fragment layout, while resume and pause are
 * reported to AnalysisUtil.
 */
package com.sytalio.forum.ui.tab_mine;

import android.content.Context;
import android.view.View;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.UserUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.user.dynamic.UserStatusFragment;

public class UserDynamicsInfoActivity extends GMBaseActivity {
    public static void launch(Context mContext) {
        ActivityUtil.startActivity(mContext, UserDynamicsInfoActivity.class);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.common_fragment_layout;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        initTitleBar();
        initFragment();
    }

    @Override
    public void onBaseActivityResume() {
        // Resume and pause are both forwarded to AnalysisUtil with the same false flag.
        AnalysisUtil.onResume(this, false);
    }

    @Override
    public void onBaseActivityPause() {
        AnalysisUtil.onPause(this, false);

    }

    public void initTitleBar() {
        AbTitleBar titleBar = (AbTitleBar) v(R.id.title_bar);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setLeftVisible();
        titleBar.setTitleText(R.string.mine_event);
    }
    private void initFragment() {
        // The uid is turned into a String before being passed to the fragment factory.
        FragmentUtil.addFragmentIntoActivity(UserDynamicsInfoActivity.this,
                UserStatusFragment.getInstance(UserUtil.getUid() + ""), R.id.fl_container);
    }
}
