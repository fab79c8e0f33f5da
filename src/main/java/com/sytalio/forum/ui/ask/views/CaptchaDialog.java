/*
 * Picture-captcha dialog on top of CommonCodeDialog: addContent inflates code_dialog and loads the
 * image from mUrl, and commit hides the keyboard, checks the trimmed input and hands it to
 * OnCaptchaListener.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.R;
import com.gm.login.views.CommonCodeDialog;

/**
 * 图形验证码弹窗：显示给定地址的验证码图片，输入后交给监听
 */
public class CaptchaDialog extends CommonCodeDialog {

    private String mUrl;
    private OnCaptchaListener mListener;
    private EditText et_pic_code;

    /**
     * Url and listener are set after construction, so they are in place only when the base dialog
     * calls addContent after create returns.
     */
    public static CaptchaDialog create(Context context, String url, OnCaptchaListener listener) {
        CaptchaDialog dialog = new CaptchaDialog(context);
        dialog.mUrl = url;
        dialog.mListener = listener;
        return dialog;
    }

    public CaptchaDialog(Context context) {
        super(context, ResUtil.getString(R.string.register_picture_code_title));
    }

    @Override
    public View addContent() {
        View view = View.inflate(mContext, R.layout.code_dialog, null);
        et_pic_code = ViewUtil.find(view, R.id.et_pic_code);
        ImageView iv_code = ViewUtil.find(view, R.id.iv_code);
        GMImageLoaderIUtil.loadImage(mUrl, iv_code);
        return view;
    }

    @Override
    public void commit() {
        SoftKeyboardUtil.hideInputMethod(mContext, et_pic_code);
        // Example: input of only spaces trims to empty, shows the empty-code toast and returns
        // without calling the listener.
        String captcha = et_pic_code.getText().toString().trim();
        if (StringUtils.isEmpty(captcha)) {
            GMToastUtil.showToast(R.string.verify_code_empty_prompt);
            return;
        }
        // A dialog made with the public constructor has no listener, so a valid entry is dropped
        // silently.
        if (mListener != null) {
            mListener.onCaptchaEntered(captcha);
        }
    }

    public interface OnCaptchaListener {
        void onCaptchaEntered(String captcha);
    }
}
