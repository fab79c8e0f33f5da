/*
 * Handles the opennewpage host: the page's parameters arrive as an OpenNewPageModel, which is
 * forwarded unchanged inside a GMOpenNewPageEvent for a subscriber to act on.
 */
package com.gm.lib.hybrid.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.hybrid.event.GMOpenNewPageEvent;
import com.gm.lib.hybrid.model.OpenNewPageModel;

import de.greenrobot.event.EventBus;

/**
 * <p/>
 * js 接口调用新开界面（一般新开H5界面）控制类
 */
public class OpenNewPageHandler extends GMH5BaseHandler<OpenNewPageModel> {
    public OpenNewPageHandler(Activity activity, WebView webView) {

        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return OpenNewPageModel.class;
    }

    @Override
    public boolean onGMParamHandle(OpenNewPageModel t) {
        // Only a null model is rejected; none of its fields are checked before posting.
        if (t == null) {
            LogUtil.w("params is error");
            onHandleFail("url 字段异常");
            return false;
        }

        // Logs the model as its toString renders it.
        LogUtil.d("新开界面 %s", t.toString());
        EventBus.getDefault().post(new GMOpenNewPageEvent(t));
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "opennewpage";
    }
}
