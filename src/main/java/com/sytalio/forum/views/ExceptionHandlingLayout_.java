/*
 * Supplies the view binding for ExceptionHandlingLayout through the AndroidAnnotations view API.
 * On first inflation it inflates R.layout.exception_handling_layout into itself, then fires its
 * own notifier, which calls onViewChanged to look up the four exception_prompt_* children and
 * assign them to the inherited fields. The build factories construct an instance and call
 * onFinishInflate directly, so instances created in code are populated the same way as ones
 * inflated from XML.
 */
package com.sytalio.forum.views;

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

public final class ExceptionHandlingLayout_
    extends ExceptionHandlingLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and the fields bound only once, even when
     * build has already called it and the framework calls it again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExceptionHandlingLayout_(Context context) {
        super(context);
        init_();
    }

    public ExceptionHandlingLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ExceptionHandlingLayout build(Context context) {
        ExceptionHandlingLayout_ instance = new ExceptionHandlingLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.exception_handling_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's own notifier just long enough to register this as its listener,
        // then restores the previous global notifier so other views being set up are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked; a view whose type differs from what the caller casts to
        // fails with ClassCastException at the caller's cast in onViewChanged.
        return ((T) findViewById(id));
    }

    public static ExceptionHandlingLayout build(Context context, AttributeSet attrs) {
        ExceptionHandlingLayout_ instance = new ExceptionHandlingLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once, right after inflation; any id missing from the layout leaves its field null.
        exception_prompt_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.exception_prompt_layout));
        exception_prompt_btn = ((TextView) hasViews.internalFindViewById(R.id.exception_prompt_btn));
        exception_prompt_img = ((ImageView) hasViews.internalFindViewById(R.id.exception_prompt_img));
        exception_prompt_text = ((TextView) hasViews.internalFindViewById(R.id.exception_prompt_text));
    }

}
