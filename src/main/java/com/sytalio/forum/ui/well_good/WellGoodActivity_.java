/*
 * A final subclass of WellGoodActivity that binds views and provides a launcher through the
 * AndroidAnnotations notifier API. onCreate installs this instance's notifier and registers the
 * activity as its listener, runs the parent onCreate, restores the previous notifier, and then
 * sets the layout. Every setContentView overload fires notifyViewChanged, which calls back into
 * onViewChanged to look up title_bar and run setupViews. IntentBuilder starts the activity from a
 * support fragment, a framework fragment, an activity or a plain context, whichever is available.
 */
package com.sytalio.forum.ui.well_good;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WellGoodActivity_
        extends WellGoodActivity
        implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_, so registerOnViewChangedListener attaches this
        // activity to its own notifier. The previous notifier is put back after super.onCreate, so
        // the swap does not leak into other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate has finished, so setupViews sees a fully
        // created parent.
        setContentView(R.layout.common_fragment_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // This notification drives onViewChanged, so view binding happens whichever overload sets
        // the content.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }


    public static WellGoodActivity_.IntentBuilder intent(Context context) {
        return new WellGoodActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title_bar is assigned before setupViews so that setupViews can use it without a null
        // check.
        title_bar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        setupViews();
    }


    public static class IntentBuilder
            extends ActivityIntentBuilder<WellGoodActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, WellGoodActivity_.class);
        }

        /**
         * Picks the launcher in priority order: support fragment, framework fragment, activity,
         * and finally any context. The options bundle is passed only on API 16 (JELLY_BEAN) and
         * above. In the final plain-context branch, startActivity takes no request code, so no
         * result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
