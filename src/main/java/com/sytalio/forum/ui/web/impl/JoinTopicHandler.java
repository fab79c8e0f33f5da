/*
 * Handles the "joinTopic" host: it stores a topic's tag and id for later screens, logs analytics,
 * and routes by type into a publish screen. Both values are URL-decoded and saved to preferences
 * under H5_PASS_TEXT_VALUE and H5_PASS_TEXT_ID before any launch, so the screen that opens can
 * read them. "video" opens the shooting screen in video mode, "diary" only reports an error, and
 * "post" opens the post editor behind a login check. Any other type returns true without opening
 * anything.
 */
package com.sytalio.forum.ui.web.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.umeng.util.AnalysisUtil;
import com.gm.umeng.util.ErrorUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sytalio.forum.data.GlobalConstants;
import com.sytalio.forum.entity.h5.H5CommonItemModel;
import com.sytalio.forum.ui.tab_club.EditPostActivity;
import com.sytalio.forum.ui.tab_publish.ShootingActivity;
import com.sytalio.forum.ui.web.WebviewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 参加某话题页面
 */
public class JoinTopicHandler extends GMH5BaseHandler<H5CommonItemModel> {

    public JoinTopicHandler(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public Class getHandleClass() {
        return H5CommonItemModel.class;
    }

    @Override
    public boolean onGMParamHandle(H5CommonItemModel gmModel) {
        if (gmModel == null || StringUtils.isEmpty(gmModel.type)) {
            LogUtil.w("params is error");
            onHandleFail("join有异常");
            return false;
        }
        // The raw values are kept so that a failed decode still leaves something to store.
        String str = gmModel.tag;
        String id = gmModel.id;

        // A missing tag or id shows a toast but does not stop the method; execution continues into
        // decoding and storage.
        if (StringUtils.isEmpty(gmModel.tag) || GMStrUtil.isEmpty(gmModel.id)){
            GMToastUtil.showToast("数据获取失败！");
        }
        // Both decodes share one try block, so if the tag decode throws, id also stays undecoded.
        try {
            str = URLDecoder.decode(gmModel.tag, "utf-8");
            id = URLDecoder.decode(gmModel.id, "utf-8");

        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
        GMPrefUtils.getInstance().saveString(GlobalConstants.H5_PASS_TEXT_VALUE,str);
        GMPrefUtils.getInstance().saveString(GlobalConstants.H5_PASS_TEXT_ID,id);

        AnalysisUtil.onEvent(activity, "ACTIVITY_JOIN_CLICK_COUNT",str);
        LogUtil.d("topic Id %s", gmModel.type);
        LogUtil.d("topic tag %s", gmModel.tag);
        if("video".equals(gmModel.type)){
            ShootingActivity.launch(activity, PublishType.VIDEO,true);
        }else if ("diary".equals(gmModel.type)){
            ErrorUtil.report(WebviewActivity.class, "app cant post thread by h5 now");
        }else if ("post".equals(gmModel.type)){
            // The editor opens and CLICK_PUBLISH_POST is counted only when the login check passes;
            // otherwise nothing launches, but true is still returned.
            if (LoginUtil.checkLogin(activity)) {
                EditPostActivity.launchMain(activity);
                AnalysisUtil.onEvent(activity, "CLICK_PUBLISH_POST");
            }
        }
        return true;
    }

    @Override
    public String getHandledUrlHost() {
        return "joinTopic";
    }
}
