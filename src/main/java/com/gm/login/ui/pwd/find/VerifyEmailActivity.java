/*
 * Starts password recovery by email. The VerifyEmailCodeView holds the entered email and code, and
 * tapping tv_auth asks it to verify. Its listener reports back, and on success the set-password
 * screen opens with the check result and the email while this screen closes. setupViews binds
 * every view before initView and setListener, which both use them. A hint line ends in a tappable
 * contact-service span, and a link switches to phone verification.
 */
package com.gm.login.ui.pwd.find;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.verify.CheckCodeResp;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.utils.code.OnVerifyListener;
import com.gm.login.views.ClickableMovementMethod;
import com.gm.login.views.ServiceTextSpan;
import com.gm.login.views.VerifyEmailCodeView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class VerifyEmailActivity extends GMBaseActivity {


    AbTitleBar title_bar;

    TextView tv_auth;

    TextView tv_find_hint;

    VerifyEmailCodeView verify_email_code_view;

    TextView tv_find_by_phone;

    public static void launch (Context mContext) {
        ActivityUtil.startActivity(mContext, VerifyEmailActivity.class);
    }

    @Override
    protected int getRootViewId () {
        return R.layout.activity_verify_email;
    }


    @Override
    protected void setupViews () {
        super.setupViews();
        title_bar = v(R.id.title_bar);
        tv_auth = v(R.id.tv_auth);
        tv_find_hint = v(R.id.tv_find_hint);
        verify_email_code_view = v(R.id.verify_email_code_view);
        tv_find_by_phone = v(R.id.tv_find_by_phone);
        initView();
        setListener();
    }


    public void initView () {
        initTitle();
        initServiceText();
        setSwipeBackEnable(false);
    }

    public void initServiceText () {
        StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(R.string.find_pwd_prompt));
        // start and end mark only the appended contact text. For example, a 10-character prompt
        // followed by a 4-character link gives start 10 and end 14, so only those 4 characters get
        // the span.
        int start = sb.length();
        sb.append(getString(R.string.contact_service));
        int end = sb.length();
        // The movement method is set on the view before the spanned text, so the span can receive
        // taps.
        tv_find_hint.setMovementMethod(new ClickableMovementMethod());
        tv_find_hint.setText(ServiceTextSpan.createSpan(this, sb, start, end));
    }

    public void initTitle () {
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

    public void setListener () {
        tv_find_by_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick (View v) {
                VdsAgent.onClick(this, v);
                // This screen is not finished here, so Back from the phone screen returns to email
                // verification.
                VerifyPhoneActivity.launch(mContext);
            }
        });
        tv_auth.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick (View v) {
                VdsAgent.onClick(this, v);
                verify_email_code_view.verify();
            }
        });
        verify_email_code_view.setOnVerifyListener(new OnVerifyListener() {

            @Override
            public void onVerify (CheckCodeResp checkCodeResp) {

                // The email is passed as the number argument that the set-password screen sends
                // with its request. Finishing right after the launch keeps this screen out of the
                // back stack.
                ForgetPwdSettingPwdActivity.launch(mContext, checkCodeResp, verify_email_code_view.getEmail());
                GMToastUtil.showToast(com.gm.login.R.string.verify_success_set_pwd);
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
    }


    @Override
    protected void onPause () {
        super.onPause();
        // The view's timer is stopped on every pause, not only when the screen is leaving for
        // good.
        verify_email_code_view.stopTimer();
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
    }


}
