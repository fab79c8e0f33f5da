/*
 * Builds the content header from code or XML. Constructors register the instance with its own
 * notifier, and onFinishInflate inflates the header layout once and fires that notifier.
 * onViewChanged then fills the two child fields that the parent forwards its calls to. The build
 * factories call onFinishInflate themselves, since views created in code never get it from an
 * inflater.
 */
package com.sytalio.forum.ui.tab_profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineContentHeaderLayout_
    extends MineContentHeaderLayout
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MineContentHeaderLayout_(Context context) {
        super(context);
        init_();
    }

    public MineContentHeaderLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MineContentHeaderLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static MineContentHeaderLayout build(Context context) {
        MineContentHeaderLayout_ instance = new MineContentHeaderLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Without this guard, a build factory call followed by a framework call would inflate the
        // layout a second time and add duplicate children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.user_profile_header_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to the static current notifier, so this instance's notifier is swapped
        // in for the call and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static MineContentHeaderLayout build(Context context, AttributeSet attrs) {
        MineContentHeaderLayout_ instance = new MineContentHeaderLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MineContentHeaderLayout build(Context context, AttributeSet attrs, int defStyle) {
        MineContentHeaderLayout_ instance = new MineContentHeaderLayout_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either field stays null if the layout lacks its id, and the parent's forwarding methods
        // would then fail with a NullPointerException on first use.
        rl_mine_content_bg = ((MineCommonHeaderLayout) hasViews.internalFindViewById(R.id.rl_mine_content_bg));
        mine_pet_layout = ((MineHeaderPetView) hasViews.internalFindViewById(R.id.mine_pet_layout));
    }

}
