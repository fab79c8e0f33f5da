/*
 * Subclass that inflates the header layout into itself, looks up the four category image views by
 * id and attaches a click listener to each one it finds. Its constructors register it on a private
 * OnViewChangedNotifier. onFinishInflate inflates the layout once and fires that notifier, which
 * calls onViewChanged to bind the views.
 */
package com.sytalio.forum.ui.ask.views;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskHomeHeaderView_ extends AskHomeHeaderView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout a second time if onFinishInflate runs again.
     */
    private boolean hasInflated = false;
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public AskHomeHeaderView_(Context context) {
        super(context);
        initHelper();
    }

    public AskHomeHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    @Override
    public void onFinishInflate() {
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.ask_home_header_layout, this);
            viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this view's own notifier, registers, then restores the previous one, so the
     * registration lands only in viewHelper and the outer notifier keeps its state.
     */
    private void initHelper() {
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        doctorView = ((ImageView) hasViews.internalFindViewById(R.id.iv_doctor));
        beautyView = ((ImageView) hasViews.internalFindViewById(R.id.iv_beauty));
        trainView = ((ImageView) hasViews.internalFindViewById(R.id.iv_train));
        otherView = ((ImageView) hasViews.internalFindViewById(R.id.iv_other));
        // A lookup returns null when the layout lacks that id; the field then stays null and no
        // listener is attached.
        if (doctorView != null) {
            doctorView.setOnClickListener(new DoctorClickListener(this));
        }
        if (beautyView != null) {
            beautyView.setOnClickListener(new BeautyClickListener(this));
        }
        if (trainView != null) {
            trainView.setOnClickListener(new TrainClickListener(this));
        }
        if (otherView != null) {
            otherView.setOnClickListener(new OtherClickListener(this));
        }
    }

    /**
     * Unchecked cast: a mismatched view type surfaces as a ClassCastException where the result is
     * assigned.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
