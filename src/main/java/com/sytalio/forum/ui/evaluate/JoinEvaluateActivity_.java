/*
 * Subclass of JoinEvaluateActivity that reads the eid extra, sets the layout, binds the nine
 * views, attaches click handlers and then calls the parent's init. onCreate registers this
 * activity with its own notifier and injects the extras before the parent's onCreate, then sets
 * the content view. Each setContentView override fires onViewChanged, so the views are looked up
 * again after every layout change. IntentBuilder_ starts the activity from a Context or from
 * either kind of fragment and stores eid under the key injectExtras_ reads.
 */
package com.sytalio.forum.ui.evaluate;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JoinEvaluateActivity_ extends JoinEvaluateActivity implements HasViews, OnViewChangedListener {

    public static final String EID_EXTRA = "eid";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes init_'s registration go to this activity's notifier. The previous notifier is
        // restored once the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent's onCreate registers with EventBus, and eid is already injected by then.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the parent's onCreate, so the resulting onViewChanged, init and req chain
        // runs with eid set.
        setContentView(R.layout.activity_join_evaluate);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // findViewById returns null for an id missing from the layout; the checks below guard the
        // two click targets against that.
        return (T) findViewById(id);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        iv_goods_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_goods_icon));
        tv_goods_name = ((TextView) hasViews.internalFindViewById(R.id.tv_goods_name));
        tv_goods_price = ((TextView) hasViews.internalFindViewById(R.id.tv_goods_price));
        iv_arrow = ((ImageView) hasViews.internalFindViewById(R.id.iv_arrow));
        tv_username = ((TextView) hasViews.internalFindViewById(R.id.tv_username));
        tv_address = ((TextView) hasViews.internalFindViewById(R.id.tv_address));
        rl_select_address = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_select_address));
        tv_submit = ((TextView) hasViews.internalFindViewById(R.id.tv_submit));
        // The listener calls VdsAgent.onClick first and then the parent's tv_submit handler.
        if (tv_submit != null) {
            tv_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    JoinEvaluateActivity_.this.tv_submit();
                }
            });
        }
        if (rl_select_address != null) {
            rl_select_address.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    JoinEvaluateActivity_.this.rl_select_address();
                }
            });
        }
        // Runs on every setContentView call, so setting the content again would repeat init and
        // send the load request again.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // With no extras or no key, eid stays 0.
            if (extras_.containsKey(EID_EXTRA)) {
                eid = extras_.getInt(EID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so eid follows the new intent; views and loaded data are not refreshed
        // here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, JoinEvaluateActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), JoinEvaluateActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), JoinEvaluateActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries a support fragment first, then a platform fragment, then an Activity context. A
         * context that is none of these falls back to startActivity, which delivers no result. The
         * support fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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

        public IntentBuilder_ eid(int eid) {
            // The key "eid" is the same text as EID_EXTRA, which injectExtras_ reads.
            return super.extra("eid", eid);
        }
    }
}
