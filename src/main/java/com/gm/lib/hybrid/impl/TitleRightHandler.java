/*
 * Handles the titleright host by posting either a TitleBarRightText or a TitleBarRightIcon event
 * for the title bar's right side, chosen from the model's text and icon fields.
 */
package com.gm.lib.hybrid.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.hybrid.event.GMTitleBarEvent;
import com.gm.lib.hybrid.model.TitleBarModel;

import de.greenrobot.event.EventBus;

/**
 * <p/>
 * js 接口调用改变标题右侧的文字或图标
 */
public class TitleRightHandler extends GMH5BaseHandler<TitleBarModel> {
    public TitleRightHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return TitleBarModel.class;
    }

    @Override
    public boolean onGMParamHandle(TitleBarModel t) {
        // A null model fails through onHandleFail before any field is read.
        if (t == null) {
            LogUtil.w("params is error");
            onHandleFail("icon字段异常");
            return false;
        }

        LogUtil.d("title bar right %s" + t.text + ":" + t.icon);

        //判断参数必须为text与icon中的一个
        if (!StringUtils.isEmpty(t.text)) {
            // Text wins when both are set; for example, text "Done" together with an icon posts
            // only the text event.
            EventBus.getDefault().post(new GMTitleBarEvent().new TitleBarRightText(t.text));
        } else if (!StringUtils.isEmpty(t.icon)) {
            // The icon is used only when text is empty; with both empty, nothing is posted.
            EventBus.getDefault().post(new GMTitleBarEvent().new TitleBarRightIcon(t.icon));
        }
        return false;
    }

    @Override
    public String getHandledUrlHost() {
        return "titleright";
    }
}
