/*
 * Subclass of HomeUserInfoView that inflates home_user_info_layout into itself, binds the avatar,
 * name, time, follow button and mark views by id, and wires the avatar click to iv_item_logo().
 * Each constructor registers the instance with its own OnViewChangedNotifier. build then calls
 * onFinishInflate, which inflates once and fires that notifier, so onViewChanged binds the views.
 * Views inflated from XML take the same path when the framework calls onFinishInflate.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeUserInfoView_ extends HomeUserInfoView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second inflation when onFinishInflate runs again after build has already called it.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeUserInfoView_(Context context) {
        super(context);
        init_();
    }

    public HomeUserInfoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeUserInfoView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HomeUserInfoView build(Context context) {
        HomeUserInfoView_ instance = new HomeUserInfoView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.home_user_info_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only while registering itself, then restores the
        // previous one so other views being built are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException where the caller
        // uses it.
        return ((T) findViewById(id));
    }

    public static HomeUserInfoView build(Context context, AttributeSet attrs) {
        HomeUserInfoView_ instance = new HomeUserInfoView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeUserInfoView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomeUserInfoView_ instance = new HomeUserInfoView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Setup ends with binding here; the parent does its work later, in setUserData.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // None of these is null-checked except the avatar, so setUserData depends on all five ids
        // being present in home_user_info_layout.
        iv_item_logo = ((AvatarImageView) hasViews.internalFindViewById(R.id.iv_item_logo));
        tv_item_username = ((TextView) hasViews.internalFindViewById(R.id.tv_item_username));
        tv_publish_time = ((TextView) hasViews.internalFindViewById(R.id.tv_publish_time));
        btn_focus = ((LikeFriendButton) hasViews.internalFindViewById(R.id.btn_focus));
        iv_auth = ((AuthImageView) hasViews.internalFindViewById(R.id.iv_auth));
        // Only the avatar gets a click handler; it delegates to iv_item_logo(), which acts only
        // once a user id is set.
        if (iv_item_logo!= null) {
            iv_item_logo.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    /**
                     * autoBurry
                     */
                    VdsAgent.onClick(this, view);
                    // Runs after the GrowingIO agent has recorded the click.
                    HomeUserInfoView_.this.iv_item_logo();
                }

            }
            );
        }
    }

}
