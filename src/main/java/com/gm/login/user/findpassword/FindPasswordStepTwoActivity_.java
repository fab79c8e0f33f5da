/*
 * Subclass that ties FindPasswordStepTwoActivity to its layout and its three launch extras through
 * the AndroidAnnotations runtime. onCreate reads the extras into validateResp, phone and forget,
 * runs the parent onCreate, then sets the layout. Setting the layout fires onViewChanged, which
 * binds the views, wires the OK button to onSubmitClick and then calls setupTitle. The nested
 * builder writes the same three keys that injectExtras reads.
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
import com.gm.login.entity.verify.CheckCodeResp;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindPasswordStepTwoActivity_
        extends FindPasswordStepTwoActivity
        implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes annotationHelper current, so the static registration below attaches this activity
        // to it; the old notifier is restored after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        // Extras are loaded before the layout, so forget is known when setupTitle runs.
        injectAndReadExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the setContentView override.
        setContentView(R.layout.find_pwd_password_layout);
    }

    private void injectAndReadExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies the listeners, so a new layout binds the fields again and calls
        // setupTitle again.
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

    public static FindPasswordStepTwoActivity_.FindPasswordStepTwoActivityIntentBuilder builder(Context context) {
        return new FindPasswordStepTwoActivity_.FindPasswordStepTwoActivityIntentBuilder(context);
    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.titlebar_base));
        messageView = ((TextView) hasViews.internalFindViewById(R.id.tv_message));
        errorMessage = ((TextView) hasViews.internalFindViewById(R.id.tv_error_message));
        newPwdInput = ((EditText) hasViews.internalFindViewById(R.id.et_pwd_new));
        repeatPwdInput = ((EditText) hasViews.internalFindViewById(R.id.et_pwd_repeat));
        okButton = ((Button) hasViews.internalFindViewById(R.id.btn_ok));
        // A layout without btn_ok leaves the button unwired.
        if (okButton != null) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to VdsAgent, then runs onSubmitClick.
                    VdsAgent.onClick(this, view);
                    FindPasswordStepTwoActivity_.this.onSubmitClick();
                }
            });
        }
        // Runs last, because it uses okButton and titleBar, which are bound just above.
        setupTitle();
    }

    private void injectExtras() {
        // A missing key leaves its field as it was: validateResp null, phone "" and forget false.
        // So a launch without mForget shows the change-password title.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("mValidateResp")) {
                // The value comes back through getSerializable and is cast to CheckCodeResp.
                this.validateResp = ((CheckCodeResp) extras_.getSerializable("mValidateResp"));
            }
            if (extras_.containsKey("mPhone")) {
                this.phone = extras_.getString("mPhone");
            }
            if (extras_.containsKey("mForget")) {
                this.forget = extras_.getBoolean("mForget");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replaced Intent reloads the three fields, but the title is not set again here.
        injectExtras();
    }

    public static class FindPasswordStepTwoActivityIntentBuilder
            extends ActivityIntentBuilder<FindPasswordStepTwoActivity_.FindPasswordStepTwoActivityIntentBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public FindPasswordStepTwoActivityIntentBuilder(Context context) {
            super(context, FindPasswordStepTwoActivity_.class);
        }

        /**
         * Same launcher order as in step one: support fragment, framework fragment, then the
         * context. A context that is not an Activity starts the screen without the request code.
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

        public FindPasswordStepTwoActivity_.FindPasswordStepTwoActivityIntentBuilder withValidateResp(CheckCodeResp validateResp) {
            // Key mValidateResp, read back in injectExtras.
            return super.extra("mValidateResp", validateResp);
        }

        public FindPasswordStepTwoActivity_.FindPasswordStepTwoActivityIntentBuilder withPhone(String phone) {
            return super.extra("mPhone", phone);
        }

        public FindPasswordStepTwoActivity_.FindPasswordStepTwoActivityIntentBuilder withForget(boolean forget) {
            // Key mForget, read with getBoolean, which gives false when absent.
            return super.extra("mForget", forget);
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Casts the found view to whatever type the caller expects, unchecked. A type mismatch
        // only fails at the caller's explicit casts in onViewChanged.
        return (T) findViewById(id);
    }
}
