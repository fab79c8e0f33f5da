/*
 * Opens the user's coupon screen for the "mycoupon" host without reading any of the page's
 * parameters.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5ShopModel;
import com.sytalio.forum.ui.coupon.MyCouponActivity;

public class MyCouponHandler extends GMH5BaseHandler<H5ShopModel> {

    public MyCouponHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public boolean onGMParamHandle(H5ShopModel gmModel) {
        // The model is never read, so even a null model leads straight to the launch and a true
        // result.
        MyCouponActivity.launch(activity);
        return true;
    }

    @Override
    public Class getHandleClass() {
        return null;
    }

    @Override
    public String getHandledUrlHost() {
        return "mycoupon";
    }
}
