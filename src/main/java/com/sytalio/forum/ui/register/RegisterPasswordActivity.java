/*
 * Second registration step: the user enters the SMS code and chooses a password for the phone
 * number passed in. initViews shows the number highlighted, starts the code button's countdown and
 * routes the title bar's left icon to BackClickListener. onNextClicked validates the code and
 * password, then posts a RegisterCodeReq with RegisterCallback. resendCode restarts the countdown
 * and posts a RegisterPhoneReq with ResendCodeCallback. The back key always opens a confirm dialog
 * handled by ExitDialogCallback.
 */
package com.sytalio.forum.ui.register;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.ResUtils;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.register.RegisterCodeReq;
import com.sytalio.forum.entity.register.RegisterPhoneReq;
import com.sytalio.forum.utils.ErrorHintUtil;
import com.sytalio.forum.utils.InputValidator;
import com.sytalio.forum.views.CodeButton;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.views.titlebar.AbTitleBar;

/**
 * 输入密码
 */
public class RegisterPasswordActivity extends GMBaseActivity {
    EditText et_pwd; // 密码
    EditText et_code; // 验证码
    Button btn_ok;
    CodeButton btn_code; // 验证码按钮
    TextView tv_error_message;
    TextView tv_message;
    AbTitleBar titlebar_base;
    /**
     * Filled from the "mPhone" launch extra by the subclass; it stays empty when that extra is
     * absent.
     */
    String phone = "";
    //启动注册密码页面
    public static void start(Context mContext, String phone, boolean isRegister) {
        // Only the phone number goes into the intent, and the activity started is the subclass
        // that binds the views.
        RegisterPasswordActivity_.builder(mContext).mPhone(phone).start();
    }

    private void submitRegistration(String phone, String pwd, String code) {
        // 提交数据
        GMProgressDialogUtil.showProgressDialog(mContext);
        RegisterCodeReq request = new RegisterCodeReq();
        request.code = code;
        request.phone = phone;
        request.password = pwd;
        GMNetRequest.getInstance().post(mContext, request, new RegisterCallback(this));
    }

    private void showPhoneHint() {
        // The number is coloured wherever it first appears in the formatted text: if it starts at
        // index 7 and has 11 digits, the span covers 7 to 18.
        String message = String.format(ResUtils.getString(R.string.register_msg_num), phone);
        SpannableString ss = new SpannableString(message);
        int start = message.indexOf(phone);
        ss.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.login_orange)), start, start + phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_message.setText(ss);
    }

    private void validateInput() {
        String code = et_code.getText().toString().trim();
        // Unlike the code, the password is not trimmed, so spaces count toward the validity check.
        String pwd = et_pwd.getText().toString();
        // 检验输入内容
        if (StringUtils.isEmpty(code)) {
            //验证码不能为空
            ErrorHintUtil.showError(R.string.register_error_code_empty, tv_error_message);
        } else if (StringUtils.isEmpty(pwd)) {
            //密码不能为空
            ErrorHintUtil.showError(R.string.register_error_pwd_empty, tv_error_message);
        } else if (InputValidator.isValidPassword(pwd)) {
            submitRegistration(phone, pwd, code);
        } else {
            //密码设置不正确
            ErrorHintUtil.showError(R.string.register_error_pwd, tv_error_message);
        }
    }

    private void requestCode() {
        //请求验证码
        RegisterPhoneReq request = new RegisterPhoneReq();
        request.phone = phone;
        GMNetRequest.getInstance().post(mContext, request, new ResendCodeCallback(this));
    }

    /**
     * 显示提示框，点返回
     */
    final void showExitDialog() {
        GMAlertDialogUtil.showAlertDialog(mContext, "将中断注册，是否返回?", new ExitDialogCallback(this));
    }

    /**
     * 视图加载完成后初始化内容
     */
    void initViews() {
        btn_ok.setText(ResUtils.getString(R.string.login_btn_ok));
        InputValidator.setTitle(titlebar_base, ResUtils.getString(R.string.register));
        showPhoneHint();
        // The countdown starts as soon as the screen opens because a code was already requested on
        // the previous step.
        btn_code.startCountDown();
        titlebar_base.getLefIcon().setOnClickListener(new BackClickListener(this));

    }
    /**
     * 下一步单击事件方法
     */
    void onNextClicked() {
        validateInput();
    }
    /**
     * 重新申请验证码事件
     */
    void resendCode() {
        // Restarts the countdown and then requests a fresh code for the same stored number.
        btn_code.startCountDown();
        requestCode();
    }
    /**
     * 返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back is always consumed here, so leaving goes through the confirm dialog instead of
        // closing straight away.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard from the code field whenever the activity is paused.
        KeyboardUtils.hideKeyboard(mContext, et_code);
    }

}
