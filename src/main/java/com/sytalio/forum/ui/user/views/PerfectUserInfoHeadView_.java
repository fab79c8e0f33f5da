/*
 * Builds PerfectUserInfoHeadView. build constructs the view and calls onFinishInflate, which
 * inflates perfect_user_info_head_view once and notifies onViewChanged. onViewChanged binds the
 * label and close icon and routes their clicks to the parent's tv_perfect_info and iv_close
 * methods. It then calls initView, so the label text is set only after the views exist.
 */
package com.sytalio.forum.ui.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PerfectUserInfoHeadView_ extends PerfectUserInfoHeadView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so a second call, from build or from the framework after
     * XML inflation, does not add the layout again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Owned by this instance; init_ registers the view on it and onFinishInflate fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PerfectUserInfoHeadView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PerfectUserInfoHeadView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Runs onFinishInflate before returning, so callers get bound views and a label already filled
     * by initView.
     */
    public static PerfectUserInfoHeadView build(Context context) {
        PerfectUserInfoHeadView_ instance = new PerfectUserInfoHeadView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.perfect_user_info_head_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this view's notifier in only while registering, then restores the previous one, so
        // the registration lands on this instance's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever view type the caller assigns.
        return (T) findViewById(id);
    }

    public static PerfectUserInfoHeadView build(Context context, AttributeSet attrs) {
        PerfectUserInfoHeadView_ instance = new PerfectUserInfoHeadView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_perfect_info = (TextView) hasViews.internalFindViewById(R.id.tv_perfect_info);
        iv_close = (ImageView) hasViews.internalFindViewById(R.id.iv_close);
        // Listeners are attached only when the id is present in the layout; a missing view stays
        // null and gets no handler.
        if (tv_perfect_info != null) {
            tv_perfect_info.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Each click is passed to VdsAgent before the parent's handler runs.
                    VdsAgent.onClick(this, view);
                    PerfectUserInfoHeadView_.this.tv_perfect_info();
                }
            });
        }
        if (iv_close != null) {
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    PerfectUserInfoHeadView_.this.iv_close();
                }
            });
        }
        // Must come after the lookups above because initView writes to tv_perfect_info.
        initView();
    }
}
