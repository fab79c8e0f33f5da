/*
 * Subclass that inflates home_bottom_layout into HomeBottomView once and assigns the like, comment
 * and share fields from it. Each constructor registers this view with its own
 * OnViewChangedNotifier. The first onFinishInflate inflates the layout and fires that notifier,
 * which reaches onViewChanged. Unlike the other subclasses shown, it runs no initView afterwards,
 * so the fields are the only setup.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeBottomView_ extends HomeBottomView
    implements HasViews, OnViewChangedListener {

    /**
     * Makes sure inflation and binding run only on the first onFinishInflate.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeBottomView_(Context context) {
        super(context);
        init_();
    }

    public HomeBottomView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeBottomView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            // The layout is added as children of this LinearLayout rather than replacing it, so
            // the bar's own settings are kept.
            inflate(getContext(), R.layout.home_bottom_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is current only while it registers; the earlier one is restored
        // right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds all five views by id. Until this runs, the getters of HomeBottomView return null.
        likeButton = (PraiseLinearLayout) hasViews.internalFindViewById(R.id.btn_prise_home);
        commentCountView = (TextView) hasViews.internalFindViewById(R.id.tv_comment);
        commentView = (LinearLayout) hasViews.internalFindViewById(R.id.ll_comment);
        shareCountView = (TextView) hasViews.internalFindViewById(R.id.tv_share);
        shareView = (LinearLayout) hasViews.internalFindViewById(R.id.ll_share);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
