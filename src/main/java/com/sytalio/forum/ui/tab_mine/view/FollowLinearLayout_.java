/*
 * Subclass of FollowLinearLayout that inflates follow_view_layout into itself and fills praiseText
 * and praiseIcon from it. Each constructor registers the view with its own notifier.
 * onFinishInflate inflates the layout once, and the notifier then calls onViewChanged, which looks
 * up the two child views by id.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FollowLinearLayout_
    extends FollowLinearLayout
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public FollowLinearLayout_(Context context) {
        super(context);
        init_();
    }

    public FollowLinearLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FollowLinearLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        // The view's own notifier is made current only for the registration and the previous one
        // is restored, so this listener is attached only to onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call from inflating the layout again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.follow_view_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        praiseText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        praiseIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_like));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
