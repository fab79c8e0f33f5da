/*
 * Opens the native grab-expert list for one question when a web page calls the "grabExpert" host.
 * The model must carry a positive qst_id; otherwise the failure is logged and reported through
 * onHandleFail, and no screen opens. handelCallBack sends data back to the page as a JSON array of
 * user strings.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.utils.JsonUtil;
import com.sytalio.forum.entity.h5.H5EditChargeAskModel;
import com.sytalio.forum.ui.ask.detail.GrabExpertListActivity;

import java.util.ArrayList;

/**
 * 已回答列表
 */
public class GrabExpertListHandler extends GMH5BaseHandler<H5EditChargeAskModel> {

    public GrabExpertListHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5EditChargeAskModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5EditChargeAskModel gmModel) {
        // A qst_id of 0 or below is rejected, the same as a null model.
        if (gmModel == null || gmModel.qst_id <= 0) {
            LogUtil.w("params is error");
            onHandleFail("数据获取失败");
            return false;
        }

        GrabExpertListActivity.launch(activity, gmModel.qst_id);
        // Returns false after a successful launch as well as on failure.
        return false;
    }

    /**
     * Serializes users with the shared JsonUtil instance and passes the resulting JSON string to
     * handleCallBack.
     */
    public void handelCallBack(ArrayList<String> users){
         handleCallBack(JsonUtil.getInstance().models2JsonStr(users));
    }
    @Override
    public String getHandledUrlHost() {
        return "grabExpert";
    }
}
