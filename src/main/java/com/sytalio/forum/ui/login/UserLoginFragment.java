/*
 * Drives the password login form and the QQ, Weibo and WeChat sign-ins. Password, Weibo and WeChat
 * logins all end in submitRequest, which shows a progress dialog and posts to GMNetRequest with
 * LoginCallback. Password login fills loginReq from the two fields. Weibo and WeChat fill the
 * shared thirdLoginReq with a platform tag, open id and token. The WeChat result arrives later as
 * a WXLoginEvent through EventBus. The SDK clients are built in onCreate, and the host activity
 * must forward onActivityResult to handleActivityResult so the Weibo and QQ SDKs can finish their
 * flows.
 */
package com.sytalio.forum.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtil;
import com.gm.common.utils.LogUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.mine.WXLoginModel;
import com.sytalio.forum.entity.user.UserDetailInfoReq;
import com.sytalio.forum.entity.user.UserLoginReq;
import com.sytalio.forum.entity.user.UserThirdLoginReq;
import com.sytalio.forum.event.WXLoginEvent;
import com.sytalio.forum.ui.findpassword.FindPasswordStepOneActivity;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.data.SinaWeiboPreference;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.share.ShareConfig;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class UserLoginFragment extends GMBaseFragment implements View.OnClickListener {
    // 显示用户名栏位
    EditText userNameEdit;
    // 显示密码栏位
    private EditText pwdEdit;

    private Button loginButton;
    private LinearLayout qqLayout, sinaLayout, wxLayout;
    private TextView findPasswordView;
    private IWXAPI wxApi;

    /**
     * One request object is reused for every attempt, so each login overwrites username_email and
     * password instead of building a new request.
     */
    UserLoginReq loginReq = new UserLoginReq();
    /**
     * Shared by the Weibo and WeChat paths; plat, plat_openid and plat_token are all rewritten
     * before each submit, so a WeChat attempt after a Weibo one carries no Weibo values in them.
     */
    UserThirdLoginReq thirdLoginReq = new UserThirdLoginReq();

    private void doLogin() {

        // Emptiness is tested with EditText.length(), so a field holding only spaces passes and is
        // sent as typed; when both fields are empty only the username toast appears.
        if (userNameEdit.length() == 0) {
            GMToastUtil.showToast(R.string.error_login_username_null);
        } else if (pwdEdit.length() == 0) {
            GMToastUtil.showToast(R.string.error_login_pwd_null);
        } else {
            loginReq.username_email = userNameEdit.getText().toString();
            loginReq.password = pwdEdit.getText().toString();

            submitRequest(loginReq);
        }
    }

    /**
     * Posts a UserDetailInfoReq without showing a progress dialog, and hands the reply to
     * UserDetailCallback, which receives this fragment.
     */
    final void loadUserDetail() {
        UserDetailInfoReq req = new UserDetailInfoReq();
        GMNetRequest.getInstance().post(mContext, req, new UserDetailCallback(this));
    }

    private void loginQQ() {
        LogUtil.v("onClickLoginQQ " + (mTencent == null), new Object[0]);
        // mTencent is normally created in onCreate; it is rebuilt here only if it has become null.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(ShareConfig.TencentConstants.APP_ID, mContext);
        }
        LogUtil.v("onClickLoginQQ  mTencent.isSessionValid() " + mTencent.isSessionValid(), new Object[0]);
        // Any still-valid session is logged out first, so every tap starts a fresh authorization
        // instead of reusing the previous session.
        if (mTencent.isSessionValid()) {
            mTencent.logout(mContext);
        }
        LogUtil.v("onClickLoginQQ  mTencent.isSessionValid() after " + mTencent.isSessionValid(), new Object[0]);
        QQLoginListener qqListener = new QQLoginListener(this);
        // The result is delivered to QQLoginListener, which receives this fragment; "all" is the
        // scope string passed to the SDK.
        mTencent.login(mContext, "all", qqListener);
    }

    /**
     * 微信授权登录
     */
    private void loginWeixin() {
        // The result does not come back through sendReq; onEvent below receives a
        // WXLoginEvent.Result carrying the openid and access token.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        wxApi.sendReq(req);
    }


    private void updateWxVisibility() {
        boolean enable = false;
        // The WeChat option is shown only when WeChat is installed and its supported API level is
        // at least the SDK's Build.SDK_INT; otherwise it is GONE and takes no space.
        if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT) {
            enable = true;
        }
        if (enable) {
            wxLayout.setVisibility(View.VISIBLE);
        } else {
            wxLayout.setVisibility(View.GONE);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("onActivityResult %s" + requestCode);
        if (data != null) {
            LogUtil.i("%s", "onActivityResult" + data.toString());
        }

        // ssoHandler stays null until the Weibo option has been tapped, so the Weibo callback runs
        // only after a Weibo attempt; both SDK clients are given every forwarded result.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void submitRequest(AbsGMRequest request) {
        // Every login path except QQ ends here, so changing the callback or dialog changes all of
        // them at once.
        GMProgressDialogUtil.showProgressDialog(mContext, R.string.please_wait, false);
        GMNetRequest.getInstance().post(mContext, request, new LoginCallback(this));
    }

    ///////////////////sina

    /**
     * 微博授权信息类。
     */
    private com.sina.weibo.sdk.auth.AuthInfo weiboAuthInfo;

    /**
     * 微博 SSO 授权的 handler。
     */
    private com.sina.weibo.sdk.auth.sso.SsoHandler ssoHandler;

    /**
     * 保存已授权后的微博认证信息，如 token，uid 等。
     */
    private com.sina.weibo.sdk.auth.Oauth2AccessToken weiboToken;

    /**
     * 微博授权认证回调
     */
    class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            LogUtil.d("onComplete %s" + values.toString());
            // 从 Bundle 中解析 Token
            weiboToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(values);
            // On a valid token, the open id, expiry time and token are stored in
            // SinaWeiboPreference before the server login, so they stay stored even if the server
            // then rejects the login.
            if (weiboToken.isSessionValid()) {
                // 授权成功
                GMToastUtil.showToast("授权成功");
                // 保存 Token
                thirdLoginReq.plat = "weibo";
                thirdLoginReq.plat_openid = weiboToken.getUid();
                thirdLoginReq.plat_token = weiboToken.getToken();
                SinaWeiboPreference.getInstance().addOpenId(weiboToken.getUid());
                SinaWeiboPreference.getInstance().addExpiresIn(weiboToken.getExpiresTime());
                SinaWeiboPreference.getInstance().addToken(weiboToken.getToken());

                submitRequest(thirdLoginReq);

            } else {
                // An invalid token may come with a "code" value in the bundle; it is added to the
                // toast only when non-empty.
                String code = values.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                GMToastUtil.showToast(message);
            }
        }

        @Override
        public void onCancel() {
            GMToastUtil.showToast(R.string.cancel);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            GMToastUtil.showToast("Auth exception : " + e.getMessage());
        }
    }

    @Override
    protected int getRootViewId() {
        return R.layout.user_login_layout;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The Weibo branch makes a new SsoHandler on each tap
        // and keeps it so handleActivityResult can deliver the SSO result to it.
        int i = v.getId();
        if (R.id.btn_login == i) {
            doLogin();
        } else if (R.id.ll_user_login_qq == i) {
            loginQQ();
        } else if (R.id.ll_user_login_sina == i) {
            ssoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(mContext, weiboAuthInfo);
            ssoHandler.authorize(new WeiboAuthListener());

        } else if (R.id.ll_user_login_wx == i) {
            loginWeixin();
        } else if (R.id.tv_find_password == i) {
            FindPasswordStepOneActivity.start(mContext);
        }
    }

    /**
     * Called by EventBus because the fragment registers in onCreate; the "wx" tag and the model's
     * openid and access_token fill the shared third-party request.
     */
    public void onEvent(WXLoginEvent.Result event){
        WXLoginModel model = event.model;
        thirdLoginReq.plat = "wx";
        thirdLoginReq.plat_openid = model.openid;
        thirdLoginReq.plat_token = model.access_token;
        submitRequest(thirdLoginReq);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so WeChat results reach this fragment only
        // between creation and destruction.
        EventBus.getDefault().register(this);

        mTencent = Tencent.createInstance(ShareConfig.TencentConstants.APP_ID, mContext);
        // The app key, redirect URL and scope list set here are used by every SsoHandler built in
        // onClick.
        weiboAuthInfo = new com.sina.weibo.sdk.auth.AuthInfo(mContext, ShareConfig.SinaConstants.APP_KEY, "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // Created and registered once here; loginWeixin and updateWxVisibility both use this
        // instance.
        wxApi = WXAPIFactory.createWXAPI(mContext, ShareConfig.WechatConstants.APP_ID, true);
        wxApi.registerApp(ShareConfig.WechatConstants.APP_ID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen is left, with loginButton passed as the anchor
        // view.
        KeyboardUtil.hideSoftInput(mContext, loginButton);
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);

        userNameEdit = (EditText) v(rootView, R.id.et_user_login_user_name);
        pwdEdit = (EditText) v(rootView, R.id.et_user_login_pwd);
        // Pre-fills the username from the "key_login_id" preference; nothing restores the
        // password.
        userNameEdit.setText(GMPrefUtils.getInstance().getString("key_login_id"));

        findPasswordView = (TextView) v(rootView, R.id.tv_find_password);
        findPasswordView.setOnClickListener(this);

        loginButton = (Button) v(rootView, R.id.btn_login);

        qqLayout = (LinearLayout) v(rootView, R.id.ll_user_login_qq);
        sinaLayout = (LinearLayout) v(rootView, R.id.ll_user_login_sina);
        wxLayout = (LinearLayout) v(rootView, R.id.ll_user_login_wx);
        // Visibility is decided once, when the views are set up; it is not checked again if WeChat
        // is installed while the screen stays open.
        updateWxVisibility();

        loginButton.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
    }

    //////////////// qq ////////////////////

    public Tencent mTencent;

    /**
     * onComplete casts the SDK response to JSONObject and passes it to onJsonComplete after the
     * success toast; onJsonComplete does nothing here and is meant to be overridden.
     */
    class QqAuthListener implements IUiListener {

        protected void onJsonComplete(JSONObject values) {
        }

        @Override
        public void onComplete(Object response) {
            GMToastUtil.showToast("登录成功");
            JSONObject obj = (JSONObject) response;
            onJsonComplete(obj);
        }

        @Override
        public void onError(UiError e) {
            // String.valueOf turns a null errorDetail into the text "null" instead of throwing.
            GMToastUtil.showToast(String.valueOf(e.errorDetail));
        }

        @Override
        public void onCancel() {
            GMToastUtil.showToast(R.string.cancel);
        }
    }
}
