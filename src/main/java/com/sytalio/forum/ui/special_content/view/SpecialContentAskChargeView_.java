/*
 * Subclass of SpecialContentAskChargeView that inflates special_item_charge_ask into itself and
 * assigns the seven annotated view fields. Construction registers the instance on a private
 * OnViewChangedNotifier. The first onFinishInflate inflates the layout and notifies that notifier,
 * which calls onViewChanged to look each field up by id. Every build overload creates the instance
 * and calls onFinishInflate directly, because nothing else does so for a view made in code, so the
 * fields are usable as soon as build returns.
 */
package com.sytalio.forum.ui.special_content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.ask.views.AudioPlayView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpecialContentAskChargeView_ extends SpecialContentAskChargeView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so a second call, such as the framework's after XML
     * inflation, skips inflating again but still reaches the superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpecialContentAskChargeView_(Context context) {
        super(context);
        init_();
    }

    public SpecialContentAskChargeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SpecialContentAskChargeView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SpecialContentAskChargeView build(Context context) {
        SpecialContentAskChargeView_ instance = new SpecialContentAskChargeView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.special_item_charge_ask, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one just long enough to register the listener,
        // then puts back whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        // Casts to whatever type the caller expects, without checking.
        return ((T)findViewById(id));
    }

    public static SpecialContentAskChargeView build(Context context, AttributeSet attrs) {
        SpecialContentAskChargeView_ instance = new SpecialContentAskChargeView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SpecialContentAskChargeView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SpecialContentAskChargeView_ instance = new SpecialContentAskChargeView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs once, right after inflation; until then every annotated field is null and setData would
     * fail.
     */
    public void onViewChanged(HasViews hasViews) {
        ll_title_view = ((SpecialItemTitleView) hasViews.internalFindViewById(R.id.ll_title_view));
        aiv_user_avatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.aiv_user_avatar));
        tv_advice_service_title = ((TextView) hasViews.internalFindViewById(R.id.tv_advice_service_title));
        tv_audio_time = ((AudioPlayView) hasViews.internalFindViewById(R.id.tv_audio_time));
        tv_audit = ((TextView) hasViews.internalFindViewById(R.id.tv_audit));
        tv_expert_info = ((TextView) hasViews.internalFindViewById(R.id.tv_expert_info));
        ll_advice_service = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_advice_service));
    }

}
