/*
 * Subclass that ties FindPasswordStepOneActivity to its layout and launch extras through the
 * AndroidAnnotations runtime. onCreate reads the mPhone extra into phone3, runs the parent
 * onCreate, then sets the layout. Setting the layout fires onViewChanged, which binds the view
 * fields, wires the OK button to submitCode and then calls initViews. The nested builder puts
 * mPhone into the launch Intent and starts this class.
 */
package com.gm.login.user.findpassword;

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
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindPasswordStepOneActivity_
        extends FindPasswordStepOneActivity
        implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes annotationHelper the current notifier, so the static registration in
        // injectAndReadExtras attaches this activity to it. The previous notifier is put back
        // right after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        // Extras are read before the parent onCreate and before the layout, so phone3 is already
        // set when initViews runs.
        injectAndReadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last. It triggers onViewChanged through the override below, after the
        // parent onCreate has already registered with EventBus.
        setContentView(R.layout.bind_phone_activity);
    }

    private void injectAndReadExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies the listeners, so any new layout binds the view
        // fields again and runs initViews again.
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    public static FindPasswordStepOneActivity_.FindPasswordStepOneActivityIntentBuilder builder(Context context) {
        return new FindPasswordStepOneActivity_.FindPasswordStepOneActivityIntentBuilder(context);
    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.titlebar_base));
        phoneEdit = ((EditText) hasViews.internalFindViewById(R.id.et_num));
        codeView = ((CodeView) hasViews.internalFindViewById(R.id.ll_code));
        errorMessage = ((TextView) hasViews.internalFindViewById(R.id.tv_error_message));
        okButton = ((Button) hasViews.internalFindViewById(R.id.btn_ok));
        voiceCodeView = ((VoiceCodeView) hasViews.internalFindViewById(R.id.bt_voice));
        // A layout without btn_ok leaves the button unwired instead of failing.
        if (okButton != null) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to VdsAgent before running submitCode.
                    VdsAgent.onClick(this, view);
                    FindPasswordStepOneActivity_.this.submitCode();
                }
            });
        }
        // Runs last, so every field above is bound before initViews and setupPhoneField read them.
        initViews();
    }

    private void injectExtras() {
        // With no extras or no mPhone key, phone3 keeps its current value, which is null on first
        // launch.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("mPhone")) {
                this.phone3 = ((String) extras_.getString("mPhone"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replaced Intent updates phone3 only; the views set by setupPhoneField are not touched
        // here.
        super.setIntent(newIntent);
        injectExtras();
    }

    public static class FindPasswordStepOneActivityIntentBuilder
            extends ActivityIntentBuilder<FindPasswordStepOneActivity_.FindPasswordStepOneActivityIntentBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public FindPasswordStepOneActivityIntentBuilder(Context context) {
            super(context, FindPasswordStepOneActivity_.class);
        }

        /**
         * Picks the launcher in order: support fragment, then framework fragment (with options
         * from Jelly Bean on), then the context. A context that is not an Activity starts the
         * screen without the request code, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public FindPasswordStepOneActivity_.FindPasswordStepOneActivityIntentBuilder withPhone(String phone) {
            // Stored under mPhone, the key injectExtras reads.
            return super.extra("mPhone", phone);
        }
    }


}
