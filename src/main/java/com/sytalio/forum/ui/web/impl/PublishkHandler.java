/*
 * Routes the "publish" host to one of three publishing screens, chosen by a numeric type string.
 * "1" opens the post editor, "2" opens the shooting screen in photo mode, and "3" opens it in
 * video mode; each returns true. A null model or any other value returns false without calling
 * onHandleFail.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.FormatUtil;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.photo.choose.bean.PublishType;
import com.sytalio.forum.entity.h5.H5CommonItemModel;
import com.sytalio.forum.ui.tab_club.EditPostActivity;
import com.sytalio.forum.ui.tab_publish.ShootingActivity;

public class PublishkHandler extends GMH5BaseHandler<H5CommonItemModel> {

    public PublishkHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5CommonItemModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5CommonItemModel gmModel) {
        if (gmModel == null) {
            return false;
        }
        // type is parsed again in each branch: for "2", the first test yields 2 and fails, and the
        // second parse matches.
        if (FormatUtil.str2Int(gmModel.type) == 1) {
            EditPostActivity.launchMain(activity);
            return true;
        } else if (FormatUtil.str2Int(gmModel.type) == 2) {
            ShootingActivity.launch(activity, PublishType.PHOTO,true);
            return true;
        } else if (FormatUtil.str2Int(gmModel.type) == 3) {
            ShootingActivity.launch(activity, PublishType.VIDEO,true);
            return true;
        }
        return false;
    }

    @Override
    public String getHandledUrlHost() {
        return "publish";
    }
}
