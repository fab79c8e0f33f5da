/*
 * Opens the membership card screen for the "myMember" host. ResultModel is named as the model
 * class, but the argument is never read.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.ui.tab_mine.member.MemberActivity;

/**
 * 我的会员卡
 */
public class MyMemberHandler extends GMH5BaseHandler<ResultModel> {

    public MyMemberHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public Class getHandleClass() {
        return ResultModel.class;
    }

    @Override
    public boolean onGMParamHandle(ResultModel gmModel) {
        // The launch has no condition, so a null model still opens the screen and returns true.
        MemberActivity.launch(activity);
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "myMember";
    }
}
