/*
 * Bridge handler answering to the detail host: routes to a video, diary or club post detail screen
 * according to the payload's type string, passing along its id.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5DetailModel;
import com.sytalio.forum.ui.detail.MengDetailsActivity;
import com.sytalio.forum.ui.detail.VideoDetailsActivity;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;

public class DetailHandler extends GMH5BaseHandler<H5DetailModel> {


    public DetailHandler(Activity activity, WebView webView) {
        super(activity, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5DetailModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5DetailModel model) {
        // Both type and id must be non-empty; otherwise onHandleFail reports the error and false
        // is returned.
        if (model == null || StringUtils.isEmpty(model.type) || StringUtils.isEmpty(model.id)) {
            LogUtil.w("params is error");
            onHandleFail("detail有异常");
            return false;
        }
        LogUtil.d("tab Id %s", model.type);
        // Matching uses equals, so it is exact and case-sensitive: "video" matches but "Video"
        // does not.
        if ("video".equals(model.type)) {
            VideoDetailsActivity.launch(activity, model.id);
        } else if ("diary".equals(model.type)) {
            MengDetailsActivity.launch(activity, model.id);
        } else if ("post".equals(model.type)) {
            ClubPostDetailActivity.launch(activity, model.id);
        }
        // An unrecognised type still returns true even though nothing opens.
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "detail";
    }


}
