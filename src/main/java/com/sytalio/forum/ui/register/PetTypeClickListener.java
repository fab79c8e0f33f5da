/*
 * Click handler for the pet breed row on PerfectInfoActivity; every click calls openBreedChooser
 * on the held activity.
 */
package com.sytalio.forum.ui.register;

import android.view.View;

/**
 * 完善资料页：点宠物品种一栏打开品种选择
 */
class PetTypeClickListener implements View.OnClickListener {

    private final PerfectInfoActivity mActivity;

    PetTypeClickListener(PerfectInfoActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.openBreedChooser();
    }
}
