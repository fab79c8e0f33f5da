/*
 * Completes registration for a user who arrives from a third-party platform login. launch puts a
 * PlatLoginReq into the start bundle, getBundleData reads it back, and auth combines it with the
 * phone, country code, verification code and vid into a PlatRegisterReq. On a successful response
 * the code stores uid and token, posts login and register events, fires the pending login listener
 * once and closes the screen. Each failure callback dismisses the progress dialog that onStart
 * opened.
 */
package com.gm.login.ui.register;

import android.content.Context;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.login.entity.login.LoginResp;
import com.gm.login.entity.login.PlatLoginReq;
import com.gm.login.entity.register.PlatRegisterReq;
import com.gm.login.event.LoginEvent;
import com.gm.login.event.RegisterEvent;
import com.gm.login.ui.auth.UserAuthActivity;
import com.gm.login.utils.LoginUtil;

import de.greenrobot.event.EventBus;

/**
 * <HTML>
 * <BODY>
 * <P>注册页面</P>
 */
public class PlatRegisterActivity extends UserAuthActivity {
    /**
     * Platform credentials read from the start bundle; they stay null if the bundle lacks the key,
     * and then auth sends nothing.
     */
    PlatLoginReq platLoginReq;

    /**
     * Bundle key that launch and getBundleData must share, or the credentials are lost between
     * screens.
     */
    public static final String PLAT_LOGIN_REQ = "platLoginReq";

    public static void launch(Context mContext, PlatLoginReq platLoginReq) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(PLAT_LOGIN_REQ, platLoginReq);
        ActivityUtil.startActivity(mContext, PlatRegisterActivity.class, mBundle);
    }

    @Override
    public void getBundleData(Bundle mBundle) {
        super.getBundleData(mBundle);
        platLoginReq = (PlatLoginReq) mBundle.getSerializable(PLAT_LOGIN_REQ);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        tv_auth.setText("认证");
    }

    @Override
    protected void auth(String phone, String country_code, String code, String vid) {
        PlatRegisterReq registerReq = new PlatRegisterReq();
        registerReq.phone = phone;
        registerReq.country_code = country_code;
        registerReq.code = code;
        registerReq.vid = vid;
        // Without platform credentials the method returns before any network call, so no progress
        // dialog appears and the screen stays open.
        if (platLoginReq != null) {
            registerReq.openid = platLoginReq.openid;
            registerReq.token = platLoginReq.token;
            registerReq.plat = platLoginReq.plat;
            registerReq.type = platLoginReq.type;
            registerReq.unionid = platLoginReq.unionid;
        }
        else return;
        registerReq.httpData(mContext, new GMApiHandler<LoginResp>() {
            @Override
            public void onGMSuccess(LoginResp loginResp) {
                if (loginResp != null) {
                    LoginUtil.saveUserBaseInfo(loginResp.uid, loginResp.token);
                    //发送全局事件
                    EventBus.getDefault().post(new LoginEvent.LoginSuccess());
                    EventBus.getDefault().post(new RegisterEvent.RegisterSuccess());
                    // The listener is cleared after it fires, so a later login or registration
                    // cannot run the same callback twice.
                    if (LoginUtil.onLoginListener != null) {
                        LoginUtil.onLoginListener.onSuccess();
                        LoginUtil.onLoginListener = null;
                    }
                    GMProgressDialogUtil.cancelProgressDialog();
                    PlatRegisterActivity.this.finish();
                } else {
                    // A null body still dismisses the dialog but keeps the screen open, so the
                    // user can try again.
                    GMProgressDialogUtil.cancelProgressDialog();
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                // The dialog is dismissed first, then the base handler takes over.
                GMProgressDialogUtil.cancelProgressDialog();
                super.onNetFail(model);
            }

            @Override
            public void onGMFail(ResultModel model) {
                GMProgressDialogUtil.cancelProgressDialog();
                super.onGMFail(model);
            }

            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(mContext);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the code view's timer and hides the keyboard whenever the screen leaves the
        // foreground.
        phone_code_view.stopTimer();
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
    }
}
