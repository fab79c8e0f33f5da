/*
 * A vertical layout with one code field and a countdown button, used to verify the email already
 * on the account through VerifyCurrentEmailHelper. Tapping the button asks the helper to send a
 * code, without passing any address. The helper's onStart starts the CodeButton countdown and its
 * onFail stops it, while all three callbacks are relayed to the outer OnVerifyListener. verify
 * submits the trimmed code field, and the result arrives through onVerify.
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
import com.gm.login.utils.code.VerifyCurrentEmailHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class VerifyCurrentEmailCodeView extends LinearLayout {
    private OnVerifyListener onVerifyListener;
    Context mContext;
    EditText edit_code;
    CodeButton btn_code;
    VerifyCurrentEmailHelper verifyEmailHelper;

    public VerifyCurrentEmailCodeView(Context context) {
        this(context, null);
    }

    public VerifyCurrentEmailCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCurrentEmailCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    void initView(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        // initCode runs before inflation. Its callbacks read btn_code only when they fire, which
        // is after btn_code has been assigned below.
        initCode();
        View view = inflate(mContext, R.layout.verify_current_email_layout, this);
        edit_code = (EditText) ViewUtil.find(view, R.id.edit_code);
        btn_code = (CodeButton) ViewUtil.find(view, R.id.btn_code);

        // The button stays disabled for the whole countdown, so a second send cannot be tapped
        // while it runs.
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
                // No address is passed; the helper alone determines where the code goes.
                verifyEmailHelper.startVerifyEmail();
            }
        });
    }

    public void initCode() {
        verifyEmailHelper = new VerifyCurrentEmailHelper(mContext);
        verifyEmailHelper.setOnVerifyListener(new OnVerifyListener() {
            @Override
            public void onStart() {
                if(onVerifyListener != null) {
                    onVerifyListener.onStart();
                }
                // The countdown begins only after the helper reports the send has started.
                btn_code.startTimer();
            }

            @Override
            public void onFail(ResultModel result) {
                // Stops the countdown before forwarding, so the outer listener sees the failure
                // with the timer already stopped.
                btn_code.stopTimer();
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

    public String getCode() {
        return edit_code.getText().toString().trim();
    }

    public void stopTimer() {
        if(btn_code != null) {
            btn_code.stopTimer();
        }
    }

    /**
     * Passes the trimmed field text as it is, possibly empty; the result comes back through
     * onVerify or onFail.
     */
    public void verify() {
        verifyEmailHelper.verify(getCode());
    }
}
