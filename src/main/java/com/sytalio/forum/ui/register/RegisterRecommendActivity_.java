/*
 * Subclass of RegisterRecommendActivity that binds its views and the entry-button click, then runs
 * init() once the views are available. onCreate installs its own notifier while init_ registers
 * this activity as a listener, then restores the previous notifier. The later setContentView call
 * fires notifyViewChanged, which reaches onViewChanged, where the fields are looked up by id and
 * init() is called. IntentBuilder_ builds the intent that starts this class from a context or a
 * fragment.
 */
package com.sytalio.forum.ui.register;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class RegisterRecommendActivity_ extends RegisterRecommendActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier has to be installed before init_ so the registration goes to this
        // activity's notifier and not to whichever one was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what triggers view binding and, through it, init().
        setContentView(R.layout.fresh_recommend_club_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast returns the caller's type; a mismatched view type fails when the
        // result is assigned.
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

    public static RegisterRecommendActivity_.IntentBuilder_ intent(Context context) {
        return new RegisterRecommendActivity_.IntentBuilder_(context);
    }

    public static RegisterRecommendActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RegisterRecommendActivity_.IntentBuilder_(fragment);
    }

    public static RegisterRecommendActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RegisterRecommendActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Fields are assigned before init() runs, which is why the parent's init() can use them
     * directly.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        rv_kind_territory_club = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_kind_territory_club));
        ll_kind_territory_club = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_kind_territory_club));
        rv_kind_territory_wellusers = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_kind_territory_wellusers));
        ll_kind_territory_wellusers = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_kind_territory_wellusers));
        rv_kind_territory_grow = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_kind_territory_grow));
        ll_kind_territory_grow = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_kind_territory_grow));
        tv_entry_home = ((TextView) hasViews.internalFindViewById(R.id.tv_entry_home));
        recommend_club_title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.recommend_club_title_bar));
        // The click handler is wired only if the layout contains this view.
        if (tv_entry_home != null) {
            tv_entry_home.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    RegisterRecommendActivity_.this.tv_entry_home();
                }
            });
        }
        init();
    }

    /**
     * Keeps the fragment it was created from so that result delivery goes back to that fragment
     * and not to its activity.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<RegisterRecommendActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RegisterRecommendActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RegisterRecommendActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RegisterRecommendActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in order: support fragment, then platform fragment, then an activity
         * context; any other context falls back to a plain start with no request code.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
