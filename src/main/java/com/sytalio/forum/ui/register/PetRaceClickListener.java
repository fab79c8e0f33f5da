/*
 * Click handler for the pet category row on PerfectInfoActivity; every click calls onBreedClick on
 * the held activity.
 */
package com.sytalio.forum.ui.register;

import android.view.View;

/**
 * 完善资料页：点宠物类别一栏选择类别
 */
class PetRaceClickListener implements View.OnClickListener {

    private final PerfectInfoActivity mActivity;

    PetRaceClickListener(PerfectInfoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.onBreedClick();
    }
}
