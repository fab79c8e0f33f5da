/*
 * Inflates the club exception layout into this view the first time onFinishInflate runs. It then
 * fills the parent's four prompt fields (layout, button, image, text) by looking them up among the
 * inflated children. Each constructor goes through init_, which registers this view as a listener
 * on its own notifier rather than on whichever notifier is currently installed. The static build
 * methods construct the view and call onFinishInflate at once, so instances created in code are
 * inflated and bound before they are returned.
 */
package com.sytalio.forum.ui.tab_club.view;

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

public final class ClubErrorView_ extends ClubErrorView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and the fields are bound at most once, even if
     * onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ClubErrorView_(Context context) {
        super(context);
        init_();
    }

    public ClubErrorView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ClubErrorView build(Context context) {
        ClubErrorView_ instance = new ClubErrorView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.club_exception_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration lands on it, then restores the
        // previous notifier so other views under construction are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static ClubErrorView build(Context context, AttributeSet attrs) {
        ClubErrorView_ instance = new ClubErrorView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        exception_prompt_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.exception_prompt_layout));
        exception_prompt_btn = ((TextView) hasViews.internalFindViewById(R.id.exception_prompt_btn));
        exception_prompt_img = ((ImageView) hasViews.internalFindViewById(R.id.exception_prompt_img));
        exception_prompt_text = ((TextView) hasViews.internalFindViewById(R.id.exception_prompt_text));
    }

}
