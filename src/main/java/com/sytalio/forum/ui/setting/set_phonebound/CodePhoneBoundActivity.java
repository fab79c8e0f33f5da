/*
 * Screen that takes a verification code, plus a password when the needPassword flag is set, and
 * posts a BindReq with the phone number. The phone, replaceMark and needPassword fields are filled
 * from intent extras before initViews runs, and start() passes them in through the builder of
 * CodePhoneBoundActivity_. Pressing OK validates the inputs, shows the first failed rule in
 * errorText, and posts only when every check passes. The code button starts its countdown and
 * posts a BindPhoneReq carrying phone and replaceMark.
 */
package com.sytalio.forum.ui.setting.set_phonebound;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.setting.BindPhoneReq;
import com.sytalio.forum.entity.setting.BindReq;
import com.sytalio.forum.utils.ErrorHintUtil;
import com.sytalio.forum.utils.InputValidator;
import com.sytalio.forum.views.CodeButton;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.views.titlebar.AbTitleBar;

public class CodePhoneBoundActivity extends GMBaseActivity {

    EditText codeEditText;
    EditText pwdEditText;
    TextView errorText;
    TextView messageText;
    AbTitleBar titleBar;
    Button okButton;
    CodeButton codeButton;
    View dividerView;
    String phone = "";
    String replaceMark = "";
    boolean needPassword = false;

    public static void start(Context context, String phone, String replaceMark, boolean needPassword) {
        CodePhoneBoundActivity_.builder(context)
                .phone(phone)
                .replaceMark(replaceMark)
                .needPassword(needPassword)
                .start();
    }

    /**
     * Runs once the views are bound. Hiding the password field and its divider when no password is
     * needed keeps the screen in line with the needPassword branch in validateAndSubmit. The
     * countdown starts here, but this method sends no request of its own.
     */
    void initViews() {
        okButton.setText(ResUtil.getString(R.string.login_btn_ok));
        InputValidator.setTitle(titleBar, ResUtil.getString(R.string.setting_phone));
        showPhoneMessage();

        if (!needPassword) {
            pwdEditText.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        codeButton.startCountDown();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideSoftInput(mContext, codeEditText);
    }

    void onOkClicked() {
        validateAndSubmit();
    }

    /**
     * Checks run in this order: empty code, then (only with needPassword) empty password, then
     * InputValidator.isValidPassword. The first failure is shown and nothing is posted. The code
     * is trimmed but the password is not, so leading or trailing spaces count as part of the
     * password.
     */
    private void validateAndSubmit() {
        String code = codeEditText.getText().toString().trim();
        if (StringUtil.isEmpty(code)) {
            ErrorHintUtil.showError(R.string.register_error_code_empty, errorText);
        } else {
            if (needPassword) {
                String pwd = pwdEditText.getText().toString();
                if (StringUtil.isEmpty(pwd)) {
                    ErrorHintUtil.showError(R.string.register_error_pwd_empty, errorText);
                } else {
                    if (InputValidator.isValidPassword(pwd)) {
                        submitBind(code, pwd);
                    } else {
                        ErrorHintUtil.showError(R.string.register_error_pwd, errorText);
                    }
                }
            } else {
                // Without a password step, the request carries an empty string rather than null.
                submitBind(code, "");
            }
        }
    }

    private void submitBind(String code, String pwd) {
        GMProgressDialogUtil.showProgressDialog(mContext);

        BindReq req = new BindReq();
        req.code = code;
        req.phone = phone;
        req.password = pwd;

        GMNetRequest.getInstance().post(mContext, req, new BindHandler(this));
    }

    /**
     * The countdown is started before the request is posted.
     */
    void onCodeClicked() {
        codeButton.startCountDown();
        submitBindPhone();
    }

    private void submitBindPhone() {
        BindPhoneReq req = new BindPhoneReq();
        req.phone = phone;
        req.replace_mark = replaceMark;

        GMNetRequest.getInstance().post(mContext, req, new BindPhoneCodeHandler(this));
    }

    private void showPhoneMessage() {
        String message = String.format(ResUtil.getString(R.string.register_msg_num), phone);
        SpannableString spanString = new SpannableString(message);
        // indexOf finds the first occurrence of the phone in the formatted text, and the orange
        // span covers phone.length() characters from there. For example, a template like "Sent to
        // %s" with phone "13800000000" gives start 8 and end 19.
        int start = message.indexOf(phone);
        spanString.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.login_orange)), start, start + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageText.setText(spanString);
    }
}
