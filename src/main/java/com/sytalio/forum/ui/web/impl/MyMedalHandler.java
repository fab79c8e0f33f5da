/*
 * Opens the medal screen for the current user when a page calls the "myMedal" host; the page's
 * parameters are not read.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.ui.tab_mine.medal.MedalActivity;

/**
 * 我的勋章
 */
public class MyMedalHandler extends GMH5BaseHandler<ResultModel> {

    public MyMedalHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public Class getHandleClass() {
        return ResultModel.class;
    }

    @Override
    public boolean onGMParamHandle(ResultModel gmModel) {
        // The uid is turned into text by concatenating it with an empty string, because launch
        // receives a String here.
        MedalActivity.launch(activity, UserUtil.getUid() + "");
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "myMedal";
    }
}
