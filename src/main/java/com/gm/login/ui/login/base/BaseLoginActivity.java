/*
 * Handles third-party sign-in through QQ, Weibo and WeChat buttons and trades the platform
 * credentials for an app session. Each button creates its helper on first use and starts
 * authorization. QQ and Weibo report back through anonymous listeners, and WeChat through a
 * WXLoginEvent received on the EventBus registered in onCreate. All three fill the shared
 * platLoginReq and call thirdLogin, which either stores uid and token and posts LoginSuccess, or
 * opens platform registration with the same request. Subclasses must assign the three ImageView
 * fields before calling initLoginView.
 */
package com.gm.login.ui.login.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.gm.common.utils.LogUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.R;
import com.gm.login.config.LoginChannel;
import com.gm.login.entity.login.LoginResp;
import com.gm.login.entity.login.PlatLoginReq;
import com.sytalio.forum.entity.mine.WXLoginModel;
import com.gm.login.event.LoginEvent;
import com.gm.login.event.WXLoginEvent;
import com.gm.login.ui.login.util.QQLogin;
import com.gm.login.ui.login.util.WBLogin;
import com.gm.login.ui.login.util.WXLogin;
import com.gm.login.ui.register.PlatRegisterActivity;
import com.gm.login.utils.LoginUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseLoginActivity extends GMBaseActivity {

    protected QQLogin qqLogin;
    protected WXLogin wxLogin;
    protected WBLogin wbLogin;

    protected ImageView iv_qq_login;
    protected ImageView iv_sina_login;
    protected ImageView iv_wx_login;

    /**
     * One request object is reused by every channel; each callback overwrites plat, openid, token
     * and type, so a value set only by one channel, such as unionid, stays in it after a later
     * attempt on another channel.
     */
    PlatLoginReq platLoginReq = new PlatLoginReq();

    //主动检查微信登录
    public void checkWXInstall() {
        // Creating the WeChat helper here means wxLogin is already set before any tap; the icon is
        // hidden when the app is absent or its supported API level is below the SDK's.
        initWXLogin();
        if (wxLogin.isWXAppInstalledAndSupported()) {
            iv_wx_login.setVisibility(View.VISIBLE);
        } else {
            iv_wx_login.setVisibility(View.GONE);
        }
    }

    //初始化qq
    public void initQQLogin() {
        // The guard keeps one helper and one listener per activity, so repeated taps reuse the
        // same Tencent instance.
        if (qqLogin != null) {
            return;
        }
        qqLogin = new QQLogin(this);

        // doComplete runs only after BaseQQUiListener.onComplete has saved openid, token and
        // expiry; a missing "openid" or "access_token" key throws JSONException, which shows the
        // failure toast and skips the server request.
        qqLogin.setIUiListener(qqLogin.new BaseQQUiListener() {
            @Override
            public void doComplete(JSONObject jsonObject) {
                LogUtil.d("onClickLoginQQ() %s", "openid:" + jsonObject.optString("openid"));
                LogUtil.d("onClickLoginQQ() %s", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());

                try {
                    platLoginReq.plat = LoginChannel.CHANNEL.getQQPlat();
                    platLoginReq.openid = jsonObject.getString("openid");
                    platLoginReq.token = jsonObject.getString("access_token");
                    platLoginReq.type = LoginChannel.CHANNEL.getQQ();
                } catch (JSONException e) {
                    GMToastUtil.showToast(R.string.qq_oauth2_fail);
                    return;
                }
                GMToastUtil.showToast(R.string.oauth2_success);
                thirdLogin(platLoginReq);
            }
        });
    }

    //初始化微信
    public void initWXLogin() {
        if (wxLogin != null) {
            return;
        }
        wxLogin = new WXLogin(this);
    }


    //初始化微博
    public void initWBLogin() {
        if (wbLogin != null) {
            return;
        }
        wbLogin = new WBLogin(this);

        // onAuthSuccess is reached only for a session-valid token, and the Weibo uid is sent as
        // the openid.
        wbLogin.setWeiboAuthListener(wbLogin.new BaseWeiboAuthListener() {
            @Override
            public void onAuthSuccess(Oauth2AccessToken mAccessToken) {
                GMToastUtil.showToast(R.string.oauth2_success);
                platLoginReq.plat = LoginChannel.CHANNEL.getWeiBoPlat();
                platLoginReq.openid = mAccessToken.getUid();
                platLoginReq.token = mAccessToken.getToken();
                platLoginReq.type = LoginChannel.CHANNEL.getWeiBo();

                thirdLogin(platLoginReq);
            }
        });
    }

    /**
     * The progress dialog opens in onStart and closes in onFinish. The registration branch passes
     * the field rather than the parameter, and every caller here passes that same field.
     */
    public void thirdLogin(PlatLoginReq platLoginReq) {
        GMNetRequest.getInstance().post(mContext, platLoginReq, new GMApiHandler<LoginResp>() {
            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(mContext, R.string.please_wait);
            }

            @Override
            public void onGMSuccess(LoginResp loginResp) {
                // A valid response saves uid and token and broadcasts LoginSuccess; any other
                // response hands the platform credentials to PlatRegisterActivity, and the screen
                // closes in both cases.
                if (loginResp.isValid()) {
                    LoginUtil.saveUserBaseInfo(loginResp.uid, loginResp.token);
                    EventBus.getDefault().post(new LoginEvent.LoginSuccess());
                    finish();
                } else {
                    PlatRegisterActivity.launch(mContext, BaseLoginActivity.this.platLoginReq);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Neither failure path closes the activity, so the user can tap a button again; a
                // server failure shows a fixed string, a network failure shows the message carried
                // in ResultModel.
                GMToastUtil.showToast(R.string.login_fail);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                GMToastUtil.showToast(resultModel.message);
            }
        });
    }

    /**
     * Call only after iv_qq_login, iv_sina_login and iv_wx_login are assigned, since both steps
     * dereference them.
     */
    public void initLoginView() {
        checkWXInstall();
        initListener();
    }

    public void initListener() {
        iv_qq_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click creates its helper on demand before calling login, so the field is
                // never null at the call.
                initQQLogin();
                qqLogin.login();
            }
        });
        iv_sina_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initWBLogin();
                wbLogin.login();
            }
        });
        //微信登录
        iv_wx_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initWXLogin();
                wxLogin.login();
            }
        });
    }


    /**
     * The EventBus finds this handler by its onEvent name and the event type; WeChat is the only
     * channel that also fills unionid.
     */
    public void onEvent(WXLoginEvent.Login event) {
        WXLoginModel wxLoginModel = event.model;

        platLoginReq.plat = LoginChannel.CHANNEL.getWXPlat();
        platLoginReq.openid = wxLoginModel.openid;
        platLoginReq.token = wxLoginModel.access_token;
        platLoginReq.unionid = wxLoginModel.unionid;
        platLoginReq.type = LoginChannel.CHANNEL.getWX();

        thirdLogin(platLoginReq);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy, so the WeChat event reaches only a
        // live screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("onActivityResult %s" + requestCode);
        if (data != null) {
            LogUtil.i("%s", "onActivityResult" + data.toString());
        }
        // A helper exists only after its button was tapped or, for Weibo, its init ran, so each is
        // checked for null; each helper then filters the result itself.
        if (wbLogin != null) {
            wbLogin.onMyActivityResult(requestCode, resultCode, data);
        }
        if (qqLogin != null) {
            qqLogin.onMyActivityResult(requestCode, resultCode, data);
        }
    }
}
