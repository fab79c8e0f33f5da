/*
 * Shows a screen with one button each for binding a QQ account and a Sina Weibo account. refreshQQ
 * and refreshSinaWeibo read the login flag from the matching preference singleton, then set the
 * button's text and selected state and swap in a click listener. That listener either clears the
 * stored credentials or starts the SDK login. A successful login callback saves openid, token and
 * expiry into the preference and calls the same refresh method again, so the button flips state.
 * initView must run before either refresh, because both use the buttons and the SDK objects it
 * creates. Weibo SSO results come back through onActivityResult, which hands them to the
 * SsoHandler created by the last Weibo click.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.sytalio.forum.share.SinaWeiboPreference;
import com.sytalio.forum.share.TencentConstants;
import com.sytalio.forum.share.TencentQQPreference;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号绑定
 *
 */
public class AccountBoundActivity extends BaseActivity {
    public static final String TAG = "AccountBoundActivity";
    /**
     * Holds the app key, redirect URL and scope list; each Weibo bind click wraps it in a new
     * SsoHandler.
     */
    private WeiboAuth mWeiboAuth;

    /**
     * Stays null until the first unbound-Weibo click, which is why onActivityResult checks it
     * before forwarding.
     */
    private SsoHandler mSsoHandler;

    /**
     * Set only by AuthListener.onComplete from the returned Bundle; its uid, expiry and token are
     * copied into SinaWeiboPreference.
     */
    private Oauth2AccessToken mAccessToken;

    /**
     * QQ授权对象
     */
    Tencent mTencent;
    /**
     * Each refresh call replaces both buttons' text, selected state and click listener, so only
     * the listener for the current login state is active.
     */
    Button qqBtn;
    Button sinaBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        // Assigned before initView because Tencent.createInstance and the WeiboAuth constructor
        // both take mContext.
        mContext = this;
        setAbContentView(R.layout.account_bound_layout);
        initTitle();
        initView();
        // Sets both buttons from the stored login state; has to follow initView, since these
        // methods dereference qqBtn, sinaBtn and mTencent.
        refreshQQ();
        refreshSinaWeibo();
    }

    private void initTitle() {
        // title
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText("帐号绑定");
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);

    }

    private void initView() {
        sinaBtn = (Button) findViewById(R.id.account_bound_sinaweibo);
        qqBtn = (Button) findViewById(R.id.account_bound_qq);
        /** QQ授权对象 */
        mTencent = Tencent.createInstance(TencentConstants.APP_ID, mContext);

        /** 新浪微博授权对象 */
        mWeiboAuth = new WeiboAuth(mContext, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

    }

    /**
     * 刷新QQ
     */
    private void refreshQQ() {
        // The branch taken depends only on the stored QQ preference, not on the Tencent SDK's own
        // session.
        if (TencentQQPreference.getInstance().isLogin()) {// 已经登录

            qqBtn.setText(R.string.bind);
            qqBtn.setSelected(true);
            qqBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Logs out of the SDK, clears the stored openid and token, then re-runs
                    // refreshQQ, so the button falls into the not-logged-in branch.
                    mTencent.logout(mContext);
                    TencentQQPreference.getInstance().clearSharedPrefs();
                    refreshQQ();
                }
            });
        } else {
            qqBtn.setText(R.string.unbind);
            qqBtn.setSelected(false);
            qqBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Overrides only doComplete. BaseUiListener.onComplete has already shown the
                    // success toast and cast the response to JSONObject before calling it.
                    BaseUiListener listener = new BaseUiListener() {
                        protected void doComplete(org.json.JSONObject values) {
                            GMLog.d(TAG, values.toString());
                            GMLog.d(TAG, "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
                            try {
                                // Values are stored one at a time, so a missing key stops at that
                                // point. For example, with no expires_in, openid and token are
                                // saved but the expiry is not.
                                TencentQQPreference.getInstance().addOpenId(values.getString("openid"));
                                TencentQQPreference.getInstance().addToken(values.getString("access_token"));
                                TencentQQPreference.getInstance().addExpiresIn(values.getLong("expires_in"));
                                String openID = values.getString("openid");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Outside the try, so the button is refreshed even when parsing fails
                            // partway.
                            refreshQQ();
                        };
                    };
                    // Requests the "all" scope; success, error and cancel are delivered to the
                    // listener above.
                    mTencent.login(AccountBoundActivity.this, "all", listener);

                }
            });
        }

    }

    /**
     * 刷新新浪微博
     */
    private void refreshSinaWeibo() {
        // Same pattern as refreshQQ, except that unbinding only clears the preference and makes no
        // SDK logout call.
        if (SinaWeiboPreference.getInstance().isLogin()) {// 已经登录
            sinaBtn.setText(R.string.bind);
            sinaBtn.setSelected(true);
            sinaBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SinaWeiboPreference.getInstance().clearSharedPrefs();
                    refreshSinaWeibo();
                }
            });
        } else {
            sinaBtn.setText(R.string.unbind);
            sinaBtn.setSelected(false);
            sinaBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A fresh handler per click, kept in the field so onActivityResult can pass
                    // the SSO result to it.
                    mSsoHandler = new SsoHandler(AccountBoundActivity.this, mWeiboAuth);
                    mSsoHandler.authorize(new AuthListener());
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        GMLog.i(TAG, "onActivityResult, requestCode=" + requestCode + "resultCode" + resultCode);
        if (data != null) {
            GMLog.i(TAG, "onActivityResult" + data.toString());
        }
        // Every activity result is forwarded, whatever its requestCode, once any Weibo click has
        // created the handler.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /** 微博认证授权回调类。SSO 授权时，由 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 触发。 */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            GMLog.i(TAG, "onComplete" + values.toString());
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                UtilWidget.showToast(mContext, "授权成功");
                // 保存 Token
                SinaWeiboPreference.getInstance().addOpenId(mAccessToken.getUid());
                // Stores the token's getExpiresTime value, whereas the QQ branch stores the raw
                // expires_in number from the login JSON.
                SinaWeiboPreference.getInstance().addExpiresIn(mAccessToken.getExpiresTime());
                SinaWeiboPreference.getInstance().addToken(mAccessToken.getToken());
                refreshSinaWeibo();
            } else {
                // The code may be absent; TextUtils.isEmpty treats null and "" alike. For example,
                // code "abc" gives "授权失败\nObtained the code: abc".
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

    /**
     * Base QQ callback: shows a toast for success, error or cancel, and on success hands the JSON
     * to doComplete, which does nothing unless overridden.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            UtilWidget.showToast(mContext, "授权成功");
            // Assumes the SDK response is a JSONObject; any other type would fail this cast before
            // doComplete runs.
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            // Shows the SDK's errorDetail text as is.
            UtilWidget.showToast(mContext, e.errorDetail);
        }

        @Override
        public void onCancel() {
            UtilWidget.showToast(mContext, R.string.cancel);
        }
    }
}
