/*
 * Subclass of BindPhoneActivity that reads the "mValidateResp" extra into validateResp, binds the
 * views and the submit button, then calls initViews. onCreate injects the extras before the
 * parent's onCreate and swaps its own OnViewChangedNotifier in for that call. The setContentView
 * that follows therefore triggers onViewChanged with validateResp already set. IntentBuilder
 * builds the launch intent and puts the extra under the same key.
 */
package com.gm.login.user.bind;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.findpassword.ValidateResp;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindPhoneActivity_
        extends BindPhoneActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier stateHolder_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(stateHolder_);
        // Extras are read here, before the layout exists, because setTitleText in initViews reads
        // validateResp.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousState);
        setContentView(R.layout.bind_phone_activity);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so the view lookup and initViews run again if the
        // content is replaced.
        stateHolder_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        stateHolder_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        stateHolder_.notifyViewChanged(this);
    }

    public static BindPhoneActivity_.IntentBuilder intentBuilder(Context context) {
        return new BindPhoneActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.titlebar_base);
        phoneInput = (EditText) hasViews.internalFindViewById(R.id.et_num);
        codeView = (CodeView) hasViews.internalFindViewById(R.id.ll_code);
        errorText = (TextView) hasViews.internalFindViewById(R.id.tv_error_message);
        submitButton = (Button) hasViews.internalFindViewById(R.id.btn_ok);
        voiceCodeView = (VoiceCodeView) hasViews.internalFindViewById(R.id.bt_voice);
        // Only the submit button gets a click listener here; the voice view's listener is set in
        // initViews.
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    onSubmit();
                }
            });
        }
        // Runs last so that initViews sees every bound view.
        initViews();
    }

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Missing extras or a missing key leave validateResp unchanged, which is null on a first
        // launch.
        if (extras_ != null) {
            if (extras_.containsKey("mValidateResp")) {
                // The key must match the one in withValidateResp; the value is read back as a
                // Serializable and cast.
                validateResp = (ValidateResp) extras_.getSerializable("mValidateResp");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacing intent is read again; if it lacks the key, the earlier validateResp stays.
        injectExtras();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<BindPhoneActivity_.IntentBuilder> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder(Context context) {
            super(context, BindPhoneActivity_.class);
        }

        /**
         * Picks the launch path in this order: support fragment, framework fragment, b when it is
         * an Activity, otherwise startActivity on b. Only the fragment and Activity paths pass
         * requestCode; the last path drops it. On the framework-fragment and startActivity paths,
         * a is passed only from JELLY_BEAN on, where the overloads taking it exist.
         */
        @Override
        public PostActivityStarter a(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(c, requestCode);
            } else if (fragment_ != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(c, requestCode, a);
                } else {
                    fragment_.startActivityForResult(c, requestCode);
                }
            } else if (b instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) b), c, requestCode, a);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    b.startActivity(c, a);
                } else {
                    b.startActivity(c);
                }
            }
            return new PostActivityStarter(b);
        }

        public BindPhoneActivity_.IntentBuilder withValidateResp(ValidateResp validateResp) {
            // Stores the response under "mValidateResp", the key injectExtras reads; renaming
            // either one breaks the hand-off.
            return super.extra("mValidateResp", validateResp);
        }

    }
}
