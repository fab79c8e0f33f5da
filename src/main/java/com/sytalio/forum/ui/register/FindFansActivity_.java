/*
 * Wires FindFansActivity to its layout and can start it. During onCreate it registers itself on
 * its own OnViewChangedNotifier. Every setContentView then fires onViewChanged, which binds
 * container and okButton, attaches the skip and OK click handlers, and starts loadRecommendUsers.
 * Builder makes the intent and starts the activity from a fragment, an activity or a plain
 * context.
 */
package com.sytalio.forum.ui.register;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindFansActivity_
    extends FindFansActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier while init_ and super.onCreate run, so registration
        // lands on it, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the override below, so binding and
        // loading happen here, after the base onCreate has registered with EventBus.
        setContentView(R.layout.find_fans_activity);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is installed, which is onViewChangedNotifier_ during
        // onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so each content change binds the views again and
        // starts another loadRecommendUsers.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static FindFansActivity_.Builder builder(Context context) {
        return new FindFansActivity_.Builder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Returns null when the layout lacks the id; the base class then uses container without a
        // null check.
        container = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_container));
        okButton = ((Button) hasViews.internalFindViewById(R.id.btn_ok));
        {
            View view = hasViews.internalFindViewById(R.id.tv_user_cut);
            // The skip link may be absent from the layout, so the handler is attached only when it
            // is found.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        FindFansActivity_.this.onCutClicked();
                    }

                });

            }
        }
        if (okButton!= null) {
            okButton.setOnClickListener(new View.OnClickListener() {


                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    FindFansActivity_.this.onOkClicked();
                }

            });

        }
        // Loading starts only after container is bound, so results always have somewhere to go.
        loadRecommendUsers();
    }

    public static class Builder
        extends ActivityIntentBuilder<FindFansActivity_.Builder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public Builder(Context context) {
            super(context, FindFansActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch source in order of priority: support fragment, platform fragment, activity
            // context, then any other context. An options bundle is passed only on API 16 and
            // above.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // A context that is not an activity cannot receive a result, so the
                    // requestCode is dropped and a plain startActivity is used.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // An unchecked cast: a view of the wrong type throws ClassCastException where the result
        // is assigned.
        return (T) findViewById(id);
    }
}
