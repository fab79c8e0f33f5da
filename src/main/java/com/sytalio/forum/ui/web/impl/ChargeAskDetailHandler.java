/*
 * Bridge handler answering to the chargeQstDetail host that opens ChargeAskDetailActivity for the
 * payload's qstId.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5ChargeAskDetailModel;
import com.sytalio.forum.ui.ask.detail.ChargeAskDetailActivity;

public class ChargeAskDetailHandler extends GMH5BaseHandler<H5ChargeAskDetailModel> {

    public ChargeAskDetailHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5ChargeAskDetailModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5ChargeAskDetailModel model) {
        // Ids of zero or below count as missing: qstId 0 fails through onHandleFail and returns
        // false, while qstId 15 launches the detail screen.
        if (model == null || model.qstId <= 0) {
            LogUtil.w("params is error");
            onHandleFail("数据获取失败");
            return false;
        }

        ChargeAskDetailActivity.launch(activity, model.qstId);

        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "chargeQstDetail";
    }


}
