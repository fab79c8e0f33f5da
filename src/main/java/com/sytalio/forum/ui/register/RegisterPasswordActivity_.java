/*
 * Subclass that feeds RegisterPasswordActivity its phone number and its views. onCreate registers
 * this activity with its own OnViewChangedNotifier and reads the "mPhone" extra, then sets
 * register_pwd_layout. Each setContentView overload fires the notifier, so onViewChanged looks up
 * the widgets, wires the next and resend buttons and calls initViews. IntentBuilder_ builds the
 * launch intent, and mPhone is its only extra setter. setIntent re-reads that extra when the
 * activity's intent is replaced.
 */
package com.sytalio.forum.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.CodeButton;
import com.gm.lib.views.titlebar.AbTitleBar;

import android.os.Build;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterPasswordActivity_
        extends RegisterPasswordActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier as the current one so init_ registers with it; the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before setContentView, so phone is set before initViews runs
        // showPhoneHint.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, which binds views and then calls initViews.
        setContentView(R.layout.register_pwd_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    // 从启动的Intent中读取手机号
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // containsKey means the default "" is replaced only when the extra is present; a present
        // extra with a null value makes phone null.
        if (extras_ != null && extras_.containsKey("mPhone")) {
            phone = extras_.getString("mPhone");
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload rebinds the views and reruns initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only phone is refreshed here; the displayed hint keeps the old number until initViews
        // runs again.
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        et_pwd = ((EditText) hasViews.internalFindViewById(R.id.et_pwd));
        btn_code = ((CodeButton) hasViews.internalFindViewById(R.id.btn_code));
        tv_error_message = ((TextView) hasViews.internalFindViewById(R.id.tv_error_message));
        tv_message = ((TextView) hasViews.internalFindViewById(R.id.tv_message));
        btn_ok = ((Button) hasViews.internalFindViewById(R.id.btn_ok));
        // Lookups go through findViewById on the activity, so a view missing from the layout
        // leaves its field null.
        titlebar_base = ((AbTitleBar) hasViews.internalFindViewById(R.id.titlebar_base));
        et_code = ((EditText) hasViews.internalFindViewById(R.id.et_code));
        if (btn_ok != null) {
            btn_ok.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterPasswordActivity_.this.onNextClicked();
                }

            });
        }
        if (btn_code != null) {
            btn_code.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterPasswordActivity_.this.resendCode();
                }

            });
        }
        // initViews runs on every rebind, so each setContentView call restarts the countdown and
        // redraws the hint.
        initViews();
    }

    public static RegisterPasswordActivity_.IntentBuilder_ builder(Context context) {
        return new RegisterPasswordActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<RegisterPasswordActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, RegisterPasswordActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result, so only then is the request code
            // used.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // 非 Activity 的 context 收不到结果，直接启动
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public RegisterPasswordActivity_.IntentBuilder_ mPhone(String mPhone) {
            // The key must match the one injectExtras_ reads.
            return super.extra("mPhone", mPhone);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On API level 5 and above this branch never runs, and the call falls through to
        // RegisterPasswordActivity.onKeyDown, which shows the exit dialog for back.
        if (Build.VERSION.SDK_INT < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong target type fails with ClassCastException where the
        // result is assigned, not here.
        return (T) findViewById(id);
    }
}
