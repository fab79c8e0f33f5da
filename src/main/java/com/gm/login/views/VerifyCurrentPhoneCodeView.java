/*
 * A vertical layout with one code field, a voice link and a countdown button, used to verify the
 * phone already on the account through VerifyCurrentPhoneHelper. The voice link and the button
 * both call startGetCode, which passes only the voice flag, never a number. The helper's onStart
 * starts the CodeButton countdown and its onFail stops it, and all its callbacks are relayed to
 * the outer OnVerifyListener. The countdown's own start and stop callbacks disable and re-enable
 * both triggers. verify submits the trimmed code text.
 */
package com.gm.login.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.gm.lib.model.ResultModel;
import com.gm.login.R;
import com.gm.login.entity.verify.CheckCodeResp;
import com.gm.login.utils.code.OnVerifyListener;
import com.gm.login.utils.code.VerifyCurrentPhoneHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class VerifyCurrentPhoneCodeView extends LinearLayout {
    private OnVerifyListener onVerifyListener;
    Context mContext;
    EditText edit_code;
    TextView tv_voice;
    CodeButton btn_code;
    VerifyCurrentPhoneHelper verifyPhoneHelper;

    public VerifyCurrentPhoneCodeView(Context context) {
        this(context, null);
    }

    public VerifyCurrentPhoneCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCurrentPhoneCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    void initView(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        // The helper is created before inflation; its callbacks read btn_code only when fired,
        // after it has been found below.
        initCode();
        View view = inflate(mContext, R.layout.verify_current_phone_layout, this);
        edit_code = (EditText) ViewUtil.find(view, R.id.edit_code);
        tv_voice = (TextView) ViewUtil.find(view, R.id.tv_voice);
        btn_code = (CodeButton) ViewUtil.find(view, R.id.btn_code);
        // The voice link requests a voice code (true); the button below requests a text code
        // (false).
        tv_voice.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startGetCode(true);
            }
        });

        // Both triggers stay disabled for the whole countdown and are re-enabled together when it
        // stops.
        btn_code.setOnCodeTimeListener(new CodeButton.OnCodeTimeListener() {
            @Override
            public void onStart() {
                tv_voice.setEnabled(false);
                btn_code.setEnabled(false);
            }

            @Override
            public void onStop() {
                tv_voice.setEnabled(true);
                btn_code.setEnabled(true);
            }
        });
        
        btn_code.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startGetCode(false);
            }
        });
    }

    /**
     * Only the voice flag is passed; the helper supplies which phone is used.
     */
    public void startGetCode(boolean isVoice) {
        verifyPhoneHelper.startVerifyPhone(isVoice);
    }

    public void initCode() {
        verifyPhoneHelper = new VerifyCurrentPhoneHelper(mContext);
        verifyPhoneHelper.setOnVerifyListener(new OnVerifyListener() {
            @Override
            public void onStart() {
                if(onVerifyListener != null) {
                    onVerifyListener.onStart();
                }
                // The countdown starts on the helper's onStart, not on the click, so a request
                // that never starts leaves the triggers enabled.
                btn_code.startTimer();
            }

            @Override
            public void onFail(ResultModel result) {
                // Stops the countdown before forwarding, so the listener runs with the timer
                // already stopped.
                btn_code.stopTimer();
                if(onVerifyListener != null) {
                    onVerifyListener.onFail(result);
                }
            }

            @Override
            public void onVerify(CheckCodeResp checkPhoneCodeResp) {
                if(onVerifyListener != null) {
                    onVerifyListener.onVerify(checkPhoneCodeResp);       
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
     * Sends the trimmed code text, possibly empty, and the outcome arrives through onVerify or
     * onFail.
     */
    public void verify() {
        verifyPhoneHelper.verify(getCode());
    }
}
