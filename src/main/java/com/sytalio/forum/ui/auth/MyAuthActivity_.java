/*
 * Subclass that reads the launch extras, sets the layout, binds the views and wires the clicks,
 * and it also provides the intent builder used to open the screen. onCreate registers with a
 * notifier, reads the extras, runs the parent onCreate (which registers on the event bus) and then
 * sets the content view. Setting the content view fires onViewChanged, which assigns the views,
 * attaches the three button handlers and calls refreshStatus. The builder writes extras under
 * "authInfoResp" and "authEditResp", which readIntentExtras reads back; setIntent reads them
 * again.
 */
package com.sytalio.forum.ui.auth;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.auth.AuthEditResp;
import com.sytalio.forum.entity.auth.AuthInfoResp;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyAuthActivity_ extends MyAuthActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes helper the current notifier so initFromBundle registers this activity with its own
        // helper; the previous one is restored before the layout is set.
        OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(helper);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContext);
        // The layout is set last, so onViewChanged and refreshStatus run with the extras already
        // in authInfo or authEdit.
        setContentView(R.layout.activity_my_auth);
    }

    private void initFromBundle(Bundle savedInstanceState) {
	    OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    /**
     * Every setContentView overload notifies helper, so views are bound whichever overload is
     * used.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    public static MyAuthActivityBuilder builder(Context context) {
        return new MyAuthActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A lookup returns null when the id is missing from the layout; the click wiring below
        // checks for this.
        titleBar = (AbTitleBar) finder.internalFindViewById(R.id.title_bar);
        statusIcon = (ImageView) finder.internalFindViewById(R.id.iv_auth_status);
        statusText = (TextView) finder.internalFindViewById(R.id.tv_auth_status);
        againButton = (Button) finder.internalFindViewById(R.id.btn_again_auth);
        updateButton = (Button) finder.internalFindViewById(R.id.btn_update_auth);
        cancelButton = (Button) finder.internalFindViewById(R.id.btn_cancel_auth);

        if (againButton != null) {
            againButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MyAuthActivity_.this.onAgainAuth();
                }
            });
        }
        if (updateButton != null) {
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MyAuthActivity_.this.onUpdateAuth();
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MyAuthActivity_.this.openOrderPage();
                }
            });
        }

        // Runs after all the views are assigned, because each state method writes to them.
        refreshStatus();
    }

    private void readIntentExtras() {
    	// getExtras returns null when the intent carries no extras; both fields then stay null and
    	// refreshStatus shows nothing.
    	Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // These keys must match the ones the builder writes in setAuthInfo and setAuthEdit.
            if (extras_.containsKey("authInfoResp")) {
                authInfo = ((AuthInfoResp) (extras_.getSerializable("authInfoResp")));
            }
            if (extras_.containsKey("authEditResp")) {
                authEdit = ((AuthEditResp) (extras_.getSerializable("authEditResp")));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Only the fields are refreshed; the screen is not redrawn here.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    public static class MyAuthActivityBuilder
            extends ActivityIntentBuilder<MyAuthActivityBuilder> {

        /**
         * When either fragment is set, startForResult launches through it so the result returns to
         * that fragment.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public MyAuthActivityBuilder(Context context) {
            super(context, MyAuthActivity_.class);
        }

        public MyAuthActivityBuilder setAuthInfo(AuthInfoResp authInfo) {
            return super.extra("authInfoResp", authInfo);
        }

        public MyAuthActivityBuilder setAuthEdit(AuthEditResp authEdit) {
            return super.extra("authEditResp", authEdit);
        }

        /**
         * Tries targets in order: support fragment, framework fragment (with options from API 16
         * on), activity through ActivityCompat, and otherwise a plain start that cannot return a
         * result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // Returned in every branch, bound to the builder's context.
            return new PostActivityStarter(context);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong view type fails with ClassCastException where the result is
        // assigned.
        return (T) findViewById(id);
    }
}
