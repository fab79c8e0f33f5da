/*
 * Bridge handler answering to the clubDetail host that opens ClubDetailActivity for the fid
 * carried in the payload.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.entity.h5.H5ClubDetailModel;
import com.sytalio.forum.ui.tab_club.ClubDetailActivity;

public class ClubDetailHandler extends GMH5BaseHandler<H5ClubDetailModel> {


    public ClubDetailHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5ClubDetailModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5ClubDetailModel model) {

        // Without a fid it returns false without calling onHandleFail, so the page receives no
        // error message.
        if (model == null || GMStrUtil.isEmpty(model.fid)) {
            return false;
        }

        ClubDetailActivity.launch(activity, model.fid);

        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "clubDetail";
    }


}
