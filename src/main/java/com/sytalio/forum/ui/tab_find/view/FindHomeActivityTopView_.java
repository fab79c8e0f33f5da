/*
 * Subclass of FindHomeActivityTopView that inflates its layout and binds its child views. Each
 * constructor registers the view as listener on its own notifier. onFinishInflate inflates
 * find_home_activity_top into the view once and notifies, which runs onViewChanged to look up the
 * two children and call initViews.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.view.View;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sytalio.forum.R;

public final class FindHomeActivityTopView_
    extends FindHomeActivityTopView
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{


    private boolean viewInflated = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier injectionHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    public FindHomeActivityTopView_(Context context) {
        super(context);
        init_();
    }

    public FindHomeActivityTopView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FindHomeActivityTopView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate from inflating the layout again and adding
        // duplicate children.
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.find_home_activity_top, this);
            injectionHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier just long enough to register the listener, then restores
        // the previous one so other registrations are left as they were.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        seeMoreView = ((TextView) hasViews.internalFindViewById(R.id.tv_see_more));
        activityList = ((RecyclerView) hasViews.internalFindViewById(R.id.rcl_find_activity));
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects must match the view found for id.
        return (T) findViewById(id);
    }
}
