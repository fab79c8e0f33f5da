/*
 * Binds views for the verification home screen and provides a builder that starts it. onCreate
 * swaps in its own notifier, registers itself, runs the parent onCreate (which registers with
 * EventBus), restores the notifier and sets activity_auth_home. setContentView then triggers
 * onViewChanged, which looks up four views, wires the two buttons and calls initView, and initView
 * starts the status load. The builder targets this class and starts it from a support fragment, a
 * platform fragment, an activity or a plain context, in that order of preference.
 */
package com.sytalio.forum.ui.auth;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthHomeActivity_ extends AuthHomeActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier	annotationHelper	= new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped so that the registration in init_ is stored on this
        // activity's own helper.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The old notifier is restored before the layout is set. That still works because
        // notification goes through annotationHelper, which already holds this listener.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means the EventBus registration in the parent onCreate is done
        // before initView starts loading.
        setContentView(R.layout.activity_auth_home);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.auth_home_title);
        myAuthButton = (Button) hasViews.internalFindViewById(R.id.btn_my_auth);
        headerImage = (ImageView) hasViews.internalFindViewById(R.id.iv_auth_home_header);
        authButton = (Button) hasViews.internalFindViewById(R.id.btn_auth);
        // A button missing from the layout is left without a listener and does not throw.
        if (myAuthButton != null) {
            myAuthButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // The click is reported to the GrowingIO agent before the screen's own handler
                    // runs.
                    VdsAgent.onClick(this, view);
                    openMyAuth();
                }
            });
        }
        if (authButton != null) {
            authButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    openGoAuth();
                }
            });
        }
        // Runs last, because initView uses titleBar and headerImage, which must be looked up
        // first.
        initView();
    }

    public static AuthHomeActivityBuilder builder(Context context) {
        return new AuthHomeActivityBuilder(context);
    }

    /**
     * Builds the intent for AuthHomeActivity_. start on the base builder leads here when the
     * activity is launched.
     */
    public static class AuthHomeActivityBuilder extends ActivityIntentBuilder<AuthHomeActivityBuilder> {

        private Fragment			fragment;

        private android.support.v4.app.Fragment	supportFragment;

        public AuthHomeActivityBuilder(Context context) {
            super(context, AuthHomeActivity_.class);
        }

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
            // Returns a helper bound to the context, which can be used for work after the launch.
            return new PostActivityStarter(context);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. If the view has the wrong type, it fails with ClassCastException
        // where the result is assigned.
        return (T) findViewById(id);
    }
}
