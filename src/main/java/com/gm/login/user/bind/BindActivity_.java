/*
 * Subclass built on the AndroidAnnotations API, and the class that BindActivity.start launches. It
 * reads the third-party model from the intent extras into thirdLoginData. Once the layout is set,
 * it looks up the six views, wires the ok and cancel buttons, and calls initView. Its Builder puts
 * the model into the intent under the same key that injectExtras reads. onCreate installs this
 * object's notifier only around super.onCreate. Every setContentView overload notifies it, so the
 * binding runs whenever content is replaced.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.user.UserThirdLoginModel;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindActivity_
    extends BindActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was active before, so it can be put back once
        // the superclass has finished creating.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Registering the listener and reading the extras before super.onCreate means
        // thirdLoginData is ready before any view work begins.
        prepareInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // This call sets the bind layout and, through the override below, triggers onViewChanged.
        setContentView(R.layout.bind_activity);
    }

    private void prepareInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView ensures that findViewById sees the new layout. The
        // other two overloads follow the same order.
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

    public static BindActivity_ .Builder builder(Context context) {
        return new BindActivity_ .Builder(context);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each field is looked up by id and may be null if the layout lacks that id. errorText and
        // the edit fields are assigned without a null check.
        titleBar = ((AbTitleBar) finder.internalFindViewById(R.id.titlebar_base));
        accountEdit = ((EditText) finder.internalFindViewById(R.id.et_account));
        passwordEdit = ((EditText) finder.internalFindViewById(R.id.et_password));
        cancelButton = ((Button) finder.internalFindViewById(R.id.btn_cancel));
        errorText = ((TextView) finder.internalFindViewById(R.id.tv_error_message));
        okButton = ((Button) finder.internalFindViewById(R.id.btn_ok));
        // Only the two buttons get listeners, and each one is guarded against a missing view.
        if (okButton!= null) {
            okButton.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    // VdsAgent receives the click first, then the activity's own handler runs.
                    VdsAgent.onClick(this, view);
                    BindActivity_.this.onOkClick();
                }

            });
        }
        if (cancelButton!= null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    BindActivity_.this.onCancelClick();
                }

            });
        }
        // initView comes last because it uses titleBar and okButton, which are assigned just
        // above.
        initView();
    }

    private void injectExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // With no such key, thirdLoginData is left untouched, so cancel and the bind request
            // would then see whatever value it already held.
            if (extras_.containsKey("mThirdLoginData")) {
                this.thirdLoginData = (UserThirdLoginModel)(extras_.getSerializable("mThirdLoginData"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-running the injection after setIntent keeps thirdLoginData matched to the newest
        // intent.
        super.setIntent(newIntent);
        injectExtras();
    }

    public static class Builder
        extends ActivityIntentBuilder<BindActivity_ .Builder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public Builder(Context context) {
            super(context, BindActivity_ .class);
        }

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

        public BindActivity_ .Builder setThirdLoginData(UserThirdLoginModel thirdLoginData) {
            // The extra key written here must stay equal to the one injectExtras looks up, or the
            // model is lost on launch.
            return super.extra("mThirdLoginData", thirdLoginData);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The result is cast to whatever view type the caller expects. A mismatch fails with a
        // ClassCastException where the value is assigned.
        return (T) findViewById(id);
    }
}
