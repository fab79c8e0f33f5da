/*
 * Reads the openid and access_token from a QQ authorization result. It copies them, with platform
 * "qq", into the fragment's shared third-party login request and submits that request through the
 * fragment.
 */
package com.sytalio.forum.ui.login;

import org.json.JSONObject;

/**
 * QQ 授权成功后用 openid 和 access_token 做第三方登录。
 */
class QQLoginListener extends UserLoginFragment.QqAuthListener {

    private final UserLoginFragment mFragment;

    QQLoginListener(UserLoginFragment fragment) {
        // QqAuthListener is an inner class of UserLoginFragment, so its constructor needs the
        // enclosing instance, supplied by this qualified super call.
        fragment.super();
        mFragment = fragment;
    }

    @Override
    protected void onJsonComplete(JSONObject values) {
        String openId = values.optString("openid");
        String token = values.optString("access_token");
        mFragment.thirdLoginReq.plat = "qq";
        mFragment.thirdLoginReq.plat_openid = openId;
        mFragment.thirdLoginReq.plat_token = token;
        mFragment.submitRequest(mFragment.thirdLoginReq);
    }
}
