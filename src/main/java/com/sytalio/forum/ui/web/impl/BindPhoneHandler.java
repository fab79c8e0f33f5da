/*
 * Bridge handler answering to the bindPhoneDialog host: hands the activity to
 * BindPhoneActivity.mustAuth and returns true.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.model.ResultModel;
import com.gm.login.ui.bind.BindPhoneActivity;

public class BindPhoneHandler extends GMH5BaseHandler<ResultModel> {


    public BindPhoneHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return ResultModel.class;
    }

    @Override
    public boolean onGMParamHandle(ResultModel entity) {
        // Both callbacks are empty, so the H5 page receives nothing about the binding outcome.
        BindPhoneActivity.mustAuth(activity,new BindPhoneActivity.OnAuthListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
        // The return value does not depend on whether binding succeeds or fails.
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "bindPhoneDialog";
    }


}
