/*
 * Subclass of SubCategoryKnowledgeItemView that inflates sub_category_knowledge_item into itself
 * and binds the two text views and the divider. Each constructor registers the instance with its
 * own OnViewChangedNotifier. onFinishInflate is called by build, or by the framework for XML use.
 * It inflates the layout once and fires that notifier, and onViewChanged does nothing beyond
 * binding fields. Callers need an instance from a build method or getView before calling initType
 * or setData, which dereference these fields.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubCategoryKnowledgeItemView_ extends SubCategoryKnowledgeItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated into this view only once, whichever path calls
     * onFinishInflate first.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SubCategoryKnowledgeItemView_(Context context) {
        super(context);
        init_();
    }

    public SubCategoryKnowledgeItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SubCategoryKnowledgeItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SubCategoryKnowledgeItemView build(Context context) {
        SubCategoryKnowledgeItemView_ instance = new SubCategoryKnowledgeItemView_(context);
        // Called directly because no inflater will call it for a view made in code.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.sub_category_knowledge_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is current only during registration, and the previous one is
        // put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static SubCategoryKnowledgeItemView build(Context context, AttributeSet attrs) {
        SubCategoryKnowledgeItemView_ instance = new SubCategoryKnowledgeItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SubCategoryKnowledgeItemView build(Context context, AttributeSet attrs, int defStyle) {
        SubCategoryKnowledgeItemView_ instance = new SubCategoryKnowledgeItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups run on the children that were just inflated into this view, so each id resolves
        // within this item only.
        tv_sub_category_knowledge = ((TextView) hasViews.internalFindViewById(R.id.tv_sub_category_knowledge));
        tv_sub_category_knowledge_parent = ((TextView) hasViews.internalFindViewById(R.id.tv_sub_category_knowledge_parent));
        divider = hasViews.internalFindViewById(R.id.divider);
    }

}
