/*
 * Wraps the Tencent SDK for QQ sign-in from one activity. The owner sets an IUiListener, usually a
 * BaseQQUiListener subclass, before login. Login first ends any valid session, then authorizes
 * with scope "all". Results arrive directly or through onMyActivityResult, which passes matching
 * activity results to Tencent.handleResultData with the same listener.
 */
package com.gm.login.ui.login.util;

import android.app.Activity;
import android.content.Intent;

import com.gm.lib.data.TencentQQPreference;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.R;
import com.gm.share.ShareConfig;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLogin {
    public Tencent mTencent;
    public Activity mContext;

    IUiListener listener;

    public QQLogin(Activity activity) {
        mTencent = Tencent.createInstance(ShareConfig.TencentConstants.APP_ID, activity);
        mContext = activity;
    }

    public void setIUiListener(IUiListener listener){
        this.listener = listener;
    }

    public void login() {
        if (mTencent.isSessionValid()) {//如果用户已经登陆过那么首先执行注销操作
            mTencent.logout(mContext);
        }
        mTencent.login(mContext, "all", listener);
    }

    public void onMyActivityResult(int requestcode, int resultcode, Intent data) {
        // 只处理 QQ 登录返回的结果
        if (requestcode == 10100) {
            // Results with any other request or result code are ignored, so the activity can
            // forward every result here.
            if (resultcode == 10101) {
                Tencent.handleResultData(data, listener);
            }
        }
    }

    /**
     * Non-static so it can read the outer mTencent; it must be created as qqLogin.new
     * BaseQQUiListener().
     */
    public abstract class BaseQQUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            TencentQQPreference.getInstance().addOpenId(mTencent.getOpenId());
            TencentQQPreference.getInstance().addToken(mTencent.getAccessToken());
            TencentQQPreference.getInstance().addExpiresIn(mTencent.getExpiresIn());
            // openid, token and expiry are stored in TencentQQPreference before the subclass runs;
            // the cast throws ClassCastException if the response is not a JSONObject.
            doComplete((JSONObject) response);
        }
        @Override
        public void onError(UiError e) {
            // The SDK's error text is shown when it is non-empty, otherwise the fixed retry
            // message.
            if (e != null) {
                String errorMessage = e.errorMessage;
                if (GMStrUtil.isValid(errorMessage)) {
                    GMToastUtil.showToast(errorMessage);
                } else {
                    GMToastUtil.showToast("授权失败，请重试！");
                }
            } else {
                GMToastUtil.showToast("授权失败，请重试！");
            }
        }

        @Override
        public void onCancel() {
            GMToastUtil.showToast(R.string.errcode_cancel_login);
        }

        public abstract void doComplete(JSONObject values);
    }
}
