/*
 * Starts password recovery by phone, in the same way as the email flow. VerifyPhoneCodeView holds
 * the phone entry and code, and tv_auth triggers its verify. The listener set in initView opens
 * the set-password screen with the check result and the phone on success. A result delivered to
 * onActivityResult is turned into a country code entry by LoginUtil.getCode and pushed into the
 * code view. Switching to email verification finishes this screen.
 */
package com.gm.login.ui.pwd.find;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.login.CountryCodeListResp;
import com.gm.login.entity.verify.CheckCodeResp;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.utils.LoginUtil;
import com.gm.login.utils.code.OnVerifyListener;
import com.gm.login.views.ClickableMovementMethod;
import com.gm.login.views.ServiceTextSpan;
import com.gm.login.views.VerifyPhoneCodeView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class VerifyPhoneActivity extends GMBaseActivity {

    AbTitleBar title_bar;


    VerifyPhoneCodeView phone_code_view;

    TextView tv_find_by_email;
    TextView tv_find_hint;
    TextView tv_auth;
    /**
     * Holds the latest country code result, which is read only right after it is set in
     * onActivityResult.
     */
    CountryCodeListResp countryCodeListResp;

    public static void launch (Context mContext) {
        ActivityUtil.startActivity(mContext, VerifyPhoneActivity.class);
    }

    @Override
    protected int getRootViewId () {
        return R.layout.activity_verify_phone;
    }

    @Override
    protected void setupViews () {
        super.setupViews();
        title_bar = v(R.id.title_bar);
        phone_code_view = v(R.id.phone_code_view);
        tv_find_by_email = v(R.id.tv_find_by_email);
        tv_find_hint = v(R.id.tv_find_hint);
        tv_auth = v(R.id.tv_auth);
        // initView registers the verify listener before setListener wires tv_auth, so the listener
        // is in place before any tap can call verify.
        initView();
        setListener();
    }

    private void initTitle () {
        LoginStyleUtil.setTitleBar(title_bar, R.string.find_pwd);

        title_bar.setLeftIcon(R.drawable.login_arrow_left).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick (View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    private void initView () {
        initTitle();
        phone_code_view.setOnVerifyListener(new OnVerifyListener() {

            @Override
            public void onVerify (CheckCodeResp checkCodeResp) {

                // The phone value is passed as the number argument, and finishing removes this
                // screen from the back stack.
                ForgetPwdSettingPwdActivity.launch(mContext, checkCodeResp, phone_code_view.getPhone());
                GMToastUtil.showToast(R.string.verify_success_set_pwd);
                finish();
            }

            @Override
            public void onFail (ResultModel rb) {
                // A null result shows no message. Otherwise the server message is shown and the
                // user stays here to retry.
                if (rb != null) {
                    GMToastUtil.showToast(rb.message);
                }
            }

            @Override
            public void onStart () {
            }
        });
        initServiceText();
        setSwipeBackEnable(false);
    }

    public void initServiceText () {
        StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(R.string.find_pwd_prompt));
        // start to end covers only the contact_service text. For example, a 12-character prompt
        // and a 4-character link give a span from 12 to 16.
        int start = sb.length();
        sb.append(getString(R.string.contact_service));
        int end = sb.length();
        tv_find_hint.setMovementMethod(new ClickableMovementMethod());
        tv_find_hint.setText(ServiceTextSpan.createSpan(this, sb, start, end));
    }


    private void setListener () {
        tv_auth.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick (View v) {
                VdsAgent.onClick(this, v);
                phone_code_view.verify();
            }
        });
        tv_find_by_email.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick (View v) {
                VdsAgent.onClick(this, v);
                VerifyEmailActivity.launch(mContext);
                // The email screen's phone link keeps that screen open, but this link finishes
                // itself, so Back from email verification does not return here.
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // This runs for every result; when getCode yields null, nothing changes.
        countryCodeListResp = LoginUtil.getCode(requestCode, resultCode, intent);
        if (countryCodeListResp == null) {
            return;
        }
        // phone_code_view is assigned only in setupViews, hence the null check before using it.
        if (phone_code_view != null) {
            phone_code_view.setCountryCode(countryCodeListResp);
        }
    }


    @Override
    protected void onPause () {
        super.onPause();
        // The code view's timer is stopped on every pause, along with hiding the keyboard.
        phone_code_view.stopTimer();
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
    }


}
