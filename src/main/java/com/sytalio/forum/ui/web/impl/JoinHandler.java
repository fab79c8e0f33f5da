/*
 * Handles the "join" host: it records the activity tag, logs an analytics event, and opens the
 * publish flow that matches type. Validation needs only a non-empty type. The tag falls back to a
 * fixed default and is URL-decoded before it is stored in preferences under H5_PASS_TEXT_VALUE,
 * where later screens can read it. "video" and "diary" open the shooting screen in video or photo
 * mode, "post" only reports an error, and any other type opens nothing but still returns true.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.utils.GMPrefUtils;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.umeng.util.AnalysisUtil;
import com.gm.umeng.util.ErrorUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sytalio.forum.data.GlobalConstants;
import com.sytalio.forum.entity.h5.H5JoinModel;
import com.sytalio.forum.ui.tab_publish.ShootingActivity;
import com.sytalio.forum.ui.web.WebviewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 参加社区视频,日常,动态页面
 */
public class JoinHandler extends GMH5BaseHandler<H5JoinModel> {


    public JoinHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5JoinModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5JoinModel gmModel) {
        if (gmModel == null || StringUtils.isEmpty(gmModel.type)) {
            LogUtil.w("params is error");
            onHandleFail("join有异常");
            return false;
        }
        // str starts as the raw tag, so if decoding throws, the undecoded value is still saved and
        // sent to analytics.
        String str = gmModel.tag;
        // The default is written back into the model before decoding, so an empty tag decodes to
        // the default text instead of leaving str empty.
        if (StringUtils.isEmpty(gmModel.tag)){
            gmModel.tag = "神秘活动";
        }
        try {
            str = URLDecoder.decode(gmModel.tag, "utf-8");
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Preferences and analytics are written for every valid type, including types that launch
        // nothing.
        GMPrefUtils.getInstance().saveString(GlobalConstants.H5_PASS_TEXT_VALUE,str);
        AnalysisUtil.onEvent(activity, "ACTIVITY_JOIN_CLICK_COUNT",str);
        LogUtil.d("tab Id %s", gmModel.type);
        if("video".equals(gmModel.type)){
            ShootingActivity.launch(activity, PublishType.VIDEO,true);
        }else if ("diary".equals(gmModel.type)){
            ShootingActivity.launch(activity, PublishType.PHOTO,true);
        }else if ("post".equals(gmModel.type)){
            // No screen opens for "post"; the request is reported against WebviewActivity instead.
            ErrorUtil.report(WebviewActivity.class, "app cant post thread by h5 now");
        }
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "join";
    }
}
