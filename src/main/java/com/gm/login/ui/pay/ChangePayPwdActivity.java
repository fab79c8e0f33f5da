/*
 * Asks the user to confirm the current pay password before setting a new one. launch packs the
 * phone and country code into the bundle, getBundleData reads them back, and setupViews binds the
 * views, then wires the title bar and buttons. Submitting trims the typed password, shows a
 * progress dialog and sends CheckOldPwdReq. A correct answer opens SettingPayPwdActivity and
 * closes this screen, while the forgot link routes on whether a phone number is known.
 */
package com.gm.login.ui.pay;

import android.content.Context;
import android.os.Bundle;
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
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.pay.CheckOldPwdReq;
import com.gm.login.entity.pay.CheckOldPwdResp;
import com.gm.login.utils.LoginStyleUtil;

public class ChangePayPwdActivity extends GMBaseActivity {
    public static final String PHONE = "";
    public static final String COUNTRY_CODE = "countryCode";
    String phone = "";
    String countryCode = "";

    public static void launch(Context context, String phone, String countryCode) {
        Bundle data = new Bundle();
        data.putString(PHONE, phone);
        data.putString(COUNTRY_CODE, countryCode);
        ActivityUtil.startActivity(context, ChangePayPwdActivity.class, data);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Missing extras become empty strings, so the later checks on phone never see null.
        phone = bundle.getString(PHONE, "");
        countryCode = bundle.getString(COUNTRY_CODE, "");
    }

    AbTitleBar title_bar;
    EditText edit_pay_pwd;
    TextView tv_forget_pwd;
    Button btn_set_pwd;

    @Override
    protected int getRootViewId() {
        return R.layout.activity_change_pay_pwd;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar = v(R.id.title_bar);
        edit_pay_pwd = v(R.id.edit_pay_pwd);
        tv_forget_pwd = v(R.id.tv_forget_pwd);
        btn_set_pwd = v(R.id.btn_set_pwd);

        // initView and setListener use the views bound just above, so they must run after the
        // v(...) lookups.
        initView();
        setListener();
        setSwipeBackEnable(false);
    }

    void initView() {
        LoginStyleUtil.setTitleBar(title_bar, ResUtil.getString(R.string.user_verify));
        title_bar.setLeftIcon(R.drawable.login_arrow_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void setListener() {
        tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPayPwd(phone, countryCode);
            }
        });
        btn_set_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_set_pwd();
            }
        });
    }

    /**
     * A valid phone opens the SMS-code reset screen with the number and country code; otherwise
     * the user goes to the screen for accounts without a bound phone.
     */
    private void forgetPayPwd(String phone, String countryCode) {
        if (GMStrUtil.isValid(phone)) {
            ForgetPayPwdActivity.launch(mContext, phone, countryCode);
        } else {
            ForgetPayPwdNotBindActivity.launch(mContext);
        }
    }

    void btn_set_pwd() {
        // Surrounding spaces are removed first, so input of only spaces counts as empty and no
        // request is sent.
        String old_pwd = edit_pay_pwd.getText().toString().trim();
        if (GMStrUtil.isEmpty(old_pwd)) {
            GMToastUtil.showToast(R.string.login_input_old_pwd);
            return;
        }
        GMProgressDialogUtil.showProgressDialog(mContext);
        CheckOldPwdReq checkOldPwdReq = new CheckOldPwdReq();
        checkOldPwdReq.password = old_pwd;
        checkOldPwdReq.httpData(mContext, new GMApiHandler<CheckOldPwdResp>() {
            @Override
            public void onGMSuccess(CheckOldPwdResp data) {
                // Each callback closes the dialog itself because it was opened before the request
                // started.
                GMProgressDialogUtil.cancelProgressDialog();
                // When isRight() is false the screen stays open with an error toast, so the user
                // can retry.
                if (data.isRight()) {
                    GMToastUtil.showToast(R.string.verify_success_set_pwd);
                    SettingPayPwdActivity.launch(mContext);
                    finish();
                } else {
                    GMToastUtil.showToast(R.string.verify_old_pwd_error);
                }
            }

            @Override
            public void onGMFail(ResultModel result) {
                GMProgressDialogUtil.cancelProgressDialog();
                // Code 10010 gets its own message; every other server error falls back to the
                // handler's default handling.
                if (result.code == 10010) {
                    // 连续输错次数已达5次
                    GMToastUtil.showToast(R.string.pay_pwd_error_five);
                } else {
                    super.onGMFail(result);
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when leaving, so it does not stay open over the next screen.
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
    }
}
