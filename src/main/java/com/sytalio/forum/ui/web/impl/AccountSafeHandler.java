/*
 * Bridge handler answering to the accountSafe host: whatever parameters arrive, it opens
 * AccountActivity and reports the call as handled.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.model.ResultModel;
import com.gm.login.ui.account.AccountActivity;

public class AccountSafeHandler extends GMH5BaseHandler<ResultModel> {


    public AccountSafeHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        // ResultModel is only the parse target; its contents are never read.
        return ResultModel.class;
    }

    @Override
    public boolean onGMParamHandle(ResultModel entity) {
        AccountActivity.launch(activity);
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "accountSafe";
    }


}
