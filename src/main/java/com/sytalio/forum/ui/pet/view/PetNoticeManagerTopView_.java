/*
 * Does the view wiring for PetNoticeManagerTopView. Each constructor registers the instance with
 * its own OnViewChangedNotifier. The first onFinishInflate call inflates the header layout into
 * this view and tells that notifier, which calls onViewChanged to look up pet_set_view and
 * pet_notice by id. The build factories call onFinishInflate at once, so the view they return can
 * take setData right away. When the view is inflated from XML, the framework's own onFinishInflate
 * call does the same binding.
 */
package com.sytalio.forum.ui.pet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PetNoticeManagerTopView_
        extends PetNoticeManagerTopView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that a later call, from the framework after a build,
     * does not inflate the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PetNoticeManagerTopView_(Context context) {
        super(context);
        init_();
    }

    public PetNoticeManagerTopView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PetNoticeManagerTopView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static PetNoticeManagerTopView build(Context context) {
        PetNoticeManagerTopView_ instance = new PetNoticeManagerTopView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly under this
            // LinearLayout.
            inflate(getContext(), R.layout.activity_pet_notice_manager_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, including repeats that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current just long enough to register the listener on it, then
        // restores the previous one so other views being built keep their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static PetNoticeManagerTopView build(Context context, AttributeSet attrs) {
        PetNoticeManagerTopView_ instance = new PetNoticeManagerTopView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PetNoticeManagerTopView build(Context context, AttributeSet attrs, int defStyle) {
        PetNoticeManagerTopView_ instance = new PetNoticeManagerTopView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches this view's own tree. The casts throw if these ids name views of
        // other types in the layout.
        pet_set_view = (PetTopView) hasViews.internalFindViewById(R.id.pet_set_view);
        pet_notice = (NoticeMsgLooperView) hasViews.internalFindViewById(R.id.pet_notice);
    }

}
