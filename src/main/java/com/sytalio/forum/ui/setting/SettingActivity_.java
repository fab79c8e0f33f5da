/*
 * The concrete settings activity. It subclasses SettingActivity to find the annotated views,
 * attach click listeners that call the annotated methods, and call initViews once the layout is
 * set. onCreate registers the activity with a private OnViewChangedNotifier; setContentView then
 * inflates setting_activity and fires that notifier, which runs onViewChanged to do all the
 * binding. IntentBuilder_ builds the launch intent from a Context, a framework Fragment or a
 * support Fragment, and for startForResult it starts the activity through whichever of these it
 * holds.
 */
package com.sytalio.forum.ui.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_
        extends SettingActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * A notifier per instance; only this activity registers on it, so notifyViewChanged reaches
     * just this activity's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ the current target so that init_ registers
        // on it, and the previous notifier is put back afterwards so other instances are not
        // affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so the EventBus registration in SettingActivity.onCreate is
        // already done before views are bound and initViews runs.
        setContentView(R.layout.setting_activity);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns the result to; a wrong type throws
        // ClassCastException at the caller's assignment, not inside this method.
        return ((T)(findViewById(id)) );
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView overload notifies after the content is set, so calling any of them
     * again rebinds the fields, attaches fresh listeners and reruns initViews.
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

    public static SettingActivity_.IntentBuilder_ intent(Context context) {
        return (new SettingActivity_.IntentBuilder_(context));
    }

    public static SettingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SettingActivity_.IntentBuilder_(fragment);
    }

    public static SettingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SettingActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Views are looked up in the content just set. title_bar and btn_setting_logout go into the
     * inherited fields, while the other views are kept only as locals to receive listeners.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        btn_setting_logout = ((Button) hasViews.internalFindViewById(R.id.btn_setting_logout));
        View view_tv_account = hasViews.internalFindViewById(R.id.tv_account);
        View view_tv_mine_info = hasViews.internalFindViewById(R.id.tv_mine_info);
        View view_tv_address = hasViews.internalFindViewById(R.id.tv_address);
        View view_tv_clear_cache = hasViews.internalFindViewById(R.id.tv_clear_cache);
        View view_tv_latest_version = hasViews.internalFindViewById(R.id.tv_latest_version);
        View view_tv_market_comment = hasViews.internalFindViewById(R.id.tv_market_comment);
        View view_tv_feedback = hasViews.internalFindViewById(R.id.tv_feedback);
        View view_tv_about_us = hasViews.internalFindViewById(R.id.tv_about_us);
        View view_tv_user_agreement = hasViews.internalFindViewById(R.id.tv_user_agreement);
        View view_tv_privacy_policy = hasViews.internalFindViewById(R.id.tv_privacy_policy);
        View view_tv_recommend_app = hasViews.internalFindViewById(R.id.tv_recommend_app);
        View view_tv_mine_pet = hasViews.internalFindViewById(R.id.tv_mine_pet);
        View view_tv_privacy_setting = hasViews.internalFindViewById(R.id.tv_privacy_setting);

        // Each listener is attached only if its id exists in the current layout; a missing view is
        // skipped without error, and its handler method is then never called.
        if (view_tv_account != null) {
            view_tv_account.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    // Every listener passes the click to VdsAgent first and then calls the
                    // annotated method of the same name.
                    VdsAgent.onClick(this, view);
                    tv_account();
                }

            });
        }
        if (view_tv_mine_info != null) {
            view_tv_mine_info.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_mine_info();
                }

            });
        }
        if (view_tv_address != null) {
            view_tv_address.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_address();
                }

            });
        }
        if (view_tv_clear_cache != null) {
            view_tv_clear_cache.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_clear_cache();
                }

            });
        }
        if (view_tv_latest_version != null) {
            view_tv_latest_version.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_latest_version();
                }

            });
        }
        if (view_tv_market_comment != null) {
            view_tv_market_comment.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_market_comment();
                }

            });
        }
        if (view_tv_feedback != null) {
            view_tv_feedback.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_feedback();
                }

            });
        }
        if (view_tv_about_us != null) {
            view_tv_about_us.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_about_us();
                }

            });
        }
        if (view_tv_user_agreement != null) {
            view_tv_user_agreement.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_user_agreement();
                }

            });
        }
        if (view_tv_privacy_policy != null) {
            view_tv_privacy_policy.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_privacy_policy();
                }

            });
        }
        if (view_tv_recommend_app != null) {
            view_tv_recommend_app.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_recommend_app();
                }

            });
        }
        // Uses the inherited field rather than a local, because initViews and logStatusChange also
        // change this button's text.
        if (btn_setting_logout != null) {
            btn_setting_logout.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    btn_setting_logout();
                }

            });
        }
        if (view_tv_mine_pet != null) {
            view_tv_mine_pet.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_mine_pet();
                }

            });
        }
        if (view_tv_privacy_setting != null) {
            view_tv_privacy_setting.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    tv_privacy_setting();
                }

            });
        }
        // Called last, so initViews finds title_bar and btn_setting_logout already bound.
        initViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SettingActivity_.IntentBuilder_>

    {

        /**
         * At most one of these is set, depending on the constructor used; the Context constructor
         * sets neither.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SettingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the intent's context, so the fragment should be
            // attached when the builder is created.
            super(fragment.getActivity(), SettingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then framework fragment, then an Activity
            // context, so the result returns to whichever one started it. For example,
            // intent(someSupportFragment).startForResult(1) delivers the result to that fragment's
            // onActivityResult.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // Unlike the support-fragment branch above, this branch and the Activity
                    // branch pass lastOptions along.
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity objectActivity = ((Activity)(context));
                        ActivityCompat.startActivityForResult(objectActivity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the intent
                        // is started plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
