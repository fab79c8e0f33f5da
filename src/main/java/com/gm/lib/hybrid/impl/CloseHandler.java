/*
 * Handles the close host by posting an empty GMCloseEvent on the default EventBus and reporting
 * success, without reading any parameter.
 */
package com.gm.lib.hybrid.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.hybrid.event.GMCloseEvent;

import de.greenrobot.event.EventBus;

/**
 * <p/>
 * js 接口调用关闭当前界面控制类
 */
public class CloseHandler extends GMH5BaseHandler {
    public CloseHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        // No model class, because onGMParamHandle never looks at its argument.
        return null;
    }

    @Override
    public boolean onGMParamHandle(Object t) {
        EventBus.getDefault().post(new GMCloseEvent());
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "close";
    }
}
