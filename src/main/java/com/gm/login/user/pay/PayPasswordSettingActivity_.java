/*
 * Sets up the pay-password settings screen. It reads an optional "phone" extra into the inherited
 * phone field, inflates pay_pwd_setting_activity, and then binds the title bar and wires the
 * forget-password and change-password views once the content view is set. onCreate swaps in this
 * instance's OnViewChangedNotifier so init_ registers the activity on it, puts the previous
 * notifier back, and only then calls setContentView, whose overrides fire onViewChanged.
 * IntentBuilder writes the phone under the same "phone" key that loadPhoneFromIntent reads.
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

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayPasswordSettingActivity_ extends PayPasswordSettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; every setContentView overload calls it, so onViewChanged
     * rebinds the views whenever the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current, because registerOnViewChangedListener
        // attaches to whichever notifier is swapped in. The phone extra is also loaded here,
        // before super.onCreate, so it is already set when the superclass runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored, and this call is what triggers
        // onViewChanged, so titleBar is still null until this line.
        setContentView(R.layout.pay_pwd_setting_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadPhoneFromIntent();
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

    public static PayPasswordSettingActivity_.IntentBuilder builder(Context context) {
        return new PayPasswordSettingActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id that is missing from the layout gives null. titleBar is assigned either way,
        // but the click wiring below is skipped for null views.
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        View view_tv_forget_pwd = hasViews.internalFindViewById(R.id.tv_forget_pwd);
        View view_tv_change_pwd = hasViews.internalFindViewById(R.id.tv_change_pwd);
        if (view_tv_forget_pwd!= null) {
            view_tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    checkBindPhone();
                }
            }
            );
        }
        if (view_tv_change_pwd!= null) {
            view_tv_change_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    openChangePwd();
                }
            }
            );
        }
        // initTitle runs last, after titleBar has been bound.
        initTitle();
    }

    /**
     * Overwrites phone only when the key exists. With no extras or no "phone" key, the earlier
     * value stays: for example, a new intent without the extra keeps the phone from the launching
     * intent.
     */
    private void loadPhoneFromIntent() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("phone")) {
                phone = extras_.getString("phone");
            }
        }
    }

    /**
     * Replacing the intent re-reads the extra, so phone keeps following getIntent().
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadPhoneFromIntent();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<PayPasswordSettingActivity_ .IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, PayPasswordSettingActivity_ .class);
        }

        /**
         * Tries a support fragment first, then a platform fragment (passing options from
         * JELLY_BEAN on), then an Activity context through ActivityCompat. With a plain Context it
         * can only call startActivity, so requestCode is dropped and no result comes back.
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

        /**
         * Writes the value under "phone", the key loadPhoneFromIntent looks for, and returns the
         * builder so calls can be chained.
         */
        public PayPasswordSettingActivity_ .IntentBuilder phone(String phone) {
            return super.extra("phone", phone);
        }
    }

}
