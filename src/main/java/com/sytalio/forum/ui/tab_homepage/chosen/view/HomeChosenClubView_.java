/*
 * Subclass of HomeChosenClubView that inflates home_chosen_club_view into itself, binds rcv_club
 * and then runs initView. Each constructor registers the instance on its own notifier. build calls
 * onFinishInflate, which inflates once and fires the notifier so onViewChanged can bind the field
 * and configure the RecyclerView. refresh and setData use rcv_club, so they need a view that has
 * been built or inflated first.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeChosenClubView_ extends HomeChosenClubView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps inflation and initView to a single run; a repeat would add a second copy of the layout
     * and a second item decoration.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_
            = new OnViewChangedNotifier();


    public HomeChosenClubView_(Context context) {
        super(context);
        init_();
    }

    public HomeChosenClubView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeChosenClubView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HomeChosenClubView build(Context context) {
        HomeChosenClubView_ instance_ = new HomeChosenClubView_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    public static HomeChosenClubView build(Context context, AttributeSet attrs) {
        HomeChosenClubView_ instance_ = new HomeChosenClubView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static HomeChosenClubView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomeChosenClubView_ instance_ = new HomeChosenClubView_(context, attrs, defStyleAttr);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.home_chosen_club_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * registerOnViewChangedListener attaches to the current notifier, so this instance's notifier
     * is made current for the call and the previous one is restored afterwards.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rcv_club = (RecyclerView) hasViews.internalFindViewById(R.id.rcv_club);

        // Runs after rcv_club is set, because initView calls methods on it.
        initView();
    }
}
