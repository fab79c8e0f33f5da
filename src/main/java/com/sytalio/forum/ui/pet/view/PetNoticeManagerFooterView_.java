/*
 * Inflates activity_pet_notice_manager_bottom into a PetNoticeManagerFooterView, binds
 * iv_notice_more and routes its clicks to the base class's iv_notice_more method. Each constructor
 * registers the view with its own OnViewChangedNotifier. onFinishInflate inflates the layout once
 * and fires that notifier, which calls onViewChanged. The build methods call onFinishInflate
 * themselves because a view constructed in code is not inflated from XML.
 */
package com.sytalio.forum.ui.pet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PetNoticeManagerFooterView_ extends PetNoticeManagerFooterView
        implements HasViews, OnViewChangedListener {

    /**
     * Limits inflation and binding to a single pass when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PetNoticeManagerFooterView_(Context context) {
        super(context);
        init_();
    }

    public PetNoticeManagerFooterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PetNoticeManagerFooterView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static PetNoticeManagerFooterView build(Context context) {
        PetNoticeManagerFooterView_ instance = new PetNoticeManagerFooterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.activity_pet_notice_manager_bottom, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers with this view's notifier by making it current briefly, then puts the previous
        // notifier back so other views under construction don't pick up this listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static PetNoticeManagerFooterView build(Context context, AttributeSet attrs) {
        PetNoticeManagerFooterView_ instance = new PetNoticeManagerFooterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PetNoticeManagerFooterView build(Context context, AttributeSet attrs, int defStyle) {
        PetNoticeManagerFooterView_ instance = new PetNoticeManagerFooterView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_notice_more = (ImageView) hasViews.internalFindViewById(R.id.iv_notice_more);
        // The lookup returns null if the layout has no view with that id; the check then skips the
        // listener instead of throwing.
        if (iv_notice_more != null) {
            iv_notice_more.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to VdsAgent before running the handler.
                    VdsAgent.onClick(this, view);
                    PetNoticeManagerFooterView_.this.iv_notice_more();
                }
            });
        }
    }

}
