/*
 * Bridge handler answering to the cart host that opens CartActivity.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5ShopModel;
import com.sytalio.forum.ui.tab_cart.CartActivity;

public class CartHandler extends GMH5BaseHandler<H5ShopModel> {


    public CartHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5ShopModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5ShopModel model) {

        // The H5ShopModel is parsed but not read; even a null model leads to the cart page.
        CartActivity.launch(activity);
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "cart";
    }


}
