/*
 * Shows which email the code is sent to and lets the user verify a code for the current email. On
 * success, it hands the resulting CheckCodeResp to UpdateBindEmailActivity and closes. launch
 * packs the email and type into extras, and getBundleData reads them back. setupViews sets up the
 * title bar and hint and wires the listeners. The submit button asks the code view to verify, and
 * the view reports back through OnVerifyListener.
 */
package com.gm.login.ui.bind;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.verify.CheckCodeResp;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.utils.code.OnVerifyListener;
import com.gm.login.views.VerifyCurrentEmailCodeView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 验证老邮箱验证码
 */

public class VerifyCurrentEmailActivity extends GMBaseActivity {

    /**
     * Extras keys; launch and getBundleData must use the same names.
     */
    public static final String EMAIL = "email";
    public static final String TYPE = "type";
    public static final int TYPE_BIND = 1;

    public static void launch(Context context, String email, int type) {
        Bundle extras = new Bundle();
        extras.putString(EMAIL, email);
        extras.putInt(TYPE, type);

        ActivityUtil.startActivity(context, VerifyCurrentEmailActivity.class, extras);
    }


    AbTitleBar title_bar;
    VerifyCurrentEmailCodeView verify_email_code_view;
    TextView tv_auth;
    TextView tv_email_hint;

    /**
     * getString(EMAIL) without a default returns null when the key is absent, so this empty
     * default is replaced in that case.
     */
    private String email = "";
    private int type;

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        email = bundle.getString(EMAIL);
        type = bundle.getInt(TYPE);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar = v(R.id.title_bar);
        verify_email_code_view = v(R.id.verify_email_code_view);
        tv_auth = v(R.id.tv_auth);
        tv_email_hint = v(R.id.tv_email_hint);

        LoginStyleUtil.setTitleBar(title_bar, R.string.verify_mail);
        title_bar.setLeftIcon(R.drawable.login_arrow_left)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });

        // The hint string resource is formatted with the email passed in through launch.
        tv_email_hint.setText(StringUtils.getFormatStr(R.string.send_code_to_email, email));
        setSwipeBackEnable(false);

        setListener();
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_verify_current_email;
    }

    public void setListener() {
        tv_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The code view does the verification; the outcome arrives through the
                // OnVerifyListener set below.
                verify_email_code_view.verify();
            }
        });

        verify_email_code_view.setOnVerifyListener(new OnVerifyListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(ResultModel model) {
                // A failure with a null model shows no toast.
                if (model != null) {
                    GMToastUtil.showToast(model.message);
                }
            }

            @Override
            public void onVerify(CheckCodeResp checkCodeResp) {
                // The check result is passed on so the update screen can prove the old email was
                // verified. finish removes this screen, so going back from the update screen skips
                // it.
                GMToastUtil.showToast(R.string.verify_success);
                UpdateBindEmailActivity.launch(mContext, checkCodeResp);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the code view's countdown and hides the keyboard whenever the screen leaves the
        // foreground.
        verify_email_code_view.stopTimer();
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
    }
}
