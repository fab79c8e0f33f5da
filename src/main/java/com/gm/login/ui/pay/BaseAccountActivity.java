/*
 * Base screen for the pay-password verification screens. init wires a CodeView so that each status
 * it reports is stored in mStatus and passed to the voice button. It also saves a committed
 * graphic captcha and its hash, then calls sendCode. sendCode and httpCheckCode are empty hooks
 * for subclasses to override; checkValue validates the input before handing off to httpCheckCode.
 */
package com.gm.login.ui.pay;

import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.R;
import com.gm.login.utils.LoginUtil;
import com.gm.login.utils.OnCaptchaCommitListener;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;

public class BaseAccountActivity extends GMBaseActivity {
    /**
     * mVid stays empty until a subclass stores the id returned by a successful send, and
     * checkValue will not verify while it is empty.
     */
    public String mVid = "";
    public int mStatus;
    public int mVoice; // 语音传值  0: 默认, 1: 语音
    public String mCaptcha = "";
    public String mPhone = "";
    public String mHash = "";

    /**
     * The voice button is initialised only after the code view reports a status, and again on
     * every later report.
     */
    public void init(final CodeView ll_code, final VoiceCodeView bt_voice) {
        ll_code.init(new CodeView.AddCodeStatusRequestListener() {
            @Override
            public void getStatus(int status) {
                mStatus = status;
                initVoice(bt_voice);
            }
        });
        ll_code.setCaptchaListener(new OnCaptchaCommitListener() {
            @Override
            public void getCaptcha(String captcha, String hash) {
                // 图形验证码
                mCaptcha = captcha;
                mHash = hash;
                sendCode();
            }
        });
    }

    public void initVoice(VoiceCodeView bt_voice) {
        if (bt_voice != null) {
            bt_voice.init(mStatus);
        }
    }

    public void sendCode() {

    }

    /**
     * Status 3 selects voice delivery (mVoice 1); any other status, including the default 0,
     * resets it to 0.
     */
    public void initVoiceStatus() {
        if (mStatus == 3) {
            mVoice = 1;
        } else {
            mVoice = 0;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty number, malformed
     * number, empty code, then no vid yet. Only when all pass is httpCheckCode called.
     */
    public void checkValue(String number, String vcode) {
        if (StringUtils.isEmpty(number)) {
            GMToastUtil.showToast(R.string.register_error_num_empty);
        } else if (!LoginUtil.isPhoneNum(number)) {
            GMToastUtil.showToast(R.string.register_error_num_error);
        } else if (StringUtils.isEmpty(vcode)) {
            GMToastUtil.showToast(R.string.register_error_code_empty);
        } else if (StringUtils.isEmpty(mVid)) {
            GMToastUtil.showToast(R.string.register_error_code);
        } else {
            httpCheckCode(number, vcode, mVid);
        }
    }

    public void httpCheckCode(String number, String vcode, String vid) {

    }
}
