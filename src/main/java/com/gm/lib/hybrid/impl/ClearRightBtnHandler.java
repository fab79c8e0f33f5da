/*
 * Abstract handler for the clearTitleRight host; it declares no model class and leaves the actual
 * handling to a subclass.
 */
package com.gm.lib.hybrid.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.model.ResultModel;

/**
 * <p/>
 * js 接口调用移除标题栏右侧按钮控制类
 */
public abstract class ClearRightBtnHandler extends GMH5BaseHandler<ResultModel> {
    public ClearRightBtnHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return null;
    }

    @Override
    public abstract boolean onGMParamHandle(ResultModel t);

    @Override
    public String getHandledUrlHost() {
        return "clearTitleRight";
    }
}
