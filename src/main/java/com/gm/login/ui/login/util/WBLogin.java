/*
 * Wraps Weibo SSO authorization for one activity. The constructor builds AuthInfo from the app
 * key, a redirect URL and the requested scope list, and binds an SsoHandler to the activity. login
 * authorizes with the listener given to setWeiboAuthListener, so that call must come first.
 * BaseWeiboAuthListener parses the returned bundle into an Oauth2AccessToken, calls onAuthSuccess
 * for a valid session, then saves uid, expiry time and token in SinaWeiboPreference.
 */
package com.gm.login.ui.login.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gm.common.utils.LogUtil;
import com.gm.lib.data.SinaWeiboPreference;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.R;
import com.gm.share.ShareConfig;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class WBLogin {

    public Activity mContext;
    /**
     * 封装了 "access_token"，"expires_in"，"refresh_token"，并提供了他们的管理功能
     */
    private Oauth2AccessToken mAccessToken;

    private SsoHandler mSsoHandler;

    /**
     * 微博认证授权回调类。
     * SSO 授权时，需要在 {@link #onMyActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} 后，
     * 该回调才会被执行。
     */

    WeiboAuthListener listener;


    private AuthInfo mAuthInfo;

    public WBLogin(Activity activity) {
        mContext = activity;
        mAuthInfo = new AuthInfo(activity, ShareConfig.SinaConstants.APP_KEY,
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(activity, mAuthInfo);
    }

    public void login(){
        // The listener is read at call time; BaseLoginActivity sets it right after construction.
        mSsoHandler.authorize(listener);
    }

    public void setWeiboAuthListener(WeiboAuthListener weiboAuthListener){
        listener = weiboAuthListener;
    }

    public void onMyActivityResult(int requestCode, int resultCode, Intent data) {
        // mSsoHandler is private and set only in the constructor, so this check always passes.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }



    /**
     * Non-static so each parse can store the token in the outer mAccessToken, which then holds the
     * last parsed token.
     */
    public abstract class BaseWeiboAuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            if (values == null){
                GMToastUtil.showToast("授权失败");
                return;
            }
            LogUtil.d("onComplete %s", values.keySet().toString());

            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken == null) {
                GMToastUtil.showToast("授权失败");
                return;
            }
            if (mAccessToken.isSessionValid()) {

                // onAuthSuccess runs before the preferences are written, so code inside it cannot
                // yet read the new uid or token from SinaWeiboPreference, and an exception thrown
                // there skips the saving.
                onAuthSuccess(mAccessToken);

                SinaWeiboPreference.getInstance().addOpenId(mAccessToken.getUid());
                SinaWeiboPreference.getInstance().addExpiresIn(mAccessToken.getExpiresTime());
                SinaWeiboPreference.getInstance().addToken(mAccessToken.getToken());

            } else {
                // 授权无效时提示返回的 code
                String code = values.getString("code");
                // With a returned code the toast becomes the failure text, a line break and
                // "Obtained the code: " plus that code; without one, only the failure text.
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                GMToastUtil.showToast(message);
            }
        }

        @Override
        public void onCancel() {
            GMToastUtil.showToast(R.string.errcode_cancel_login);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            GMToastUtil.showToast("Auth exception : " + e.getMessage());
        }

        public abstract void onAuthSuccess(Oauth2AccessToken oauth2AccessToken);
    }

}
