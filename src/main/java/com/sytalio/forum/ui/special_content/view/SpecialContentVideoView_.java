/*
 * Gives SpecialContentVideoView its views. build creates an instance and calls onFinishInflate,
 * which inflates special_item_video into this view once and then fires the notifier. onViewChanged
 * then copies each child, found by id, into the parent's @ViewById fields. Every constructor runs
 * init_ to register this view with its own notifier, so the notify step reaches onViewChanged.
 * Views inflated from XML take the same path when the framework calls onFinishInflate.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpecialContentVideoView_ extends SpecialContentVideoView implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflate when onFinishInflate runs from build and again from the
     * framework, which would add the layout's children twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpecialContentVideoView_(Context context) {
        super(context);
        init_();
    }

    public SpecialContentVideoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SpecialContentVideoView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SpecialContentVideoView build(Context context) {
        SpecialContentVideoView_ instance = new SpecialContentVideoView_(context);
        // A view created with new is not inflated by the framework. onFinishInflate is called here
        // so the layout is loaded and the fields are bound before the caller gets the view.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating must come before the notification, since onViewChanged looks children up
            // by id and would otherwise get null.
            inflate(getContext(), R.layout.special_item_video, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the static register call adds this view to it, then
        // restores the previous notifier so other views being built are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A child whose type differs from the field's type fails with
        // ClassCastException at the cast in onViewChanged.
        return (T) findViewById(id);
    }

    public static SpecialContentVideoView build(Context context, AttributeSet attrs) {
        SpecialContentVideoView_ instance = new SpecialContentVideoView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SpecialContentVideoView build(Context context, AttributeSet attrs, int defStyle) {
        SpecialContentVideoView_ instance = new SpecialContentVideoView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the inflated layout leaves its field null, which setData would then
        // dereference.
        ll_title_view = (SpecialItemTitleView) hasViews.internalFindViewById(R.id.ll_title_view);
        ll_bottom_user = (SpecialItemBottomUserView) hasViews.internalFindViewById(R.id.ll_bottom_user);
        rl_content = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_content);
        iv_content = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_content);
        tv_time = (TextView) hasViews.internalFindViewById(R.id.tv_time);
    }
}
