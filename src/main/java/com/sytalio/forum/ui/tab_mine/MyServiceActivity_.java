/*
 * Generated subclass of MyServiceActivity that binds its views and builds launch intents. In
 * onCreate it registers itself on its own notifier, then sets the layout. Every setContentView
 * overload notifies, which triggers onViewChanged: that method looks up each view, wires the
 * submit click and calls init. IntentBuilder_ starts the activity from a context, a framework
 * fragment or a support fragment, and for results it sends the call to whichever of these can
 * receive it.
 */
package com.sytalio.forum.ui.tab_mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.views.SwitchButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyServiceActivity_ extends MyServiceActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only while init_ registers the listener; the previous one is
        // restored before the layout is set.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Setting the layout through the overridden setContentView is what triggers onViewChanged
        // and therefore init. This happens after super.onCreate has finished.
        setContentView(R.layout.activity_mine_service);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A plain findViewById on the activity, which returns null for every id until a content
        // view has been set.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after setting the content, so whichever overload is called, the
        // fields are bound again and init runs again.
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

    /**
     * Each of the three factories returns a builder for the matching kind of starter.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        et_price = (EditText) hasViews.internalFindViewById(R.id.et_price);
        et_max_count = (EditText) hasViews.internalFindViewById(R.id.et_max_count);
        et_experience = (EditText) hasViews.internalFindViewById(R.id.et_experience);
        tv_submit = (TextView) hasViews.internalFindViewById(R.id.tv_submit);
        tv_count = (TextView) hasViews.internalFindViewById(R.id.tv_count);
        tv_tag = (TextView) hasViews.internalFindViewById(R.id.tv_tag);
        switch_btn = (SwitchButton) hasViews.internalFindViewById(R.id.switch_btn);
        if (tv_submit != null) {
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MyServiceActivity_.this.tv_submit();
                }
            });
        }
        init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyServiceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, but keeps the fragment so that
            // startForResult can deliver the result to it.
            super(fragment.getActivity(), MyServiceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyServiceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context.
            // Any other context falls back to a plain startActivity, which returns no result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            // The returned starter wraps the builder's context for calls made after the start.
            return new PostActivityStarter(context);
        }
    }
}
