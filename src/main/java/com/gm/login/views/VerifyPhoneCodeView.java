/*
 * A phone-verification widget that inflates a layout with a zone selector, phone and code fields,
 * a voice link and a countdown code button, and hands the work to a VerifyPhoneHelper. The voice
 * link and the code button both call startGetCode, which asks the helper to send a code to the
 * trimmed phone number, using the selected country code or "86" when none has been set. The
 * helper's callbacks are passed on to an optional outside listener, and its onStart also starts
 * the button's timer, whose start and stop callbacks disable and re-enable both triggers. verify()
 * then submits the typed code with the same phone number and country code.
 */
package com.gm.login.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.gm.lib.model.ResultModel;
import com.gm.login.R;
import com.gm.login.entity.login.CountryCodeListResp;
import com.gm.login.entity.verify.CheckCodeResp;
import com.gm.login.ui.auth.CountryCodeListActivity;
import com.gm.login.utils.code.OnVerifyListener;
import com.gm.login.utils.code.VerifyPhoneHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class VerifyPhoneCodeView extends LinearLayout {
    
    Context mContext;
    EditText edit_phone;
    EditText edit_code;
    TextView tv_select_zone;
    TextView tv_voice;
    CodeButton btn_code;
    VerifyPhoneHelper phoneCodeHelper;
    OnVerifyListener onVerifyListener;
    private CountryCodeListResp countryCodeListResp;

    public VerifyPhoneCodeView(Context context) {
        this(context, null);
    }

    public VerifyPhoneCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyPhoneCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    void initView(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        // initCode must run after mContext is assigned, because the helper is constructed with
        // mContext.
        initCode();
        View view = View.inflate(mContext, R.layout.verify_phone_layout, this);
        tv_select_zone = ViewUtil.find(view, R.id.tv_select_zone);
        edit_phone = ViewUtil.find(view, R.id.edit_phone);
        edit_code = ViewUtil.find(view, R.id.edit_code);
        tv_voice = ViewUtil.find(view, R.id.tv_voice);
        btn_code = ViewUtil.find(view, R.id.btn_code);
        
        tv_select_zone.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The view must be hosted with an Activity context, or this cast throws.
                CountryCodeListActivity.launch((Activity) mContext);
            }
        });
        tv_voice.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                startGetCode(true);
            }
        });
        // During the countdown both triggers stay disabled, so a second code request cannot start
        // until onStop runs.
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
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                startGetCode(false);
            }
        });
    }
    
    public void startGetCode(boolean isVoice){
        // When no country has been picked, this falls back to "86", the same default verify()
        // uses.
        String countryCode = "86";
        if (countryCodeListResp != null)
            countryCode = countryCodeListResp.code;
        phoneCodeHelper.startVerifyPhone(getPhone(), countryCode, isVoice);        
    }

    public void initCode() {
        phoneCodeHelper = new VerifyPhoneHelper(mContext);
        phoneCodeHelper.setOnVerifyListener(new OnVerifyListener() {
            @Override
            public void onStart() {
                // The outside listener is notified first, and then the countdown starts on the
                // code button, which disables both triggers through the timer listener.
                if (onVerifyListener != null)
                    onVerifyListener.onStart();
                btn_code.startTimer();
            }

            @Override
            public void onFail(ResultModel result) {
                if (onVerifyListener != null)
                    onVerifyListener.onFail(result);
            }

            @Override
            public void onVerify(CheckCodeResp checkCodeResp) {
                if (onVerifyListener != null)
                    onVerifyListener.onVerify(checkCodeResp);
            }
        });
    }

    public void setOnVerifyListener(OnVerifyListener onVerifyListener) {
        this.onVerifyListener = onVerifyListener;
    }

    public String getPhone() {
        return edit_phone.getText().toString().trim();
    }
    
    public String getCode(){
        return edit_code.getText().toString().trim();
    }

    /**
     * The null check lets this be called safely even if the view was never fully set up.
     */
    public void stopTimer() {
        if (btn_code != null)
            btn_code.stopTimer();
    }
    
    /**
     * The argument must not be null, since its code is read right away; a code of "1" is shown as
     * "+1".
     */
    public void setCountryCode(CountryCodeListResp countryCodeListResp){
        this.countryCodeListResp = countryCodeListResp;
        tv_select_zone.setText("+" + countryCodeListResp.code);
    }

    public void verify() {
        phoneCodeHelper.verify(getCode(),getPhone()
                ,countryCodeListResp == null?"86":countryCodeListResp.code);
    }
}
