/*
 * Shows a dialog where the user types a picture or voice captcha, taking the challenge either from
 * a response handed in through buildDialog or from a fresh GetCaptchaReq. buildDialog stores the
 * prefetched response, onCreate uses it once through getCode, and tapping the image fetches a new
 * one. initCode records the server's hash and status. commit then reports the trimmed input plus
 * that hash to the OnCaptchaListener, picking the message or voice callback by status.
 */
package com.gm.login.utils.code;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.R;
import com.gm.login.entity.verifycode.GetCaptchaReq;
import com.gm.login.entity.verifycode.GetCaptchaResp;
import com.gm.login.views.CommonCodeDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CommonCaptchaDialog extends CommonCodeDialog {

    private EditText et_pic_code;
    private ImageView iv_code;
    /**
     * Status from the latest captcha response; commit sends status 2 to onCaptchaMsg and status 3
     * to onCaptchaVoice.
     */
    private int mStatus;
    /**
     * Server hash from the latest captcha response, passed back together with the typed code.
     */
    private String mHash = "";
    private OnCaptchaListener listener;
    GetCaptchaReq getCaptchaReq = new GetCaptchaReq();
    /**
     * Prefetched response from buildDialog; getCode uses it once and then clears it.
     */
    private GetCaptchaResp captchaResp;

    public CommonCaptchaDialog(Context context) {
        super(context, ResUtil.getString(R.string.register_picture_code_title));
    }

    public CommonCaptchaDialog(Context context, String str) {
        super(context, str);
    }


    /**
     * Builds the dialog around a response the caller already has, so showing it does not send a
     * second captcha request.
     */
    public static CommonCaptchaDialog buildDialog(Context context, GetCaptchaResp captchaResp) {
        CommonCaptchaDialog captchaDialog = new CommonCaptchaDialog(context);
        captchaDialog.initCaptcha(captchaResp);
        return captchaDialog;
    }

    private void initCaptcha(GetCaptchaResp captchaResp) {
        this.captchaResp = captchaResp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCode();
    }

    @Override
    public View addContent() {
        View contentView = View.inflate(mContext, R.layout.code_dialog, null);
        et_pic_code = ViewUtil.find(contentView,R.id.et_pic_code);
        iv_code = ViewUtil.find(contentView,R.id.iv_code);

        iv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getCode();
            }
        });

        return contentView;
    }

    @Override
    public void commit() {
        SoftKeyboardUtil.hideInputMethod(mContext, et_pic_code);
        String code = et_pic_code.getText().toString().trim();
        // With no listener or an empty input, nothing is reported and the dialog stays open;
        // judgeCode shows a toast for the empty case.
        if (listener != null && judgeCode(code)) {
            if (mStatus == 2) {//msg
                listener.onCaptchaMsg(mHash, code);
            } else if (mStatus == 3) {//voice
                listener.onCaptchaVoice(mHash, code);
            }
            dismiss();
        }
    }


    public CommonCaptchaDialog setOnCaptchaCommitListener(OnCaptchaListener listener) {
        this.listener = listener;
        return this;
    }

    private boolean judgeCode(String code) {
        if (StringUtils.isEmpty(code)) {
            GMToastUtil.showToast(R.string.verify_code_empty_prompt);
            return false;
        }
        return true;
    }


    private void initCode(GetCaptchaResp captchaResp) {
        this.mHash = captchaResp.hash;
        this.mStatus = captchaResp.status;
        // Status 1 needs no captcha, so the listener gets the hash with an empty code and the
        // dialog closes without user input.
        if (captchaResp.status == 1) {
            if (listener != null) {
                listener.onNoCaptcha(mHash, "");
            }
            dismiss();
        } else if (captchaResp.status == 2) {
            // iv_code stays null until addContent has run, so the image is loaded only once the
            // view exists.
            if (iv_code != null) {
                GMImageLoaderIUtil.loadImage(captchaResp.captcha, iv_code);
            }
        }else if (captchaResp.status == 3){//语音验证码
            if (iv_code != null) {
                GMImageLoaderIUtil.loadImage(captchaResp.captcha, iv_code);
            }
        }
    }

    private void getCode() {
        // Using the prefetched response and then nulling it means the first display shows it,
        // while later taps on the image fetch a new captcha from the server.
        if (captchaResp!=null){
            initCode(captchaResp);
            captchaResp = null;
            return;
        }
        getCaptchaReq.http(mContext, new GMApiHandler<GetCaptchaResp>() {
            @Override
            public void onGMSuccess(GetCaptchaResp resp) {
                initCode(resp);
            }
        });
    }


}
