/*
 * Opens the offline activities home screen for the "offlineactivityhome" host; no field of the
 * model is read.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5CommonItemModel;
import com.sytalio.forum.ui.offline_activity.OfflineActivitiesHomeActivity;

/**
 * 线下活动首页
 */
public class OfflineActivityHomeHandler extends GMH5BaseHandler<H5CommonItemModel> {

    public OfflineActivityHomeHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5CommonItemModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5CommonItemModel gmModel) {
        // Nothing is validated, so this launches and returns true even for a null model.
        OfflineActivitiesHomeActivity.launch(activity);
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "offlineactivityhome";
    }
}
