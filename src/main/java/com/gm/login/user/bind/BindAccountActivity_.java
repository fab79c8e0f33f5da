/*
 * Subclass built on the AndroidAnnotations API, and the class that start actually launches. It
 * copies the serialized third-party data from the intent extras into thirdLoginData. Once the
 * content view is set, it finds the views and attaches click handlers. Its Builder starts it with
 * that extra. onCreate registers this object with its own OnViewChangedNotifier around
 * super.onCreate. Every setContentView overload notifies that helper, so onViewChanged runs after
 * the layout inflates and then calls loadUserInfo.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.login.R;
import com.gm.login.entity.user.UserThirdLoginModel;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindAccountActivity_
    extends BindAccountActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for the duration of super.onCreate, and the previous one
        // is restored right after. Registrations made during that window therefore go to this
        // activity's helper.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Extras are injected before super.onCreate, so thirdLoginData is already set when the
        // views are bound and loadUserInfo runs.
        prepareInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Setting the layout here triggers onViewChanged through the overridden setContentView
        // below.
        setContentView(R.layout.bind_account_activity);
    }

    private void prepareInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the view tree exists, so the lookups in onViewChanged can
        // find their ids. Each of the three overloads does the same.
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

    public static BindAccountActivity_ .Builder builder(Context context) {
        return new BindAccountActivity_ .Builder(context);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A lookup returns null if the layout lacks the id, which is why the listeners below are
        // attached only to non-null buttons.
        avatarView = ((ImageView) finder.internalFindViewById(R.id.iv_user_avatar));
        newUserButton = ((Button) finder.internalFindViewById(R.id.btn_new_user));
        oldUserButton = ((Button) finder.internalFindViewById(R.id.btn_old_user));
        nameView = ((TextView) finder.internalFindViewById(R.id.tv_user_name));
        if (newUserButton!= null) {
            newUserButton.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    // The click is reported to VdsAgent before the base class handler runs.
                    VdsAgent.onClick(this, view);
                    BindAccountActivity_.this.onNewUserClick();
                }

            });
        }
        if (oldUserButton!= null) {
            oldUserButton.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    BindAccountActivity_.this.onOldUserClick();
                }

            });
        }
        // This is called last, after avatarView and nameView are assigned, because showWelcome
        // writes to them.
        loadUserInfo();
    }

    private void injectExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // The key must match the one the Builder writes. Without that key, thirdLoginData
            // keeps its previous value.
            if (extras_.containsKey("mThirdLoginData")) {
                this.thirdLoginData = (UserThirdLoginModel)(extras_.getSerializable("mThirdLoginData"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras keeps thirdLoginData in step when a new intent replaces the
        // current one.
        super.setIntent(newIntent);
        injectExtras();
    }

    public static class Builder
        extends ActivityIntentBuilder<BindAccountActivity_ .Builder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public Builder(Context context) {
            super(context, BindAccountActivity_ .class);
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

        public BindAccountActivity_ .Builder setThirdLoginData(UserThirdLoginModel thirdLoginData) {
            // Stores the model as a Serializable extra under the key that injectExtras reads.
            return super.extra("mThirdLoginData", thirdLoginData);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the declared view type at the call site must match the real
        // view, or a ClassCastException is thrown at the assignment.
        return (T) findViewById(id);
    }
}
