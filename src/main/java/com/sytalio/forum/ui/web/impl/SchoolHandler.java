/*
 * Opens the school screen for the "school" host. The model is typed as H5CommonItemModel, but none
 * of its fields are read.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5CommonItemModel;
import com.sytalio.forum.ui.school.SchoolActivity;

/**
 * 去学院页面
 */
public class SchoolHandler extends GMH5BaseHandler<H5CommonItemModel> {

    public SchoolHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5CommonItemModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5CommonItemModel gmModel) {
        // There is no validation, so the launch and the true result happen for any input,
        // including null.
        SchoolActivity.launch(activity);
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "school";
    }
}
