/*
 * Subclass of ChangePasswordActivity that reads the "code" extra into verifyCode, inflates
 * change_pwd_activity, then binds the title bar, both password fields and the submit button and
 * routes clicks to submit. Each setContentView overload fires the OnViewChangedNotifier, and
 * onViewChanged does the binding and then calls initTitleBar. The nested IntentBuilder creates the
 * launch intent, and withCode fills the extra that readExtras looks for.
 */
package com.gm.login.user.changepassword;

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

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePasswordActivity_ extends ChangePasswordActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier hookHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so injectFields registers with it; the previous
        // notifier comes back after super.onCreate.
        OnViewChangedNotifier previousHookHelper = OnViewChangedNotifier.replaceNotifier(this.hookHelper);
        // verifyCode is filled here, before the layout exists, so it is set before the user can
        // press submit.
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHookHelper);
        // Runs after the notifier is restored, and this call is what triggers onViewChanged and
        // the view binding.
        setContentView(R2.Layout.change_pwd_activity);
    }

    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the content is set means findViewById can see the new views; the two
        // other overloads do the same.
        this.hookHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.hookHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.hookHelper.notifyViewChanged(this);
    }

    public static ChangePasswordActivity_.IntentBuilder builder(Context context) {
        return new ChangePasswordActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews activityFinder) {
        this.titleBar = (AbTitleBar) activityFinder.internalFindViewById(R2.Id.title_bar);
        this.newPwdEdit = (EditText) activityFinder.internalFindViewById(R2.Id.edit_new_pwd);
        this.confirmPwdEdit = (EditText) activityFinder.internalFindViewById(R2.Id.edit_confirm_pwd);
        this.submitButton = (Button) activityFinder.internalFindViewById(R2.Id.btn_set_pwd);
        // A layout without btn_set_pwd leaves submitButton null and the screen has no way to call
        // submit.
        if(this.submitButton != null) {
            this.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // VdsAgent is told about the click first, then the password checks in submit
                    // run.
                    ChangePasswordActivity_.this.submit();
                }
            });
        }

        // Called after all four fields are assigned, so the title bar is non-null here when the
        // layout has title_bar.
        this.initTitleBar();
    }

    private void readExtras() {
        // With no extras, or no "code" key, verifyCode keeps its previous value, which is empty on
        // first launch.
        Bundle bundle_ = this.getIntent().getExtras();
        if(bundle_ != null) {
            if(bundle_.containsKey("code")) {
                this.verifyCode = bundle_.getString("code");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent is read again, so a newer "code" extra overwrites verifyCode.
        this.readExtras();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<ChangePasswordActivity_.IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ChangePasswordActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if(this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if(this.fragment != null) {
                if(Build.VERSION.SDK_INT >= 16) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragment.startActivityForResult(this.intent, requestCode);
                }
            } else if(this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            } else if(Build.VERSION.SDK_INT >= 16) {
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }

            return new PostActivityStarter(this.context);
        }

        public ChangePasswordActivity_.IntentBuilder withCode(String code) {
            // Uses the "code" key that readExtras reads back.
            return super.extra("code", code);
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
