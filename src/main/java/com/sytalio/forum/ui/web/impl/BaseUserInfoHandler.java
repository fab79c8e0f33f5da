/*
 * Bridge handler answering to the baseUserinfo host that opens UserInfoActivity for the user id
 * UserUtil currently reports.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.ui.tab_mine.UserInfoActivity;

public class BaseUserInfoHandler extends GMH5BaseHandler<ResultModel> {


    public BaseUserInfoHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return ResultModel.class;
    }

    @Override
    public boolean onGMParamHandle(ResultModel model) {
        // The uid is turned into text by concatenating it with an empty string, because launch
        // takes the id as a String.
        UserInfoActivity.launch(activity, "" + UserUtil.getUid());
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "baseUserinfo";
    }


}
