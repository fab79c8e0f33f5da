/*
 * AndroidAnnotations view subclass that inflates home_praise_view_layout into itself the first
 * time onFinishInflate runs. It then fills likeIcon and likeCountView through the view-changed
 * notifier. Each constructor registers this view as a listener on its own notifier, and
 * notifyViewChanged then calls onViewChanged, which looks up the two children by id.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PraiseLinearLayout_
    extends PraiseLinearLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PraiseLinearLayout_(Context context) {
        super(context);
        init_();
    }

    public PraiseLinearLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PraiseLinearLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.home_praise_view_layout, this);
            // Runs after inflation so the child views exist when onViewChanged looks them up.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier for a moment so that registration goes to it, then
        // restores the previous notifier so other views stay unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        likeIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_like));
        likeCountView = ((TextView) hasViews.internalFindViewById(R.id.tv_like_count));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the type the caller expects decides the result.
        return (T) findViewById(id);
    }
}
