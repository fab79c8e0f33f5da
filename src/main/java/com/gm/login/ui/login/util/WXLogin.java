/*
 * Starts WeChat authorization through the open SDK. Every instance sends the same static
 * SendAuth.Req with scope snsapi_userinfo; nothing here receives the response, and
 * BaseLoginActivity listens for a WXLoginEvent instead. isWXAppInstalledAndSupported checks that
 * the app is installed and its API level meets the SDK's.
 */
package com.gm.login.ui.login.util;

import android.app.Activity;

import com.gm.share.ShareConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXLogin {

    private static SendAuth.Req req = new SendAuth.Req();

    public Activity mContext;
    private IWXAPI wxAPI;

    static {
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
    }

    public WXLogin(Activity activity) {
        this(activity, ShareConfig.WechatConstants.APP_ID);
    }

    /**
     * The app id is passed straight to WXAPIFactory, so another id can be used in place of the
     * configured one.
     */
    public WXLogin(Activity activity, String APP_ID) {
        mContext = activity;
        wxAPI = WXAPIFactory.createWXAPI(mContext, APP_ID);
    }

    public void login(){
        wxAPI.sendReq(req);
    }

    public void loginSuccess() {

    }

    /**
     * 判断 微信是否安装并且支持登录
     */
    public boolean isWXAppInstalledAndSupported() {
        return wxAPI.isWXAppInstalled() && wxAPI.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT;
    }
}
