/*
 * Opens the detail screen for one offline activity when a page calls the "offlineactivitydetail"
 * host. The activity id arrives as a string in H5CommonItemModel and must be non-empty; it is
 * parsed to an int just before launch. An empty id or a null model fails through onHandleFail, and
 * nothing launches.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5CommonItemModel;
import com.sytalio.forum.ui.offline_activity.OfflineActivitiesDetailsActivity;

/**
 * 线下活动详情页面
 */
public class OfflineActivityDetailHandler extends GMH5BaseHandler<H5CommonItemModel> {

    public OfflineActivityDetailHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5CommonItemModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5CommonItemModel gmModel) {
        if (gmModel == null || StringUtils.isEmpty(gmModel.offlineActivityId)) {
            LogUtil.w("params is error");
            onHandleFail("offlineActivityID有异常");
            return false;
        }

        LogUtil.d("offlineActivityID Id %s", gmModel.offlineActivityId);

        // Emptiness is the only check above, so the string is parsed here with str2Int and the
        // resulting int is passed on as it is.
        OfflineActivitiesDetailsActivity.launch(activity, FormatUtil.str2Int(gmModel.offlineActivityId));

        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "offlineactivitydetail";
    }
}
