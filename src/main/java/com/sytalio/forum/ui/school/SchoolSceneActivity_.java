/*
 * Subclass that wires SchoolSceneActivity to its layout, views and intent extra, and offers a
 * builder to start it. onCreate registers the instance as a view-change listener and copies the
 * scid extra before the parent's onCreate, then sets R.layout.activity_scene. Each setContentView
 * call notifies the listener, which finds every @ViewById field by id and then calls initViews.
 * IntentBuilder_ stores scid under SCID_EXTRA, the key injectExtras_ reads, and picks how to start
 * the activity from what it was built with.
 */
package com.sytalio.forum.ui.school;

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
import com.sytalio.forum.views.drag.DragTopLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolSceneActivity_ extends SchoolSceneActivity
        implements HasViews, OnViewChangedListener {

    /**
     * This key is shared by IntentBuilder_.scid and injectExtras_.
     */
    public static final String SCID_EXTRA = "scid";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The per-instance notifier is swapped in during init_ and super.onCreate so the
        // registration in init_ lands on it, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged, so view binding and
        // initViews happen at the end of onCreate.
        setContentView(R.layout.activity_scene);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type of the field being assigned decides T.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    //处理intent数据
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Without the key, scid keeps its current value, which is 0 on a new instance.
            if (extras_.containsKey(SCID_EXTRA)) {
                this.scid = extras_.getLong(SCID_EXTRA);
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are bound before initViews, which uses title_bar and drag_layout; an id not
        // found in the layout leaves its field null.
        this.title_bar = hasViews.internalFindViewById(R.id.title_bar);
        this.top_view = hasViews.internalFindViewById(R.id.top_view);
        this.tabs = hasViews.internalFindViewById(R.id.tabs);
        this.view_pager = hasViews.internalFindViewById(R.id.view_pager);
        this.drag_content_view = hasViews.internalFindViewById(R.id.drag_content_view);
        this.drag_layout = hasViews.internalFindViewById(R.id.drag_layout);
        this.root = hasViews.internalFindViewById(R.id.root);
        // initViews runs again on each setContentView call, so a second call would also re-send
        // the scene request.
        this.initViews();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replaced intent re-reads scid, but no new request is sent here.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SchoolSceneActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SchoolSceneActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SchoolSceneActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport != null) {
                // The support fragment path passes only the intent and the request code, with no
                // lastOptions.
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent,
                                requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context the builder was given.
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ scid(long scid) {
            return super.extra(SCID_EXTRA, scid);
        }
    }
}
