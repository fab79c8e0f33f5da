/*
 * Shows a picture-code prompt inside the shared dialog frame and hands the typed code, paired with
 * the hash of the image it answers, to a listener. The frame's onCreate builds the layout through
 * addContent, and a captcha request then fills iv_code and mHash. Tapping the image repeats that
 * request. commit checks the entry and reports code and hash together, so the pair always matches
 * the image that loaded last.
 */
package com.gm.login.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.R;
import com.gm.login.entity.verifycode.CaptchaReq;
import com.gm.login.entity.verifycode.CaptchaResp;
import com.gm.login.utils.OnCaptchaCommitListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CaptchaDialog extends CommonCodeDialog {

    private EditText et_pic_code;
    private ImageView iv_code;
    private OnCaptchaCommitListener listener;
    /**
     * Hash of the most recently loaded image. Each successful fetch replaces it, and commit sends
     * it alongside the typed code.
     */
    private String mHash = "";
    /**
     * One request object reused for every fetch, including the refreshes started by tapping the
     * image.
     */
    CaptchaReq captchaReq = new CaptchaReq();

    public CaptchaDialog(Context ctx) {
        this(ctx, ResUtil.getString(R.string.register_picture_code_title));
    }

    public CaptchaDialog(Context ctx, String title) {
        super(ctx, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that addContent has already assigned iv_code; the success
        // callback skips loading while iv_code is still null.
        getCode();
    }

    @Override
    public View addContent() {

        View view = View.inflate(mContext, R.layout.code_dialog, null);

        et_pic_code = ViewUtil.find(view, R.id.et_pic_code);

        iv_code = ViewUtil.find(view, R.id.iv_code);

        iv_code.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each tap fetches a fresh image and, on success, replaces mHash, which keeps the
                // reported hash in step with the image on screen.
                getCode();
            }
        });
        return view;
    }

    @Override
    public void commit() {
        SoftKeyboardUtil.hideInputMethod(mContext, et_pic_code);
        String code = et_pic_code.getText().toString().trim();
        // Nothing is reported when no listener is set or when the trimmed entry is empty. An empty
        // entry also shows a prompt through judgeCode.
        if (listener != null && judgeCode(code)) {
            listener.getCaptcha(code, mHash);
        }
    }


    public void setOnCaptchaCommitListener(OnCaptchaCommitListener listener) {
        this.listener = listener;
    }

    private boolean judgeCode(String code) {
        if (StringUtils.isEmpty(code)) {
            GMToastUtil.showToast(R.string.verify_code_empty_prompt);
            return false;
        }
        return true;
    }

    public static void showDialog(Context context, String title) {

    }

    private void getCode() {
        captchaReq.httpData(mContext, new GMApiHandler<CaptchaResp>() {
            @Override
            public void onGMSuccess(CaptchaResp content) {
                if (iv_code != null && content != null) {
                    mHash = content.hash;
                    GMImageLoaderIUtil.loadImage(content.url, iv_code);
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
        });
    }
}
