/*
 * A subclass of ClubDetailActivity that binds its @ViewById fields and the fid extra by hand and
 * builds launch intents for it. onCreate swaps in its own OnViewChangedNotifier while init_
 * registers this activity and injects the extras. It then restores the previous notifier and sets
 * the content view. Each setContentView override fires onViewChanged, which looks up every view by
 * id and calls initView. Because of this order, fid is set and every view field is bound by the
 * time initView runs. IntentBuilder_ carries the fid extra and can start the activity from a
 * context, a platform fragment or a support fragment.
 */
package com.sytalio.forum.ui.tab_club;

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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_club.view.ClubDetailPublishView;
import com.sytalio.forum.ui.tab_club.view.ClubDetailTopLayout;
import com.sytalio.forum.views.drag.DragTopLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubDetailActivity_ extends ClubDetailActivity implements HasViews,
        OnViewChangedListener {
    public static final String FID_EXTRA = "fid";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the static registerOnViewChangedListener call inside init_ attach this
        // activity to its own notifier; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after super.onCreate, so the base setup and the EventBus registration finish
        // before the views are bound and initView runs.
        setContentView(R.layout.activity_club_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type at an id fails with
        // ClassCastException at the field assignment in onViewChanged.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three setContentView overrides notifies, so every content-view change
        // re-binds the fields and calls initView again.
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

    public static ClubDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ClubDetailActivity_.IntentBuilder_(context);
    }

    public static ClubDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubDetailActivity_.IntentBuilder_(fragment);
    }

    public static ClubDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ClubDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        drag_layout = ((DragTopLayout) hasViews.internalFindViewById(R.id.drag_layout));
        top_view = ((ClubDetailTopLayout) hasViews.internalFindViewById(R.id.top_view));
        drag_content_view = ((LinearLayout) hasViews.internalFindViewById(R.id.drag_content_view));
        tabs = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        view_pager = ((ViewPager) hasViews.internalFindViewById(R.id.view_pager));
        publish_view = ((ClubDetailPublishView) hasViews.internalFindViewById(R.id.publish_view));
        root = ((FrameLayout) hasViews.internalFindViewById(R.id.root));
        // Called only after all eight fields are assigned, since initView uses title_bar,
        // drag_layout, tabs, view_pager, top_view and publish_view.
        initView();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Without extras or the key, fid keeps its previous value, which is null on first
        // creation.
        if (extras_ != null) {
            if (extras_.containsKey(FID_EXTRA)) {
                fid = extras_.getString(FID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so fid follows any intent later given through setIntent.
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ClubDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), ClubDetailActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context;
            // for a non-Activity context the request code is dropped and a plain startActivity is
            // used.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode,
                                lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public ClubDetailActivity_.IntentBuilder_ fid(String fid) {
            // Stored under "fid", the same key as FID_EXTRA, which injectExtras_ reads back.
            return super.extra("fid", fid);
        }
    }
}
