/*
 * Subclass of FreshRecommendUserItemView that inflates its layout and fills the parent's view
 * fields through an AndroidAnnotations notifier. The constructor registers this view with its own
 * OnViewChangedNotifier. onFinishInflate inflates fresh_recommend_user_item_view once and
 * notifies, which runs onViewChanged to look up the avatar, name, level, type, auth and follow
 * views. Create it through build, since only build calls onFinishInflate.
 */
package com.sytalio.forum.ui.register.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FreshRecommendUserItemView_ extends FreshRecommendUserItemView implements HasViews,
        OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so later calls skip inflating the layout again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FreshRecommendUserItemView_(Context context) {
        super(context);
        init_();
    }

    public static FreshRecommendUserItemView build(Context context) {
        FreshRecommendUserItemView_ instance = new FreshRecommendUserItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // 只加载一次布局
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fresh_recommend_user_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs only after the view fields are assigned.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier while registering, then restores the previous one, so the
        // listener lands only on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatarView = ((AvatarImageView) hasViews.internalFindViewById(R.id.iv_fresh_user_avatar));
        nameView = ((TextView) hasViews.internalFindViewById(R.id.tv_fresh_user_name));
        levelView = ((TextView) hasViews.internalFindViewById(R.id.tv_fresh_user_level));
        typeView = ((TextView) hasViews.internalFindViewById(R.id.tv_fresh_user_type));
        authView = ((AuthImageView) hasViews.internalFindViewById(R.id.tv_fresh_user_auth));
        followButton = ((LikeFriendButton) hasViews.internalFindViewById(R.id.btn_fresh_user_follow));
    }
}
