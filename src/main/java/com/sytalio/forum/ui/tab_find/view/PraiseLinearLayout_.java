/*
 * A subclass that supplies the layout inflation and view binding that PraiseLinearLayout declares
 * through annotations. Each constructor registers the instance with its own OnViewChangedNotifier.
 * onFinishInflate inflates home_praise_view_layout into this view once and then notifies, which
 * runs onViewChanged to assign iv_like and tv_like_count. The static build methods call
 * onFinishInflate themselves, so a view created in code is bound before the caller uses init.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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
     * Keeps the layout from being inflated a second time if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PraiseLinearLayout_(Context context) {
        super(context);
        init_();
    }

    public static PraiseLinearLayout build(Context context) {
        PraiseLinearLayout_ instance = new PraiseLinearLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps this instance's notifier in as the current one so the static registration lands on
        // it, then restores the previous notifier so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.home_praise_view_layout, this);
            // Runs onViewChanged, which assigns the child views; the parent's init must not be
            // called before this point.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public PraiseLinearLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PraiseLinearLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static PraiseLinearLayout build(Context context, AttributeSet attrs) {
        PraiseLinearLayout_ instance = new PraiseLinearLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PraiseLinearLayout build(Context context, AttributeSet attrs, int defStyle) {
        PraiseLinearLayout_ instance = new PraiseLinearLayout_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_like = ((ImageView) hasViews.internalFindViewById(R.id.iv_like));
        tv_like_count = ((TextView) hasViews.internalFindViewById(R.id.tv_like_count));
    }

}
