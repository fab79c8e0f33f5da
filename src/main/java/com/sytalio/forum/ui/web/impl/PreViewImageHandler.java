/*
 * Opens the common image preview screen for the list of images a page sends with the
 * "previewImage" host, starting at the index the page names. A null model or an empty images list
 * fails through onHandleFail.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5PreViewImageModel;
import com.sytalio.forum.views.activity.CommonImagePreViewActivity;

public class PreViewImageHandler extends GMH5BaseHandler<H5PreViewImageModel> {

    public PreViewImageHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5PreViewImageModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5PreViewImageModel gmModel) {
        if (gmModel == null || CollectionUtil.isEmpty(gmModel.images)) {
            LogUtil.w("params is error");
            onHandleFail("数据获取失败");
            return false;
        }
        // A negative index is clamped to 0: -1 starts at the first image, while 2 starts at the
        // third.
        CommonImagePreViewActivity.launch(activity, gmModel.images, gmModel.index >= 0 ? gmModel.index : 0);
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "previewImage";
    }
}
