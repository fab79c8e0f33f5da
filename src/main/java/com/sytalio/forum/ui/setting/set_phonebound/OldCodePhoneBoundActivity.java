/*
 * Screen that asks for a verification code for the phone passed in the intent and sends it for
 * validation. The phone is shown highlighted in messageText. The next button posts a
 * ReplaceValidateReq with the trimmed code and the phone, and the code button starts the countdown
 * and posts a ReplacesmsReq. OldPhoneValidateHandler and OldPhoneSmsHandler handle the responses,
 * and each receives this activity.
 */
package com.sytalio.forum.ui.setting.set_phonebound;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.setting.ReplaceValidateReq;
import com.sytalio.forum.entity.setting.ReplacesmsReq;
import com.sytalio.forum.utils.ErrorHintUtil;
import com.sytalio.forum.utils.InputValidator;
import com.sytalio.forum.views.CodeButton;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.views.titlebar.AbTitleBar;

public class OldCodePhoneBoundActivity extends GMBaseActivity {
    CodeButton codeButton;

    Button nextButton;

    TextView messageText;

    AbTitleBar titleBar;

    EditText codeEditText;

    TextView errorText;

    String phone = "";

    public static void start(Context context, String phone) {
        OldCodePhoneBoundActivity_.builder(context)
                .phone(phone)
                .start();
    }

    /**
     * The countdown begins as soon as the screen is shown; this method sends no request itself.
     */
    void initViews() {
        nextButton.setText(ResUtil.getString(R.string.login_btn_next));
        InputValidator.setTitle(titleBar, ResUtil.getString(R.string.setting_phone));
        showPhoneMessage();
        codeButton.startCountDown();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideSoftInput(mContext, codeEditText);
    }

    void onCodeClicked() {
        codeButton.startCountDown();
        sendReplaceSms();
    }

    void onNextClicked() {
        validateAndSubmit();
    }

    /**
     * An empty code after trimming shows the error and stops. Any non-empty code is posted, with
     * no format check here.
     */
    private void validateAndSubmit() {
        String code = codeEditText.getText().toString().trim();
        if (StringUtil.isEmpty(code)) {
            ErrorHintUtil.showError(R.string.register_error_code_empty, errorText);
        } else {
            submitCode(code);
        }
    }

    private void submitCode(String code) {
        GMProgressDialogUtil.showProgressDialog(mContext);

        ReplaceValidateReq req = new ReplaceValidateReq();
        req.code = code;
        req.phone = phone;

        GMNetRequest.getInstance().post(mContext, req, new OldPhoneValidateHandler(this));
    }

    /**
     * The request is posted with no fields set, and unlike submitCode no progress dialog is shown.
     */
    private void sendReplaceSms() {
        ReplacesmsReq req = new ReplacesmsReq();

        GMNetRequest.getInstance().post(mContext, req, new OldPhoneSmsHandler(this));
    }

    private void showPhoneMessage() {
        String message = String.format(ResUtil.getString(R.string.register_msg_num), phone);
        SpannableString spanString = new SpannableString(message);
        // The span starts at the first match of the phone in the formatted text. For example, with
        // phone "13900000000" found at index 8, it covers 8 to 19 (11 characters).
        int start = message.indexOf(phone);
        spanString.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.login_orange)), start, start + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageText.setText(spanString);
    }
}
