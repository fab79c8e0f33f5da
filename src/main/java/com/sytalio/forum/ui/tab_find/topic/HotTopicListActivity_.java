/*
 * Subclass of HotTopicListActivity that binds its views through the AndroidAnnotations view-change
 * notifier. onCreate makes this instance's notifier current while registering itself, then
 * restores the previous one. Every setContentView override fires that notifier, which reaches
 * onViewChanged to bind title_bar and run setupViews. The nested IntentBuilder starts the activity
 * for a result from whichever caller it holds.
 */
package com.sytalio.forum.ui.tab_find.topic;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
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

public final class HotTopicListActivity_ extends HotTopicListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in injectExtras_ attaches to it.
        // The previous notifier is put back after super.onCreate, so other registrations are
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so setupViews runs through onViewChanged only after the
        // base class is created and title_bar can be found.
        setContentView(R.layout.activity_commom_fragment);
    }

    private void injectExtras_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change binds title_bar again and calls setupViews again, so setting content
        // twice runs setupViews twice.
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

    public static HotTopicListActivity_.IntentBuilder builder(Context context) {
        return new HotTopicListActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        setupViews();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<HotTopicListActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, HotTopicListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order is a support fragment first, then a platform fragment (with options from
            // Jelly Bean on), then an Activity context via ActivityCompat. A plain context only
            // starts the activity, so requestCode has no effect there.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // The returned starter is bound to the builder's context.
            return new PostActivityStarter(context);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type must match the view with that id, or a
        // ClassCastException occurs at the assignment.
        return (T) findViewById(id);
    }
}
