/*
 * Concrete subclass of the detail screen that the launch methods start; it binds the views, wires
 * the join click and runs the parent's init. onCreate makes its own notifier the current one while
 * it registers itself and calls super.onCreate, restores the previous notifier, and then sets the
 * layout. Each setContentView overload fires the notifier, which calls onViewChanged: that method
 * looks up the four views, attaches the click to bt_join() and calls init last. IntentBuilder_
 * targets this class and can start it from a Context, a platform Fragment or a support Fragment.
 */
package com.sytalio.forum.ui.offline_activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_detail.view.ExtendedWebView;
import com.sytalio.forum.views.BannerGallery;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OfflineActivitiesDetailsActivity_
        extends OfflineActivitiesDetailsActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must happen while this instance's notifier is the current one, so the
        // listener is attached to onViewChangedNotifier_; the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate has returned, and setting it triggers
        // onViewChanged and therefore init.
        setContentView(R.layout.offline_activities_details_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides the cast, so a mismatched id fails with
        // ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so any later call to setContentView binds the views again and
        // runs init again.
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

    public static OfflineActivitiesDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new OfflineActivitiesDetailsActivity_.IntentBuilder_(context);
    }

    public static OfflineActivitiesDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OfflineActivitiesDetailsActivity_.IntentBuilder_(fragment);
    }

    public static OfflineActivitiesDetailsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OfflineActivitiesDetailsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        bt_join = ((Button) hasViews.internalFindViewById(R.id.bt_join));
        bg_oa_image = ((BannerGallery) hasViews.internalFindViewById(R.id.bg_oa_image));
        wb_content = ((ExtendedWebView) hasViews.internalFindViewById(R.id.wb_content));
        // The click is wired only if the layout contains bt_join; it forwards to the parent's
        // bt_join() handler.
        if (bt_join != null) {
            bt_join.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    OfflineActivitiesDetailsActivity_.this.bt_join();
                }
            });
        }
        // init runs only after all four fields have been assigned from the layout.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<OfflineActivitiesDetailsActivity_.IntentBuilder_> {

        /**
         * At most one of these is set, depending on the constructor used; startForResult uses them
         * to decide who starts the activity.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OfflineActivitiesDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OfflineActivitiesDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OfflineActivitiesDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment (without lastOptions), platform fragment, then
            // an Activity context; any other context falls back to startActivity, where
            // requestCode is unused.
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

    }

}
