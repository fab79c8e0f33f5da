/*
 * Hosts the fragment from ClubFragment.getInstance() inside R.id.fl_container and hides the shared
 * title bar. launch starts the activity through ClubActivity_'s intent builder with no extras, and
 * initView runs once title_bar has been bound from common_fragment_layout.
 */
package com.sytalio.forum.ui.tab_club;

import android.content.Context;
import android.view.View;

import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.common_fragment_layout)
public class ClubActivity extends GMBaseActivity
{
    @ViewById
    AbTitleBar title_bar;

    public static void launch(Context context) {
        ClubActivity_.intent(context).start();
    }

    @AfterViews
    public void initView() {
        title_bar.setVisibility(View.GONE);
        FragmentUtil.addFragmentIntoActivity(this, ClubFragment.getInstance(), R.id.fl_container);
    }
}
