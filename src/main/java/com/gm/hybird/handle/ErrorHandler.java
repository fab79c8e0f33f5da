package com.gm.hybird.handle;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;

// 错误消息 统一处理的地方
public class ErrorHandler extends GMH5BaseHandler {

    public ErrorHandler(Activity activity, WebView wv) {
        super(activity, wv);
    }

    @Override
    public Class getHandleClass() {
        return null;
    }

    @Override
    public boolean handleUrl(Uri uri) {
        // The base call records the callback name so the error can reach the page; when a param is
        // present it first sends ERR_NO_JSON_PARSE, because getHandleClass is null.
        super.handleUrl(uri);
        LogUtil.w("handleUrl %s", uri.toString());
        handleCallBack(H5Code.ERR_APP_NO_METHOD, "app没有此函数 " + uri.getHost());
        // Always true, whatever the base call returned.
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "error";
    }

    @Override
    public boolean onGMParamHandle(Object param) {
        return false;
    }
}
