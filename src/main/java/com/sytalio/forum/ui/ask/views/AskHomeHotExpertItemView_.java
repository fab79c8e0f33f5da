/*
 * Inflates ask_home_hot_expert_item into itself once, and the notifier registered in the
 * constructor calls onViewChanged to bind avatar, name and description. Use build when creating it
 * in code, since only then is onFinishInflate run.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.AvatarImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 热门专家格子：加载 ask_home_hot_expert_item 并绑定头像、名字、简介
 */
public final class AskHomeHotExpertItemView_ extends AskHomeHotExpertItemView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AskHomeHotExpertItemView_(Context context) {
        super(context);
        // Registration goes to this view's own notifier; restoring the previous one leaves other
        // views' pending registrations intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AskHomeHotExpertItemView build(Context context) {
        AskHomeHotExpertItemView_ instance = new AskHomeHotExpertItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a repeated onFinishInflate from inflating the layout a second time and
        // rebinding.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ask_home_hot_expert_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast; a wrong target type only fails where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatar = ((AvatarImageView) hasViews.internalFindViewById(R.id.avatar));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        description = ((TextView) hasViews.internalFindViewById(R.id.description));
    }
}
