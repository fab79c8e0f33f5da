/*
 * Concrete view behind SchoolTopCategoryLayout. It inflates school_top_category_layout into itself
 * once and binds the header row and the grid. It then calls initView so that the adapter exists as
 * soon as inflation ends. Each constructor registers the instance with its own
 * OnViewChangedNotifier, which onFinishInflate fires. That call comes from build or from the
 * framework.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollGridView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolTopCategoryLayout_ extends SchoolTopCategoryLayout
    implements HasViews, OnViewChangedListener {

    /**
     * Ensures inflation, binding and initView happen only once, so a second onFinishInflate does
     * not add the layout twice or replace the adapter.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SchoolTopCategoryLayout_(Context context) {
        super(context);
        init_();
    }

    public SchoolTopCategoryLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SchoolTopCategoryLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate itself, since a view created in code is not inflated by the framework.
     */
    public static SchoolTopCategoryLayout build(Context context) {
        SchoolTopCategoryLayout_ instance = new SchoolTopCategoryLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.school_top_category_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers the view with its own notifier, then restores whichever notifier was current
        // before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static SchoolTopCategoryLayout build(Context context, AttributeSet attrs) {
        SchoolTopCategoryLayout_ instance = new SchoolTopCategoryLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SchoolTopCategoryLayout build(Context context, AttributeSet attrs, int defStyle) {
        SchoolTopCategoryLayout_ instance = new SchoolTopCategoryLayout_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No cast is needed here: internalFindViewById infers View from the field's type.
        ll_see_category = hasViews.internalFindViewById(R.id.ll_see_category);
        gv_category = ((NoScrollGridView) hasViews.internalFindViewById(R.id.gv_category));
        // Runs only after both fields are assigned, because initView reads ll_see_category and
        // gv_category; calling it earlier would throw NullPointerException.
        initView();
    }

}
