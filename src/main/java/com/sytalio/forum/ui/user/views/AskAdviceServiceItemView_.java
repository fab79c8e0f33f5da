/*
 * Builds AskAdviceServiceItemView. Each build method constructs the view and calls onFinishInflate
 * at once, which inflates ask_advice_service_item into this view a single time. It then announces
 * the change, so onViewChanged looks up each child by id and stores it in the parent's fields. The
 * constructors register the instance on its own notifier first, so that announcement reaches
 * onViewChanged.
 */
package com.sytalio.forum.ui.user.views;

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

public final class AskAdviceServiceItemView_ extends AskAdviceServiceItemView implements HasViews, OnViewChangedListener {

    /**
     * onFinishInflate can be reached both from build and from the framework after XML inflation;
     * this flag makes only the first call inflate the layout.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Owned by this instance; init_ registers the view on it and onFinishInflate fires it after
     * inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AskAdviceServiceItemView_(Context context) {
        super(context);
        init_();
    }

    public AskAdviceServiceItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AskAdviceServiceItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Returns a view whose fields are already bound, so setData can be called straight away.
     */
    public static AskAdviceServiceItemView build(Context context) {
        AskAdviceServiceItemView_ instance = new AskAdviceServiceItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            AskAdviceServiceItemView_.inflate(getContext(), R.layout.ask_advice_service_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, whether or not inflation happened this
        // time.
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this instance's
        // notifier is swapped in just for the registration and the previous one is put back,
        // leaving the outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; a mismatch surfaces as ClassCastException at the
        // explicit casts in onViewChanged.
        return (T) findViewById(id);
    }

    public static AskAdviceServiceItemView build(Context context, AttributeSet attrs) {
        AskAdviceServiceItemView_ instance = new AskAdviceServiceItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AskAdviceServiceItemView build(Context context, AttributeSet attrs, int defStyle) {
        AskAdviceServiceItemView_ instance = new AskAdviceServiceItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once after inflation; an id missing from the layout leaves its field null.
        tv_advice_service_title = (TextView) hasViews.internalFindViewById(R.id.tv_advice_service_title);
        ll_advice_service = (LinearLayout) hasViews.internalFindViewById(R.id.ll_advice_service);
        aiv_user_avatar = (SimpleDraweeView) hasViews.internalFindViewById(R.id.aiv_user_avatar);
        tv_audio_time = (AudioPlayView) hasViews.internalFindViewById(R.id.tv_audio_time);
        tv_audit = (TextView) hasViews.internalFindViewById(R.id.tv_audit);
        tv_expert_info = (TextView) hasViews.internalFindViewById(R.id.tv_expert_info);
        tv_time = (TextView) hasViews.internalFindViewById(R.id.tv_time);
        tv_ask_content = (TextView) hasViews.internalFindViewById(R.id.tv_ask_content);
    }
}
