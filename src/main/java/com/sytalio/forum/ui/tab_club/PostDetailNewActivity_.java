/*
 * Extends the post-detail activity to fill tid and isShowSoft from the launching intent and bind
 * the title bar, author info, web view, reply input and bottom action views. It also provides a
 * builder that starts the activity. Extras are read in init_ before the parent onCreate, while
 * this instance's notifier is current, so the listener registration goes to it. The previous
 * notifier is then restored and the layout set. Each setContentView overload fires the notifier,
 * whose onViewChanged looks up the views and calls initView. setIntent injects the extras again
 * from a replacement intent.
 */
package com.sytalio.forum.ui.tab_club;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_club.view.PostDetailInputLayout;
import com.sytalio.forum.views.praise.PostPraiseButton;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PostDetailNewActivity_
    extends PostDetailNewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Here tid travels as a String extra, read with getString and set through the builder's String
     * setter.
     */
    public final static String TID_EXTRA = "tid";
    public final static String IS_SHOW_SOFT_EXTRA = "isShowSoft";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier returned here is the one displaced, and it is put back after the parent
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent onCreate runs with tid and isShowSoft already injected, but before any view
        // is bound.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged through the overridden setContentView, binding
        // views and calling initView.
        setContentView(R.layout.post_detail_h5_new_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type of the field being assigned decides T, so a mismatched layout
        // view throws ClassCastException in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change binds every field again and runs initView again.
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

    public static PostDetailNewActivity_.IntentBuilder_ intent(Context context) {
        return new PostDetailNewActivity_.IntentBuilder_(context);
    }

    public static PostDetailNewActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PostDetailNewActivity_.IntentBuilder_(fragment);
    }

    public static PostDetailNewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PostDetailNewActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids absent from the current layout yield null fields.
        titlebar_post_detail = ((RelativeLayout) hasViews.internalFindViewById(R.id.titlebar_post_detail));
        iv_back = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        ll_user_info = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_user_info));
        iv_avatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_avatar));
        tv_nickname = ((TextView) hasViews.internalFindViewById(R.id.tv_nickname));
        ll_follow_box = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_follow_box));
        tv_follow_btn = ((Button) hasViews.internalFindViewById(R.id.tv_follow_btn));
        iv_share_btn = ((ImageView) hasViews.internalFindViewById(R.id.iv_share_btn));
        fl__club_post_container = ((FrameLayout) hasViews.internalFindViewById(R.id.fl__club_post_container));
        post_detail_reply_layout = ((PostDetailInputLayout) hasViews.internalFindViewById(R.id.post_detail_reply_layout));
        pull_webview = ((PullToRefreshWebView) hasViews.internalFindViewById(R.id.pull_webview));
        ll_bottom_fake_box = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_bottom_fake_box));
        ll_fake_post = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_fake_post));
        ll_collect = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_collect));
        tv_collect_count = ((TextView) hasViews.internalFindViewById(R.id.tv_collect_count));
        tv_praise = ((PostPraiseButton) hasViews.internalFindViewById(R.id.tv_praise));
        ll_reply = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_reply));
        tv_reply_count = ((TextView) hasViews.internalFindViewById(R.id.tv_reply_count));
        // Called last, so initView sees every field above already assigned.
        initView();
    }

    private void injectExtras_() {
        // Without extras both fields keep their current values.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ == null) {
            return ;
        }
        if (extras_.containsKey("tid")) {
            tid = ((String) extras_.getString("tid"));
        }
        // isShowSoft is assigned only when the key exists, so an intent without it leaves the
        // previous value.
        if (extras_.containsKey("isShowSoft")) {
            isShowSoft = ((boolean) extras_.getBoolean("isShowSoft"));
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The replacement intent's extras overwrite only the fields whose keys it carries.
        injectExtras_();
    }

    /**
     * Puts tid and isShowSoft into an Intent for this activity and starts it through whichever
     * fragment or context it was created with.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PostDetailNewActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PostDetailNewActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses getActivity() as the context, so the fragment must be attached at this point.
            super(fragment.getActivity(), PostDetailNewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PostDetailNewActivity_ .class);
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
            // The returned starter wraps the builder's context.
            return new PostActivityStarter(context);
        }

        /**
         * Stored as a String, which matches the getString read in injectExtras_.
         */
        public PostDetailNewActivity_.IntentBuilder_ tid(String tid) {
            return super.extra("tid", tid);
        }

        public PostDetailNewActivity_.IntentBuilder_ isShowSoft(boolean isShowSoft) {
            return super.extra("isShowSoft", isShowSoft);
        }

    }

}
