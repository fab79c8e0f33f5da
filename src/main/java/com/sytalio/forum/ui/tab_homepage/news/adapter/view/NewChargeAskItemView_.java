/*
 * Inflates news_charge_ask_item_layout into the charge-ask row and assigns its view fields by id.
 * Each constructor registers the instance with its own OnViewChangedNotifier. onFinishInflate
 * inflates the layout once and fires that notifier, which calls onViewChanged to look up each
 * child. The static build methods construct and then call onFinishInflate at once, so what they
 * return is ready for setData.
 */
package com.sytalio.forum.ui.tab_homepage.news.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_homepage.chosen.adapter.views.HomeRecommendAudioPlayView_;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewChargeAskItemView_ extends NewChargeAskItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so a later call, from build or from the framework, skips
     * inflating again and only reaches the parent's handler.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NewChargeAskItemView_(Context context) {
        super(context);
        init_();
    }

    public NewChargeAskItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NewChargeAskItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static NewChargeAskItemView build(Context context) {
        NewChargeAskItemView_ instance = new NewChargeAskItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation has to happen before notifyViewChanged, because onViewChanged finds the
            // children by id inside the inflated layout.
            inflate(getContext(), R.layout.news_charge_ask_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier only for the registration call and then restores the
        // previous one, so the listener lands on this instance's own notifier and the earlier
        // notifier stays current afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T is whatever the assignment expects, so an id that points at a
        // different widget type throws ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    public static NewChargeAskItemView build(Context context, AttributeSet attrs) {
        NewChargeAskItemView_ instance = new NewChargeAskItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static NewChargeAskItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        NewChargeAskItemView_ instance = new NewChargeAskItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once, after inflation. Any id absent from the layout leaves its field null, because
        // findViewById returns null for unknown ids.
        v_user_info = (NewItemUserView_) hasViews.internalFindViewById(R.id.v_user_info);
        tv_title = (TagsTextView) hasViews.internalFindViewById(R.id.tv_title);
        iv_expert_avatar = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_expert_avatar);
        audio_duration = (HomeRecommendAudioPlayView_) hasViews.internalFindViewById(R.id.audio_duration);
        ll_audio = (LinearLayout) hasViews.internalFindViewById(R.id.ll_audio);
        tv_expert_info = (TextView) hasViews.internalFindViewById(R.id.tv_expert_info);
        // The casts to NewItemUserView_, HomeRecommendAudioPlayView_ and NewCheckerView_ only
        // succeed if the layout declares those concrete classes at these ids.
        user_checker = (NewCheckerView_) hasViews.internalFindViewById(R.id.user_checker);
    }

}
