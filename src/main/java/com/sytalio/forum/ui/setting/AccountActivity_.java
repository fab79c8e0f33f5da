/*
 * Subclass that connects AccountActivity to its layout through the AndroidAnnotations
 * view-notification API. onCreate makes viewHelper the current notifier while it registers itself
 * and runs the parent onCreate, then restores the previous notifier and sets the layout. Each
 * setContentView override notifies viewHelper, which calls onViewChanged. onViewChanged finds the
 * views, attaches the click handlers for the three actions and finally calls initData.
 * IntentBuilder starts the activity, optionally for a result from a fragment or an activity.
 */
package com.sytalio.forum.ui.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountActivity_
    extends AccountActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered during onCreate and is notified from each setContentView
     * override.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // registerOnViewChangedListener adds to whichever notifier is current, so viewHelper is
        // swapped in first and the previous notifier is restored after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        initInjections(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the override below then triggers onViewChanged.
        setContentView(R.layout.account_setting_activity);
    }

    private void initInjections(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Without this notify, the view fields would stay null and initData would never run.
        viewHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(((HasViews) this));
    }

    public static AccountActivity_.IntentBuilder builder(Context context) {
        return new AccountActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the layout lacks that id.
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        bindStatusText = ((TextView) hasViews.internalFindViewById(R.id.tv_bind_status));
        View view_modify_password = hasViews.internalFindViewById(R.id.tv_modify_password);
        View view_bind_phone = hasViews.internalFindViewById(R.id.tv_bind_phone);
        View view_pay_pwd = hasViews.internalFindViewById(R.id.tv_pay_pwd);
        // A missing row gets no click handler. A tap on a present row calls the matching
        // AccountActivity method.
        if (view_modify_password!= null) {
            view_modify_password.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AccountActivity_.this.modifyPassword();
                }

            }
            );
        }
        if (view_bind_phone!= null) {
            view_bind_phone.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AccountActivity_.this.bindOrChangePhone();
                }

            }
            );
        }
        if (view_pay_pwd!= null) {
            view_pay_pwd.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AccountActivity_.this.openPayPassword();
                }

            }
            );
        }
        // initData runs last, after titleBar is assigned, because initTitleBar uses it.
        initData();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<AccountActivity_.IntentBuilder>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, AccountActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch target is chosen in this order: the support fragment, then the platform
            // fragment (passing options from API 16), then an Activity context through
            // ActivityCompat. Any other context starts without a request code, so no result comes
            // back.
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
            // Wraps the context for calls made after the start.
            return new PostActivityStarter(context);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast lets callers receive the view as any View subtype. A wrong type fails
        // with ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }
}
