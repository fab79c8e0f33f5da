/*
 * Subclass of ChargeAskDetailExpertInfoView that inflates the charge_ask_detail_expert_view layout
 * into itself and binds the seven expert-card fields. Construction registers the view with a
 * private notifier; the first onFinishInflate inflates and then notifies, and the notifier calls
 * onViewChanged to resolve each field by id. The build factories run onFinishInflate immediately,
 * so the returned card can take setExpertInfo straight away.
 */
package com.sytalio.forum.ui.ask.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChargeAskDetailExpertInfoView_
    extends ChargeAskDetailExpertInfoView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation, which would append a duplicate set of child views.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Private notifier with this view as its only listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChargeAskDetailExpertInfoView_(Context context) {
        super(context);
        init_();
    }

    public ChargeAskDetailExpertInfoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ChargeAskDetailExpertInfoView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * An instance made with new gets no framework onFinishInflate call, so this call performs the
     * inflation and binding.
     */
    public static ChargeAskDetailExpertInfoView build(Context context) {
        ChargeAskDetailExpertInfoView_ instance = new ChargeAskDetailExpertInfoView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Binding must follow inflation, because the lookups search this view's children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.charge_ask_detail_expert_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registration goes through a static current notifier, so it is swapped to this instance's
     * notifier and then put back.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null for an id absent from this view's tree; the cast to T is unchecked.
        return (T) findViewById(id);
    }

    public static ChargeAskDetailExpertInfoView build(Context context, AttributeSet attrs) {
        ChargeAskDetailExpertInfoView_ instance = new ChargeAskDetailExpertInfoView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ChargeAskDetailExpertInfoView build(Context context, AttributeSet attrs, int defStyle) {
        ChargeAskDetailExpertInfoView_ instance = new ChargeAskDetailExpertInfoView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and setExpertInfo would then fail on first use of
        // that field.
        this.sdv_user_avatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_user_avatar));
        this.tv_user_nickname = ((TextView) hasViews.internalFindViewById(R.id.tv_user_nickname));
        this.tv_order = ((TextView) hasViews.internalFindViewById(R.id.tv_order));
        this.tv_rate = ((TextView) hasViews.internalFindViewById(R.id.tv_rate));
        this.tv_level = ((TextView) hasViews.internalFindViewById(R.id.tv_level));
        this.tv_ask = ((TextView) hasViews.internalFindViewById(R.id.tv_ask));
        this.tv_expert_des = ((TextView) hasViews.internalFindViewById(R.id.tv_expert_des));
    }

}
