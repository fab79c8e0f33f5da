/*
 * AndroidAnnotations-style subclass that inflates ask_expert_list_item into itself once and then
 * fills the parent's view fields. The constructor registers this view with its own
 * OnViewChangedNotifier; onFinishInflate inflates and fires that notifier, which calls
 * onViewChanged to look up each child by id. Code-created instances must go through build, which
 * triggers onFinishInflate.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.AvatarImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 专家列表行：加载 ask_expert_list_item 并绑定各字段
 */
public final class AskExpertListItemView_ extends AskExpertListItemView implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating the layout twice if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AskExpertListItemView_(Context context) {
        super(context);
        // The static current notifier is swapped to this view's own, the listener registered on
        // it, and the previous one restored, so other views' registrations are not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AskExpertListItemView build(Context context) {
        AskExpertListItemView_ instance = new AskExpertListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ask_expert_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called after the fields are bound, so any parent code running there already sees them.
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null; a view of another type fails the cast here.
        avatar = ((AvatarImageView) hasViews.internalFindViewById(R.id.avatar));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        authIcon = ((AuthImageView) hasViews.internalFindViewById(R.id.auth_icon));
        groupTitle = ((TextView) hasViews.internalFindViewById(R.id.group_title));
        price = ((TextView) hasViews.internalFindViewById(R.id.price));
        askTag = ((TextView) hasViews.internalFindViewById(R.id.ask_tag));
        description = ((TextView) hasViews.internalFindViewById(R.id.description));
        selectedIcon = ((ImageView) hasViews.internalFindViewById(R.id.selected_icon));
        bottomLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.bottom_layout));
    }
}
