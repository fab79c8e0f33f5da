/*
 * Changes the password using the old one plus the new one entered twice. setupViews binds the
 * views, then wires the back arrow and the submit button. A tap on submit runs the local checks in
 * order and stops with a toast at the first failure; otherwise update sends UpdatePwdReq. A
 * progress dialog covers the request, and the screen closes only on success.
 */
package com.gm.login.ui.pwd.update;

import android.content.Context;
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
import com.gm.login.entity.pwd.UpdatePwdReq;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.utils.LoginUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 修改登录密码(用旧密码)
 * 从账号与安全页进入
 */
public class UpdatePwdActivity extends GMBaseActivity {

    /**
     * These views are bound in setupViews from activity_update_pwd and are null before that.
     */
    AbTitleBar title_bar;
    EditText edit_old_pwd;
    EditText edit_new_pwd;
    EditText edit_confirm_new_pwd;
    TextView tv_change_pwd;

    public static void launch(Context mContext) {
        ActivityUtil.startActivity(mContext, UpdatePwdActivity.class);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar = v(R.id.title_bar);
        edit_old_pwd = v(R.id.edit_old_pwd);
        edit_new_pwd = v(R.id.edit_new_pwd);
        edit_confirm_new_pwd = v(R.id.edit_confirm_new_pwd);
        tv_change_pwd = v(R.id.tv_change_pwd);
        // initTitle and setListener use the fields just bound, so these calls must stay after the
        // lookups.
        initTitle();
        setListener();
    }

    public void initTitle() {
        LoginStyleUtil.setTitleBar(title_bar, R.string.update_pwd);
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
                // 校验顺序与找回密码一致: 旧密码, 新密码, 确认密码, 一致, 格式, 长度
                String oldPwd = edit_old_pwd.getText().toString().trim();
                // Like oldPwd, each value is trimmed. A field holding only spaces therefore counts
                // as empty, and spaces at either end are never sent.
                String newPwd = edit_new_pwd.getText().toString().trim();
                String confirmPwd = edit_confirm_new_pwd.getText().toString().trim();
                if (GMStrUtil.isEmpty(oldPwd)) {
                    GMToastUtil.showToast(R.string.login_input_old_pwd);
                    return;
                }
                if (GMStrUtil.isEmpty(newPwd)) {
                    GMToastUtil.showToast(R.string.login_input_new_pwd);
                    return;
                }
                if (GMStrUtil.isEmpty(confirmPwd)) {
                    GMToastUtil.showToast(R.string.login_input_confirm_new_pwd);
                    return;
                }
                // The comparison is made after trimming, so "abc123 " and "abc123" count as equal.
                if (!newPwd.equals(confirmPwd)) {
                    GMToastUtil.showToast(R.string.repeat_pwd_inconsistent_prompt);
                    return;
                }
                if (!LoginUtil.isNumericAndLetter(newPwd)) {
                    GMToastUtil.showToast(R.string.pwd_pattern_error_prompt);
                    return;
                }
                // Length is measured on the trimmed password. 17 characters fails here, 5 fails on
                // the next check, and anything from 6 to 16 passes; for example, "abc123" has 6
                // characters and goes through.
                if (newPwd.length() > 16) {
                    GMToastUtil.showToast("密码不能多于16个字符");
                    return;
                }
                if (newPwd.length() < 6) {
                    GMToastUtil.showToast("密码不能少于6个字符");
                    return;
                }
                update(oldPwd, newPwd, confirmPwd);
            }
        });
    }

    /**
     * The old password goes out as oldpassword, the new one as password and the confirmation as
     * repassword.
     */
    public void update(String oldPwd, String newPwd, String confirmPwd) {
        UpdatePwdReq updatePwdReq = new UpdatePwdReq();
        updatePwdReq.oldpassword = oldPwd;
        updatePwdReq.password = newPwd;
        updatePwdReq.repassword = confirmPwd;
        updatePwdReq.httpData(mContext, new GMApiHandler<ResultModel>() {
            // onStart shows the progress dialog, and each of the three outcomes cancels it before
            // doing anything else, so it is dismissed whatever the reply.
            @Override
            public void onGMSuccess(ResultModel rb) {
                GMProgressDialogUtil.cancelProgressDialog();
                GMToastUtil.showToast(R.string.update_pwd_success);
                // The screen closes only after a success. On failure it stays open with the typed
                // values for another try.
                finish();
            }

            @Override
            public void onNetFail(ResultModel rb) {
                GMProgressDialogUtil.cancelProgressDialog();
                // After the dialog is dismissed, showing the failure is left to the base handler.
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
        // Hides the soft keyboard when the screen is left, passing title_bar, which setupViews has
        // bound by then.
        super.onPause();
        SoftKeyboardUtil.hideInputMethod(this, title_bar);
    }
}
