/*
 * Opens the hot topic list screen whenever a web page asks. The request model is never read, so
 * every call launches the screen and returns true.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5CommonItemModel;
import com.sytalio.forum.ui.tab_find.topic.HotTopicListActivity;

/**
 * 话题列表
 */

public class TopicListHandler extends GMH5BaseHandler<H5CommonItemModel> {

    public TopicListHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5CommonItemModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5CommonItemModel model) {
        // The model is ignored, so even a null model reaches the launch.
        HotTopicListActivity.launch(activity);
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "topicList";
    }
}
