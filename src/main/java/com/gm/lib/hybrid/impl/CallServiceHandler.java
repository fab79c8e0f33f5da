/*
 * Handles the callservice host by posting a bare GMCallServiceEvent on the default EventBus and
 * reporting success; no parameter is read.
 */
package com.gm.lib.hybrid.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.hybrid.event.GMCallServiceEvent;

import de.greenrobot.event.EventBus;

/**
 * <p>
 * js 接口调用客服控制类，发送 GMCallServiceEvent
 */
public class CallServiceHandler extends GMH5BaseHandler {
    public CallServiceHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        // No model class is needed, since onGMParamHandle ignores its argument.
        return null;
    }

    @Override
    public boolean onGMParamHandle(Object t) {
        EventBus.getDefault().post(new GMCallServiceEvent());
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "callservice";
    }
}
