/*
 * Inflates the bottom bar layout into a HomeBottomView and fills its view fields from it. Each
 * constructor first runs the parent's own private init, then this class's init, which registers
 * the instance as a listener on its own notifier. onFinishInflate later inflates the layout once
 * and fires that notifier, and its callback onViewChanged looks up the six child views by id. This
 * works the same whether the framework builds the view from XML and calls onFinishInflate itself,
 * or code calls onFinishInflate by hand.
 */
package com.sytalio.forum.ui.tab_homepage.views.home_item_views;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_homepage.views.PraiseLinearLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeBottomView_
        extends HomeBottomView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is inflated and the fields are bound at most once, even
     * if the method is called both by hand and by the framework.
     */
    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier viewNotifyHolder = new OnViewChangedNotifier();

    public HomeBottomView_(Context context) {
        super(context);
        init();
    }

    public HomeBottomView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeBottomView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.home_bottom_layout, this);
            this.viewNotifyHolder.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Makes this view's notifier the current one just long enough to register the listener,
        // then restores the one that was current before. The registration lands on this instance
        // only, and an outer view in the middle of its own setup keeps its notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifyHolder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        praiseView = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_praise));
        shareCountView = ((TextView) hasViews.internalFindViewById(R.id.tv_share));
        commentView = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_comment));
        shareView = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_share));
        commentCountView = ((TextView) hasViews.internalFindViewById(R.id.tv_comment));
        likeButton = ((PraiseLinearLayout) hasViews.internalFindViewById(R.id.btn_prise_home));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
