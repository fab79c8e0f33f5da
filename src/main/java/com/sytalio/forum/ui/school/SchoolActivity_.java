/*
 * Extends SchoolActivity to bind its views and build launch intents. In onCreate it makes its own
 * OnViewChangedNotifier current so that init_ registers this activity as the listener. It then
 * runs the base onCreate, restores the previous notifier, and only after that sets the
 * school_activity layout. Each setContentView overload notifies the listener once the content is
 * set, so onViewChanged looks up title_bar and fl_container by id and then calls initViews. The
 * nested IntentBuilder_ starts the activity from a Context, a framework Fragment or a support
 * Fragment.
 */
package com.sytalio.forum.ui.school;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolActivity_ extends SchoolActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, because registerOnViewChangedListener attaches to
        // whichever notifier is current; the returned notifier is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier keeps listeners registered after this point from being
        // attached to this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the base onCreate returns, so view binding and initViews
        // run on an activity whose base setup is done.
        setContentView(R.layout.school_activity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned, and an id not in the layout yields null.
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

    public static SchoolActivity_.IntentBuilder_ intent(Context context) {
        return new SchoolActivity_.IntentBuilder_(context);
    }

    public static SchoolActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SchoolActivity_.IntentBuilder_(fragment);
    }

    public static SchoolActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SchoolActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If an id is absent from the layout, the field is left null and initViews still runs.
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        fl_container = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_container));
        initViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SchoolActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SchoolActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SchoolActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SchoolActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order is support Fragment first (without lastOptions), then framework
            // Fragment, then an Activity context; any other Context falls back to startActivity,
            // where requestCode is not used.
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
