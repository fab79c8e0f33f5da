/*
 * Handles the login host by posting an empty GMLoginEvent on the default EventBus; it reads no
 * parameter and always reports success.
 */
package com.gm.lib.hybrid.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.hybrid.event.GMLoginEvent;

import de.greenrobot.event.EventBus;

/**
 * <p/>
 * js 接口调用登陆控制类，发送 GMLoginEvent
 */
public class LoginHandler extends GMH5BaseHandler {
    public LoginHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        // No model class, since onGMParamHandle ignores its argument.
        return null;
    }

    @Override
    public boolean onGMParamHandle(Object t) {
        EventBus.getDefault().post(new GMLoginEvent());
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "login";
    }
}
