/*
 * Attaches SpecialItemTitleView to its layout. Each constructor calls init_ to enrol this view
 * with its own notifier. The build overloads then call onFinishInflate, which inflates
 * special_item_title on the first call only and notifies. onViewChanged stores the two TextViews
 * found by id. The same flow runs when the view comes from XML and the framework invokes
 * onFinishInflate.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpecialItemTitleView_ extends SpecialItemTitleView implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is inflated at most once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpecialItemTitleView_(Context context) {
        super(context);
        init_();
    }

    public SpecialItemTitleView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SpecialItemTitleView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SpecialItemTitleView build(Context context) {
        SpecialItemTitleView_ instance = new SpecialItemTitleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Without this check, a second call would inflate the layout again and add duplicate
        // children, and later lookups by id would still find only the first ones.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.special_item_title, this);
            // Runs onViewChanged on this view, which has just gained its children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap makes registerOnViewChangedListener target this instance's notifier rather than
        // whichever one was current. The restore then leaves the current notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static SpecialItemTitleView build(Context context, AttributeSet attrs) {
        SpecialItemTitleView_ instance = new SpecialItemTitleView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SpecialItemTitleView build(Context context, AttributeSet attrs, int defStyle) {
        SpecialItemTitleView_ instance = new SpecialItemTitleView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and setData would then throw NullPointerException.
        tv_title_des = (TextView) hasViews.internalFindViewById(R.id.tv_title_des);
        tv_des_tag = (TextView) hasViews.internalFindViewById(R.id.tv_des_tag);
    }
}
