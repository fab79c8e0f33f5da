/*
 * Starts the order-list screen with its extras injected and its views bound. init_ runs before the
 * superclass onCreate, registering this activity on its own notifier and copying the type and
 * total extras into fields. setContentView then fires the notifier, so onViewChanged binds the
 * title bar, tabs, pager, total texts and rows by id and calls initView, which reads type.
 * IntentBuilder_ writes the extras under the same keys that injectExtras_ reads, and starts the
 * screen from a context or either kind of fragment.
 */
package com.sytalio.forum.ui.invite;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AgentOrderListActivity_ extends AgentOrderListActivity implements HasViews, OnViewChangedListener {

    /**
     * Shared keys: the builder's type and total methods write under them and injectExtras_ reads
     * them back.
     */
    public static final String TYPE_EXTRA = "type";
    public static final String TOTAL_EXTRA = "total";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected here, before layout inflation triggers initView, which depends on
        // type.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout fires onViewChanged, so initView runs at this point.
        setContentView(R.layout.activity_invite_order);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);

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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initView dereferences these fields without null checks, so each id must exist in
        // activity_invite_order.
        invite_order_list_title = ((AbTitleBar) hasViews.internalFindViewById(R.id.invite_order_list_title));
        tabs = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        view_pager = ((ViewPager) hasViews.internalFindViewById(R.id.view_pager));
        tv_total_order = ((TextView) hasViews.internalFindViewById(R.id.tv_total_order));
        tv_total_no_order = ((TextView) hasViews.internalFindViewById(R.id.tv_total_no_order));
        ll_no = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_no));
        ll_have = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_have));
        // Called only after every view field is assigned.
        initView();
    }

    /**
     * A missing key leaves the field at its default: type stays 0, matching neither agent
     * constant, and total stays null.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getInt(TYPE_EXTRA);
            }
            if (extras_.containsKey(TOTAL_EXTRA)) {
                total = extras_.getString(TOTAL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // setIntent re-reads the extras, so type and total follow the new intent, but initView
        // does not run again and views built for the old type remain.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AgentOrderListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AgentOrderListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AgentOrderListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same routing as the other screen's builder: support fragment, then framework
            // fragment, then activity, then startActivity without a result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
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

        // 一级Agent 二级Agent
        public IntentBuilder_ type(int type) {
            // Expected to be TYPE_FIRST_AGENT or TYPE_SECOND_AGENT from AgentOrderListActivity.
            return super.extra(TYPE_EXTRA, type);
        }

        public IntentBuilder_ total(String total) {
            return super.extra(TOTAL_EXTRA, total);
        }
    }

}
