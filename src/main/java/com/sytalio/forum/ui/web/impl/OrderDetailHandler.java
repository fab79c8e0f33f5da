/*
 * Opens the order detail screen for the "orderdetail" host and passes orderId through as a string
 * without parsing it. A null model or empty orderId is logged and reported through onHandleFail,
 * and the method returns false; otherwise it launches and returns true.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5ShopModel;
import com.sytalio.forum.ui.order.OrderDetailActivity;

/**
 * 订单详情
 */
public class OrderDetailHandler extends GMH5BaseHandler<H5ShopModel> {

    public OrderDetailHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5ShopModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5ShopModel gmModel) {
        if (gmModel == null || StringUtils.isEmpty(gmModel.orderId)) {
            LogUtil.w("params is error");
            onHandleFail("orderid有异常");
            return false;
        }

        LogUtil.d("orderId Id %s", gmModel.orderId);

        // Unlike the handlers that parse ids to int, this one keeps the id in its string form.
        OrderDetailActivity.launch(activity, gmModel.orderId);


        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "orderdetail";
    }
}
