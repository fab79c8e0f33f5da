/*
 * Subclass of SchoolSearchActivity that sets its layout, finds every @ViewById view by id,
 * attaches the two click handlers and then calls initViews. During onCreate its own
 * OnViewChangedNotifier is swapped in, so that init_ registers this activity on it. The previous
 * notifier is restored before the layout is set. Every setContentView overload notifies that
 * listener, so onViewChanged, and initViews with it, runs after each call. IntentBuilder_ builds
 * the intent that starts this subclass from a context, a platform fragment or a support fragment.
 */
package com.sytalio.forum.ui.school;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.lib.views.TagsFlowLayout;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolSearchActivity_
        extends SchoolSearchActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Gets this activity as its listener in init_ and is notified by each setContentView override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs onViewChangedNotifier_ and returns the previous one. Restoring
        // it after super.onCreate confines the swap to the registration in init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so view binding and initViews run
        // after the base class's onCreate.
        setContentView(R.layout.school_search_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the view tree is in place. A later setContentView call would
     * therefore bind the fields again and rerun initViews.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SchoolSearchActivity_.IntentBuilder_ intent(Context context) {
        return new SchoolSearchActivity_.IntentBuilder_(context);
    }

    public static SchoolSearchActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SchoolSearchActivity_.IntentBuilder_(fragment);
    }

    public static SchoolSearchActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SchoolSearchActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * The cast to T is unchecked, so a wrong type surfaces at the caller's own cast, as in
     * onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null.
        tv_cancel = (TextView) hasViews.internalFindViewById(R.id.tv_cancel);
        et_search = (EditText) hasViews.internalFindViewById(R.id.et_search);
        iv_del = (ImageView) hasViews.internalFindViewById(R.id.iv_del);
        search_src_text = (TextView) hasViews.internalFindViewById(R.id.search_src_text);
        nkwl_hot_search = (TagsFlowLayout) hasViews.internalFindViewById(R.id.nkwl_hot_search);
        sc_hot_search = (ScrollView) hasViews.internalFindViewById(R.id.sc_hot_search);
        fl_result = (FrameLayout) hasViews.internalFindViewById(R.id.fl_result);
        // Listeners are attached only to views that were found. Each one passes the click to
        // VdsAgent and then calls the matching annotated method.
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    SchoolSearchActivity_.this.tv_cancel();
                }
            });
        }
        if (iv_del != null) {
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    SchoolSearchActivity_.this.iv_del();
                }
            });
        }
        // initViews runs last, after every field and click handler is set, because it uses
        // et_search, tv_cancel and nkwl_hot_search.
        initViews();
    }

    /**
     * Remembers the fragment it was built from, so that startForResult can start the activity from
     * that fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<SchoolSearchActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SchoolSearchActivity_.class);
        }

        /**
         * The context comes from fragment.getActivity(), so the fragment has to be attached to an
         * activity when the builder is made.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SchoolSearchActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SchoolSearchActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * The starter is chosen in a fixed order: support fragment first, then platform fragment,
         * then an Activity context through ActivityCompat. Any other context gets plain
         * startActivity, where the request code is not used.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a PostActivityStarter on the same context so further calls can be chained
            // after the start.
            return new PostActivityStarter(context);
        }
    }
}
