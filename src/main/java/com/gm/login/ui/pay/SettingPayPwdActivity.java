/*
 * Lets a user set a payment password. The two entered fields are checked locally, then sent in a
 * SetPayPwdReq, and the result is reported by toast and an EventBus event. setupViews binds the
 * views through initView and wires the buttons. The set button runs btn_set_pwd, which validates
 * with checkValid before any request, so a rejected entry never opens the progress dialog. The
 * dialog opened before the request is dismissed in each handler callback.
 */
package com.gm.login.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.pay.SetPayPwdReq;
import com.gm.login.event.PayPwdEvent;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.utils.LoginUtil;
import com.gm.login.utils.LoginWebUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

public class SettingPayPwdActivity extends GMBaseActivity {

    AbTitleBar title_bar;

    EditText edit_new_pwd;

    EditText edit_confirm_pwd;

    Button btn_set_pwd;

    TextView tv_contact_service;

    /**
     * Starts this screen with no extras, so nothing has to be passed in.
     */
    public static void launch (Context mContext) {
        ActivityUtil.startActivity(mContext, SettingPayPwdActivity.class);
    }


    @Override
    protected int getRootViewId () {
        return R.layout.activity_setting_pay_pwd;
    }


    @Override
    protected void setupViews () {
        super.setupViews();
        initView();
        // initView must run first, because title_bar and tv_contact_service are null until it
        // looks them up.
        LoginStyleUtil.setTitleBar(title_bar, ResUtil.getString(R.string.setting_pay_pwd));
        tv_contact_service.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick (View v) {
                VdsAgent.onClick(this, v);
                LoginWebUtil.contactService((Activity) mContext);

            }
        });

    }



    public void initView () {
        title_bar = v(R.id.title_bar);
        edit_new_pwd = v(R.id.edit_new_pwd);
        edit_confirm_pwd = v(R.id.edit_confirm_pwd);
        btn_set_pwd = v(R.id.btn_set_pwd);

        tv_contact_service = v(R.id.tv_contact_service);


        btn_set_pwd.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick (View v) {
                VdsAgent.onClick(this, v);
                btn_set_pwd();

            }
        });

    }


    /**
     * Both fields are trimmed before checking, so " abc123 " counts as six characters, and only
     * the trimmed new password is sent.
     */
    void btn_set_pwd () {
        final String pwd = edit_new_pwd.getText().toString().trim();
        String confirm_pwd = edit_confirm_pwd.getText().toString().trim();

        if (!checkValid(pwd, confirm_pwd)) {
            return;
        }

        // The dialog is shown only after validation passes, and every handler callback below
        // dismisses it.
        GMProgressDialogUtil.showProgressDialog(this);
        SetPayPwdReq setPayPwdReq = new SetPayPwdReq();
        setPayPwdReq.password = pwd;
        setPayPwdReq.httpData(this, new GMApiHandler<ResultModel>() {

            @Override
            public void onGMSuccess (ResultModel rb) {
                // Only code 10000 is handled as success here. Any other code on this path just
                // closes the dialog with no message and leaves the screen open for another try.
                if (rb.code == 10000) {
                    GMToastUtil.showToast(R.string.pwd_setting_success);
                    // Subscribers to PayPwdEvent.Success learn that the password is set before
                    // this screen finishes.
                    EventBus.getDefault().post(new PayPwdEvent.Success());
                    GMProgressDialogUtil.cancelProgressDialog();
                    finish();
                } else {
                    GMProgressDialogUtil.cancelProgressDialog();
                }
            }

            @Override
            public void onGMFail (ResultModel rb) {
                // pay password must differ from the login password
                if (rb.code == 10009) {
                    GMToastUtil.showToast(R.string.pay_pwd_diff_login_pwd);
                } else {
                    // Other failure codes fall back to the handler's default handling.
                    super.onGMFail(rb);
                }
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onNetFail (ResultModel rb) {
                super.onNetFail(rb);
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }


    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: match,
     * then minimum 6, then maximum 20, then the pattern check. For example, "abc123" against
     * "abc124" gives the mismatch toast even though both lengths are fine. "ab12" typed twice
     * passes the match and fails the length check. Because the match is checked first, pwd2 always
     * has the same length as pwd1 in the later tests.
     */
    public boolean checkValid (String pwd1, String pwd2) {
        if (!pwd1.equals(pwd2)) {
            GMToastUtil.showToast(R.string.repeat_pwd_inconsistent_prompt);
            return false;
        }
        if (pwd1.length() < 6 || pwd2.length() < 6) {
            GMToastUtil.showToast(R.string.pay_pwd_less_offset_6);
            return false;
        }
        if (pwd1.length() > 20 || pwd2.length() > 20) {
            GMToastUtil.showToast(R.string.pay_pwd_long_offset_20);
            return false;
        }
        if (!LoginUtil.isNumericAndLetter(pwd1)) {
            GMToastUtil.showToast(R.string.pwd_pattern_error_prompt);
            return false;
        }
        return true;
    }

    @Override
    public void onPause () {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground, passing title_bar as
        // the view handed to the helper.
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
    }

}
