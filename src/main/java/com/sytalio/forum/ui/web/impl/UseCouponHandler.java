/*
 * Handles a coupon request from a web page. The parsed CouponResp decides for itself what to open
 * through its own launch method, given the activity.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.coupon.CouponResp;

public class UseCouponHandler extends GMH5BaseHandler<CouponResp> {

    public UseCouponHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return CouponResp.class;
    }

    @Override
    public boolean onGMParamHandle(CouponResp couponResp) {
        // The short-circuit skips launch for a null coupon and returns false; otherwise launch's
        // own result is returned.
        return couponResp != null && couponResp.launch(activity);
    }

    @Override
    public String getHandledUrlHost() {
        return "useCoupon";
    }

}
