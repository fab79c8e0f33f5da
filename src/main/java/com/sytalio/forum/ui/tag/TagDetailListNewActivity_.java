/*
 * Opens the tag detail screen: it reads a tag id and tag name from the launching intent, inflates
 * the tag detail layout and binds its views into the fields of TagDetailListNewActivity, then
 * calls initViews. During onCreate it swaps in its own OnViewChangedNotifier so that init_
 * registers this activity as the view listener, then restores the previous notifier. Each
 * setContentView overload then fires that notifier, which calls onViewChanged to look up the views
 * by id. IntentBuilder_ builds the launching intent with the same "tagId" and "tagName" keys and
 * starts it from a context, a framework fragment or a support fragment.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.tag.view.TagInfoView;
import com.sytalio.forum.views.drag.DragTopLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagDetailListNewActivity_
    extends TagDetailListNewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Public names for the extra keys; injectExtras_ and the builder use the same literal strings,
     * so changing a key means changing all three places.
     */
    public final static String TAG_ID_EXTRA = "tagId";
    public final static String TAG_NAME_EXTRA = "tagName";
    /**
     * Owned by this instance; the static registerOnViewChangedListener call in init_ attaches to
     * whichever notifier is current, which is why onCreate installs this one first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: install this notifier, register and inject extras, then run the parent's
        // onCreate, so tagId and tagName are already set while the parent's onCreate runs; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the setContentView override notifies this
        // instance's notifier, which triggers onViewChanged and the view binding.
        setContentView(R.layout.tag_detail_list_new);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; if the view has a different type, the ClassCastException surfaces where
        // the result is assigned.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies only after the parent has set the content, so the lookups in onViewChanged can
        // find the new views.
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id missing from the layout leaves its field null; initViews runs only after every
        // field has been assigned.
        tagInfoView = ((TagInfoView) hasViews.internalFindViewById(R.id.tagInfoView));
        drag_layout = ((DragTopLayout) hasViews.internalFindViewById(R.id.drag_layout));
        tabList = ((TabLayout) hasViews.internalFindViewById(R.id.tabList));
        viewpager = ((ViewPager) hasViews.internalFindViewById(R.id.viewpager));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        collapsingToolbar = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsingToolbar));
        appbar = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar));
        post_fab = ((ImageView) hasViews.internalFindViewById(R.id.post_fab));
        ll_title_bar = ((RelativeLayout) hasViews.internalFindViewById(R.id.ll_title_bar));
        tag_name_bar = ((TextView) hasViews.internalFindViewById(R.id.tag_name_bar));
        tag_join_bar = ((TextView) hasViews.internalFindViewById(R.id.tag_join_bar));
        initViews();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // If there are no extras, or a key is missing, the field keeps its current value.
        if (extras_!= null) {
            if (extras_.containsKey("tagId")) {
                tagId = extras_.getInt("tagId");
            }
            if (extras_.containsKey("tagName")) {
                tagName = extras_.getString("tagName");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so values from a replacement intent overwrite the fields; keys absent
        // from the new intent leave the old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, TagDetailListNewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TagDetailListNewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TagDetailListNewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority, then a framework fragment, then an Activity
            // context; the support fragment path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context can only start the activity, so the request code
                        // is dropped and no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored as an int, matching the getInt read in injectExtras_.
         */
        public TagDetailListNewActivity_.IntentBuilder_ tagId(int tagId) {
            return super.extra("tagId", tagId);
        }

        public TagDetailListNewActivity_.IntentBuilder_ tagName(String tagName) {
            return super.extra("tagName", tagName);
        }

    }

}
