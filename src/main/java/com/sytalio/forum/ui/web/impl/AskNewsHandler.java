/*
 * Bridge handler answering to the goAsk host, opening AskHomeActivity for any parameters and
 * always returning true.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.ui.ask.home.AskHomeActivity;

public class AskNewsHandler extends GMH5BaseHandler<ResultModel> {

    public AskNewsHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        // Payload is parsed as ResultModel but never inspected.
        return ResultModel.class;
    }

    @Override
    public boolean onGMParamHandle(ResultModel msgModel) {
        AskHomeActivity.launch(activity);
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "goAsk";
    }


}
