/*
 * Subclass that does the layout work for AskChargeBottomView. It inflates charge_ask_detail_bottom
 * into itself once. Through the OnViewChangedNotifier callback it then binds ll_content and runs
 * initView. The build factories construct an instance and call onFinishInflate themselves, because
 * creating a view in code does not trigger that callback. Views inflated from XML get the callback
 * from the framework instead.
 */
package com.sytalio.forum.ui.ask.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskChargeBottomView_ extends AskChargeBottomView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps onFinishInflate from inflating the layout a second time if it is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public AskChargeBottomView_(Context context) {
        super(context);
        init_();
    }

    public AskChargeBottomView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AskChargeBottomView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static AskChargeBottomView build(Context context) {
        AskChargeBottomView_ instance = new AskChargeBottomView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.charge_ask_detail_bottom, this);
            // Fires onViewChanged on this view, which looks up ll_content and hides it through
            // initView.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one just long enough to register this view as
        // its listener. It then restores the previous notifier so that other views are not
        // affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static AskChargeBottomView build(Context context, AttributeSet attrs) {
        AskChargeBottomView_ instance = new AskChargeBottomView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AskChargeBottomView build(Context context, AttributeSet attrs, int defStyle) {
        AskChargeBottomView_ instance = new AskChargeBottomView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_content = (AskChargeStatusView) hasViews.internalFindViewById(R.id.ll_content);
        initView();
    }
}
