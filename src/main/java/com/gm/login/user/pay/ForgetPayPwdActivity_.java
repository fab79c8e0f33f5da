/*
 * Wires ForgetPayPwdActivity with AndroidAnnotations: it binds its layout, extras and click
 * handlers and supplies the intent builder that startInternal uses. onCreate swaps in
 * viewInjector, registers this activity and reads the "phone" and "isBind" extras before
 * super.onCreate, so the parent's onCreate, which registers on EventBus, runs before any view
 * exists. setContentView then fires onViewChanged. That method looks up the views, attaches the
 * contact-service and ok listeners, and calls updateView, which relies on the isBind and phone4
 * values set earlier.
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
import android.widget.LinearLayout;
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

public final class ForgetPayPwdActivity_
        extends ForgetPayPwdActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Calling notifyViewChanged on this notifier reaches this activity once initInjection has
     * registered it.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so only registrations made in
        // this window go to viewInjector.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Each setContentView overload notifies viewInjector, so calling one again re-binds every
        // field and runs updateView again.
        setContentView(R.layout.forget_pay_pwd_activity);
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
        // updateView and the step methods use these fields without null checks, so the layout must
        // contain the ids they rely on.
        notBindLayout = ((LinearLayout) hasViews.internalFindViewById(
                R.id.ll_not_bind_phone));
        checkUserLayout = ((LinearLayout) hasViews.internalFindViewById(
                R.id.ll_check_user));
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(
                R.id.title_bar));
        firstStepText = ((TextView) hasViews.internalFindViewById(
                R.id.tv_forget_pwd_first));
        phoneHintView = ((TextView) hasViews.internalFindViewById(
                R.id.tv_phone_hint));
        okButton = ((Button) hasViews.internalFindViewById(R.id.
                btn_ok));
        codeView = ((CodeView) hasViews.internalFindViewById(R.id.
                ll_code));
        errorMessageView = ((TextView) hasViews
                .findViewById(R.id.tv_error_message));
        voiceCodeView = ((VoiceCodeView) hasViews
                .findViewById(R.id.bt_voice));
        {
            // The contact-service view is not kept in a field. It only gets a listener that opens
            // online service, and that step is skipped when the id is absent.
            View view = hasViews.internalFindViewById(R.id.
                    tv_contact_service);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        openService();
                    }
                });
            }
        }
        {
            if (okButton != null) {
                okButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // The ok button goes through onSubmitClick, which hides the keyboard
                        // before validating the code.
                        onSubmitClick();
                    }
                });
            }
        }
        // updateView runs last, after every field above has been assigned.
        updateView();
    }

    /**
     * The "phone" extra goes into phone4. A missing key leaves phone4 as "" and isBind as false.
     */
    private void readExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("phone")) {
                phone4 = extras_.getString("phone");
            }
            if (extras_.containsKey("isBind")) {
                isBind = extras_.getBoolean("isBind");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent re-reads both extras but does not call updateView, so the visible step
        // stays as it was until the views are bound again.
        super.setIntent(newIntent);
        readExtras();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ForgetPayPwdActivity_.class);
        }

        /**
         * Chooses how to launch in this order: support fragment, then framework fragment (which
         * gets the options only on Jelly Bean and later), then the context. Only an Activity
         * context keeps the request code. Any other context falls back to plain startActivity.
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
         * The keys here, "phone" and "isBind", are the ones readExtras looks up.
         */
        public IntentBuilder_ phone(String phone) {
            return super.extra("phone", phone);
        }

        public IntentBuilder_ isBind(boolean isBind) {
            return super.extra("isBind", isBind);
        }

    }

}
