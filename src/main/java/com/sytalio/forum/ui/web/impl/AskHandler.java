/*
 * Bridge handler answering to the ask host: opens AskHomeActivity whatever the parsed
 * H5CommonItemModel holds and reports success.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5CommonItemModel;
import com.sytalio.forum.ui.ask.home.AskHomeActivity;

public class AskHandler extends GMH5BaseHandler<H5CommonItemModel> {

    public AskHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5CommonItemModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5CommonItemModel msgModel) {
        // Same target as the goAsk host handler; only the host name and payload type differ.
        AskHomeActivity.launch(activity);
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "ask";
    }


}
