/*
 * Handles the "pay" host by opening the order-submitted result screen for the given orderId. The
 * id must be non-empty; otherwise the failure is logged and reported through onHandleFail, and no
 * screen opens.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5CommonItemModel;
import com.sytalio.forum.ui.order.OrderSubmitSuccessActivity;

public class PayHandler extends GMH5BaseHandler<H5CommonItemModel> {

    public PayHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5CommonItemModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5CommonItemModel gmModel) {
        if (gmModel == null || StringUtils.isEmpty(gmModel.orderId)) {
            LogUtil.w("params is error");
            onHandleFail("支付id有异常");
            return false;
        }

        LogUtil.d("order Id %s", gmModel.orderId);
        // The id is passed as a string, together with the fixed value 1.
        OrderSubmitSuccessActivity.launch(activity, gmModel.orderId, 1);
        // Returns false after a launch as well as on failure.
        return false;
    }

    @Override
    public String getHandledUrlHost() {
        return "pay";
    }
}
