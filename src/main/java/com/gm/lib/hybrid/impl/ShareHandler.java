/*
 * Handles the share host by forwarding the received ShareModel inside a GMShareEvent on the
 * default EventBus.
 */
package com.gm.lib.hybrid.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.hybrid.event.GMShareEvent;
import com.gm.lib.hybrid.model.ShareModel;

import de.greenrobot.event.EventBus;

/**
 * <p/>
 * js 接口调用分享控制类
 */
public class ShareHandler extends GMH5BaseHandler<ShareModel> {
    public ShareHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        // Names ShareModel as the model type, matching the generic parameter.
        return ShareModel.class;
    }

    @Override
    public boolean onGMParamHandle(ShareModel t) {
        // Only a null model fails, through onHandleFail with false; the model's fields are not
        // checked here.
        if (t == null) {
            LogUtil.w("params is error");
            onHandleFail("share error");
            return false;
        }

        EventBus.getDefault().post(new GMShareEvent(t));
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "share";
    }
}
