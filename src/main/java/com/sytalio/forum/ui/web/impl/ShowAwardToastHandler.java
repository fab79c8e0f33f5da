/*
 * Shows an award toast built from the page's title, award and integral values. A missing model or
 * empty title skips the toast, and every path returns true, so the caller sees the same result
 * whether or not anything was shown.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.entity.h5.H5AwardToastModel;
import com.sytalio.forum.views.PublishToast;

/**
 * 显示奖励提示
 */

public class ShowAwardToastHandler extends GMH5BaseHandler<H5AwardToastModel> {

    public ShowAwardToastHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5AwardToastModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5AwardToastModel model) {
        // With nothing to show, the method returns the same true as the success path.
        if(model == null) {
            return true;
        }
        if(GMStrUtil.isEmpty(model.title)) {
            return true;
        }

        PublishToast.showCustomTitleToast(activity, model.title, model.award, model.integral);
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "showAwardToast";
    }
}
