/*
 * Opens an expert picker for the "selectExpert" host, choosing the screen by the model's numeric
 * type. A type of 0 opens the general experts screen; any other value, for example 3, opens the
 * expert list screen with that type passed in.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5SelectExpertModel;
import com.sytalio.forum.ui.ask.expert.ExpertListActivity;
import com.sytalio.forum.ui.ask.expert.ExpertsActivity;

/**
 * 去选专家
 */
public class SelectExpertHandler extends GMH5BaseHandler<H5SelectExpertModel> {

    public SelectExpertHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5SelectExpertModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5SelectExpertModel gmModel) {
        if (gmModel.type == 0) {
            ExpertsActivity.launch(activity);
        } else {
            // type is passed straight through, so negative values also take this branch.
            ExpertListActivity.launch(activity, gmModel.type);
        }
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "selectExpert";
    }
}
