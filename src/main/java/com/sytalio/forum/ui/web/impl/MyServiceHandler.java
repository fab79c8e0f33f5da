/*
 * Opens the user's service screen for the "myService" host. ResultModel is named as the model
 * class, but the argument is never read.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.ui.tab_mine.MyServiceActivity;

/**
 * 我的服务
 */
public class MyServiceHandler extends GMH5BaseHandler<ResultModel> {

    public MyServiceHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public Class getHandleClass() {
        return ResultModel.class;
    }

    @Override
    public boolean onGMParamHandle(ResultModel gmModel) {
        // Nothing is validated, so this launches and returns true for any input, including null.
        MyServiceActivity.launch(activity);
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "myService";
    }
}
