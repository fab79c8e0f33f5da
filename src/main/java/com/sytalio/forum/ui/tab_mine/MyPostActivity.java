/*
 * Hosts MyPostListFragment for the user id taken from the extras, under a title bar with a back
 * button. initViews adds the fragment and then sets up the title bar. initData then picks the
 * final title: an empty id falls back to the logged-in uid, and an own id gets the my_post string.
 * Otherwise the title is KEY_TITLE or its default.
 */
package com.sytalio.forum.ui.tab_mine;

import android.os.Bundle;

import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.StringUtil;
import com.gm.common.page.PageHelper;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.UserUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

/**
 * 我的帖子界面
 */
public class MyPostActivity extends GMBaseActivity {
    AbTitleBar title_bar;

    String title;

    String userId;

    @Override
    public void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        userId = bundle.getString("KEY_USER_ID");

        // This default applies only when KEY_TITLE is absent.
        title = bundle.getString("KEY_TITLE", "帖子");
    }

    @Override
    public void initData() {
        super.initData();
        // With an empty id the list shows the current user's posts; for example, a uid of 7
        // becomes "7".
        if (StringUtil.isEmpty(userId)) {
            userId = UserUtil.getUid() + "";
            title = getString(R.string.my_post);
        } else if (userId.equals(UserUtil.getUid() + "")) {
            title = getString(R.string.my_post);
        }
        // Needs title_bar from initTitleBar, and it replaces the my_post text set there.
        title_bar.setTitleText(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_post;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initFragment();
        initTitleBar();
    }

    @Override
    public void onPageExit() {
        PageHelper.exit(this, false);
    }

    @Override
    public void onPageEnter() {
        PageHelper.enter(this, false);
    }

    public void initTitleBar() {
        title_bar = (AbTitleBar) findView(R.id.title_bar);
        title_bar.showBackButton();
        title_bar.setTitleText(getString(R.string.my_post));
    }

    public void initFragment() {
        // The fragment receives userId as it is at this point; MyPostListFragment itself falls
        // back to the logged-in uid when the id is empty.
        FragmentUtil.addFragment(MyPostActivity.this, MyPostListFragment.newInstance(userId), R.id.fl_container);
    }

}
