/*
 * Handles password login and QQ, Weibo and WeChat sign-in, and sends every attempt through
 * requestLogin. QQ and Weibo helpers are created on first tap and report through listeners, while
 * the WeChat result arrives as a WxLoginEvent on EventBus. All three fill the shared
 * thirdLoginModel before the request. A successful response saves uid and token and posts
 * LoginEvent.Success, which this fragment also receives in order to finish the host activity. A
 * rejected third-party login opens account binding instead. The view fields are bound by
 * UserLoginFragment_, which then calls initViews.
 */
package com.gm.login.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.LogUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.http.RequestManager;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.PreferencesHelper;
import com.gm.lib.utils.ToastUtils;
import com.gm.login.R;
import com.gm.login.constant.ThirdPlatform;
import com.gm.login.entity.user.ThirdLoginRequest;
import com.gm.login.entity.user.UserLoginRequest;
import com.gm.login.entity.user.UserLoginResp;
import com.gm.login.entity.user.UserThirdLoginModel;
import com.sytalio.forum.entity.mine.WXLoginModel;
import com.gm.login.event.LoginEvent;
import com.gm.login.event.WxLoginEvent;
import com.gm.login.user.bind.BindAccountActivity;
import com.gm.login.user.findpassword.FindPasswordStepOneActivity;
import com.gm.login.user.login.auth.QQLoginHelper;
import com.gm.login.user.login.auth.WeiboLoginHelper;
import com.gm.login.user.login.auth.WxLoginHelper;
import com.gm.login.utils.LoginHelper;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 用户名密码登录
 *
 */
public class UserLoginFragment extends GMBaseFragment {
    EditText usernameEdit;

    EditText passwordEdit;

    Button loginButton;

    LinearLayout qqLoginLayout;

    LinearLayout sinaLoginLayout;

    LinearLayout wxLoginLayout;

    TextView findPasswordText;

    /**
     * This is a single instance reused for each password attempt, with username and password
     * overwritten every time.
     */
    UserLoginRequest loginRequest = new UserLoginRequest();
    /**
     * All platforms share this object, and each sets type, openId, accessToken and platform. Only
     * WeChat sets unionId, so a unionId written by WeChat is still present in a later QQ or Weibo
     * request from the same fragment.
     */
    ThirdLoginRequest thirdLoginModel = new ThirdLoginRequest();

    QQLoginHelper qqAuthHelper;

    WeiboLoginHelper weiboAuthHelper;

    WxLoginHelper wxLoginHelper;

    void initViews() {
        // Pre-fills the username saved by handleLoginResult under the same key after the last
        // successful login.
        usernameEdit.setText(PreferencesHelper.getInstance().getString("key_login_id"));
        refreshWxLoginVisibility();
    }

    public void refreshWxLoginVisibility() {
        ensureWxLoginHelper();
        // The WeChat entry is shown only when the helper reports it is available, and is GONE
        // otherwise.
        if (wxLoginHelper.isAvailable()) {
            wxLoginLayout.setVisibility(View.VISIBLE);
        } else {
            wxLoginLayout.setVisibility(View.GONE);
        }
    }

    void goToFindPassword() {
        FindPasswordStepOneActivity.start(activity);
    }

    void onLoginClick() {
        submitLogin();
    }

    void startQqLogin() {
        ensureQqAuthHelper();
        qqAuthHelper.login();
    }

    void startWeiboLogin() {
        ensureWeiboAuthHelper();
        weiboAuthHelper.login();
    }

    void startWxLogin() {
        ensureWxLoginHelper();
        wxLoginHelper.login();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment stays registered from onCreate until onDestroy, so events can arrive while
        // the view is destroyed and the view fields are null.
        EventBus.getDefault().register(this);
        ensureWxLoginHelper();
    }

    public void ensureQqAuthHelper() {
        if (qqAuthHelper == null) {
            qqAuthHelper = new QQLoginHelper(activity);
            // The listener is set only once, together with the helper, so repeated taps reuse the
            // same callback.
            qqAuthHelper.setAuthListener(qqAuthHelper.new AuthListener() {
                @Override
                public void onComplete(JSONObject jsonObject) {

                    LogUtils.debug("onClickLoginQQ() %s", jsonObject.toString());
                    LogUtils.debug("onClickLoginQQ() %s", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());

                    try {
                        // type is written before the JSON reads. If "openid" or "access_token" is
                        // missing, the model is left half-updated and no request is sent.
                        thirdLoginModel.type = "qq";
                        thirdLoginModel.openId = jsonObject.getString("openid");
                        thirdLoginModel.accessToken = jsonObject.getString("access_token");
                        thirdLoginModel.platform = ThirdPlatform.QQ;
                    } catch (JSONException e) {
                        ToastUtils.show("QQ授权出错!");
                        return;
                    }
                    ToastUtils.show("授权成功");
                    requestLogin(thirdLoginModel);

                }
            });
        }
    }

