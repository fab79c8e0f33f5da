/*
 * Subclass of PetMarkArticleDetailActivity that binds four views and the tid and isShowSoft
 * extras, and offers IntentBuilder_ for starting it. onCreate registers this instance with its own
 * notifier and reads the extras before super.onCreate, then restores the previous notifier and
 * sets the layout. Each setContentView override fires onViewChanged, which assigns the view fields
 * and then calls initView. setIntent reads the extras again.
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
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.sytalio.forum.ui.petmark.input.PetMarkDetailInputLayout;
import com.sytalio.forum.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PetMarkArticleDetailActivity_
        extends PetMarkArticleDetailActivity
        implements HasViews, OnViewChangedListener {

    /**
     * tid travels as a String and isShowSoft as a boolean. The builder writes both under these
     * keys, and injectExtras_ reads them back.
     */
    public static final String TID_EXTRA = "tid";
    public static final String IS_SHOW_SOFT_EXTRA = "isShowSoft";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init_ runs, this instance's notifier is the current one, so the listener registers
        // on it. The old notifier comes back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The extras are already in the fields when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, so the view fields are null until this line.
        setContentView(R.layout.pet_mark_article_detail_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast whose target is set by the caller. In onViewChanged, the explicit casts
        // fail if a view has a different type.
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

    public static PetMarkArticleDetailActivity_.IntentBuilder_ intent(Context context) {
        return new PetMarkArticleDetailActivity_.IntentBuilder_(context);
    }

    public static PetMarkArticleDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PetMarkArticleDetailActivity_.IntentBuilder_(fragment);
    }

    public static PetMarkArticleDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PetMarkArticleDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null.
        pull_webview = ((PullToRefreshWebView) hasViews.internalFindViewById(R.id.pull_webview));
        titlebar_post_detail = ((AbTitleBar) hasViews.internalFindViewById(R.id.titlebar_post_detail));
        post_detail_reply_layout = ((PetMarkDetailInputLayout) hasViews.internalFindViewById(R.id.post_detail_reply_layout));
        fl__club_post_container = ((FrameLayout) hasViews.internalFindViewById(R.id.fl__club_post_container));
        // initView runs after all four fields are assigned, and again on every later
        // setContentView.
        initView();
    }

    private void injectExtras_() {
        // Without an extras bundle, tid and isShowSoft keep their current values. The same holds
        // for each key that is absent.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(TID_EXTRA)) {
                tid = extras_.getString(TID_EXTRA);
            }
            if (extras_.containsKey(IS_SHOW_SOFT_EXTRA)) {
                isShowSoft = extras_.getBoolean(IS_SHOW_SOFT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes tid and isShowSoft where it carries them.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PetMarkArticleDetailActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PetMarkArticleDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, because its activity becomes the builder's context.
            super(fragment.getActivity(), PetMarkArticleDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PetMarkArticleDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment, then platform fragment, then an Activity context for a result. Any
            // other context starts without a result.
            if (fragmentSupport_ != null) {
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

        public PetMarkArticleDetailActivity_.IntentBuilder_ tid(String tid) {
            return super.extra(TID_EXTRA, tid);
        }

        public PetMarkArticleDetailActivity_.IntentBuilder_ isShowSoft(boolean isShowSoft) {
            return super.extra(IS_SHOW_SOFT_EXTRA, isShowSoft);
        }

    }
}
