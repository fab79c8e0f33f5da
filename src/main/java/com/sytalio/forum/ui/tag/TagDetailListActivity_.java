/*
 * Wires TagDetailListActivity to its intent extras and layout views. onCreate swaps in this
 * activity's notifier, registers the activity and copies the extras into tagId and tagName. It
 * then runs the base onCreate, restores the previous notifier and sets the layout. Every
 * setContentView variant fires the notifier, whose callback finds each view by id and calls
 * initViews. IntentBuilder_ writes the same extra keys into an intent and starts the activity from
 * a context, a platform fragment or a support fragment.
 */
package com.sytalio.forum.ui.tag;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.sytalio.forum.R;
import com.sytalio.forum.views.drag.DragTopLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagDetailListActivity_
        extends TagDetailListActivity
        implements HasViews, OnViewChangedListener {

    /**
     * These keys must match between the builder methods that write the extras and injectExtras_
     * that reads them.
     */
    public final static String TAG_ID_EXTRA = "tagId";
    public final static String TAG_NAME_EXTRA = "tagName";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are injected before super.onCreate and before the layout is set, so tagId and
        // tagName are already filled when initViews reads them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.tag_detail_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the base call means the views exist when onViewChanged looks them up.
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

    public static TagDetailListActivity_.IntentBuilder_ intent(Context context) {
        return new TagDetailListActivity_.IntentBuilder_(context);
    }

    public static TagDetailListActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new TagDetailListActivity_.IntentBuilder_(supportFragment);
    }

    public static TagDetailListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new TagDetailListActivity_.IntentBuilder_(fragment);
    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ( Toolbar ) hasViews.internalFindViewById(R.id.toolbar);
        collapsingToolbar = ( CollapsingToolbarLayout ) hasViews.internalFindViewById(R.id.collapsingToolbar);
        tabLayout = ( TabLayout ) hasViews.internalFindViewById(R.id.tabLayout);
        appbar = ( AppBarLayout ) hasViews.internalFindViewById(R.id.appbar);
        viewpager = ( ViewPager ) hasViews.internalFindViewById(R.id.viewpager);
        drag_layout = ( DragTopLayout ) hasViews.internalFindViewById(R.id.drag_layout);
        // initViews is called once all six fields are set, since it uses them directly.
        initViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing bundle or key leaves the field unchanged, so on a launch without extras tagId
        // stays 0 and tagName stays null.
        if (extras_!= null) {
            if (extras_.containsKey(TAG_ID_EXTRA)) {
                tagId = extras_.getInt(TAG_ID_EXTRA);
            }
            if (extras_.containsKey(TAG_NAME_EXTRA)) {
                tagName = extras_.getString(TAG_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras when a new intent replaces the current one, updating tagId and
        // tagName; the views are not re-initialised here.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<TagDetailListActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TagDetailListActivity_.class);
        }

        /**
         * The fragment's activity serves as context, and the fragment itself is kept so that a
         * result is delivered to it rather than to the activity.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TagDetailListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TagDetailListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter in order: support fragment, then platform fragment, then an
            // Activity context. A context that is not an Activity starts the activity without a
            // request code, so no result comes back.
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

        public TagDetailListActivity_.IntentBuilder_ tagId(int tagId) {
            // Each setter returns the builder for chaining, e.g.
            // intent(ctx).tagId(5).tagName(name).start().
            return super.extra(TAG_ID_EXTRA, tagId);
        }

        public TagDetailListActivity_.IntentBuilder_ tagName(String tagName) {
            return super.extra(TAG_NAME_EXTRA, tagName);
        }

    }

}
