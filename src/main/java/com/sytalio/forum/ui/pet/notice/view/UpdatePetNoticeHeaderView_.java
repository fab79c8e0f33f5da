/*
 * Inflates and binds UpdatePetNoticeHeaderView for the AndroidAnnotations library. Each
 * constructor registers this object with its own notifier. Each build method creates an instance
 * and calls onFinishInflate, which inflates the layout into this view and fires that notifier. The
 * notifier then calls onViewChanged, which looks up the two child views and attaches the click
 * listener that forwards to tv_set_time().
 */
package com.sytalio.forum.ui.pet.notice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdatePetNoticeHeaderView_ extends UpdatePetNoticeHeaderView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate, so a second call, whether from build or from the framework
     * after XML inflation, does not add the layout's children again.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Kept per instance so each view only sees its own view-changed callback.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UpdatePetNoticeHeaderView_(Context context) {
        super(context);
        init_();
    }

    public UpdatePetNoticeHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public UpdatePetNoticeHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static UpdatePetNoticeHeaderView build(Context context) {
        UpdatePetNoticeHeaderView_ instance = new UpdatePetNoticeHeaderView_(context);
        // A view created in code gets no framework onFinishInflate call, so it is invoked here to
        // inflate and bind before the instance is returned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly under this
            // LinearLayout.
            inflate(getContext(), R.layout.activity_notice_update_top, this);
            // Fired only after inflation, so the lookups in onViewChanged can find the children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the static registration below lands on it, then
        // restores the previous one so other views being built are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the id names a view of another type, the ClassCastException appears
        // at the caller's assignment.
        return (T) findViewById(id);
    }

    public static UpdatePetNoticeHeaderView build(Context context, AttributeSet attrs) {
        UpdatePetNoticeHeaderView_ instance = new UpdatePetNoticeHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static UpdatePetNoticeHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        UpdatePetNoticeHeaderView_ instance = new UpdatePetNoticeHeaderView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_set_time = (TextView) hasViews.internalFindViewById(R.id.tv_set_time);
        ll_last_time = (LinearLayout) hasViews.internalFindViewById(R.id.ll_last_time);
        // Skipped when the layout has no tv_set_time, leaving the view without a click handler.
        if (tv_set_time != null) {
            tv_set_time.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Reports the click to the analytics agent before the handler runs.
                    VdsAgent.onClick(this, view);
                    tv_set_time();
                }
            });
        }
    }

}
