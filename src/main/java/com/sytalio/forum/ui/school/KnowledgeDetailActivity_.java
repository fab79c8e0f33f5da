/*
 * Subclass of KnowledgeDetailActivity that wires its annotated members. It reads the kid extra
 * from the intent, binds title_bar once a content view is set and then calls initView, and offers
 * IntentBuilder_ for starting the activity. Control runs from onCreate into init_, which registers
 * this as the view-change listener and injects extras. It then runs super.onCreate and
 * setContentView, whose override notifies the listener so that onViewChanged runs. Callers should
 * start the activity with intent(...).kid(...) so that the extra is stored under the key
 * injectExtras_ reads.
 */
package com.sytalio.forum.ui.school;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KnowledgeDetailActivity_
    extends KnowledgeDetailActivity
    implements HasViews, OnViewChangedListener
{

    public final static String KID_EXTRA = "kid";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's own notifier is made current only while init_ and super.onCreate run, so
        // the listener registered in init_ is attached to onViewChangedNotifier_. The previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so title_bar is bound and initView runs at
        // the end of onCreate.
        setContentView(R.layout.activity_commom_fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies the listener, so any content change binds title_bar
        // again and calls initView again.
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

    public static KnowledgeDetailActivity_ .IntentBuilder_ intent(Context context) {
        return new KnowledgeDetailActivity_ .IntentBuilder_(context);
    }

    public static KnowledgeDetailActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new KnowledgeDetailActivity_ .IntentBuilder_(fragment);
    }

    public static KnowledgeDetailActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new KnowledgeDetailActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title_bar has to be assigned before initView, which dereferences it.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        initView();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no kid key, kid keeps its current value, which is 0 on a fresh
        // instance.
        if (extras_!= null) {
            if (extras_.containsKey(KID_EXTRA)) {
                kid = extras_.getLong(KID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads kid from a newly set intent. knowledgeReq.kid is only copied in initView, so
        // the request keeps the old id until the views change.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<KnowledgeDetailActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, KnowledgeDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context and keeps the fragment so that
            // startForResult can route the result to it.
            super(fragment.getActivity(), KnowledgeDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), KnowledgeDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the starter in this order: support fragment, then platform fragment, then
            // the context. Results return to whichever fragment built the intent. A context that
            // is not an Activity cannot receive results, so it only starts the activity and
            // requestCode goes unused.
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

        public KnowledgeDetailActivity_ .IntentBuilder_ kid(long kid) {
            // Stores kid under KID_EXTRA, the same key injectExtras_ reads back.
            return ((KnowledgeDetailActivity_ .IntentBuilder_) super.extra(KID_EXTRA, kid));
        }

    }

}
