/*
 * Subclass that runs the annotations declared on HotTopicDetailActivity. It swaps in its own
 * view-changed notifier during onCreate and reads the topicid extra. Once the layout is set, it
 * binds the title bar, container and join button, wires the join click and then calls init. Its
 * static intent methods return IntentBuilder_, which stores the topic id under TOPICID_EXTRA and
 * starts the screen from a context, a platform fragment or a support fragment.
 */
package com.sytalio.forum.ui.tab_find.topic;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HotTopicDetailActivity_ extends HotTopicDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Intent key for the topic id; the builder's topicid() writes it and injectExtras_ reads it,
     * so both must use this key.
     */
    public final static String TOPICID_EXTRA = "topicid";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in while init_ and the base onCreate run, so the listener
        // registered in init_ goes to this activity's notifier; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate has run. This overridden setContentView fires
        // notifyViewChanged, which calls onViewChanged and then init, so init runs after EventBus
        // registration.
        setContentView(R.layout.activity_topic_detail_fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The result is cast to whatever view type the caller expects, so a wrong id or type shows
        // up as a ClassCastException at the call site.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies the listeners, so views are rebound whichever
        // overload sets the layout.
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

    public static HotTopicDetailActivity_.IntentBuilder_ intent(Context context) {
        return new HotTopicDetailActivity_.IntentBuilder_(context);
    }

    public static HotTopicDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HotTopicDetailActivity_.IntentBuilder_(fragment);
    }

    public static HotTopicDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new HotTopicDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field gets whatever findViewById returns, which is null when the id is not in the
        // current layout.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        fl_container = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_container));
        tv_join_topic = ((TextView) hasViews.internalFindViewById(R.id.tv_join_topic));
        // The click is wired only when the join button exists, and it forwards to the parent's
        // tv_join_topic handler.
        if (tv_join_topic!= null) {
            tv_join_topic.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    HotTopicDetailActivity_.this.tv_join_topic();
                }
            });
        }
        // init is called last because it uses title_bar and tv_join_topic, which must be bound
        // first.
        init();
    }

    private void injectExtras_() {
        // When there are no extras or the key is missing, topicid keeps its current value, which
        // is 0 on first creation.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TOPICID_EXTRA)) {
                topicid = ((int) extras_.getInt(TOPICID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are read again whenever the intent is replaced, so topicid follows the newest
        // intent.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<HotTopicDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HotTopicDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HotTopicDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HotTopicDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The start path is chosen in order: support fragment, platform fragment, an Activity
            // context, and finally any other context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so here the
                        // request code is dropped and a plain startActivity is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public HotTopicDetailActivity_.IntentBuilder_ topicid(int topicid) {
            // The id is stored under TOPICID_EXTRA, the same key injectExtras_ reads on the
            // started screen.
            return ((HotTopicDetailActivity_.IntentBuilder_) super.extra(TOPICID_EXTRA, topicid));
        }

    }

}
