/*
 * Hosts one user's profile page. launch passes the user id as an extra and getBundleData reads it
 * back into mUserId. setupViews shows the title bar's left button and puts a UserProfileFragment
 * for that id into fl_container of the shared layout. Resume and pause are reported to
 * AnalysisUtil.
 */
package com.sytalio.forum.ui.tab_profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

/**
 * 他人（或自己）的用户主页
 */
public class UserProfileActivity extends GMBaseActivity {
    public static final String KEY_USER_ID = "user_id";

    String mUserId;

    /**
     * Starts the activity only when ActivityOnlyOneUtil.isOne() returns true; otherwise the call
     * does nothing.
     */
    public static void launch(Context context, String userId) {
        if (ActivityOnlyOneUtil.isOne()) {
            Intent intent = new Intent(context, UserProfileActivity.class);
            intent.putExtra(KEY_USER_ID, userId);
            context.startActivity(intent);
        }
    }

    @Override
    public void getBundleData(Bundle bundleData) {
        super.getBundleData(bundleData);
        mUserId = bundleData.getString(KEY_USER_ID);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.common_fragment_layout;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        AbTitleBar titleBar = (AbTitleBar) v(R.id.title_bar);
        titleBar.setLeftVisible();
        // The fragment later walks up the view tree to find this activity's title_bar and show the
        // nickname there.
        FragmentUtil.addFragmentIntoActivity(this, UserProfileFragment.getInstance(mUserId), R.id.fl_container);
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
