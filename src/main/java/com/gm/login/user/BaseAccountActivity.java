/*
 * Base activity for account screens that share captcha handling and registration checks.
 * bindCaptchaViews wires a CodeView so that a type change is stored and pushed to an optional
 * VoiceCodeView. A verified phone and code are stored before the onCaptchaVerified hook runs.
 * submitRegister checks its inputs in a fixed order and calls the doRegister hook only when all of
 * them pass. Both hooks are empty here and are meant for subclasses to fill in.
 */
package com.gm.login.user;

import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.ToastUtils;
import com.gm.login.R;
import com.gm.login.utils.CaptchaListener;
import com.gm.login.utils.LoginHelper;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;

public class BaseAccountActivity extends GMBaseActivity {
    public int captchaType;
    public int voiceMode;
    public String captchaCode = "";
    public String phone = "";
    public String extraInfo = "";
    public String smsCode = "";

    public void bindCaptchaViews(final CodeView captcha, final VoiceCodeView voiceCode) {
        captcha.setTypeListener(new CodeView.TypeListener() {
            @Override
            public void onTypeChanged(int type) {
                // The type is stored before showVoiceCode runs, because that method reads the
                // field rather than taking the type as an argument.
                captchaType=type;
                showVoiceCode(voiceCode);
            }
        });

        captcha.setCaptchaListener(new CaptchaListener() {
            @Override
            public void onVerified(String phone, String code) {
                // Qualified with the outer class because the callback parameter named phone
                // shadows the field.
                BaseAccountActivity.this.phone = phone;
                smsCode = code;
                onCaptchaVerified();
            }
        });
    }

    public void showVoiceCode(final VoiceCodeView voiceCode) {
        if (voiceCode != null) {
            voiceCode.setCaptchaType(captchaType);
        }
    }


    public void updateVoiceMode() {
        // Only type 3 maps to voiceMode 1. Every other value maps to 0, including the field's
        // initial 0.
        if (captchaType == 3) {
            voiceMode = 1;
        } else {
            voiceMode = 0;
        }
    }

    public void onCaptchaVerified() {

    }


    /**
     * Each failed check shows one toast and stops, so the user sees only the first problem. For
     * example, a valid phone with an empty smsCode shows the code-empty message and never reaches
     * doRegister. The smsCode parameter shadows the field of the same name.
     */
    public void submitRegister(String phoneNumber, String smsCode) {

        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(R.string.register_error_num_empty);
        } else if (!LoginHelper.isValidPhone(phoneNumber)) {
            ToastUtils.show(R.string.register_error_num_error);
        } else if (StringUtils.isEmpty(smsCode)) {
            ToastUtils.show(R.string.register_error_code_empty);
        } else if (StringUtils.isEmpty(captchaCode)) {
            ToastUtils.show(R.string.register_error_code);
        } else {
            //填写完成，进行注册
            doRegister(phoneNumber, smsCode, captchaCode);
        }
    }

    public void doRegister(String phone, String smsCode, String captchaCode) {

    }
}
