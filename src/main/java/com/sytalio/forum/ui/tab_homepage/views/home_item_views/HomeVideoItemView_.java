/*
 * Inflates the home_video_item layout into this view once, then copies its child views into the
 * fields inherited from HomeVideoItemView. Each constructor registers this view as a listener on
 * its own notifier. onFinishInflate inflates the layout and fires that notifier, which calls
 * onViewChanged, where each child is found by id and stored. init is for building the view from
 * code: it calls onFinishInflate itself so the children exist before the view is returned.
 */
package com.sytalio.forum.ui.tab_homepage.views.home_item_views;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_find.view.HomeBottomView_;
import com.sytalio.forum.ui.tab_find.view.HomeUserInfoView_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeVideoItemView_ extends HomeVideoItemView implements HasViews, OnViewChangedListener {
    /**
     * Set before the first inflation, so later onFinishInflate calls add the layout and bind the
     * fields only once.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static HomeVideoItemView init(Context context) {
        HomeVideoItemView_ view = new HomeVideoItemView_(context);
        view.onFinishInflate();
        return view;
    }

    public HomeVideoItemView_(Context context) {
        super(context);
        registerCallbacks();
    }

    public HomeVideoItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerCallbacks();
    }

    public HomeVideoItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerCallbacks();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.home_video_item, this);
            viewNotifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void registerCallbacks() {
        // Makes viewNotifier the current static notifier so the registration lands on this view's
        // own notifier, then puts the previous one back so registration for other views is not
        // redirected here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the layout declares that id with that view type. A different type
        // throws ClassCastException, and a missing id leaves the field null.
        thumbView = (ImageView) hasViews.internalFindViewById(R.id.iv_content);
        contentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_content);
        viewsCountView = (TextView) hasViews.internalFindViewById(R.id.tv_views);
        commentListView = (HomeCommentListView_) hasViews.internalFindViewById(R.id.v_comment);
        iconView = (ImageView) hasViews.internalFindViewById(R.id.iv_play);
        userInfoView = (HomeUserInfoView_) hasViews.internalFindViewById(R.id.v_user_info);
        descView = (HomeDesView_) hasViews.internalFindViewById(R.id.v_des);
        durationView = (TextView) hasViews.internalFindViewById(R.id.tv_time);
        bottomView = (HomeBottomView_) hasViews.internalFindViewById(R.id.v_bottom);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, so a wrong expectation fails where
        // the result is used.
        return (T) findViewById(id);
    }
}
