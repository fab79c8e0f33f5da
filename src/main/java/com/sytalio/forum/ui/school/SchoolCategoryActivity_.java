/*
 * Extends SchoolCategoryActivity to read the cid extra, bind the title bar, category list and
 * pager, and build launch intents with a cid setter. In onCreate, init_ registers this activity
 * with the temporarily current notifier and injects extras before the base onCreate. That way cid
 * is set before setContentView leads to onViewChanged, initViews and the request that reads cid.
 * setIntent is overridden to inject extras again whenever the intent is replaced, as the base
 * onNewIntent does.
 */
package com.sytalio.forum.ui.school;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.views.ForbidenScrollViewPager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolCategoryActivity_ extends SchoolCategoryActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Key shared by the builder's cid setter and injectExtras_, so both sides write and read the
     * same extra.
     */
    public static final String CID_EXTRA = "cid";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier before init_ makes the registration inside init_ attach to it;
        // the previous one is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_school_category);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read here, ahead of the base onCreate and the layout, so cid holds the launch
        // value before initViews starts the category request.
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

    public static SchoolCategoryActivity_.IntentBuilder_ intent(Context context) {
        return new SchoolCategoryActivity_.IntentBuilder_(context);
    }

    public static SchoolCategoryActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SchoolCategoryActivity_.IntentBuilder_(fragment);
    }

    public static SchoolCategoryActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SchoolCategoryActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_bar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        lv_first_category = ((ListView) hasViews.internalFindViewById(R.id.lv_first_category));
        vp_category = ((ForbidenScrollViewPager) hasViews.internalFindViewById(R.id.vp_category));
        // initViews, and the request it starts, runs again on every setContentView call, because
        // each overload notifies this listener.
        initViews();
    }

    private void injectExtras_() {
        // getExtras returns null for an intent with no extras, hence the check below.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // A missing key leaves cid as it was instead of resetting it: a new intent without
            // cid, arriving after one with cid 5, keeps 5.
            if (extras_.containsKey(SchoolCategoryActivity_.CID_EXTRA)) {
                cid = extras_.getLong(CID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Called from the base onNewIntent, so a reused single-top instance picks up the new cid.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SchoolCategoryActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SchoolCategoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SchoolCategoryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SchoolCategoryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order is support Fragment first, then framework Fragment, then an Activity
            // context, then plain startActivity.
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

        public SchoolCategoryActivity_.IntentBuilder_ cid(long cid) {
            // Stores the id as a long under CID_EXTRA, matching the getLong call in injectExtras_.
            return super.extra(CID_EXTRA, cid);
        }

    }

}
