/*
 * Inflates pet_add_vaccine_set_layout into a PetAddVaccineSetView, binds its four text fields and
 * then runs its init. Each constructor registers the view with a per-instance
 * OnViewChangedNotifier. onFinishInflate inflates the layout once and fires that notifier, which
 * leads to onViewChanged. The build methods construct the view and call onFinishInflate directly,
 * so views created in code are ready to use.
 */
package com.sytalio.forum.ui.pet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PetAddVaccineSetView_ extends PetAddVaccineSetView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation, so a second onFinishInflate call neither inflates the layout
     * twice nor binds the fields again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PetAddVaccineSetView_(Context context) {
        super(context);
        init_();
    }

    public PetAddVaccineSetView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PetAddVaccineSetView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static PetAddVaccineSetView build(Context context) {
        PetAddVaccineSetView_ instance = new PetAddVaccineSetView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.pet_add_vaccine_set_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current just long enough to register the listener with it,
        // then restores the previous one so other views being built are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static PetAddVaccineSetView build(Context context, AttributeSet attrs) {
        PetAddVaccineSetView_ instance = new PetAddVaccineSetView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PetAddVaccineSetView build(Context context, AttributeSet attrs, int defStyle) {
        PetAddVaccineSetView_ instance = new PetAddVaccineSetView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_set_select_time = (TextView) hasViews.internalFindViewById(R.id.tv_set_select_time);
        tv_select_time = (TextView) hasViews.internalFindViewById(R.id.tv_select_time);
        tv_set_notice_time_explain = (TextView) hasViews.internalFindViewById(R.id.tv_set_notice_time_explain);
        tv_set_notice_time_check = (TextView) hasViews.internalFindViewById(R.id.tv_set_notice_time_check);
        // Must follow the four lookups: init sets the state and click handler of
        // tv_set_notice_time_check, which is null before this point.
        init();
    }

}
