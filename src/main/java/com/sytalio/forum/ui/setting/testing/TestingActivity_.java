/*
 * Subclass that is the class actually launched. It sets the layout, looks up views by id into the
 * parent's fields, attaches click listeners that call the parent's @Click methods, and then runs
 * initViews. Order matters: onCreate registers this object with its own notifier while
 * super.onCreate runs. Later, setContentView notifies that notifier, which triggers onViewChanged.
 * IntentBuilder_ builds an Intent for this class from a Context, a framework Fragment or a support
 * Fragment, and chooses how to start it for a result.
 */
package com.sytalio.forum.ui.setting.testing;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TestingActivity_
    extends TestingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that the setContentView overloads fire; init_ registers this activity
     * with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the static current one so that init_ registers into it, then
        // restores whatever was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so fields are bound and initViews runs at
        // this point, not earlier.
        setContentView(R.layout.testing_activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads notify after the content is set, so binding happens whichever form is
     * used, and again on each later call.
     */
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

    public static TestingActivity_.IntentBuilder_ intent(Context context) {
        return new TestingActivity_.IntentBuilder_(context);
    }

    public static TestingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TestingActivity_.IntentBuilder_(fragment);
    }

    public static TestingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TestingActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Each lookup yields null for an id missing from the layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        btn_switch_server = ((Button) hasViews.internalFindViewById(R.id.btn_switch_server));
        et_test_account = ((EditText) hasViews.internalFindViewById(R.id.et_test_account));
        et_test_password = ((EditText) hasViews.internalFindViewById(R.id.et_test_password));
        sc_api = ((SwitchCompat) hasViews.internalFindViewById(R.id.sc_api));
        sc_fresco_log = ((SwitchCompat) hasViews.internalFindViewById(R.id.sc_fresco_log));
        et_search_type = ((EditText) hasViews.internalFindViewById(R.id.et_search_type));
        et_search_info = ((EditText) hasViews.internalFindViewById(R.id.et_search_info));
        // The login and record views have no fields in the parent; they are looked up only to
        // attach listeners.
        View view_btn_login_auto = hasViews.internalFindViewById(R.id.btn_login_auto);
        View view_tv_record = hasViews.internalFindViewById(R.id.tv_record);
        // A click listener is attached only when its view exists.
        if (view_btn_login_auto!= null) {
            view_btn_login_auto.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    TestingActivity_.this.btn_login_auto();
                }

            }
            );
        }
        if (btn_switch_server!= null) {
            btn_switch_server.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    TestingActivity_.this.btn_switch_server();
                }

            }
            );
        }
        if (view_tv_record!= null) {
            view_tv_record.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    TestingActivity_.this.tv_record();
                }

            }
            );
        }
        // Runs last, after every field is assigned and the click listeners are set.
        initViews();
    }

    /**
     * Holds at most one origin. Each Fragment constructor sets either fragment or fragmentSupport
     * and uses that fragment's activity as the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<TestingActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, TestingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TestingActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TestingActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * Prefers the support fragment, then the framework fragment, then an Activity context, so
         * the result returns to whichever started it. A non-Activity context cannot receive a
         * result, so it falls back to a plain startActivity with the same options.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
