/*
 * A vertical layout where the user types an email address and a code, backed by VerifyEmailHelper.
 * Tapping the code button sends the trimmed address to the helper. The helper's onStart starts the
 * CodeButton countdown, which disables the button until it stops, and all three callbacks are
 * relayed to the outer OnVerifyListener. Unlike the other views here, onFail leaves the countdown
 * running; a host can end it with stopTimer. verify submits the trimmed code field.
 */
package com.gm.login.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gm.common.utils.ViewUtil;
import com.gm.lib.model.ResultModel;
import com.gm.login.R;
import com.gm.login.entity.verify.CheckCodeResp;
import com.gm.login.utils.code.OnVerifyListener;
import com.gm.login.utils.code.VerifyEmailHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class VerifyEmailCodeView extends LinearLayout {
    OnVerifyListener onVerifyListener;
    Context mContext;
    EditText edit_email;
    EditText edit_code;
    CodeButton btn_code;
    VerifyEmailHelper emailCodeHelper;

    public VerifyEmailCodeView(Context context) {
        this(context, null);
    }

    public VerifyEmailCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyEmailCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    void initView(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        // The helper exists before inflation, and its callbacks read btn_code only after it has
        // been found below.
        initCode();
        View view = inflate(mContext, R.layout.verify_email_layout, this);
        edit_email = (EditText) ViewUtil.find(view, R.id.edit_email);
        edit_code = (EditText) ViewUtil.find(view, R.id.edit_code);
        btn_code = (CodeButton) ViewUtil.find(view, R.id.btn_code);

        btn_code.setOnCodeTimeListener(new CodeButton.OnCodeTimeListener() {
            @Override
            public void onStart() {
                btn_code.setEnabled(false);
            }

            @Override
            public void onStop() {
                btn_code.setEnabled(true);
            }
        });
        
        btn_code.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The address is read when the button is tapped and is passed even if empty.
                String email = edit_email.getText().toString().trim();
                emailCodeHelper.startVerifyEmail(email);
            }
        });
    }

    public void initCode() {
        emailCodeHelper = new VerifyEmailHelper(mContext);
        emailCodeHelper.setOnVerifyListener(new OnVerifyListener() {
            @Override
            public void onStart() {
                if(onVerifyListener != null) {
                    onVerifyListener.onStart();
                }
                // The countdown begins only after the helper reports that sending has started.
                btn_code.startTimer();
            }

            @Override
            public void onFail(ResultModel result) {
                // Only forwards the failure; the countdown keeps running until it ends or
                // stopTimer is called.
                if(onVerifyListener != null) {
                    onVerifyListener.onFail(result);
                }
            }

            @Override
            public void onVerify(CheckCodeResp checkEmailCodeResp) {
                if(onVerifyListener != null) {
                    onVerifyListener.onVerify(checkEmailCodeResp);
                }
            }
        });
    }

    public void setOnVerifyListener(OnVerifyListener onVerifyListener) {
        this.onVerifyListener = onVerifyListener;
    }


    /**
     * Reads the field again, so the result can differ from the address sent if the user has edited
     * it since.
     */
    public String getEmail() {
        return edit_email.getText().toString().trim();
    }

    public String getCode() {
        return edit_code.getText().toString().trim();
    }

    public void stopTimer() {
        if(btn_code != null) {
            btn_code.stopTimer();
        }
    }

    /**
     * Submits the trimmed code text, possibly empty; the result arrives through onVerify or
     * onFail.
     */
    public void verify() {
        emailCodeHelper.verify(getCode());
    }
}
