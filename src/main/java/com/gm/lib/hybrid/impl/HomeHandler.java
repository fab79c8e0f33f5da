/*
 * Handles the home host: reads a tab value from H5CommonItemModel, converts it to an int and posts
 * it as GMJumpHomeEvent.JumpTab, then finishes the hosting activity.
 */
package com.gm.lib.hybrid.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.hybrid.event.GMJumpHomeEvent;
import com.gm.lib.hybrid.model.H5CommonItemModel;

import de.greenrobot.event.EventBus;

/**
 * <p/>
 * js 接口调用跳转首页某个Tab控制类
 */
public class HomeHandler extends GMH5BaseHandler<H5CommonItemModel> {
    public HomeHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5CommonItemModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5CommonItemModel t) {
        // A null model or an empty tab is reported through onHandleFail and returns false, posting
        // nothing.
        if (t == null || StringUtils.isEmpty(t.tab)) {
            LogUtil.w("params is error");
            onHandleFail("tab有异常");
            return false;
        }

        LogUtil.d("tab Id %s", t.tab);
        // JumpTab is a non-static inner class, so a GMJumpHomeEvent instance must be created
        // first.
        EventBus.getDefault().post(new GMJumpHomeEvent().new JumpTab(FormatUtil.str2Int(t.tab)));
        // Closes the activity passed to the constructor, after the event has been posted.
        activity.finish();
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "home";
    }
}
