/*
 * Opens the shop scene screen for the "scene" host, turning sceneId from the H5ShopModel into an
 * int. A null model or empty sceneId is logged, reported through onHandleFail, and returns false;
 * otherwise the parsed id is launched and true is returned.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.sytalio.forum.entity.h5.H5ShopModel;
import com.sytalio.forum.ui.goods_scene.ShopSceneActivity;

/**
 * 场景列表
 */
public class SceneHandler extends GMH5BaseHandler<H5ShopModel> {

    public SceneHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5ShopModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5ShopModel gmModel) {
        if (gmModel == null || StringUtils.isEmpty(gmModel.sceneId)) {
            LogUtil.w("params is error");
            onHandleFail("scene id有异常");
            return false;
        }

        LogUtil.d("scene Id %s", gmModel.sceneId);

        // Parsing happens after the emptiness check, so only a non-empty string reaches str2Int.
        int id = FormatUtil.str2Int(gmModel.sceneId);

        ShopSceneActivity.launch(activity, id);

        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "scene";
    }
}
