/*
 * Bridge handler answering to the activity host: checks that the parsed H5ShopModel carries an
 * activity id and opens BrandActivitiesActivity for it.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5ShopModel;
import com.sytalio.forum.ui.brand_activity.BrandActivitiesActivity;

public class ActivityHandler extends GMH5BaseHandler<H5ShopModel> {


    public ActivityHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5ShopModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5ShopModel model) {
        // A null model or empty activityId fails the call through onHandleFail with an error
        // message and returns false, so no page opens.
        if (model == null || StringUtils.isEmpty(model.activityId)) {
            LogUtil.w("params is error");
            onHandleFail("活动id有异常");
            return false;
        }
        LogUtil.d("activityId Id %s", model.activityId);
        // The empty third argument is passed unchanged.
        BrandActivitiesActivity.launch(activity, model.activityId,"");
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "activity";
    }


}
