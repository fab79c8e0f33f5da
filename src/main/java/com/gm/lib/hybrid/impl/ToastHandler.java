/*
 * Handles the toast host by showing the model's message directly through GMToastUtil, without
 * going through EventBus like the other handlers.
 */
package com.gm.lib.hybrid.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.hybrid.model.H5CommonItemModel;
import com.gm.lib.utils.GMToastUtil;

/**
 * <p/>
 * js 接口调用控制原生弹Toast
 */
public class ToastHandler extends GMH5BaseHandler<H5CommonItemModel> {
    public ToastHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        // Parameters use the shared H5CommonItemModel; only its message field is read.
        return H5CommonItemModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5CommonItemModel t) {
        // A null model or an empty message fails through onHandleFail and shows nothing.
        if (t == null || StringUtils.isEmpty(t.message)) {
            LogUtil.w("params is error");
            onHandleFail("message有异常");
            return false;
        }

        LogUtil.d("message Id %s", t.message);
        GMToastUtil.showToast(t.message);
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "toast";
    }
}
