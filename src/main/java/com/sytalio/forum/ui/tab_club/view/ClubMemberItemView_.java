/*
 * Inflates the club member row layout into this view once, then looks up the avatar, rank, name,
 * auth and follow-button children. It assigns them to the parent's fields and then calls
 * initViews. Construction goes through init_, which briefly installs this instance's notifier so
 * the registration is recorded on it, then restores the previous one. Each static build overload
 * mirrors a constructor and calls onFinishInflate right away, so a view created in code is fully
 * bound when returned; ClubMemberItemView.getView takes this path.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;
import com.romainpiel.shimmer.ShimmerTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubMemberItemView_ extends ClubMemberItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation and binding to a single pass if onFinishInflate is invoked more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ClubMemberItemView_(Context context) {
        super(context);
        init_();
    }

    public ClubMemberItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ClubMemberItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ClubMemberItemView build(Context context) {
        ClubMemberItemView_ instance = new ClubMemberItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.club_member_item_view, this);
            // Notifying after inflate is what triggers onViewChanged; notifying earlier would bind
            // null children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ClubMemberItemView build(Context context, AttributeSet attrs) {
        ClubMemberItemView_ instance = new ClubMemberItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ClubMemberItemView build(Context context, AttributeSet attrs, int defStyle) {
        ClubMemberItemView_ instance = new ClubMemberItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_avatar = ((AvatarImageView) hasViews.internalFindViewById(R.id.iv_avatar));
        tv_rank = ((TextView) hasViews.internalFindViewById(R.id.tv_rank));
        tv_name = ((ShimmerTextView) hasViews.internalFindViewById(R.id.tv_name));
        tv_auth = ((AuthImageView) hasViews.internalFindViewById(R.id.tv_auth));
        btn_focus = ((LikeFriendButton) hasViews.internalFindViewById(R.id.btn_focus));
        // initViews runs last, after all five fields have been assigned.
        initViews();
    }

}
