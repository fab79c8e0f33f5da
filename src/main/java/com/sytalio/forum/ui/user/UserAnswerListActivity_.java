/*
 * Extends UserAnswerListActivity to read the title and uid extras from the launching intent, bind
 * the title bar once a layout is set, and build launch intents. onCreate runs init_ while its own
 * OnViewChangedNotifier is the current one, so the activity registers as a view-change listener
 * there; after super.onCreate it restores the earlier notifier and sets the common fragment
 * layout. Each setContentView variant then notifies that notifier, which calls onViewChanged to
 * look up title_bar and run setupViews.
 */
package com.sytalio.forum.ui.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserAnswerListActivity_
    extends UserAnswerListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be put back once super.onCreate has run.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Set after the notifier is restored, so onViewChanged runs through annotationHelper with
        // this layout in place.
        setContentView(R.layout.activity_commom_fragment);
    }

    private void init_(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, which at this point is
        // annotationHelper.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    public static UserAnswerListActivity_.IntentBuilder intentBuilder(Context context) {
        return new UserAnswerListActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // title_bar is assigned before setupViews is called.
        title_bar = (AbTitleBar) hasViews.internalFindViewById(R.id.title_bar);
        setupViews();
    }

    /**
     * Each extra is read only when its key is present, so a missing key leaves the field's
     * existing value and a missing extras bundle leaves both untouched.
     */
    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("title")) {
                title = extras_.getString("title");
            }
            if (extras_.containsKey("uid")) {
                uid = extras_.getString("uid");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading after setIntent keeps title and uid in step with the newest intent.
        super.setIntent(newIntent);
        readExtras();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<UserAnswerListActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, UserAnswerListActivity_.class);
        }

        /**
         * The starter is chosen in order: support fragment, framework fragment, Activity context,
         * then any other context. A plain context uses startActivity, which drops the request
         * code; passing lastOptions needs Jelly Bean or later, so older versions use the overloads
         * without it.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored under the "title" key that readExtras looks for; uid below uses the "uid" key the
         * same way.
         */
        public UserAnswerListActivity_.IntentBuilder title(String title) {
            return super.extra("title", title);
        }

        public UserAnswerListActivity_.IntentBuilder uid(String uid) {
            return super.extra("uid", uid);
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, so a mismatched view type surfaces
        // as a ClassCastException in the caller.
        return (T) findViewById(id);
    }
}
