/*
 * Sets up the pay-password entry screen for SettingPayPwdActivity. onCreate inflates
 * setting_pay_pwd_activity, and each setContentView overload fires onViewChanged. onViewChanged
 * binds the title bar, both password fields, the submit button and the contact-service view,
 * attaches their clicks and then calls setTitle. The static builder returns an IntentBuilder aimed
 * at this class, which SettingPayPwdActivity.start uses to launch it. No intent extras are read.
 */
package com.gm.login.user.pay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

public final class SettingPayPwdActivity_ extends SettingPayPwdActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; the setContentView overrides notify it, so views are
     * rebound whenever the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register this activity on its own notifier. The previous notifier
        // is put back after super.onCreate, so the current notifier is unchanged once onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored. Until this line every view field is null, so
        // super.onCreate sees them as null.
        setContentView(R.layout.setting_pay_pwd_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static SettingPayPwdActivity_.IntentBuilder builder(Context context) {
        return new SettingPayPwdActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout gives null. The fields are assigned regardless, but
        // listeners are attached only to non-null views.
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        newPwdEdit = ((EditText) hasViews.internalFindViewById(R.id.edit_new_pwd));
        confirmPwdEdit = ((EditText) hasViews.internalFindViewById(R.id.edit_confirm_pwd));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.btn_set_pwd));
        contactServiceView = ((TextView) hasViews.internalFindViewById(R.id.tv_contact_service));
        if (contactServiceView!= null) {
            contactServiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // VdsAgent.onClick receives the click before setStatusBar runs.
                    VdsAgent.onClick(this, view);
                    setStatusBar();
                }
            }
            );
        }
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // submitPassword reads the two EditText fields bound above, so these must be
                    // non-null by the time the button is tapped.
                    submitPassword();
                }
            }
            );
        }
        // setTitle runs last because it needs titleBar to be bound.
        setTitle();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<SettingPayPwdActivity_ .IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SettingPayPwdActivity_ .class);
        }

        /**
         * Tries a support fragment, then a platform fragment, then an Activity context. With any
         * other Context it falls back to startActivity, where requestCode is ignored and no result
         * is returned. In the fragment and plain-context branches, options are passed only from
         * JELLY_BEAN on.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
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
    }

}
