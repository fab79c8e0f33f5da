/*
 * Handles the titleleft host by turning the model's visible flag into View.VISIBLE or View.GONE
 * and posting it as TitleBarLeftShow on the default EventBus.
 */
package com.gm.lib.hybrid.impl;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.hybrid.event.GMTitleBarEvent;
import com.gm.lib.hybrid.model.TitleBarModel;

import de.greenrobot.event.EventBus;

/**
 * <p/>
 * js 接口调用控制标题左边按钮的显示或隐藏
 */
public class TitleLeftHandler extends GMH5BaseHandler<TitleBarModel> {
    public TitleLeftHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return TitleBarModel.class;
    }

    @Override
    public boolean onGMParamHandle(TitleBarModel t) {
        // A null model fails through onHandleFail; the title, text and icon fields are not
        // consulted here.
        if (t == null) {
            LogUtil.w("params is error");
            onHandleFail("visible字段异常");
            return false;
        }

        LogUtil.d("visible Id %s", t.visible);
        // For example, visible false becomes View.GONE, so the left button is hidden and takes no
        // layout space.
        int visible = t.visible ? View.VISIBLE : View.GONE;
        EventBus.getDefault().post(new GMTitleBarEvent().new TitleBarLeftShow(visible));
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "titleleft";
    }
}
