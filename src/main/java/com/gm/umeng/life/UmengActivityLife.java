/*
 * Activity subscriber that forwards resume and pause to AnalysisUtil, which marks a page named
 * after the activity's simple class name and reports the session resume or pause through
 * MobclickAgent.
 */
package com.gm.umeng.life;

import android.app.Activity;

import com.gm.common.utils.LogUtil;
import com.gm.ui.utils.AbsActivityLife;
import com.gm.umeng.util.AnalysisUtil;

public class UmengActivityLife extends AbsActivityLife {

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        AnalysisUtil.onResume(activity);
        LogUtil.v("UmengFragmentLife >>%s", "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        AnalysisUtil.onPause(activity);
        LogUtil.v("UmengFragmentLife >>%s", "onPause");

    }
}
