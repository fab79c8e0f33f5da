/*
 * Builds a PetAddVaccineItemView with its layout inflated into it and its tv_text and iv_edit
 * fields bound. Each constructor registers the view with its own OnViewChangedNotifier.
 * onFinishInflate then inflates the layout once and fires that notifier, which calls onViewChanged
 * to look up the two views. The static build methods construct the view and call onFinishInflate
 * themselves, because a view made in code is never inflated from XML and would otherwise stay
 * empty.
 */
package com.sytalio.forum.ui.pet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PetAddVaccineItemView_ extends PetAddVaccineItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is inflated and the fields bound at most once, even
     * when build calls it and the framework calls it again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PetAddVaccineItemView_(Context context) {
        super(context);
        init_();
    }

    public PetAddVaccineItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PetAddVaccineItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static PetAddVaccineItemView build(Context context) {
        PetAddVaccineItemView_ instance = new PetAddVaccineItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.pet_add_notice_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier makes this view's notifier current and returns the old one. Registration
        // goes to whichever notifier is current, and restoring the old one keeps other views under
        // construction from picking up this listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static PetAddVaccineItemView build(Context context, AttributeSet attrs) {
        PetAddVaccineItemView_ instance = new PetAddVaccineItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PetAddVaccineItemView build(Context context, AttributeSet attrs, int defStyle) {
        PetAddVaccineItemView_ instance = new PetAddVaccineItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_text = (TextView) hasViews.internalFindViewById(R.id.tv_text);
        iv_edit = (ImageView) hasViews.internalFindViewById(R.id.iv_edit);
    }

}
