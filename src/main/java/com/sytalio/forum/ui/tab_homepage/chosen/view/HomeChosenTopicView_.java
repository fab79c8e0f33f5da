/*
 * Subclass of HomeChosenTopicView that inflates home_chosen_topic_view into itself, binds
 * view_pager and then runs intiView. The layout is inflated on the first onFinishInflate call,
 * which the build factories make directly and the framework makes after XML inflation. That
 * inflation notifies onViewChanged through the notifier that each constructor registered this
 * instance with. A view made with a bare constructor keeps view_pager null until onFinishInflate
 * runs.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;
import com.sytalio.forum.views.gallery.LooperViewPager;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeChosenTopicView_
    extends HomeChosenTopicView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a later onFinishInflate call from inflating the layout's children a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeChosenTopicView_(Context context) {
        super(context);
        init_();
    }

    public HomeChosenTopicView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeChosenTopicView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static HomeChosenTopicView build(Context context) {
        HomeChosenTopicView_ instance = new HomeChosenTopicView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.home_chosen_topic_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's own notifier the current one just long enough to register this view
        // with it, then restores the previous notifier so that other views register elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static HomeChosenTopicView build(Context context, AttributeSet attrs) {
        HomeChosenTopicView_ instance = new HomeChosenTopicView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeChosenTopicView build(Context context, AttributeSet attrs, int defStyle) {
        HomeChosenTopicView_ instance = new HomeChosenTopicView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The pager is assigned before intiView runs, because intiView dereferences it.
        view_pager = ((LooperViewPager) hasViews.internalFindViewById(R.id.view_pager));
        intiView();
    }

}