    public void ensureWeiboAuthHelper() {
        if (weiboAuthHelper == null) {
            weiboAuthHelper = new WeiboLoginHelper(activity);
            // The Weibo listener fills the same shared model from the token's uid and token string
            // and then sends it at once.
            weiboAuthHelper.setAuthListener(weiboAuthHelper.new AuthListener() {
                @Override
                public void onComplete(com.sina.weibo.sdk.auth.Oauth2AccessToken accessToken) {
                    ToastUtils.show("授权成功");
                    thirdLoginModel.type = "weibo";
                    thirdLoginModel.openId = accessToken.getUid();
                    thirdLoginModel.accessToken = accessToken.getToken();
                    thirdLoginModel.platform = ThirdPlatform.WEIBO;
                    requestLogin(thirdLoginModel);
                }
            });
        }
    }

    public void ensureWxLoginHelper() {
        if (wxLoginHelper == null) {
            wxLoginHelper = new WxLoginHelper(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(LoginEvent.Success event) {
        // LoginEvent.Success is posted by handleLoginResult after a successful login, and this
        // handler closes the host activity in response.
        activity.finish();
    }

    public void onEvent(WxLoginEvent.Result event) {
        // The WeChat result comes through EventBus rather than a listener, and it also carries a
        // unionId.
        WXLoginModel model = event.model;
        thirdLoginModel.type = "wx";
        thirdLoginModel.openId = model.openid;
        thirdLoginModel.accessToken = model.access_token;
        thirdLoginModel.unionId = model.unionid;
        thirdLoginModel.platform = ThirdPlatform.WX;
        requestLogin(thirdLoginModel);
    }

    private void submitLogin() {
        // Only empty fields are rejected, so whitespace-only input is still sent.
        if (usernameEdit.length() == 0) {
            ToastUtils.show(R.string.error_login_username_null);
        } else if (passwordEdit.length() == 0) {
            ToastUtils.show(R.string.error_login_pwd_null);
        } else {
            loginRequest.username = usernameEdit.getText().toString();
            loginRequest.password = passwordEdit.getText().toString();

            requestLogin(loginRequest);
        }
    }

    public void requestLogin(final AbsGMRequest gmBaseRequest) {
        // Shared by both password and third-party requests. onStart shows a loading dialog and
        // onFinish dismisses it.
        RequestManager.getInstance().execute(activity, gmBaseRequest, new HttpCallback() {
            @Override
            public void onGMSuccess(Object result) {
                // The cast assumes that both request types return a UserLoginResp.
                handleLoginResult((UserLoginResp) result);
            }

            @Override
            public void onStart() {
                super.onStart();
                LoadingUtils.show(activity, R.string.please_wait);
            }

            public void handleLoginResult(UserLoginResp loginResp) {
                if (StringUtils.isTrue(loginResp.status)) {
                    LoginHelper.saveLogin(loginResp.uid, loginResp.token);
                    // usernameEdit is null once the view has been destroyed, and in that case the
                    // saved username is left as it was.
                    if (usernameEdit != null) {
                        PreferencesHelper.getInstance().putString("key_login_id", usernameEdit.getText().toString());
                    }
                    EventBus.getDefault().post(new LoginEvent.Success());
                } else if (gmBaseRequest instanceof UserLoginRequest) {
                    ToastUtils.show(R.string.error_login_20201);
                } else {
                    //跳转到绑定界面
                    bindAccount(thirdLoginModel.toModel());

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingUtils.dismiss();
            }

            @Override
            public void onGMFail(ResultModel errorModel) {
                ToastUtils.show(R.string.error_login_20201);
            }

            @Override
            public void onNetFail(ResultModel errorModel) {
                // Network failures show the message from the error model rather than a fixed
                // string.
                ToastUtils.show(errorModel.message);
            }
        });
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.debug("onActivityResult %s" + requestCode);
        if (data != null) {
            LogUtils.info("%s", "onActivityResult" + data.toString());
        }
        // Helpers are created only on the first tap, so results that arrive before then reach
        // neither helper. Each result is offered to both existing helpers.
        if (weiboAuthHelper != null) {
            weiboAuthHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (qqAuthHelper != null) {
            qqAuthHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden using the login button's view when the fragment pauses.
        KeyboardUtils.hide(activity, loginButton);
    }

    private void bindAccount(UserThirdLoginModel model) {
        BindAccountActivity.start(activity, model);
    }
}
