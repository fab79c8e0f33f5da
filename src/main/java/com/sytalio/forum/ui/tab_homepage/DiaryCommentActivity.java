/*
 * Hosts a diary's comment list. It reads a PreviewImageModel from the extras, shows a title bar
 * with an empty title, and places one fragment in diarycomment_layout. A model whose likeusers is
 * null gets ShopCommentFragment; any other model gets DiaryCommentFragment. launch stores the
 * model under the same key readExtras reads.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.content.Context;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.stats.agent.StatsAgent;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.PreviewImageModel;

public class DiaryCommentActivity extends GMBaseActivity {

    AbTitleBar titleBar;
    private PreviewImageModel model;

    @Override
    public void onStatResume() {
        StatsAgent.onResume(DiaryCommentActivity.this, false);
    }

    @Override
    public void onStatPause() {
        StatsAgent.onPause(this, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.diarycomment_activity;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        initTitleBar();
        initFragment();
    }

    @Override
    public void readExtras(Bundle savedInstanceState) {
        super.readExtras(savedInstanceState);
        // The key must match the one used in launch.
        model = (PreviewImageModel) savedInstanceState.getSerializable("KEY_MODEL");
    }

    public static void launch(Context context, PreviewImageModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_MODEL", model);
        ActivityUtil.launch(context, DiaryCommentActivity.class, bundle);
    }

    private void initTitleBar() {
        titleBar = (AbTitleBar) findViewById(R.id.titlebar);
        titleBar.setTitleText("");
        titleBar.showBackButton();
    }

    private void initFragment() {
        // With a null model no fragment is added and the container stays empty.
        if  (model != null) {
            if (model.likeusers == null) {
                FragmentUtil.setFragment(this, ShopCommentFragment.newInstance(model), R.id.diarycomment_layout);
            }
            else {
                FragmentUtil.setFragment(this, DiaryCommentFragment.newInstance(model), R.id.diarycomment_layout);
            }
        }
    }
}
