/*
 * Bridge handler answering to the askFreeQst host that opens EditFreeAskActivity only when
 * LoginUtil.checkLogin passes.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.model.ResultModel;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.ui.ask.edit.EditFreeAskActivity;

public class EditFreeAskHandler extends GMH5BaseHandler<ResultModel> {


    public EditFreeAskHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return ResultModel.class;
    }

    @Override
    public boolean onGMParamHandle(ResultModel entity) {
        // When checkLogin returns false nothing opens here, yet the handler still returns true.
        if (LoginUtil.checkLogin(activity)) {
            EditFreeAskActivity.launch(activity);
        }
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "askFreeQst";
    }


}
