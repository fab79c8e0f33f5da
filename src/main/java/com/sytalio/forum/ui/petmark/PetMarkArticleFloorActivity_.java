/*
 * Subclass of PetMarkArticleFloorActivity that fills its view fields and intent extras in around
 * the parent's own code, and offers a fluent builder for starting it. onCreate puts this
 * activity's notifier in place, registers the activity as a listener and reads the extras, then
 * runs the parent's onCreate, puts back the earlier notifier and sets the layout. Each
 * setContentView override fires that notifier, so onViewChanged looks up four views and then calls
 * initView. setIntent reads the extras again, and IntentBuilder_ writes extras under the same keys
 * as the constants here.
 */
package com.sytalio.forum.ui.petmark;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_club.view.input.PostFloorReplyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PetMarkArticleFloorActivity_
        extends PetMarkArticleFloorActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap comes before init_ so that registerOnViewChangedListener attaches this activity
        // to onViewChangedNotifier_; putting the earlier notifier back afterwards leaves the
        // static one as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before super.onCreate, so the parent's onCreate already sees
        // originaltId, pid, tid and both flags.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is put back, yet onViewChanged still fires because
        // the overrides notify onViewChangedNotifier_ directly.
        setContentView(R.layout.pet_mark_article_floor_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, and a mismatch throws
        // ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notify comes after super so the views exist when onViewChanged looks them up.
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

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initView runs only after all four fields are assigned, and an id missing from the layout
        // leaves its field null.
        titlebar_post_comment = ((AbTitleBar) hasViews.internalFindViewById(R.id.titlebar_post_comment));
        pull_webview = ((PullToRefreshWebView) hasViews.internalFindViewById(R.id.pull_webview));
        fl__club_post_container = ((FrameLayout) hasViews.internalFindViewById(R.id.fl__club_post_container));
        postFloorBottomReplyLayout = ((PostFloorReplyLayout) hasViews.internalFindViewById(R.id.postFloorBottomReplyLayout));
        initView();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A key that is absent leaves its field at its current value, and with no extras at all
        // nothing changes.
        if (extras_!= null) {
            if (extras_.containsKey(ORIGINALT_ID_EXTRA)) {
                originaltId = extras_.getString(ORIGINALT_ID_EXTRA);
            }
            if (extras_.containsKey(IS_SHOW_ORIGINAL_EXTRA)) {
                isShowOriginal = extras_.getBoolean(IS_SHOW_ORIGINAL_EXTRA);
            }
            if (extras_.containsKey(IS_SHOW_SOFT_EXTRA)) {
                isShowSoft = extras_.getBoolean(IS_SHOW_SOFT_EXTRA);
            }
            if (extras_.containsKey(PID_EXTRA)) {
                pid = extras_.getString(PID_EXTRA);
            }
            if (extras_.containsKey(TID_EXTRA)) {
                tid = extras_.getString(TID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reading the extras again makes the fields follow the new intent, but a field whose key
        // the new intent lacks keeps its old value.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * These keys must equal the literals used by the builder's setter methods, or the values are
     * never read back.
     */
    public final static String ORIGINALT_ID_EXTRA = "originaltId";
    public final static String IS_SHOW_ORIGINAL_EXTRA = "isShowOriginal";
    public final static String IS_SHOW_SOFT_EXTRA = "isShowSoft";
    public final static String PID_EXTRA = "pid";
    public final static String TID_EXTRA = "tid";

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Which of these two is set depends on the constructor, and the Context constructor sets
         * neither.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, PetMarkArticleFloorActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PetMarkArticleFloorActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PetMarkArticleFloorActivity_.class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then framework fragment, then an Activity
            // context. A non-Activity context, such as an application Context, gets plain
            // startActivity, so requestCode is dropped and no result comes back.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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

        public IntentBuilder_ originaltId(String originaltId) {
            // Same string as ORIGINALT_ID_EXTRA.
            return super.extra("originaltId", originaltId);
        }

        public IntentBuilder_ isShowOriginal(boolean isShowOriginal) {
            return super.extra("isShowOriginal", isShowOriginal);
        }

        public IntentBuilder_ isShowSoft(boolean isShowSoft) {
            return super.extra("isShowSoft", isShowSoft);
        }

        public IntentBuilder_ pid(String pid) {
            return super.extra("pid", pid);
        }

        public IntentBuilder_ tid(String tid) {
            return super.extra("tid", tid);
        }

    }

}
