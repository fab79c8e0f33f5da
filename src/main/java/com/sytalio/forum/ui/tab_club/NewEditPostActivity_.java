/*
 * Extends the post-editing activity so that its fields are filled from the launching intent and
 * its views are bound, and provides a fluent builder that starts it. onCreate makes this
 * instance's notifier the current one, registers this activity as a listener and reads the extras
 * before the parent onCreate runs. It then restores the previous notifier and sets the layout.
 * Each setContentView overload fires the notifier, which calls onViewChanged to look up the title
 * bar and buttons and then call initView. setIntent reads the extras again from a replacement
 * intent.
 */
package com.sytalio.forum.ui.tab_club;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubAndThemeModel;
import com.sytalio.forum.entity.tag.TagModel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewEditPostActivity_
    extends NewEditPostActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These constant values match the literal keys in injectExtras_ and in the IntentBuilder_
     * setters, which spell the strings out again, so renaming a key means changing all three
     * places.
     */
    public final static String DEFAULT_THEME_EXTRA = "defaultTheme";
    public final static String TID_EXTRA = "tid";
    public final static String TITLE_EXTRA = "title";
    public final static String CONTENT_EXTRA = "content";
    public final static String IS_CLUB_EXTRA = "isClub";
    public final static String DRAFT_ID_EXTRA = "draftId";
    public final static String DEFAULT_UID_EXTRA = "defaultUid";
    public final static String DEFAULT_TAG_EXTRA = "defaultTag";
    /**
     * Owned by this instance; only listeners registered while it is the current global notifier
     * receive its view-changed calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, so that notifier can be put back once
        // the parent onCreate has finished; registration in init_ goes to this instance's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the parent's onCreate already sees
        // defaultTheme, tid and the other fields, but not the views.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored, and the overridden setContentView then
        // fires onViewChanged, so the bound views stay null throughout the parent onCreate.
        setContentView(R.layout.send_post_activity_new);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the assignment target decides T, so a layout view of another type fails
        // with ClassCastException inside onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change binds all view fields again and calls initView again, so two
        // setContentView calls run initView twice.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NewEditPostActivity_.IntentBuilder_ intent(Context context) {
        return new NewEditPostActivity_.IntentBuilder_(context);
    }

    public static NewEditPostActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new NewEditPostActivity_.IntentBuilder_(fragment);
    }

    public static NewEditPostActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new NewEditPostActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null for an id absent from the current layout; initView runs only after
        // all four fields are assigned.
        title_bar = ((RelativeLayout) hasViews.internalFindViewById(R.id.title_bar));
        iv_back = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        iv_publish_draft = ((ImageView) hasViews.internalFindViewById(R.id.iv_publish_draft));
        iv_publish_send = ((ImageView) hasViews.internalFindViewById(R.id.iv_publish_send));
        initView();
    }

    private void injectExtras_() {
        // With no extras bundle every field keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ == null) {
            return ;
        }
        // A field is assigned only when its key is present. For example, an intent carrying just
        // "tid" = 5 sets tid to 5 and leaves title, content and the others untouched.
        if (extras_.containsKey("defaultTheme")) {
            defaultTheme = ((ClubAndThemeModel)(ClubAndThemeModel) extras_.getSerializable("defaultTheme"));
        }
        if (extras_.containsKey("title")) {
            title = ((String) extras_.getString("title"));
        }
        if (extras_.containsKey("content")) {
            content = ((String) extras_.getString("content"));
        }
        if (extras_.containsKey("isClub")) {
            isClub = ((boolean) extras_.getBoolean("isClub"));
        }
        if (extras_.containsKey("tid")) {
            tid = ((int) extras_.getInt("tid"));
        }
        if (extras_.containsKey("draftId")) {
            draftId = ((int) extras_.getInt("draftId"));
        }
        if (extras_.containsKey("defaultUid")) {
            defaultUid = ((int) extras_.getInt("defaultUid"));
        }
        if (extras_.containsKey("defaultTag")) {
            defaultTag = ((TagModel)(TagModel) extras_.getSerializable("defaultTag"));
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Injection runs again on the new intent; fields set from an earlier intent survive when
        // the new one lacks their key.
        injectExtras_();
    }

    /**
     * Collects extras into an Intent aimed at this activity; the constructor used decides which
     * object starts it in startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<NewEditPostActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NewEditPostActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), NewEditPostActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NewEditPostActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        /**
         * Stored as a Serializable; injectExtras_ reads it back with getSerializable under the
         * same key.
         */
        public NewEditPostActivity_.IntentBuilder_ defaultTheme(ClubAndThemeModel defaultTheme) {
            return super.extra("defaultTheme", defaultTheme);
        }

        public NewEditPostActivity_.IntentBuilder_ title(String title) {
            return super.extra("title", title);
        }

        public NewEditPostActivity_.IntentBuilder_ content(String content) {
            return super.extra("content", content);
        }

        public NewEditPostActivity_.IntentBuilder_ isClub(boolean isClub) {
            return super.extra("isClub", isClub);
        }

        public NewEditPostActivity_.IntentBuilder_ tid(int tid) {
            return super.extra("tid", tid);
        }

        public NewEditPostActivity_.IntentBuilder_ draftId(int draftId) {
            return super.extra("draftId", draftId);
        }

        public NewEditPostActivity_.IntentBuilder_ defaultUid(int defaultUid) {
            return super.extra("defaultUid", defaultUid);
        }

        public NewEditPostActivity_.IntentBuilder_ defaultTag(TagModel defaultTag) {
            return super.extra("defaultTag", defaultTag);
        }

    }

}
