/*
 * First step of password recovery. The user enters a phone number and the text shown in a captcha
 * image. After local checks, both are posted in a ValidateReq together with the key of the captcha
 * request. A captcha is requested as soon as the views are bound and again each time the image is
 * tapped. Each request replaces captchaKey, so validation carries the key of the newest captcha.
 * Both requests report to callback objects that are given this activity.
 */
package com.sytalio.forum.ui.findpassword;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.common.utils.KeyboardUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.findpassword.CaptchaReq;
import com.sytalio.forum.entity.findpassword.ValidateReq;
import com.sytalio.forum.utils.ErrorHintUtil;
import com.sytalio.forum.utils.InputValidator;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.views.titlebar.AbTitleBar;

public class FindPasswordStepOneActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    TextView messageView;

    TextView errorView;

    EditText codeEdit;

    EditText phoneEdit;

    ImageView codeImage;

    Button nextButton;

    /**
     * Empty until the first requestCaptcha. ValidateReq sends it as its key.
     */
    String captchaKey = "";

    public static void start(Context context) {

        FindPasswordStepOneActivity_.builder(context).start();
    }

    void initViews() {
        // Runs from onViewChanged, so the first captcha is fetched as soon as the screen's views
        // exist.
        requestCaptcha();
        nextButton.setText(ResUtil.getString(R.string.login_btn_next));
        InputValidator.setTitle(titleBar, ResUtil.getString(R.string.find_password));
    }

    void onNextClicked() {
        verifyAndSubmit();
    }

    void onCaptchaClicked() {
        requestCaptcha();
    }

    private void requestCaptcha() {

        CaptchaReq req = new CaptchaReq();
        // setKey comes before getKey, so captchaKey holds the key set on this very request.
        req.setKey();
        captchaKey = req.getKey();
        GMNetRequest.getInstance().post(mContext, req, new StepOneCaptchaCallback(this));
    }

    private void verifyAndSubmit() {

        // Both inputs are trimmed, so surrounding spaces are ignored.
        String code = codeEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();

        // Checks run in the order: phone empty, phone format, code empty. Only the first failure
        // is shown, and the request is posted only when all three pass.
        if (StringUtil.isEmpty(phone)) {
            ErrorHintUtil.showError(R.string.register_error_code_empty, errorView);
        } else if (!InputValidator.isValidPhone(phone)) {
            ErrorHintUtil.showError(R.string.register_error_num_error, errorView);
        } else if (StringUtil.isEmpty(code)) {
            ErrorHintUtil.showError(R.string.register_error_code_empty, errorView);
        } else {
            submitValidate(phone, code);
        }
    }

    private void submitValidate(final String phone, String code) {

        ValidateReq req = new ValidateReq();
        req.code = code;
        req.phone = phone;
        req.key = captchaKey;
        // The dialog opens before the post. The callback also receives the phone and code, along
        // with this activity.
        GMProgressDialogUtil.showProgressDialog(mContext);
        GMNetRequest.getInstance().post(mContext, req, new StepOneValidateCallback(this, phone, code));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever this screen is paused, for example when the next step
        // opens.
        KeyboardUtil.hideSoftInput(mContext, codeEdit);
    }
}
