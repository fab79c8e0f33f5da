/*
 * Subclass of ChangeBindPhoneActivity that wires the screen at runtime: it copies the "mPhone"
 * extra into phone2, inflates change_bind_activity, then finds the title bar, phone text, code
 * view, error text and voice code view by id and hooks the OK button to onSubmit. Binding is
 * driven by an OnViewChangedNotifier: each setContentView overload fires it, and onViewChanged
 * stores the views before calling initViews. The nested IntentBuilder creates the launch intent,
 * and withPhone fills the extra that setTitleText reads back.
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
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R2;
import com.gm.login.views.CodeView;
import com.gm.login.views.VoiceCodeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangeBindPhoneActivity_ extends ChangeBindPhoneActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier hookHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so the registration in injectFields lands
        // on it; the previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousHookHelper = OnViewChangedNotifier.replaceNotifier(this.hookHelper);
        // Extras are read before super.onCreate and before any layout is set, so phone2 already
        // holds its value when onViewChanged later calls initViews.
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHookHelper);
        // Called after the notifier swap, so this one call fires onViewChanged and binds every
        // view.
        setContentView(R2.Layout.change_bind_activity);
    }

    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        setTitleText();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the view tree exists; without it the view fields would
        // stay null.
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

    public static ChangeBindPhoneActivity_.IntentBuilder builder(Context context) {
        return new ChangeBindPhoneActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews activityFinder) {
        this.titleBar = (AbTitleBar) activityFinder.internalFindViewById(R2.Id.titlebar_base);
        this.phoneText = (TextView) activityFinder.internalFindViewById(R2.Id.tv_num);
        this.codeView = (CodeView) activityFinder.internalFindViewById(R2.Id.ll_code);
        this.errorText = (TextView) activityFinder.internalFindViewById(R2.Id.tv_error_message);
        this.voiceCodeView = (VoiceCodeView) activityFinder.internalFindViewById(R2.Id.bt_voice);
        // The button is needed only for its click listener, so it is not kept in a field; a layout
        // without btn_ok just gets no submit handler.
        View view = activityFinder.internalFindViewById(R2.Id.btn_ok);
        if(view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ChangeBindPhoneActivity_.this.onSubmit();
                }
            });
        }

        // Runs last so initViews sees all five view fields assigned; an id missing from the layout
        // leaves its field null.
        this.initViews();
    }

    /**
     * Only copies the "mPhone" extra into phone2; with no extras, or no such key, phone2 keeps
     * whatever it held before.
     */
    private void setTitleText() {
        Bundle bundle_ = this.getIntent().getExtras();
        if(bundle_ != null) {
            if(bundle_.containsKey("mPhone")) {
                this.phone2 = bundle_.getString("mPhone");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extra whenever the intent is replaced, so phone2 follows the newest intent
        // that carries the key.
        this.setTitleText();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<ChangeBindPhoneActivity_.IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ChangeBindPhoneActivity_.class);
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

        public ChangeBindPhoneActivity_.IntentBuilder withPhone(String mPhone) {
            // Stores the number under "mPhone", the key setTitleText reads.
            return super.extra("mPhone", mPhone);
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
