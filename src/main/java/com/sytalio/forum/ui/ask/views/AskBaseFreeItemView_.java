/*
 * Subclass of AskBaseFreeItemView that inflates R.layout.ask_common_item into itself and assigns
 * the five text views. Each constructor registers this object with its own OnViewChangedNotifier.
 * onFinishInflate inflates once and then notifies, which runs onViewChanged to look the views up
 * by id. The build factories call onFinishInflate themselves, because a view created in code is
 * not inflated from XML.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskBaseFreeItemView_ extends AskBaseFreeItemView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate so that later calls, from build() or from the framework, do
     * not inflate the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public AskBaseFreeItemView_(Context context) {
        super(context);
        init_();
    }

    public AskBaseFreeItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AskBaseFreeItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * remainder of init() code in {@link #onFinishInflate()}
     */
    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this view's
        // notifier is swapped in for the call and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AskBaseFreeItemView build(Context context) {
        AskBaseFreeItemView_ instance = new AskBaseFreeItemView_(context);
        // Called by hand because a view constructed in code gets no inflate-finished callback on
        // its own.
        instance.onFinishInflate();
        return instance;
    }


    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ask_common_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, even when inflation was skipped.
        super.onFinishInflate();
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a caller expecting the wrong view type gets a
        // ClassCastException at its own assignment.
        return (T) findViewById(id);
    }

    public static AskBaseFreeItemView build(Context context, AttributeSet attrs) {
        AskBaseFreeItemView_ instance = new AskBaseFreeItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AskBaseFreeItemView build(Context context, AttributeSet attrs, int defStyle) {
        AskBaseFreeItemView_ instance = new AskBaseFreeItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks an id, the matching field stays null, and setData would then fail on
        // it.
        tv_ask_title = (TextView) hasViews.internalFindViewById(R.id.tv_ask_title);
        tv_ask_content = (TextView) hasViews.internalFindViewById(R.id.tv_ask_content);
        tv_user = (TextView) hasViews.internalFindViewById(R.id.tv_user);
        tv_time = (TextView) hasViews.internalFindViewById(R.id.tv_time);
        tv_reply_count = (TextView) hasViews.internalFindViewById(R.id.tv_reply_count);
    }
}
