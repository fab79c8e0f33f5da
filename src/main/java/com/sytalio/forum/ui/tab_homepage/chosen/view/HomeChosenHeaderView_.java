/*
 * Subclass that inflates the header layout into itself and binds its child fields. Each
 * constructor registers this object as a listener on its own OnViewChangedNotifier.
 * onFinishInflate then inflates once and notifies, which runs onViewChanged to look up every child
 * by id. The build methods call onFinishInflate right away, because a view made in code does not
 * get that callback from a layout inflater.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.view;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_club.view.ClubDetailPublishView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeChosenHeaderView_ extends HomeChosenHeaderView implements HasViews, OnViewChangedListener {

    /**
     * Makes sure the layout is inflated only once, even if onFinishInflate runs both from build
     * and from a later call.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeChosenHeaderView_(Context context) {
        super(context);
        init_();
    }

    public HomeChosenHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeChosenHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static HomeChosenHeaderView build(Context context) {
        HomeChosenHeaderView_ instance = new HomeChosenHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's children to this view. Notifying afterwards lets the id lookups in
            // onViewChanged find them.
            inflate(getContext(), R.layout.home_chosen_header_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one just long enough to register this
        // listener on it, then puts back the previous notifier, so a view built during the same
        // construction is not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. If a layout id points to a view of a different type, the
        // ClassCastException appears where the result is assigned in onViewChanged.
        return (T) findViewById(id);
    }

    public static HomeChosenHeaderView build(Context context, AttributeSet attrs) {
        HomeChosenHeaderView_ instance = new HomeChosenHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomeChosenHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomeChosenHeaderView_ instance = new HomeChosenHeaderView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout has no view with that id. The header's methods
        // check for null before use, except its data getters.
        bg_header = hasViews.internalFindViewById(R.id.bg_header);
        club_view = hasViews.internalFindViewById(R.id.club_view);
        topic_view = hasViews.internalFindViewById(R.id.topic_view);
        stick_header = hasViews.internalFindViewById(R.id.stick_header);
        change_scene_dog = hasViews.internalFindViewById(R.id.change_scene_dog);
        change_scene_cat = hasViews.internalFindViewById(R.id.change_scene_cat);
        scene_gallery = hasViews.internalFindViewById(R.id.scene_gallery);
        choose_dog = hasViews.internalFindViewById(R.id.choose_dog);
        choose_cat = hasViews.internalFindViewById(R.id.choose_cat);
        publish_view = hasViews.internalFindViewById(R.id.publish_view);
    }
}
