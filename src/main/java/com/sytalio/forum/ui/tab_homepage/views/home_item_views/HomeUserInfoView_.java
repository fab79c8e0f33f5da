/*
 * Inflates the user info layout into a HomeUserInfoView, binds its seven view fields, and makes
 * the avatar open the user center. Each constructor registers this instance on its own notifier.
 * onFinishInflate inflates once, guarded by alreadyInflated, and fires that notifier so
 * onViewChanged can look up the views by id. The avatar tap goes through jumpToUserCenter, which
 * uses the id set by the latest bind.
 */
package com.sytalio.forum.ui.tab_homepage.views.home_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_homepage.views.LikeFriendButton;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeUserInfoView_ extends HomeUserInfoView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier viewNotifyHolder = new OnViewChangedNotifier();

    public HomeUserInfoView_(Context context) {
        super(context);
        init();
    }

    public HomeUserInfoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeUserInfoView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.home_user_info_layout, this);
            // onViewChanged runs inside this call, so the fields are set before
            // super.onFinishInflate runs.
            this.viewNotifyHolder.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swaps this view's notifier in only for the registration and then restores the previous
        // one, keeping the listener off any other view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifyHolder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatarView = ((AvatarImageView) hasViews.internalFindViewById(R.id.iv_item_logo));
        nicknameView = ((TextView) hasViews.internalFindViewById(R.id.tv_item_username));
        groupTitleView = ((TextView) hasViews.internalFindViewById(R.id.tv_level));
        focusButton = ((LikeFriendButton) hasViews.internalFindViewById(R.id.btn_focus));
        timeView = ((TextView) hasViews.internalFindViewById(R.id.tv_publish_time));
        authIcon = ((AuthImageView) hasViews.internalFindViewById(R.id.iv_auth));
        postViews = ((TextView) hasViews.internalFindViewById(R.id.tv_views_post_noimage));
        // No listener is attached when the layout lacks the avatar view, so the null field is
        // never dereferenced here.
        if (avatarView != null) {
            avatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeUserInfoView_.this.jumpToUserCenter();
                }
            });
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
