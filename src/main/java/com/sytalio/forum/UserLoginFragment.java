/*
 * Turns a user name and password, or a Weibo or QQ authorization, into one login request sent with
 * Volley. Password login fills mRequestParam. Each third-party path fills the shared mThirdLogin
 * with platform, open id and token, stores them in its own preference singleton, and then calls
 * the same userLogin. Weibo SSO completes only when the host activity forwards onActivityResult to
 * onMyActivityResult, which hands it to the SsoHandler and from there to AuthListener. A
 * successful reply stores the user in UserPreference, sets RESULT_LOGIN_SUCCESS and finishes the
 * host activity.
 */
package com.sytalio.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.data.UserPreference;
import com.sytalio.forum.share.SinaWeiboPreference;
import com.sytalio.forum.share.TencentConstants;
import com.sytalio.forum.share.TencentQQPreference;
import com.sytalio.forum.util.SytalioAnalyze;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.Requestable;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.UserLoginReq;
import com.sytalio.forum.volley.entity.UserLoginResp;
import com.sytalio.forum.volley.entity.UserThirdLoginReq;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserLoginFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "UserLoginFragment";

    UserLoginReq  mRequestParam = new UserLoginReq();
    /**
     * Shared by the Weibo and QQ paths. Each path overwrites plat, plat_openid and plat_token
     * before sending, so no value from the other platform carries over.
     */
    UserThirdLoginReq mThirdLogin = new UserThirdLoginReq();
    private Button confirmLoginBtn;
    private EditText userNameEt;
    private EditText passwordEt;

    private LinearLayout sinaLoginBtn;
    private LinearLayout qqLoginBtn;


    /**
     * 微博应用的 APP_KEY
     */
    private static final String APP_KEY      = "YOUR_WEIBO_APP_KEY";
    /**
     * 微博授权回调页
     */
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * 申请的微博授权范围，多个权限用逗号分隔
     */
    private static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";

    /**
     * 微博授权得到的 Token
     */
    private Oauth2AccessToken mAccessToken;

    /**
     * 微博 SSO 授权
     */
    private SsoHandler mSsoHandler;

    public Tencent mTencent;

    private Activity mContext;

    /**
     * 微博认证授权回调类。
     * 授权成功后用微博账号请求登录。
     */
    class AuthListener implements WeiboAuthListener {

        /**
         * Reached from SsoHandler.authorizeCallBack, which onMyActivityResult calls. The token is
         * parsed from the returned Bundle and checked before any forum request is made.
         */
        @Override
        public void onComplete(Bundle values) {
            GMLog.i(TAG, "onComplete" + values.toString());
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // A valid session sends a login request. An invalid one sends nothing and only shows a
            // failure toast.
            if (mAccessToken.isSessionValid()) {
                UtilWidget.showToast(mContext, "授权成功");

                //请求登录
                mThirdLogin.plat = "weibo";
                // The Weibo uid is sent as the open id for the forum login.
                mThirdLogin.plat_openid = mAccessToken.getUid();
                mThirdLogin.plat_token = mAccessToken.getToken();

                // 保存 Token
                SinaWeiboPreference.getInstance().addOpenId(mAccessToken.getUid());
                SinaWeiboPreference.getInstance().addExpiresIn(mAccessToken.getExpiresTime());
                SinaWeiboPreference.getInstance().addToken(mAccessToken.getToken());

                // The Weibo values are saved before this request, so they stay stored even if the
                // forum login then fails.
                userLogin(mThirdLogin);

            } else {
                // When authorization returns a "code" value, it is appended to the failure toast;
                // an empty or missing code leaves the plain message.
                String code = values.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                UtilWidget.showToast(mContext, message);
            }
        }

        @Override
        public void onCancel() {
            UtilWidget.showToast(mContext, R.string.cancel);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            UtilWidget.showToast(mContext, "Auth exception : " + e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        // 创建 QQ 实例
        if (mTencent == null) {
            // Built only if no instance has been assigned yet. Both SDK objects need the host
            // activity, which getActivity provides once the fragment is attached.
            mTencent = Tencent.createInstance(TencentConstants.APP_ID, mContext);
        }
        // 创建微博实例
        mWeiboAuth = new WeiboAuth(mContext, APP_KEY, REDIRECT_URL, SCOPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_login_layout, null);
        initView(view);
        return view;
    }

    protected void initView(View view) {
        confirmLoginBtn = (Button) view.findViewById(R.id.btn_confirm_login);
        userNameEt = (EditText) view.findViewById(R.id.user_login_user_name);
        passwordEt = (EditText) view.findViewById(R.id.user_login_pwd);
        sinaLoginBtn = (LinearLayout) view.findViewById(R.id.user_login_sina);
        qqLoginBtn = (LinearLayout) view.findViewById(R.id.user_login_qq);
        confirmLoginBtn.setOnClickListener(this);
        sinaLoginBtn.setOnClickListener(this);
        qqLoginBtn.setOnClickListener(this);
    }

    private void doLoginClick() {
        // Only emptiness is checked here. Any other rule is left to the server, whose message is
        // shown when it rejects the request.
        if (userNameEt.length() == 0) {
            UtilWidget.showToast(mContext, "请填写用户名");
        } else if (passwordEt.length() == 0) {
            UtilWidget.showToast(mContext, "请填写密码");
        } else {
            // The same request object is reused across attempts, and each click overwrites both
            // fields.
            mRequestParam.username = userNameEt.getText().toString();
            mRequestParam.password = passwordEt.getText().toString();
            userLogin(mRequestParam);
        }
    }

    public void userLogin(Requestable req) {
        // A new request queue is built on every call. The progress dialog is closed in both the
        // success and the error listener, so each finished request clears it.
        RequestQueue mRequestQueue = Volley.newRequestQueue(mContext);
        UtilWidget.showProgressDialog(mContext,
                R.string.please_wait, false);
        RequestParam<Requestable> request = new RequestParam<Requestable>();
        request.setData(req);
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(),
                request.jsonString(), new Response.Listener<ResponseParam>() {

            @Override
            public void onResponse(ResponseParam response) {
                UtilWidget.cancelProgressDialog();
                // isReqSuccess is the server's own status. A reply that arrives but reports
                // failure goes to the else branch and shows the server's message.
                if (response.isReqSuccess()) {
                    try {
                        // If parsing throws JsonSyntaxException, the catch below shows a toast,
                        // nothing is stored, and the activity stays open.
                        UserLoginResp model = UserLoginResp.getData(response.getStrData());

                        UserPreference preference = UserPreference.getInstance();
                        preference.addUserName(model.getUsername());
                        preference.addNickName(model.getNickname());
                        preference.addUserUid(model.getUid());
                        preference.addToken(model.getToken());
                        UtilWidget.showToast(mContext,
                                String.format(mContext.getString(R.string.toast_login_success),
                                        userNameEt.getText().toString()));
                        //是否跳转到主界面
                        if (UserLoginActivity.isJumpMain) {
                            Intent intent = new Intent(mContext, MainTabActivity.class);
                            mContext.startActivity(intent);
                        }


                        // Both activities can start for one login. The guide starts after the main
                        // screen, so it appears on top of it.
                        if (model.isFirstLogin()) {
                            Intent intent = new Intent(mContext, UserGuideBreedActivity.class);
                            mContext.startActivity(intent);
                        }
                        // The result is set before finish, so the caller that started
                        // UserLoginActivity receives 221.
                        mContext.setResult(UserLoginActivity.RESULT_LOGIN_SUCCESS);
                        mContext.finish();
                        // Reached only after the reply has been parsed and stored; a parse failure
                        // skips it.
                        SytalioAnalyze.getInstance().statistics("47");
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        UtilWidget.showToast(mContext, R.string.parse_json_fail);
                    }
                } else {
                    UtilWidget.showToast(mContext, response.getShowMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport or HTTP failure: the dialog closes, ShowVolleyError's text is shown,
                // and the activity stays open for another attempt.
                UtilWidget.cancelProgressDialog();
                UtilWidget.showToast(mContext, ShowVolleyError.showErrorDetail(error));
            }
        });
        mRequestQueue.add(volleyRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_login:
                doLoginClick();
                break;
            case R.id.user_login_sina:
                // 微博 SSO 授权
                mSsoHandler = new SsoHandler(mContext, mWeiboAuth);
                mSsoHandler.authorize(new AuthListener());
                break;
            case R.id.user_login_qq:
                onClickLoginQQ();
                break;
            default:
                break;
        }
    }

    /**
     * 微博授权
     */
    private WeiboAuth mWeiboAuth;

    private void onClickLoginQQ() {
        // A QQ session still valid from an earlier authorization is logged out first, so QQ
        // authorizes again and the forum login request is sent.
        if (mTencent != null) {
            if (mTencent.isSessionValid()) {
                mTencent.logout(mContext);
            }
            // BaseUiListener shows the success toast before calling doComplete. This override adds
            // the QQ-specific steps.
            IUiListener listener = new BaseUiListener() {
                @Override
                protected void doComplete(JSONObject values) {
                    GMLog.d(TAG, values.toString());

                    GMLog.d(TAG, "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
                    UserLoginFragment.this.mThirdLogin.plat = "qq";
                    // The open id and access token are read from the Tencent instance, not from
                    // the JSON values passed in.
                    UserLoginFragment.this.mThirdLogin.plat_openid = UserLoginFragment.this.mTencent.getOpenId();
                    UserLoginFragment.this.mThirdLogin.plat_token = UserLoginFragment.this.mTencent.getAccessToken();
                    // 记录登录用户的OpenID、Token以及过期时间
                    TencentQQPreference.getInstance().addOpenId(UserLoginFragment.this.mTencent.getOpenId());
                    TencentQQPreference.getInstance().addToken(UserLoginFragment.this.mTencent.getAccessToken());
                    TencentQQPreference.getInstance().addExpiresIn(UserLoginFragment.this.mTencent.getExpiresIn());

                    userLogin(UserLoginFragment.this.mThirdLogin);
                }
            };
            // "all" is the permission scope requested from QQ. The listener runs when the SDK
            // reports the outcome.
            mTencent.login(mContext, "all", listener);
            GMLog.d("SDKQQAgentPref",
                    "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
        }
    }

    public void onMyActivityResult(int requestCode, int resultCode, Intent data) {
        GMLog.i(TAG, "onActivityResult");
        // data can be null, for example when the started activity finished without returning an
        // Intent.
        if (data != null) {
            GMLog.i(TAG, "onActivityResult" + data.toString());
        }
        // SSO 授权回调
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    /**
     * Base QQ callback that reports each outcome as a toast and leaves the success work to
     * doComplete, which is empty here and overridden in onClickLoginQQ. onComplete casts the
     * response to JSONObject, so a response of any other type would throw ClassCastException.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            UtilWidget.showToast(mContext, "登录成功");

            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            UtilWidget.showToast(mContext, e.errorDetail);
        }

        @Override
        public void onCancel() {
            UtilWidget.showToast(mContext, R.string.cancel);
        }
    }

}
