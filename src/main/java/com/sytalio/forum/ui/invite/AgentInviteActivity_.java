/*
 * Opens the agent invitation screen and wires its views to the parent class's handlers. During
 * onCreate, the activity's own view-change notifier is installed while init_ registers this
 * activity as its listener and the superclass onCreate runs; the previous notifier is then
 * restored and agent_activity is inflated. Every setContentView variant fires that notifier, so
 * onViewChanged binds the views by id, attaches click listeners that report to the GrowingIO SDK
 * before calling the matching parent method, and finally calls init(). The static intent methods
 * return an IntentBuilder_ that launches this screen from a context, a framework fragment or a
 * support fragment.
 */
package com.sytalio.forum.ui.invite;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.invite.view.SendInvitationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AgentInviteActivity_ extends AgentInviteActivity implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance: it holds the listener registered in init_ and is fired directly by
     * each setContentView overload, so view binding does not depend on which notifier is globally
     * current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier, so registerOnViewChangedListener in
        // init_ attaches this activity to onViewChangedNotifier_; the swap lasts only through
        // init_ and super.onCreate before the previous notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the overridden setContentView still notifies
        // onViewChangedNotifier_, so onViewChanged runs here with the inflated views in place.
        setContentView(R.layout.agent_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T comes from the caller's cast, so a view of the wrong class at an id
        // fails as a ClassCastException at the cast in onViewChanged.
        return (T) findViewById(id);

    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        // Any lookup can yield null when the layout lacks that id; click listeners below are
        // attached only to views that were found.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        tv_rule = ((TextView) hasViews.internalFindViewById(R.id.tv_rule));
        tv_detail = ((TextView) hasViews.internalFindViewById(R.id.tv_detail));
        tv_profit = ((TextView) hasViews.internalFindViewById(R.id.tv_profit));
        tv_invite_count = ((TextView) hasViews.internalFindViewById(R.id.tv_invite_count));
        tv_code = ((TextView) hasViews.internalFindViewById(R.id.tv_code));
        v_invite_share = ((SendInvitationView) hasViews.internalFindViewById(R.id.v_invite_share));
        tv_invite_more = ((TextView) hasViews.internalFindViewById(R.id.tv_invite_more));
        ll_profit = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_profit));
        ll_invite_count = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_invite_count));
        if (tv_detail != null) {
            tv_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to the GrowingIO SDK first, then hands control to the
                    // parent class's handler of the same name.
                    VdsAgent.onClick(this, view);
                    AgentInviteActivity_.this.tv_detail();
                }
            });
        }
        if (tv_code != null) {
            tv_code.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AgentInviteActivity_.this.tv_code();
                }
            });
        }
        if (ll_profit != null) {
            ll_profit.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AgentInviteActivity_.this.ll_profit();
                }
            });
        }
        if (ll_invite_count != null) {
            ll_invite_count.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AgentInviteActivity_.this.ll_invite_count();
                }
            });
        }
        if (tv_invite_more != null) {
            tv_invite_more.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    AgentInviteActivity_.this.tv_invite_more();
                }
            });
        }
        // Runs last, after every field is bound and every listener attached, so init() can rely on
        // all of these views.
        init();
    }

    /**
     * Builds the launch intent; the two fragment fields record which kind of fragment started it,
     * so startForResult can deliver the result back to that fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AgentInviteActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AgentInviteActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AgentInviteActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routing order is support fragment, then framework fragment, then an activity
            // context; a context that is not an Activity cannot receive a result, so it falls back
            // to startActivity and requestCode is dropped. The support-fragment path does not pass
            // lastOptions.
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

    }

}
