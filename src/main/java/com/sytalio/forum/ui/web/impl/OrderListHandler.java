/*
 * Opens the order list screen for the "orderlist" host once the page supplies a non-empty
 * orderStatus. A null model or empty status fails through onHandleFail and returns false.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5ShopModel;
import com.sytalio.forum.ui.order.OrderListActivity;

/**
 * 订单列表
 */
public class OrderListHandler extends GMH5BaseHandler<H5ShopModel> {

    public OrderListHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5ShopModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5ShopModel gmModel) {
        if (gmModel == null || StringUtils.isEmpty(gmModel.orderStatus)) {
            LogUtil.w("params is error");
            onHandleFail("orderStatus有异常");
            return false;
        }

        LogUtil.d("orderStatus Id %s", gmModel.orderStatus);

        // orderStatus is checked and logged but not passed on. The list screen is launched with
        // the activity only, so every status value opens the same screen.
        OrderListActivity.launch(activity);

        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "orderlist";
    }
}
