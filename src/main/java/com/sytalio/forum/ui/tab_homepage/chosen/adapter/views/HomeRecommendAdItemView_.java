/*
 * Subclass of the ad row that inflates home_recommend_ad_view into itself and binds tv_title and
 * ad_icon. Each constructor registers the instance with its own notifier. build then calls
 * onFinishInflate, which inflates the layout once and notifies that notifier. The notifier calls
 * back onViewChanged, which looks the child views up through internalFindViewById.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeRecommendAdItemView_ extends HomeRecommendAdItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation when onFinishInflate runs more than once, for example from
     * build and again from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeRecommendAdItemView_(Context context) {
        super(context);
        init_();
    }

    public HomeRecommendAdItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeRecommendAdItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HomeRecommendAdItemView build(Context context) {
        HomeRecommendAdItemView_ instance = new HomeRecommendAdItemView_(context);
        // A view created in code is not inflated from XML, so the framework never calls
        // onFinishInflate for it; build calls it directly to get the layout and the child views
        // bound.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must come before the notification, because onViewChanged looks up child
            // views that only exist once the layout is attached.
            inflate(getContext(), R.layout.home_recommend_ad_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own notifier only while the
        // listener registers, then restored. The registration therefore lands on this view's
        // notifier without changing anyone else's.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type must match the view found for the id, or a
        // ClassCastException follows at the assignment.
        return (T) findViewById(id);
    }

    public static HomeRecommendAdItemView build(Context context, AttributeSet attrs) {
        HomeRecommendAdItemView_ instance = new HomeRecommendAdItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeRecommendAdItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomeRecommendAdItemView_ instance = new HomeRecommendAdItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once after inflation; until then tv_title and ad_icon stay null, so setData must
        // not be called earlier.
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        ad_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.ad_icon));
    }

}
