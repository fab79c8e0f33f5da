/*
 * Inflates home_recommend_item_user_view into a HomeRecommendItemUserView, binds the avatar, name
 * and time views, and routes taps on the avatar and name to userDetail. The constructors register
 * the instance with its own OnViewChangedNotifier. The first onFinishInflate inflates the layout
 * and fires that notifier, which calls onViewChanged. The build methods call onFinishInflate
 * themselves, so a built row is bound and clickable when returned. The listeners set here last
 * only until the parent's setUID replaces them.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeRecommendItemUserView_ extends HomeRecommendItemUserView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and the click listeners attached only once per instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeRecommendItemUserView_(Context context) {
        super(context);
        init_();
    }

    public HomeRecommendItemUserView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeRecommendItemUserView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view created in code is not finished by an
     * inflater.
     */
    public static HomeRecommendItemUserView build(Context context) {
        HomeRecommendItemUserView_ instance = new HomeRecommendItemUserView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.home_recommend_item_user_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view with its own notifier by swapping it in temporarily, then restoring
        // whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static HomeRecommendItemUserView build(Context context, AttributeSet attrs) {
        HomeRecommendItemUserView_ instance = new HomeRecommendItemUserView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeRecommendItemUserView build(Context context, AttributeSet attrs, int defStyle) {
        HomeRecommendItemUserView_ instance = new HomeRecommendItemUserView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_user_avatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_user_avatar));
        tv_user_name = ((TextView) hasViews.internalFindViewById(R.id.tv_user_name));
        tv_time = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        // The null checks mean a layout without one of these ids just leaves that view without a
        // listener instead of throwing.
        if (iv_user_avatar != null) {
            iv_user_avatar.setOnClickListener(new OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    // Each click is passed to the GrowingIO VdsAgent before calling userDetail.
                    // The outer instance is named explicitly because a bare this here is the
                    // anonymous listener.
                    VdsAgent.onClick(this, view);
                    HomeRecommendItemUserView_.this.userDetail();
                }
            });
        }
        if (tv_user_name != null) {
            tv_user_name.setOnClickListener(new OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    HomeRecommendItemUserView_.this.userDetail();
                }
            });
        }
    }

}
