/*
 * Fragment subscriber that marks a page start on resume and a page end on pause, named by the
 * fragment's simple class name; session resume and pause are left to the activity callbacks.
 */
package com.gm.umeng.life;

import android.support.v4.app.Fragment;

import com.gm.common.utils.LogUtil;
import com.gm.ui.utils.AbsFragmentLife;
import com.gm.umeng.util.AnalysisUtil;

public class UmengFragmentLife extends AbsFragmentLife {

    @Override
    public void onResume(Fragment fragment) {
        super.onResume(fragment);
        AnalysisUtil.onResume(fragment);
        LogUtil.v("UmengFragmentLife >>%s", "onResume");
    }

    @Override
    public void onPause(Fragment fragment) {
        super.onPause(fragment);
        AnalysisUtil.onPause(fragment);
        LogUtil.v("UmengFragmentLife >>%s", "onPause");

    }
}
