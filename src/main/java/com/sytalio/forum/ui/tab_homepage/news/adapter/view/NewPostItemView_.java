/*
 * Subclass of NewPostItemView that inflates news_post_item_layout into itself once and then binds
 * the user-info, subject, description, image-container and checker children to the parent's fields
 * before calling initView. Each constructor registers the instance as a listener on its own
 * notifier. onFinishInflate, reached from XML inflation or from a static build factory, inflates
 * the layout and fires that notifier, which leads to onViewChanged. The bound fields stay null
 * until onFinishInflate has run.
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

public final class NewPostItemView_
        extends NewPostItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice, because build calls onFinishInflate directly and
     * the framework can call it again for a view created from XML.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Holds only this view's listener, so notifying it reaches this view and no other.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NewPostItemView_(Context context) {
        super(context);
        init_();
    }

    public NewPostItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NewPostItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view made in code gets no inflation callback, so build calls onFinishInflate itself; use
     * build instead of the bare constructors.
     */
    public static NewPostItemView build(Context context) {
        NewPostItemView_ instance = new NewPostItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Children are attached with this view as the root before notifying, so the id lookups
            // in onViewChanged can find them.
            inflate(getContext(), R.layout.news_post_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one just long enough to register, then restores
        // the previous notifier so an enclosing component's notifier is left unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; if an id holds a view of a different type, the typed casts in
        // onViewChanged throw ClassCastException.
        return ((T) findViewById(id));
    }

    public static NewPostItemView build(Context context, AttributeSet attrs) {
        NewPostItemView_ instance = new NewPostItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static NewPostItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        NewPostItemView_ instance = new NewPostItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        v_user_info = ((NewItemUserView_) hasViews.internalFindViewById(R.id.v_user_info));
        tv_post_subject = ((TagsTextView) hasViews.internalFindViewById(R.id.tv_post_subject));
        v_des = ((TagsTextView) hasViews.internalFindViewById(R.id.v_des));
        fl_image_container = ((CommonImagesLayout) hasViews.internalFindViewById(R.id.fl_image_container));
        user_checker = ((NewCheckerView_) hasViews.internalFindViewById(R.id.user_checker));
        // initView runs only after all five fields are assigned, so it can use them.
        initView();
    }

}
