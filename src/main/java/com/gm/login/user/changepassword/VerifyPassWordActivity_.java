/*
 * Subclass of VerifyPassWordActivity that inflates verify_pwd_activity, binds the title bar,
 * password field and verify button, and routes button clicks to submit. Binding runs through an
 * OnViewChangedNotifier that each setContentView overload fires; onViewChanged stores the views
 * and then calls initTitleBar.
 */
package com.gm.login.user.changepassword;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VerifyPassWordActivity_ extends VerifyPassWordActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier hookHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current while injectFields registers with it; the
        // previous one is restored after super.onCreate.
        OnViewChangedNotifier previousHookHelper = OnViewChangedNotifier.replaceNotifier(this.hookHelper);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHookHelper);
        // Called after the notifier is restored, and this call fires onViewChanged and binds the
        // views.
        setContentView(R2.Layout.verify_pwd_activity);
    }

    private void injectFields(Bundle savedInstanceState) {
        // This screen reads no extras, so registering the listener is all that happens here.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the content is set lets the lookups in onViewChanged find the new views.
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

    @Override
    public void onViewChanged(HasViews activityFinder) {
        this.titleBar = (AbTitleBar) activityFinder.internalFindViewById(R2.Id.title_bar);
        this.passwordEdit = (EditText) activityFinder.internalFindViewById(R2.Id.edit_pwd);
        this.verifyButton = (Button) activityFinder.internalFindViewById(R2.Id.btn_verify);
        // Without btn_verify in the layout no click handler is attached and submit is never
        // reached.
        if(this.verifyButton != null) {
            this.verifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    VerifyPassWordActivity_.this.submit();
                }
            });
        }

        // Runs after the fields are assigned so the title can be set on the bound title bar.
        this.initTitleBar();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
