/*
 * Extends SpecialContentListActivity so its title bar is bound once the common fragment layout is
 * set, and supplies an intent builder for opening this screen. onCreate runs the parent's creation
 * with this instance's notifier installed, restores the previous notifier, then sets the layout.
 * Every setContentView overload notifies listeners, which reaches onViewChanged, where title_bar
 * is assigned before setupViews runs. IntentBuilder targets this class, and in startForResult it
 * picks which component starts it.
 */
package com.sytalio.forum.ui.special_content;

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

public final class SpecialContentListActivity_ extends SpecialContentListActivity
    implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void registerViewNotifier(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap lasts only for super.onCreate, so listeners registered during the parent's
        // creation attach to this instance's notifier and nowhere else.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        registerViewNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_commom_fragment);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each overload means every layout change rebinds title_bar and calls
        // setupViews again.
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Callers get the launch intent from here, so the activity that starts is this binding
     * subclass and not the bare parent.
     */
    public static SpecialContentListActivity_.IntentBuilder intentBuilder(Context context) {
        return new SpecialContentListActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        // setupViews follows the assignment, so title_bar is already set when it runs.
        setupViews();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<SpecialContentListActivity_.IntentBuilder> {
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, SpecialContentListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starters are tried in order: a support fragment, then a platform fragment, then an
            // Activity context. Only those paths pass requestCode; a plain Context starts the
            // activity with no result.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                // The overload that takes an options bundle exists from API 16, so older devices
                // start without lastOptions.
                if (Build.VERSION.SDK_INT >= 16) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragment.startActivityForResult(this.intent, requestCode);
                }
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else if (Build.VERSION.SDK_INT >= 16) {
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }

            // The returned starter wraps the same context, whichever path started the activity.
            return new PostActivityStarter(this.context);
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
