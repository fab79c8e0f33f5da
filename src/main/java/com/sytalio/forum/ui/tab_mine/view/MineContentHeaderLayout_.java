/*
 * Subclass that inflates mine_header_layout into the outer header and binds its two child views.
 * The constructors register the instance with its own notifier. onFinishInflate then inflates once
 * and fires it, so that onViewChanged looks the children up. The build methods call
 * onFinishInflate directly because views made in code receive no such callback.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineContentHeaderLayout_
        extends MineContentHeaderLayout
        implements HasViews, OnViewChangedListener {

    /**
     * Stops a repeated onFinishInflate call from inflating the layout a second time.
     */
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

    public MineContentHeaderLayout_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MineContentHeaderLayout build(Context context) {
        MineContentHeaderLayout_ instance = new MineContentHeaderLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.mine_header_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current static notifier is swapped for this instance's own while registering, then
        // restored, so other views keep their notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static MineContentHeaderLayout build(Context context, AttributeSet attrs) {
        MineContentHeaderLayout_ instance = new MineContentHeaderLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MineContentHeaderLayout build(Context context, AttributeSet attrs, int defStyleAttr) {
        MineContentHeaderLayout_ instance = new MineContentHeaderLayout_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields stay null until this runs, so the parent's forwarding methods need the
        // layout inflated first.
        rl_mine_content_bg = (MineCommonHeaderLayout) hasViews.internalFindViewById(R.id.rl_mine_content_bg);
        mine_pet_layout = (MineHeaderPetView) hasViews.internalFindViewById(R.id.mine_pet_layout);
    }

}
