/*
 * Opens LoginWebViewActivity's page under the name ServiceWebActivity. launch packs the title, url
 * and share description into a Bundle under the parent's keys.
 */
package com.gm.login.ui.pwd.service;

import android.content.Context;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtil;
import com.gm.login.ui.web.LoginWebViewActivity;

/**
 * 客服 / 用户协议 / 隐私政策 网页
 * Same page as LoginWebViewActivity, started under its own name.
 */
public class ServiceWebActivity extends LoginWebViewActivity {

    public static void launch(Context context, String title, String url,
                              String shareDesc) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_SHARE_DESC, shareDesc);

        ActivityUtil.startActivity(context, ServiceWebActivity.class, bundle);
    }

    /**
     * The two-argument form passes an empty string as the share description.
     */
    public static void launch(Context context, String title, String url) {
        launch(context, title, url, "");
    }
}
