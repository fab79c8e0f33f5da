/*
 * Subclass of SchoolCategoryItem that inflates school_category_item into itself and binds
 * iv_category_icon and tv_category_name. The build overloads construct an instance and then call
 * onFinishInflate, which inflates once and fires onViewChanged through this instance's notifier.
 * Unlike the other item views, there is no after-binding method to run.
 */
package com.sytalio.forum.ui.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolCategoryItem_
    extends SchoolCategoryItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first inflation so that a second onFinishInflate call, from build and then the
     * framework, skips inflating again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_() {
        // Registers this view with its own notifier while that notifier is current, then restores
        // the previous one, leaving other views' notifiers as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public SchoolCategoryItem_(Context context) {
        super(context);
        init_();
    }

    public SchoolCategoryItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SchoolCategoryItem_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SchoolCategoryItem build(Context context) {
        SchoolCategoryItem_ instance = (SchoolCategoryItem_)(new SchoolCategoryItem_(context));
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.school_category_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent callback runs on every call, whether or not inflation happened.
        super.onFinishInflate();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static SchoolCategoryItem build(Context context, AttributeSet attrs) {
        SchoolCategoryItem_ instance = (SchoolCategoryItem_)(new SchoolCategoryItem_(context, attrs));
        instance.onFinishInflate();
        return instance;
    }

    public static SchoolCategoryItem build(Context context, AttributeSet attrs, int defStyleAttr) {
        SchoolCategoryItem_ instance = (SchoolCategoryItem_)(new SchoolCategoryItem_(context, attrs, defStyleAttr));
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast types must match the views in school_category_item, or this throws
        // ClassCastException.
        iv_category_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_category_icon));
        tv_category_name = ((TextView) hasViews.internalFindViewById(R.id.tv_category_name));
    }

}
