/*
 * Email verification-code row that inflates its own layout. When the button is pressed it reads
 * the trimmed email and asks EmailCodeHelper for a code. The helper's callbacks drive the button:
 * start begins the countdown and failure stops it. Each callback is also passed on to the listener
 * given to setOnCodeListener. getEmail and getCode return the trimmed entries.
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
import com.gm.login.utils.code.EmailCodeHelper;
import com.gm.login.utils.code.OnCodeListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class EmailCodeView extends LinearLayout {

    Context mContext;
    CodeButton btn_code;
    EditText edit_email;
    EditText edit_code;
    EmailCodeHelper emailCodeHelper;
    OnCodeListener onCodeListener;

    public EmailCodeView(Context context) {
        this(context, null);
    }

    public EmailCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmailCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    void initView(Context ctx) {
        this.mContext = ctx;

        setOrientation(LinearLayout.VERTICAL);

        // Runs before the views are found. This works because the helper callbacks read btn_code
        // only when they fire, not when they are registered.
        initCode();



        View view = View.inflate(mContext, R.layout.email_code_layout, this);
        edit_email = ViewUtil.find(view, R.id.edit_email);
        edit_code = ViewUtil.find(view, R.id.edit_code);
        edit_code = ViewUtil.find(view, R.id.edit_code);
        btn_code = ViewUtil.find(view, R.id.btn_code);
        // Disables the button as soon as the countdown starts and enables it again when the
        // countdown stops or finishes.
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
                String email = edit_email.getText().toString().trim();

                // No check is made here, and the trimmed text, possibly empty, goes straight to
                // the helper.
                emailCodeHelper.startGetCode(email);
            }
        });
    }

    public void initCode() {
        emailCodeHelper = new EmailCodeHelper(mContext);
        emailCodeHelper.setOnCodeListener(new OnCodeListener() {
            @Override
            public void onCode(String code) {
                if (onCodeListener != null) onCodeListener.onCode(code);
            }

            @Override
            public void onStart() {
                if (onCodeListener != null) onCodeListener.onStart();

                btn_code.startTimer();
            }

            @Override
            public void onFail(ResultModel error) {
                // Stopping the timer resets the button's label and enabled state, so the user can
                // try again after a failed request.
                btn_code.stopTimer();
                if (onCodeListener != null) onCodeListener.onFail(error);
            }
        });
    }

    public void setOnCodeListener(OnCodeListener listener) {
        onCodeListener = listener;
    }

    public String getEmail() {
        return edit_email.getText().toString().trim();
    }


    public String getCode() {
        return edit_code.getText().toString().trim();
    }

    public void stopTimer() {
        if(btn_code != null){
            btn_code.stopTimer();
        }
    }
}
