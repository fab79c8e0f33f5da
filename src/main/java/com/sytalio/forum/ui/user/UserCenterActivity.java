/*
 * Hosts the user profile screen: the layout's title bar is hidden and a UserCenterFragment for the
 * userId extra is placed in fl_container, so the fragment supplies all visible content. launch
 * starts UserCenterActivity_ with the id as an extra, which is copied into userId before initViews
 * builds the fragment.
 */
package com.sytalio.forum.ui.user;

import android.content.Context;
import android.view.View;

import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.common_fragment_layout)
public class UserCenterActivity extends GMBaseActivity {

    @ViewById
    AbTitleBar title_bar;

    @Extra
    public String userId;

    @AfterViews
    void initViews() {
        initTitleBar();
        initFragment();
    }

    public void initTitleBar(){
        title_bar.setVisibility(View.GONE);
    }

    @Override
    public void onBaseActivityPause() {
        AnalysisUtil.onPause(this, false);
    }

    @Override
    public void onBaseActivityResume() {
        AnalysisUtil.onResume(this, false);
    }

    private void initFragment() {
        UserCenterFragment fragment = UserCenterFragment.getInstance(userId);
        FragmentUtil.addFragmentIntoActivity(this, fragment, R.id.fl_container);
    }

    public static void launch(Context context, String userId) {
        if (ActivityOnlyOneUtil.isOne()) {
            UserCenterActivity_.intent(context).userId(userId).start();
        }
    }

}
