/*
 * Subclass of ChildAgentInviteActivity that binds the annotated views, wires the tv_code click and
 * provides intent builders for starting the activity. onCreate installs its own
 * OnViewChangedNotifier, registers itself, runs the parent's onCreate, restores the previous
 * notifier and then sets the layout. Each setContentView variant notifies listeners, which leads
 * to onViewChanged: it looks up the views, attaches the click listener and calls init. Launch code
 * must name this class, because the parent never fills its view fields itself.
 */
package com.sytalio.forum.ui.invite;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ChildAgentInviteActivity_
        extends ChildAgentInviteActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that registerOnViewChangedListener in init_ attaches this
        // activity to onViewChangedNotifier_. The previous notifier is restored afterwards, so
        // other listeners are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so onViewChanged and init run after the parent's onCreate,
        // including the EventBus registration, has finished.
        setContentView(R.layout.child_agent_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change runs onViewChanged again, which looks the views up again and calls
        // init again.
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

    public static ChildAgentInviteActivity_.IntentBuilder_ intent(Context context) {
        return new ChildAgentInviteActivity_.IntentBuilder_(context);
    }

    public static ChildAgentInviteActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChildAgentInviteActivity_.IntentBuilder_(fragment);
    }

    public static ChildAgentInviteActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ChildAgentInviteActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById and is cast to the field's declared type;
        // a wrong view type in the layout fails here with a ClassCastException.
        title_bar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        et_name = (EditText) hasViews.internalFindViewById(R.id.et_name);
        et_rate = (EditText) hasViews.internalFindViewById(R.id.et_rate);
        tv_code = (TextView) hasViews.internalFindViewById(R.id.tv_code);
        v_invite_share = (SendInvitationView) hasViews.internalFindViewById(R.id.v_invite_share);
        // The null check lets a layout without tv_code load; the listener reports the click to
        // VdsAgent before calling tv_code().
        if (tv_code != null) {
            tv_code.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ChildAgentInviteActivity_.this.tv_code();
                }
            });
        }
        // init runs after every field above is assigned, so it can use them.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ChildAgentInviteActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ChildAgentInviteActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment constructors take their context from the fragment's activity and keep
            // the fragment so results are delivered to it.
            super(fragment.getActivity(), ChildAgentInviteActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChildAgentInviteActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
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

    }

}
