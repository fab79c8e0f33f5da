/*
 * A vertical LinearLayout that inflates a form with phone, code and password fields and asks
 * PhoneCodeHelper to send a text or voice code to the typed number. The code button and the voice
 * link both go through startGetCode, which pairs the trimmed phone text with the chosen country
 * code. The helper's callbacks are relayed to the outer OnCodeListener and drive the CodeButton
 * countdown. The countdown's own start and stop callbacks then disable and re-enable both
 * triggers. The zone link opens the country list, and a picked entry is handed back through
 * setCountryCode.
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
import com.gm.login.ui.auth.CountryCodeListActivity;
import com.gm.login.utils.code.OnCodeListener;
import com.gm.login.utils.code.PhoneCodeHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PhoneCodeView extends LinearLayout {
    /**
     * Outer listener, which may be null. Helper events still start and stop the countdown without
     * it; they are just not forwarded.
     */
    OnCodeListener onCodeListener;
    PhoneCodeHelper phoneCodeHelper;
    Context mContext;
    EditText edit_phone;
    EditText edit_code;
    TextView tv_voice;
    TextView tv_select_zone;
    CodeButton btn_code;
    LinearLayout ll_password;
    EditText edit_pwd;
    /**
     * Null until setCountryCode is called, and startGetCode falls back to "86" while it is null.
     */
    private CountryCodeListResp countryCodeListResp;

    public PhoneCodeView(Context context) {
        this(context, null);
    }

    public PhoneCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    /**
     * Every constructor ends here. initCode builds the helper before inflation, so it exists
     * before any click listener can reach it. Its callbacks read btn_code only when they fire,
     * which is after btn_code has been found below.
     */
    void initView(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        initCode();
        // Inflating with this view as root attaches the layout's children here and returns this
        // view, so the finds below search this view's own children.
        View view = inflate(mContext, R.layout.phone_code_layout, this);
        tv_select_zone = (TextView) ViewUtil.find(view, R.id.tv_select_zone);
        ll_password = (LinearLayout) ViewUtil.find(view, R.id.ll_password);
        edit_phone = (EditText) ViewUtil.find(view, R.id.edit_phone);
        edit_code = (EditText) ViewUtil.find(view, R.id.edit_code);
        edit_pwd = (EditText) ViewUtil.find(view, R.id.edit_pwd);
        tv_voice = (TextView) ViewUtil.find(view, R.id.tv_voice);
        btn_code = (CodeButton) ViewUtil.find(view, R.id.btn_code);


        tv_select_zone.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Casts the construction context to Activity. The view must therefore be built
                // with an Activity context, or this click throws ClassCastException.
                CountryCodeListActivity.launch((Activity) mContext);
            }
        });

        tv_voice.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The voice link and the code button share one path and differ only in the isVoice
                // flag: true here, false on the button.
                startGetCode(true);
            }
        });

        // While a countdown runs, both triggers are disabled so neither can be tapped again; both
        // are re-enabled when it stops.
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
     * With no country picked the code is "86"; after setCountryCode with code "1", the helper gets
     * "1". The phone text is passed unchecked and may be empty.
     */
    public void startGetCode(boolean isVoice) {
        String code = countryCodeListResp != null ? countryCodeListResp.code : "86";
        phoneCodeHelper.startGetCode(getPhone(), code, isVoice);
    }

    public void initCode() {
        phoneCodeHelper = new PhoneCodeHelper(mContext);
        phoneCodeHelper.setOnCodeListener(new OnCodeListener() {
            @Override
            public void onCode(String code) {
                if(onCodeListener != null) {
                    onCodeListener.onCode(code);
                }
            }

            @Override
            public void onStart() {
                if(onCodeListener != null) {
                    onCodeListener.onStart();
                }
                // The countdown starts only once the helper reports onStart, not on the click
                // itself.
                btn_code.startTimer();
            }

            @Override
            public void onFail(ResultModel result) {
                // Stops the countdown before forwarding, so the listener's failure handling runs
                // with the timer already stopped.
                btn_code.stopTimer();
                if(onCodeListener != null) {
                    onCodeListener.onFail(result);
                }
            }
        });
    }

    public void setOnCodeListener(OnCodeListener onCodeListener) {
        this.onCodeListener = onCodeListener;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden password row takes no space in the form.
     */
    public void isNeedShowPwd(boolean isShow) {
        if (isShow) {
            ll_password.setVisibility(VISIBLE);
        } else {
            ll_password.setVisibility(GONE);
        }
    }

    /**
     * The getters read the fields at call time and trim them; a blank field yields "".
     */
    public String getPhone() {
        return edit_phone.getText().toString().trim();
    }

    public String getCode() {
        return edit_code.getText().toString().trim();
    }

    public String getPwd() {
        return edit_pwd.getText().toString().trim();
    }

    public void stopTimer() {
        if(btn_code != null) {
            btn_code.stopTimer();
        }
    }

    /**
     * The argument must be non-null, because its code is read right away. A code of "1" shows as
     * "+1", and the object is kept for later startGetCode calls.
     */
    public void setCountryCode(CountryCodeListResp countryCodeListResp) {
        this.countryCodeListResp = countryCodeListResp;
        tv_select_zone.setText("+" + countryCodeListResp.code);
    }
}
