/*
 * Handles the title host, which either changes the title text or shows or hides the title bar,
 * never both in one call; each outcome is posted as a GMTitleBarEvent inner event on the default
 * EventBus.
 */
package com.gm.lib.hybrid.impl;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.hybrid.event.GMTitleBarEvent;
import com.gm.lib.hybrid.model.TitleBarModel;

import de.greenrobot.event.EventBus;

/**
 * <p/>
 * js 接口调用控制标题栏的显示或隐藏/标题改变
 */
public class TitleHandler extends GMH5BaseHandler<TitleBarModel> {
    public TitleHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return TitleBarModel.class;
    }

    @Override
    public boolean onGMParamHandle(TitleBarModel t) {
        // A null model fails through onHandleFail; otherwise the call always succeeds.
        if (t == null) {
            LogUtil.w("params is error");
            onHandleFail("visible字段异常");
            return false;
        }

        //判断参数必须为 title  visible中的一个，并进行异常处理
        if (!StringUtils.isEmpty(t.title)) {
            // A non-empty title takes priority and returns early, so visible is ignored in that
            // call.
            LogUtil.d("title %s", t.title);
            EventBus.getDefault().post(new GMTitleBarEvent().new TitleBarTextChanged(t.title));
            return true;
        }

        LogUtil.d("visible Id %s", t.visible);
        // Maps the boolean to a View constant: true gives View.VISIBLE, false gives View.GONE.
        int visible = t.visible ? View.VISIBLE : View.GONE;
        EventBus.getDefault().post(new GMTitleBarEvent().new TitleBarShow(visible));
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "title";
    }
}
