/*
 * Subclass that inflates news_free_ask_item_layout into the ask item, binds its children and then
 * runs initView. Constructors register the instance with a notifier of its own. onFinishInflate
 * inflates once and fires it, which leads to onViewChanged. The build methods call onFinishInflate
 * directly, since a view created in code receives no such call from an inflater.
 */
package com.sytalio.forum.ui.tab_homepage.news.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;
import com.sytalio.forum.views.CommonImagesLayout;
import com.sytalio.forum.views.TagsTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewFreeAskItemView_
        extends NewFreeAskItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set before inflating, so a second onFinishInflate call, from build and then the framework,
     * only reaches super.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NewFreeAskItemView_(Context context) {
        super(context);
        init_();
    }

    public NewFreeAskItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NewFreeAskItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static NewFreeAskItemView build(Context context) {
        NewFreeAskItemView_ instance = new NewFreeAskItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.news_free_ask_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view on its own notifier only, then restores the previous current
        // notifier so any enclosing view under construction is not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the target type at the call site decides, and a mismatch throws at the
        // assignment.
        return (T) findViewById(id);
    }

    public static NewFreeAskItemView build(Context context, AttributeSet attrs) {
        NewFreeAskItemView_ instance = new NewFreeAskItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static NewFreeAskItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        NewFreeAskItemView_ instance = new NewFreeAskItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binding comes before initView, which dereferences fl_image_container; all fields are
        // ready before setData can run.
        v_user_info = (NewItemUserView_) hasViews.internalFindViewById(R.id.v_user_info);
        tv_post_subject = (TagsTextView) hasViews.internalFindViewById(R.id.tv_post_subject);
        v_des = (TagsTextView) hasViews.internalFindViewById(R.id.v_des);
        fl_image_container = (CommonImagesLayout) hasViews.internalFindViewById(R.id.fl_image_container);
        user_checker = (NewCheckerView_) hasViews.internalFindViewById(R.id.user_checker);
        initView();
    }

}
