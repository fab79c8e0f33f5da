/*
 * Activity that receives WeChat results. It hands each incoming intent to the WeChat SDK, which
 * calls onReq or onResp, and then always finishes. A login result with a grant code is exchanged
 * over HTTP for a token and openid, and the parsed model is posted on EventBus. Any other result
 * is treated as a share result and posted as a ShareResultEvent carrying a success flag.
 */
package com.sytalio.forum.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gm.common.utils.LogUtil;
import com.gm.login.event.WXLoginEvent;
import com.gm.net.client.HttpSingleton;
import com.gm.share.ShareConfig;
import com.gm.share.ShareResultEvent;
import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sytalio.forum.entity.mine.WXLoginModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

/**
 * 微信回调页面：微信登录授权结果、分享结果（含小程序分享）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 当前分享类型，1 为小程序分享；收到分享结果后清零
     */
    private static int sShareType;

    /**
     * Created in onCreate, before the first handleIntent call that needs it.
     */
    private IWXAPI mApi;

    /**
     * Static, so the value set here is shared with every instance and reset only when a share
     * result arrives.
     */
    public static void setShareType(int shareType) {
        sShareType = shareType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, ShareConfig.WechatConstants.APP_ID, false);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent when the activity is reused.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        try {
            // An intent the SDK does not recognise, or one that makes it throw, closes the
            // activity at once.
            if (!mApi.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d("[dev]--wx onResp type=" + resp.getType() + " errCode=" + resp.errCode);
        if (resp instanceof SendAuth.Resp) {
            // 微信登录：用 code 换取 access_token 和 openid
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Cancelled or denied logins return no code and end silently here.
                getAccessToken(((SendAuth.Resp) resp).code);
            }
        } else {
            // 分享结果
            sShareType = 0;
            EventBus.getDefault().post(new ShareResultEvent(resp.errCode == BaseResp.ErrCode.ERR_OK));
        }
        // Finishing does not cancel the token request; its result is delivered through EventBus
        // instead of through this activity.
        finish();
    }

    private void getAccessToken(String code) {
        // Plain concatenation, so the code and the constants go into the query string unencoded.
        String url = ShareConfig.WechatConstants.TOKEN_BASEURL
                + "appid=" + ShareConfig.WechatConstants.APP_ID
                + "&secret=" + ShareConfig.WechatConstants.APP_SECRET
                + "&code=" + code
                + "&grant_type=authorization_code";
        HttpSingleton.INSTANCE.get().get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    WXLoginModel model = new Gson().fromJson(responseString, WXLoginModel.class);
                    // A reply with no openid, or an empty one, posts nothing, so listeners never
                    // hear of that login.
                    if (model != null && model.openid != null && model.openid.length() > 0) {
                        EventBus.getDefault().post(new WXLoginEvent().new Login(model));
                    }
                } catch (Exception e) {
                    // Parse errors are only logged; no failure event is posted.
                    LogUtil.d("[dev]--wx token parse fail " + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // HTTP failures are likewise only logged.
                LogUtil.d("[dev]--wx token fail " + statusCode);
            }
        });
    }
}
