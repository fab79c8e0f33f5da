/*
 * Subclass that inflates find_home_club_top into FindHomeClubTopView once, binds seeMoreLayout and
 * clubGrid from it, then runs initView. Each constructor registers this view with its own
 * OnViewChangedNotifier. onFinishInflate fires that notifier, which calls onViewChanged. Field
 * lookup and initView therefore happen after inflation rather than inside the constructor.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollGridView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindHomeClubTopView_ extends FindHomeClubTopView
    implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is inflated and bound only the first time, even if the
     * callback runs again.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FindHomeClubTopView_(Context context) {
        super(context);
        init_();
    }

    public FindHomeClubTopView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FindHomeClubTopView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.find_home_club_top, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this view's notifier in just long enough to register, then puts the previous one
        // back, so other views' registrations go to their own notifiers.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields must be set before initView, because it reads seeMoreLayout and sets the
        // adapter on clubGrid.
        seeMoreLayout = hasViews.internalFindViewById(R.id.ll_see_more);
        clubGrid = (NoScrollGridView) hasViews.internalFindViewById(R.id.ng_find_home_club);
        initView();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
