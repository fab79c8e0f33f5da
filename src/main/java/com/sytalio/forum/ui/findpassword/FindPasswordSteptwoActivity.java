/*
 * Second step of password recovery. The user enters the code received and posts it in a
 * CheckcodeReq with the phone, while a countdown button allows another send. phone, key and code
 * come from Intent extras that the FindPasswordSteptwoActivity_ subclass reads before the views
 * are bound. The code field is the value passed to start, not what the user types. A resend posts
 * a ValidateReq again with the stored phone, key and code, then restarts the countdown.
 */
package com.sytalio.forum.ui.findpassword;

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
import com.sytalio.forum.entity.findpassword.CheckcodeReq;
import com.sytalio.forum.entity.findpassword.ValidateReq;
import com.sytalio.forum.utils.ErrorHintUtil;
import com.sytalio.forum.utils.InputValidator;
import com.sytalio.forum.views.CodeButton;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.views.titlebar.AbTitleBar;

public class FindPasswordSteptwoActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    TextView messageView;

    TextView errorView;

    EditText codeEdit;

    CodeButton codeButton;

    Button nextButton;

    /**
     * Filled from the mCode extra and used only in the resend request; the typed code is read from
     * codeEdit.
     */
    String code = "";
    String phone = "";
    String key = "";

    public static void start(Context context, String phone, String key, String code) {
        FindPasswordSteptwoActivity_.builder(context).setPhone(phone).setKey(key).setCode(code).start();
    }

    void initViews() {
        nextButton.setText(ResUtil.getString(R.string.login_btn_next));
        InputValidator.setTitle(titleBar, ResUtil.getString(R.string.find_password));
        showPhoneHint();
        // The countdown starts as soon as the screen opens, before the user has tapped anything.
        codeButton.startCountDown();
    }

    private void showPhoneHint() {

        // String.format puts phone into the register_msg_num text, and indexOf then finds it
        // there. The span colors phone.length() characters from that index. For example, an index
        // of 10 and a length of 11 color characters 10 through 20. An empty phone gives index 0
        // and a zero-length span.
        String show = String.format(ResUtil.getString(R.string.register_msg_num), phone);
        SpannableString spanableInfo = new SpannableString(show);

        int index = show.indexOf(phone);

        spanableInfo.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.login_orange)),
                index,
                index + phone.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageView.setText(spanableInfo);

    }

    void onResendClicked() {
        submitValidate();
        // The countdown restarts right after the post, without waiting for its reply.
        codeButton.startCountDown();
    }

    private void submitValidate() {

        // Repeats the step-one validation with the stored values, so the resend depends on the key
        // and code passed in at start.
        ValidateReq req = new ValidateReq();
        req.code = code;
        req.phone = phone;
        req.key = key;
        GMNetRequest.getInstance().post(mContext, req, new StepTwoValidateCallback(this));
    }

    void onNextClicked() {
        verifyCodeInput();
    }

    private void verifyCodeInput() {

        // The typed code is trimmed, and an empty result stops the request and shows the error.
        String inputCode = codeEdit.getText().toString().trim();
        if (StringUtil.isEmpty(inputCode)) {
            ErrorHintUtil.showError(R.string.register_error_code_empty, errorView);
        } else {
            submitCheckCode(inputCode);
        }

    }

    /**
     * The parameter shadows the code field, so the typed code is sent. key is not part of this
     * request.
     */
    private void submitCheckCode(String code) {

        GMProgressDialogUtil.showProgressDialog(mContext);

        CheckcodeReq req = new CheckcodeReq();
        req.code = code;
        req.phone = phone;
        GMNetRequest.getInstance().post(mContext, req, new CheckCodeCallback(this));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen is paused.
        KeyboardUtil.hideSoftInput(mContext,codeEdit);
    }

}
