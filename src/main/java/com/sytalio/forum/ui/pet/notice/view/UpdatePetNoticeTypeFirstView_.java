/*
 * Inflates and binds UpdatePetNoticeTypeFirstView for the AndroidAnnotations library. Each
 * constructor registers this instance with its own notifier. Each build method then calls
 * onFinishInflate to inflate the layout once and fire that notifier, which leads to onViewChanged
 * storing the five child views in the parent's fields. No click handlers are attached here, since
 * the arrow listener is set in setData.
 */
package com.sytalio.forum.ui.pet.notice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdatePetNoticeTypeFirstView_ extends UpdatePetNoticeTypeFirstView implements HasViews, OnViewChangedListener {
    /**
     * Guards onFinishInflate so the layout is inflated at most once per instance, even if both
     * build and the framework call it.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Kept per instance so the view-changed callback reaches only this view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UpdatePetNoticeTypeFirstView_(Context context) {
        super(context);
        init_();
    }

    public UpdatePetNoticeTypeFirstView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public UpdatePetNoticeTypeFirstView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static UpdatePetNoticeTypeFirstView build(Context context) {
        UpdatePetNoticeTypeFirstView_ instance = new UpdatePetNoticeTypeFirstView_(context);
        // Views created in code get no framework onFinishInflate, so it is called here to inflate
        // and bind before returning.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this view.
            inflate(getContext(), R.layout.update_pet_notice_first_item, this);
            // Fired after inflation so the lookups in onViewChanged can find the children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this instance's notifier so the static registration goes to it,
        // then restores the previous notifier for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: an id naming another view type fails with ClassCastException at the
        // caller's assignment.
        return (T) findViewById(id);
    }

    public static UpdatePetNoticeTypeFirstView build(Context context, AttributeSet attrs) {
        UpdatePetNoticeTypeFirstView_ instance = new UpdatePetNoticeTypeFirstView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static UpdatePetNoticeTypeFirstView build(Context context, AttributeSet attrs, int defStyle) {
        UpdatePetNoticeTypeFirstView_ instance = new UpdatePetNoticeTypeFirstView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for ids missing from the layout, and setData and initItem would then
        // fail when they use those fields.
        tv_count_icon = (ImageView) hasViews.internalFindViewById(R.id.tv_count_icon);
        tv_count = (TextView) hasViews.internalFindViewById(R.id.tv_count);
        tv_date = (TextView) hasViews.internalFindViewById(R.id.tv_date);
        iv_arrow = (ImageView) hasViews.internalFindViewById(R.id.iv_arrow);
        ll_steps = (LinearLayout) hasViews.internalFindViewById(R.id.ll_steps);
    }

}
