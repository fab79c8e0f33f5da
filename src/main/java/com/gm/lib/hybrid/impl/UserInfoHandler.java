/*
 * Handles the userinfo host by checking the model's uid and posting it as a GMUserInfoEvent on the
 * default EventBus for a subscriber to act on.
 */
package com.gm.lib.hybrid.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.hybrid.event.GMUserInfoEvent;
import com.gm.lib.hybrid.model.H5CommonItemModel;

import de.greenrobot.event.EventBus;

/**
 * <p/>
 * js 接口调用跳转个人信息界面
 */
public class UserInfoHandler extends GMH5BaseHandler<H5CommonItemModel> {
    public UserInfoHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        // Shares H5CommonItemModel with other handlers; only uid is read here.
        return H5CommonItemModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5CommonItemModel t) {
        // A null model or an empty uid fails through onHandleFail with false, posting nothing.
        if (t == null || StringUtils.isEmpty(t.uid)) {
            LogUtil.w("params is error");
            onHandleFail("uid 字段异常");
            return false;
        }

        LogUtil.d("用户信息 %s", t.uid);
        EventBus.getDefault().post(new GMUserInfoEvent(t.uid));
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "userinfo";
    }
}
