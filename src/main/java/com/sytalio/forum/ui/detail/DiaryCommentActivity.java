/*
 * Hosts the likes-and-comments list for one post under a title bar with a back button. start packs
 * a PreviewImageModel into the extras under KEY_MODEL, and initExtras reads it back under the same
 * key. When the content view is set, onContentChanged builds the title bar and adds one fragment
 * into diarycomment_layout. A model with a like-user list gets DiaryCommentFragment, and one
 * without gets ShopCommentFragment.
 */
package com.sytalio.forum.ui.detail;

import android.content.Context;
import android.os.Bundle;

import com.gm.analytics.utils.AnalyticsUtil;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.PreviewImageModel;

/**
 * 点赞和评论Activity
 */
public class DiaryCommentActivity extends GMBaseActivity {

    AbTitleBar titleBar;
    private PreviewImageModel model;

    @Override
    public void onStatResume() {
        AnalyticsUtil.onResume(this, false);
    }

    @Override
    public void onStatPause() {
        AnalyticsUtil.onPause(this, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.diarycomment_activity;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initView();
    }

    protected void initView() {
        initTitleBar();
        addFragment();
    }

    @Override
    public void initExtras(Bundle bundle) {
        super.initExtras(bundle);
        model = (PreviewImageModel) bundle.getSerializable("KEY_MODEL");
    }

    public static void start(Context context, PreviewImageModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_MODEL", model);
        ActivityUtil.startActivity(context, DiaryCommentActivity.class, bundle);
    }

    private void initTitleBar() {
        titleBar = (AbTitleBar) findViewById(R.id.titlebar);
        titleBar.setTitleText("赞和评论");
        titleBar.showBackButton();
    }

    private void addFragment() {
        // With no model in the extras nothing is added, and the screen shows only the title bar.
        if (model != null) {
            // A null likeusers list, not an empty one, is what selects the shop variant, which has
            // no like header.
            if (model.likeusers == null) {
                FragmentUtil.addFragment(this, ShopCommentFragment.newInstance(model), R.id.diarycomment_layout);
            } else {
                FragmentUtil.addFragment(this, DiaryCommentFragment.newInstance(model), R.id.diarycomment_layout);
            }
        }
    }


}
