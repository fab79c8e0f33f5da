/*
 * Opens the brand shop screen for a brand id sent by a web page. A missing model or empty brandId
 * is reported through onHandleFail, and nothing is launched in that case.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5ShopModel;
import com.sytalio.forum.ui.shop.ShopActivity;

/**
 * 入驻品牌馆
 */

public class ShopHandler extends GMH5BaseHandler<H5ShopModel> {

    public ShopHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5ShopModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5ShopModel model) {
        // A null model or empty id logs a warning, passes the failure text to the base class and
        // returns false.
        if (model == null || StringUtils.isEmpty(model.brandId)) {
            LogUtil.w("params is error");
            onHandleFail("brand id有异常");
            return false;
        }

        LogUtil.d("brand Id %s", model.brandId);
        // Converts the text id to an int with FormatUtil, so "12" becomes 12.
        int brandId = FormatUtil.str2Int(model.brandId);
        // The third argument is always passed as an empty string.
        ShopActivity.launch(activity, brandId, "");

        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "shop";
    }
}
