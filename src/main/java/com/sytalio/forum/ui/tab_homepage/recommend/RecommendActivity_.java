/*
 * Binds RecommendActivity's views and intent extra, and provides the intent builder that launch
 * uses. onCreate installs its own view-change notifier, registers itself and reads the data extra,
 * runs the parent onCreate, restores the previous notifier, and then sets the layout. Each
 * setContentView overload notifies the notifier, which calls onViewChanged to look up titleBar and
 * container and run initViews. The builder stores the list as a Serializable extra under the key
 * data, the same key readExtras reads.
 */
package com.sytalio.forum.ui.tab_homepage.recommend;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.PetRecommendResp;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendActivity_ extends RecommendActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier bindingHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in initAnnotations attach to this
        // activity's notifier rather than the current one; the old notifier is put back after
        // super.onCreate.
        OnViewChangedNotifier onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.bindingHelper);
        // Extras must be read before setContentView, because setContentView triggers initViews,
        // which builds the fragment from recommendList.
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        setContentView(R.layout.common_fragment_layout);
    }

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.bindingHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        this.bindingHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.bindingHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static RecommendActivity_.IntentBuilder newIntentBuilder(Context context) {
        return new RecommendActivity_.IntentBuilder(context);
    }

    // Binds the views once the content view is set
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.titleBar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        this.container = (FrameLayout) hasViews.internalFindViewById(R.id.fl_container);
        initViews();
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("data")) {
                // Replaces recommendList only when the key is present; with no extras, the empty
                // default list stays.
                this.recommendList = (ArrayList) extras_.getSerializable("data");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extra for a new intent; initViews is not rerun, so the fragment already
        // created keeps the list it was given.
        super.setIntent(newIntent);
        readExtras();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<RecommendActivity_.IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, RecommendActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the first available launcher: support fragment, then framework fragment,
            // then an Activity context. A plain Context can only call startActivity, so no result
            // comes back. SDK 16 and above also pass lastOptions.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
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
            return new PostActivityStarter(this.context);
        }

        public RecommendActivity_.IntentBuilder setData(ArrayList<PetRecommendResp> data) {
            // Casts the list to Serializable and stores it under data, matching readExtras.
            return (RecommendActivity_.IntentBuilder) super.extra("data", (java.io.Serializable) data);
        }
    }
}
