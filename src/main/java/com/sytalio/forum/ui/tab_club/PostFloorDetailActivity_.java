/*
 * Extends the floor-detail activity to fill originaltId, isShowOriginal, isShowSoft and pid from
 * the launching intent. It binds the title bar, web view, container, floor reply layout and bottom
 * placeholder views, and provides a builder that starts it. Extras are read before the parent
 * onCreate while this instance's notifier is current. The layout is set after the previous
 * notifier is restored, and each setContentView overload fires onViewChanged, which binds the
 * views and calls initView. setIntent injects the extras again from a replacement intent.
 */
package com.sytalio.forum.ui.tab_club;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_club.view.input.PostFloorReplyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PostFloorDetailActivity_
    extends PostFloorDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The key is spelled "originaltId" exactly as here and in both injectExtras_ and the builder
     * setter, so callers passing it by hand must match that spelling.
     */
    public final static String ORIGINALT_ID_EXTRA = "originaltId";
    public final static String IS_SHOW_ORIGINAL_EXTRA = "isShowOriginal";
    public final static String IS_SHOW_SOFT_EXTRA = "isShowSoft";
    public final static String PID_EXTRA = "pid";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so that the registration in init_ lands on it;
        // the displaced notifier is restored after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent onCreate already sees the four injected fields, but no bound views.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged through the overridden setContentView below.
        setContentView(R.layout.activity_post_floor);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view whose type differs from its field throws ClassCastException in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding and initView repeat on every content change.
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

    public static PostFloorDetailActivity_.IntentBuilder_ intent(Context context) {
        return new PostFloorDetailActivity_.IntentBuilder_(context);
    }

    public static PostFloorDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PostFloorDetailActivity_.IntentBuilder_(fragment);
    }

    public static PostFloorDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PostFloorDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titlebar_post_comment = ((AbTitleBar) hasViews.internalFindViewById(R.id.titlebar_post_comment));
        pull_webview = ((PullToRefreshWebView) hasViews.internalFindViewById(R.id.pull_webview));
        fl__club_post_container = ((FrameLayout) hasViews.internalFindViewById(R.id.fl__club_post_container));
        postFloorBottomReplyLayout = ((PostFloorReplyLayout) hasViews.internalFindViewById(R.id.postFloorBottomReplyLayout));
        ll_bottom_fake_box = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_bottom_fake_box));
        ll_fake_post = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_fake_post));
        // Runs after all six lookups; an id absent from the layout leaves its field null.
        initView();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras all four fields keep their current values.
        if (extras_ == null) {
            return ;
        }
        if (extras_.containsKey("originaltId")) {
            originaltId = ((String) extras_.getString("originaltId"));
        }
        // The boolean fields are assigned only when their keys exist, so an absent key keeps the
        // earlier value rather than resetting to false.
        if (extras_.containsKey("isShowOriginal")) {
            isShowOriginal = ((boolean) extras_.getBoolean("isShowOriginal"));
        }
        if (extras_.containsKey("isShowSoft")) {
            isShowSoft = ((boolean) extras_.getBoolean("isShowSoft"));
        }
        if (extras_.containsKey("pid")) {
            pid = ((String) extras_.getString("pid"));
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the keys carried by the replacement intent overwrite their fields.
        injectExtras_();
    }

    /**
     * Builds an Intent for this activity carrying the four extras and starts it through the
     * fragment or context it was created with.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PostFloorDetailActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PostFloorDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context is taken from getActivity(), so the fragment must be attached when the
            // builder is created.
            super(fragment.getActivity(), PostFloorDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PostFloorDetailActivity_ .class);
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
         * The key string matches the one injectExtras_ checks.
         */
        public PostFloorDetailActivity_.IntentBuilder_ originaltId(String originaltId) {
            return super.extra("originaltId", originaltId);
        }

        public PostFloorDetailActivity_.IntentBuilder_ isShowOriginal(boolean isShowOriginal) {
            return super.extra("isShowOriginal", isShowOriginal);
        }

        public PostFloorDetailActivity_.IntentBuilder_ isShowSoft(boolean isShowSoft) {
            return super.extra("isShowSoft", isShowSoft);
        }

        /**
         * pid is stored as a String, which matches the getString read in injectExtras_.
         */
        public PostFloorDetailActivity_.IntentBuilder_ pid(String pid) {
            return super.extra("pid", pid);
        }

    }

}
