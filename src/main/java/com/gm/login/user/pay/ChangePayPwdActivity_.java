/*
 * Wires ChangePayPwdActivity with AndroidAnnotations: it reads the "phone" extra, inflates
 * change_pay_pwd_activity, binds four views, hooks up two click handlers and supplies the intent
 * builder that launch uses. During onCreate it swaps in its own OnViewChangedNotifier, registers
 * itself, reads the extras and restores the previous notifier once super.onCreate returns. The
 * later setContentView then notifies this activity, so onViewChanged runs with phone already set.
 * Every setContentView overload sends that notification, so setting content again re-binds the
 * fields and re-attaches the listeners.
 */
package com.gm.login.user.pay;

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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePayPwdActivity_
        extends ChangePayPwdActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Calling notifyViewChanged on this notifier reaches onViewChanged once initInjection has
     * registered the activity with it.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in initInjection attach this activity to
        // viewInjector rather than to the notifier that was current. The old notifier is put back
        // as soon as super.onCreate returns.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // The layout is set after super.onCreate, so the parent's onCreate runs before any view
        // field is assigned.
        setContentView(R.layout.change_pay_pwd_activity);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    public static IntentBuilder_ builder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null. The click listeners below are
        // attached only when their view exists.
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        pwdInput = ((EditText) hasViews.internalFindViewById(R.id.edit_pay_pwd));
        forgetPwdView = ((TextView) hasViews.internalFindViewById(R.id.tv_forget_pwd));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.btn_set_pwd));
        if (forgetPwdView != null) {
            forgetPwdView.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    // VdsAgent.onClick is called with the listener and view before the handler
                    // runs on each click.
                    VdsAgent.onClick(this, view);
                    // The forget-password link runs checkBindPhone, and the submit button below
                    // runs verifyOldPwd.
                    checkBindPhone();
                }
            });
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    verifyOldPwd();
                }
            });
        }
        // The title is set last, once titleBar has been looked up.
        initTitle();
    }

    /**
     * Without extras or without a "phone" key, the default empty phone is kept.
     */
    private void readExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("phone")) {
                phone = extras_.getString("phone");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ChangePayPwdActivity_.class);
        }

        /**
         * Chooses how to launch in this order: support fragment, then framework fragment (which
         * gets the options only on Jelly Bean and later), then the context. An Activity context
         * goes through ActivityCompat with the request code. Any other context uses plain
         * startActivity, and the request code is dropped.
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
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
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

        /**
         * Stored under "phone", the same key that readExtras looks up.
         */
        public IntentBuilder_ phone(String phone) {
            return super.extra("phone", phone);
        }

    }

}
