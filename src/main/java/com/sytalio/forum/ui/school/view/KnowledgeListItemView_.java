/*
 * Subclass of KnowledgeListItemView that inflates school_category_right_item into itself, looks up
 * the two annotated views and then calls initViews. Each build overload constructs an instance and
 * calls onFinishInflate itself, because a view created in code does not get that callback from
 * layout inflation. Inflation then raises onViewChanged through this instance's notifier, which
 * binds the fields before initViews uses them.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollGridView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KnowledgeListItemView_
    extends KnowledgeListItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and bound only once, even when both build
     * and the framework call it.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_() {
        // Makes this instance's notifier current just long enough to register itself as its
        // listener, then puts back whichever notifier was current before, so an enclosing view's
        // registration is not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public KnowledgeListItemView_(Context context) {
        super(context);
        init_();
    }

    public KnowledgeListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public KnowledgeListItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static KnowledgeListItemView build(Context context) {
        KnowledgeListItemView_ instance = (KnowledgeListItemView_)(new KnowledgeListItemView_(context));
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.school_category_right_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static KnowledgeListItemView build(Context context, AttributeSet attrs) {
        KnowledgeListItemView_ instance = (KnowledgeListItemView_)(new KnowledgeListItemView_(context, attrs));
        instance.onFinishInflate();
        return instance;
    }

    public static KnowledgeListItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        KnowledgeListItemView_ instance = (KnowledgeListItemView_)(new KnowledgeListItemView_(context, attrs, defStyleAttr));
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up by id in the inflated layout; initViews comes last because it needs
        // gv_third_category.
        tv_second_category = ((TextView) hasViews.internalFindViewById(R.id.tv_second_category));
        gv_third_category = ((NoScrollGridView) hasViews.internalFindViewById(R.id.gv_third_category));
        initViews();
    }

}
