/*
 * Base screen for checking a phone number with a verification code; the actual work is left to
 * subclasses, which override auth, empty here. The code view's listener records the vid.
 * Submitting validates the phone, vid and code, then calls auth with the country code chosen
 * through onActivityResult, or "86" when none has been chosen. onPause stops the code timer and
 * hides the keyboard.
 */
package com.gm.login.ui.auth;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.login.CountryCodeListResp;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.utils.LoginUtil;
import com.gm.login.utils.code.OnCodeListener;
import com.gm.login.views.PhoneCodeView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class UserAuthActivity extends GMBaseActivity {
    protected TextView tv_auth;
    protected PhoneCodeView phone_code_view;
    protected AbTitleBar title_bar;
    /**
     * Null until a country comes back through onActivityResult; while it is null, submitting
     * passes "86" as the country code.
     */
    CountryCodeListResp countryCodeListResp;


    /**
     * 当前验证码的vid
     */
    public String mVid;


    @Override
    protected int getRootViewId() {
        return R.layout.activity_user_auth;
    }


    @Override
    protected void setupViews() {
        title_bar = (AbTitleBar) v(R.id.title_bar);
        tv_auth = (TextView) v(R.id.tv_auth);
        phone_code_view = (PhoneCodeView) v(R.id.phone_code_view);
        // initTitle and setListener dereference the views looked up just above, so they must run
        // after them.
        initTitle();
        setListener();
        // Swipe-back is off, so the title bar arrow is the on-screen way out.
        setSwipeBackEnable(false);
    }

    public void initTitle() {
        LoginStyleUtil.setTitleBar(title_bar, getString(R.string.real_name_auth));
        title_bar.setLeftIcon(R.drawable.login_arrow_left)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });
    }


    public void setListener() {
        phone_code_view.setOnCodeListener(new OnCodeListener() {
            @Override
            public void onCode(String vid) {
                // Each new vid replaces the previous one; auth receives whichever vid came last.
                mVid = vid;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(ResultModel resultModel) {
                // A null result shows no message.
                if (resultModel != null) {
                    GMToastUtil.showToast(resultModel.message);
                }
            }
        });


        tv_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String code = phone_code_view.getCode();
                String phone = phone_code_view.getPhone();
                // The order here is phone, vid, then code, unlike the bind-email screen. The first
                // failing check shows a toast and stops, so auth runs only with all three
                // non-empty.
                if (GMStrUtil.isEmpty(phone)) {
                    GMToastUtil.showToast(R.string.register_hint_num);
                    return;
                }
                if (GMStrUtil.isEmpty(mVid)) {
                    GMToastUtil.showToast(R.string.input_verify_valid_code);
                    return;
                }
                if (GMStrUtil.isEmpty(code)) {
                    GMToastUtil.showToast(R.string.register_hint_verify_code);
                    return;
                }
                // With no country picked, auth receives "86". After an entry is picked, that
                // entry's code field is passed instead.
                if (countryCodeListResp == null) {
                    auth(phone, "86", code, mVid);
                } else {
                    auth(phone, countryCodeListResp.code, code, mVid);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen country and the view only change when a country actually came back.
        CountryCodeListResp resp = LoginUtil.getCode(requestCode, resultCode, data);
        if (resp != null) {
            countryCodeListResp = resp;
        }
        if (resp != null && phone_code_view != null) {
            phone_code_view.setCountryCode(countryCodeListResp);
        }
    }


    /**
     * An empty hook reached only after every submit check passes. A subclass that does not
     * override it makes the submit button do nothing beyond validation.
     */
    protected void auth(String phone, String countryCode, String code, String vid) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so a screen sent to the background no longer has its code timer
        // running.
        phone_code_view.stopTimer();
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
    }
}
