/*
 * Opens the hot topic detail screen for the topicId a web page sends. A null model or empty
 * topicId logs a warning, reports the failure text through onHandleFail and returns false. A valid
 * request launches the screen and returns true.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5CommonItemModel;
import com.sytalio.forum.ui.tab_find.topic.HotTopicDetailActivity;

/**
 * 话题详情
 */

public class TopicDetailHandler extends GMH5BaseHandler<H5CommonItemModel> {

    public TopicDetailHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5CommonItemModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5CommonItemModel model) {
        if (model == null || StringUtils.isEmpty(model.topicId)) {
            LogUtil.w("params is error");
            onHandleFail("topicId有异常");
            return false;
        }

        LogUtil.d("topicId Id %s", model.topicId);
        // The id string is converted with FormatUtil.str2Int before launch, so "305" opens topic
        // 305.
        HotTopicDetailActivity.launch(activity, FormatUtil.str2Int(model.topicId));

        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "topicDetail";
    }

}
