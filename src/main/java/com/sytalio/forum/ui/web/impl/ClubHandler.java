/*
 * Bridge handler answering to the club host that opens ClubActivity whatever the payload and
 * always reports success.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.ui.tab_club.ClubActivity;

public class ClubHandler extends GMH5BaseHandler<ResultModel> {


    public ClubHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return ResultModel.class;
    }

    @Override
    public boolean onGMParamHandle(ResultModel entity) {
        // No login or parameter check happens before launching.
        ClubActivity.launch(activity);
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "club";
    }


}
