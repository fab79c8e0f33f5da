/*
 * Shows one answer floor of a question with its comments. start packs the floor and question id
 * into a bundle, and getBundleData reads them back. Once the title bar is bound, initViews sets
 * the title and adds an AskFloorFragment built from those two values. Back presses go to that
 * fragment's reply bar first.
 */
package com.sytalio.forum.ui.ask;

import android.content.Context;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtils;
import com.gm.common.utils.FragmentUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskFloorResp;

public class AskFloorActivity extends GMBaseActivity {
    AbTitleBar titleBar;

    AskFloorResp floor;
    String questionId;

    /**
     * Uses the fragment's own keys, so the activity and fragment read the bundle the same way.
     */
    public static void start(Context context, AskFloorResp floor, String questionId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(AskFloorFragment.FLOOR_ARG, floor);
        bundle.putString(AskFloorFragment.QID_ARG, questionId);
        ActivityUtils.startActivity(context, AskFloorActivity_.class, bundle);
    }

    @Override
    public void getBundleData(Bundle savedInstanceState) {
        super.getBundleData(savedInstanceState);
        floor = (AskFloorResp) savedInstanceState.getSerializable(AskFloorFragment.FLOOR_ARG);
        questionId = savedInstanceState.getString(AskFloorFragment.QID_ARG);
    }

    void initViews() {
        initTitle();
        initFragment();
    }

    private void initTitle() {
        titleBar.setTitle(ResourceUtils.getString(R.string.ask_floor_title));
        titleBar.showBackButton();
    }

    AskFloorFragment fragment;

    /**
     * questionId and floor must already be filled by getBundleData, because the fragment is built
     * from whatever they hold at this point.
     */
    private void initFragment() {
        fragment = AskFloorFragment.newInstance(questionId, floor);
        FragmentUtils.addFragment(this, fragment, R.id.fl_container);
    }

    @Override
    public void onBackPressed() {
        // isReplyVisible lets the reply bar handle the press. The activity goes back only when the
        // bar does not handle it or no fragment exists yet.
        if (fragment == null || !fragment.isReplyVisible()) {
            super.onBackPressed();
        }
    }
}
