/*
 * Binds HomeRecommendHeaderView to the home_recommend_header layout, giving the parent its banner
 * gallery, recycler view and must-read view. The constructors register this object on its own
 * OnViewChangedNotifier. onFinishInflate inflates the layout once and fires the notifier, which
 * lets onViewChanged set the fields by id. build() is the way to create one in code, since it
 * triggers that inflation step.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;
import com.sytalio.forum.views.BannerGallery;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeRecommendHeaderView_
        extends HomeRecommendHeaderView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so a repeated call neither re-inflates nor rebinds.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeRecommendHeaderView_(Context context) {
        super(context);
        init_();
    }

    public HomeRecommendHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeRecommendHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static HomeRecommendHeaderView build(Context context) {
        HomeRecommendHeaderView_ instance = new HomeRecommendHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.home_recommend_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Holds this instance's notifier as the current one only during registration and restores the
     * earlier one afterwards.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is null if the inflated layout has no view with that id.
        bannerGallery = (BannerGallery) hasViews.internalFindViewById(R.id.banner_gallery);
        recycler_view = (RecyclerView) hasViews.internalFindViewById(R.id.recycler_view);
        mustReadView = (HomeMustReadView) hasViews.internalFindViewById(R.id.must_read_view);
    }
}
