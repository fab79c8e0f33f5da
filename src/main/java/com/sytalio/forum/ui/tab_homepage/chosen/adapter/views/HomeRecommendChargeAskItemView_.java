/*
 * Inflates home_recommend_charge_ask_view into a HomeRecommendChargeAskItemView and binds its four
 * view fields, following the AndroidAnnotations view-group pattern. Each constructor registers the
 * instance with its own OnViewChangedNotifier. The first onFinishInflate call inflates the layout
 * and fires that notifier, which calls onViewChanged to look the views up by id. The static build
 * methods construct the view and call onFinishInflate at once, so a view obtained from build has
 * its fields assigned before it is returned. A view inflated from XML gets the same binding when
 * the framework calls onFinishInflate.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeRecommendChargeAskItemView_ extends HomeRecommendChargeAskItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation and binding to once per instance, even if onFinishInflate is called more
     * than once, for example by build and then again by other code.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeRecommendChargeAskItemView_(Context context) {
        super(context);
        init_();
    }

    public HomeRecommendChargeAskItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeRecommendChargeAskItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view created in code is never finished by a layout
     * inflater, and without this call the fields read in onViewChanged would stay null.
     */
    public static HomeRecommendChargeAskItemView build(Context context) {
        HomeRecommendChargeAskItemView_ instance = new HomeRecommendChargeAskItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.home_recommend_charge_ask_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, whether or not this call inflated anything.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current just long enough to register this view as its
        // listener, then restores the previous notifier so a notifier in use by an enclosing view
        // under construction is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view whose class does not match the field type fails with
        // ClassCastException at the cast in onViewChanged.
        return ((T) findViewById(id));
    }

    public static HomeRecommendChargeAskItemView build(Context context, AttributeSet attrs) {
        HomeRecommendChargeAskItemView_ instance = new HomeRecommendChargeAskItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeRecommendChargeAskItemView build(Context context, AttributeSet attrs, int defStyle) {
        HomeRecommendChargeAskItemView_ instance = new HomeRecommendChargeAskItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ri_user = ((HomeRecommendItemUserView) hasViews.internalFindViewById(R.id.ri_user));
        tv_title = ((TagsTextView) hasViews.internalFindViewById(R.id.tv_title));
        iv_expert_avatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_expert_avatar));
        audio_duration = ((HomeRecommendAudioPlayView) hasViews.internalFindViewById(R.id.audio_duration));
    }

}
