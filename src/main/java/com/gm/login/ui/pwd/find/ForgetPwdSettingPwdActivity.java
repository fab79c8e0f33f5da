/*
 * Final step of password recovery: takes the verification result and the account identifier from
 * the verify screens, collects a new password twice, and submits them with SetPwdByForgetReq.
 * launch packs both values into a Bundle under the two key constants, and getBundleData reads them
 * back into fields before setupViews checks them. The click listener validates locally and then
 * calls update. Its handler shows the progress dialog when the request starts and dismisses it in
 * each outcome. On success the login screen opens and this one closes.
 */
package com.gm.login.ui.pwd.find;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.pwd.SetPwdByForgetReq;
import com.gm.login.entity.verify.CheckCodeResp;
import com.gm.login.ui.login.LoginActivity;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.utils.LoginUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ForgetPwdSettingPwdActivity extends GMBaseActivity {

    /**
     * These are the Bundle keys shared by launch and getBundleData, so both sides must use the
     * same constant.
     */
    public static final String CHECK_CODER_ESP = "CHECK_CODER_ESP";

    public static final String NUMBER = "number";

    AbTitleBar title_bar;
    EditText edit_new_pwd;
    EditText edit_confirm_new_pwd;
    TextView tv_change_pwd;

    private CheckCodeResp checkCodeResp;

    private String number;

    public static void launch(Context mContext, CheckCodeResp checkCodeResp, String number) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CHECK_CODER_ESP, checkCodeResp);
        // number is a String, so storing it with putSerializable still lets getBundleData read it
        // back with getString.
        bundle.putSerializable(NUMBER, number);
        ActivityUtil.startActivity(mContext, ForgetPwdSettingPwdActivity.class, bundle);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        checkCodeResp = (CheckCodeResp) bundle.getSerializable(CHECK_CODER_ESP);
        number = bundle.getString(NUMBER);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_setting_pwd;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar = v(R.id.title_bar);
        edit_new_pwd = v(R.id.edit_new_pwd);
        edit_confirm_new_pwd = v(R.id.edit_confirm_new_pwd);
        tv_change_pwd = v(R.id.tv_change_pwd);
        initTitle();
        setListener();
        // Missing verify data shows a toast here and closes the screen.
        if (checkCodeResp == null || GMStrUtil.isEmpty(number)) {
            GMToastUtil.showToast(R.string.verify_code_error);
            finish();
        }
        setSwipeBackEnable(false);
    }

    public void initTitle() {
        LoginStyleUtil.setTitleBar(title_bar, R.string.set_new_pwd);
        title_bar.setLeftIcon(R.drawable.login_arrow_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    public void setListener() {
        tv_change_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Both fields are trimmed, so surrounding spaces neither count toward the length
                // limits nor reach the request.
                String newPwd = edit_new_pwd.getText().toString().trim();
                String confirmPwd = edit_confirm_new_pwd.getText().toString().trim();
                if (GMStrUtil.isEmpty(newPwd)) {
                    GMToastUtil.showToast(R.string.login_input_new_pwd);
                    return;
                }
                if (GMStrUtil.isEmpty(confirmPwd)) {
                    GMToastUtil.showToast(R.string.login_input_confirm_new_pwd);
                    return;
                }
                // Checks stop at the first failure, in this order: empty new, empty confirm,
                // mismatch, pattern, more than 16, fewer than 6. The pattern test runs before the
                // length tests, so a short entry that fails the pattern gets the pattern toast,
                // not the length one.
                if (!newPwd.equals(confirmPwd)) {
                    GMToastUtil.showToast(R.string.repeat_pwd_inconsistent_prompt);
                    return;
                }
                if (!LoginUtil.isNumericAndLetter(newPwd)) {
                    GMToastUtil.showToast(R.string.pwd_pattern_error_prompt);
                    return;
                }
                // The upper limit here is 16, against 20 on the pay-password screen. A
                // 17-character entry that passes the pattern check is rejected at this step.
                if (newPwd.length() > 16) {
                    GMToastUtil.showToast("密码不能多于16个字符");
                    return;
                }
                if (newPwd.length() < 6) {
                    GMToastUtil.showToast("密码不能少于6个字符");
                    return;
                }
                // confirmPwd equals newPwd at this point, yet both are sent, as password and
                // repassword.
                update(newPwd, confirmPwd);
            }
        });
    }

    public void update(String newPwd, String confirmPwd) {
        SetPwdByForgetReq setPwdByForgetReq = new SetPwdByForgetReq();
        setPwdByForgetReq.number = number;
        setPwdByForgetReq.password = newPwd;
        setPwdByForgetReq.repassword = confirmPwd;
        // vcode and vid come from the verification step's response and are sent together with the
        // new password.
        setPwdByForgetReq.vcode = checkCodeResp.vcode;
        setPwdByForgetReq.vid = checkCodeResp.vid;
        // No dialog is shown before this call; onStart below opens it when the request begins.
        setPwdByForgetReq.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel rb) {
                GMToastUtil.showToast(R.string.pwd_find_success);
                // The login screen is opened before this one finishes, so a successful recovery
                // ends on the login screen.
                LoginActivity.launch(mContext);
                GMProgressDialogUtil.cancelProgressDialog();
                finish();
            }

            @Override
            public void onNetFail(ResultModel rb) {
                GMProgressDialogUtil.cancelProgressDialog();
                super.onNetFail(rb);
            }

            @Override
            public void onGMFail(ResultModel rb) {
                GMProgressDialogUtil.cancelProgressDialog();
                super.onGMFail(rb);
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
        SoftKeyboardUtil.hideInputMethod(this, title_bar);
    }
}
