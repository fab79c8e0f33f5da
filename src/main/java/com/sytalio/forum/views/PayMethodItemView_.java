/*
 * Concrete PayMethodItemView that inflates R.layout.pay_method_item_view and binds the icon, label
 * and check views. It mirrors the parent's one- and two-argument constructors. Each constructor
 * registers with a per-instance notifier, and onFinishInflate inflates the layout once and fires
 * that notifier into onViewChanged. build calls onFinishInflate right away.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayMethodItemView_ extends PayMethodItemView implements HasViews,
        OnViewChangedListener {

    /**
     * Keeps the layout from being added twice if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PayMethodItemView_(Context context) {
        super(context);
        init_();
    }

    public PayMethodItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static PayMethodItemView build(Context context, AttributeSet attrs) {
        PayMethodItemView_ instance = new PayMethodItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.pay_method_item_view, this);
            // Must follow inflate, since onViewChanged finds the three children by id.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view on its own notifier by making it current briefly, then restores the
        // previous notifier so other registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked", "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast; a wrong expected type throws ClassCastException at the caller's
        // cast.
        return (T) findViewById(id);
    }

    public static PayMethodItemView build(Context context) {
        PayMethodItemView_ instance = new PayMethodItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout leaves the matching field null, and setItem or setChecked
        // would then fail on it.
        civ_pay_method = (CheckImageView) hasViews.internalFindViewById(R.id.civ_pay_method);
        iv_pay_method_icon = (ImageView) hasViews.internalFindViewById(R.id.iv_pay_method_icon);
        tv_pay_method_text = (TextView) hasViews.internalFindViewById(R.id.tv_pay_method_text);
    }

}
