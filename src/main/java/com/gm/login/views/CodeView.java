/*
 * Verification-code row that picks how a code is sent, based on a status fetched when init is
 * called. The response is stored in mStatus, passed to the status listener and used to switch the
 * hint and button label between text and voice wording. A button press checks the phone set
 * through setPhone with LoginCheckUtil. It then either calls the captcha listener directly or
 * first shows a picture-code dialog whose entry is forwarded to that same listener. The timer and
 * tip methods let the owner drive the button countdown and the notices shown after sending.
 */
package com.gm.login.views;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.R;
import com.gm.login.entity.verifycode.CheckStatusReq;
import com.gm.login.entity.verifycode.CheckStatusResp;
import com.gm.login.event.SendCodeEvent;
import com.gm.login.utils.LoginCheckUtil;
import com.gm.login.utils.OnCaptchaCommitListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "common_code_layout")
public class CodeView extends LinearLayout {

    /**
     * Bound by the CodeView_ subclass after inflation and null until then, so working instances
     * come from that subclass.
     */
    @ViewById
    EditText et_code;
    @ViewById
    CodeButton btn_code;
    private CheckStatusReq checkStatusReq = new CheckStatusReq();
    Context mContext;


    /**
     * Last status received from the status request. It stays 0 until that request succeeds, and 0
     * sends presses down the picture-code path.
     */
    private int mStatus;
    private CaptchaDialog dialog;
    private VoiceTipDialog tipDialog;
    private OnCaptchaCommitListener mCaptchaListener;
    private String mPhone;
    private AddCodeStatusRequestListener mStatusListener;

    public CodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public CodeView(Context context) {
        super(context);
        initContext(context);
    }


    private void initContext(Context ctx) {
        this.mContext = ctx;
    }


    public void init(AddCodeStatusRequestListener listener) {
        mStatusListener = listener;
        requestStatus();
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public void refreshCodeUI(int status) {

        // Statuses 1 and 2 use the text-code wording, and any other value, including 0, uses the
        // voice wording. The same string goes to setTips so the label survives a stopped
        // countdown.
        if (status == 1 || status == 2) {
            et_code.setHint(ResUtil.getString(R.string.register_hint_code));
            btn_code.setText(ResUtil.getString(R.string.register_send_code));
            btn_code.setTips(ResUtil.getString(R.string.register_send_code));
        } else {
            et_code.setHint(ResUtil.getString(R.string.register_hint_code_voice));
            btn_code.setText(ResUtil.getString(R.string.register_send_voice_code));
            btn_code.setTips(ResUtil.getString(R.string.register_send_voice_code));
        }
    }

    @Click
    void btn_code() {
        // The event is posted on every press, before the phone check, so subscribers hear about
        // presses even when no code is sent.
        EventBus.getDefault().post(new SendCodeEvent());
        SoftKeyboardUtil.hideInputMethod(mContext, et_code);
        if (LoginCheckUtil.judgeNum(mPhone)) {
            sendCode();
        }
    }

    /**
     * 发送验证码：状态为1时直接回调，其余情况先弹出图片验证码
     */
    private void sendCode() {
        // Status 1 skips the picture code and calls the captcha listener with an empty code and
        // hash, so setCaptchaListener must be called before the first press.
        if (mStatus == 1) {
            mCaptchaListener.getCaptcha("", "");
        } else if (mStatus == 2) {
            showCodeDialog();
        } else {
            showCodeDialog();
        }
    }

    private void requestStatus() {

        checkStatusReq.httpData(mContext, new GMApiHandler<CheckStatusResp>() {
            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(mContext, R.string.please_wait, false);
            }

            @Override
            public void onGMSuccess(CheckStatusResp content) {
                // If content is null or no status listener was given to init, mStatus and the UI
                // are left unchanged. The listener passed to init therefore gates the whole
                // update.
                if (mStatusListener != null && content != null) {
                    mStatus = content.status;
                    mStatusListener.getStatus(content.status);
                    refreshCodeUI(content.status);
                }
            }

            @Override
            public void onGMFail(ResultModel error) {
                super.onGMFail(error);
            }

            @Override
            public void onNetFail(ResultModel error) {
                super.onNetFail(error);
            }

            @Override
            public void onFinish() {
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    public void setCaptchaListener(OnCaptchaCommitListener listener) {
        mCaptchaListener = listener;
    }

    public String getCode() {
        return et_code.getText().toString().trim();
    }

    public void showCodeDialog() {
        // A new dialog is built on every call, and the field keeps only the latest one, which is
        // the one dissMissCodeDialog closes.
        dialog = new CaptchaDialog(mContext);
        dialog.setOnCaptchaCommitListener(new OnCaptchaCommitListener() {
            @Override
            public void getCaptcha(String code, String hash) {
                mCaptchaListener.getCaptcha(code, hash);
                dialog.dismiss();
            }
        });
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    public void dissMissCodeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Status 1 shows a voice tip dialog, kept in tipDialog for dissmissTips; other values only
     * show a short toast.
     */
    public void showTipsDialog(int status) {
        if (status == 1) {
            tipDialog = new VoiceTipDialog(mContext);
            tipDialog.show();
            VdsAgent.showDialog((Dialog) tipDialog);
        } else {
            GMToastUtil.showToast(ResUtil.getString(R.string.send_code_tips));
        }
    }

    public void dissmissTips() {
        if (tipDialog != null) tipDialog.dismiss();
    }

    public void startTimer() {
        btn_code.startTimer();
    }

    public void stopTimer() {
        btn_code.stopTimer();
    }

    public interface AddCodeStatusRequestListener {
        public void getStatus(int codeStatus);
    }
}
