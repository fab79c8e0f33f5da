/*
 * Concrete view behind SchoolPostItemView. It inflates school_post_item_layout into itself once,
 * then looks up the child views and stores them in the parent's fields. Each constructor registers
 * the instance with its own OnViewChangedNotifier. Inflation fires that notifier, which calls
 * onViewChanged to assign the fields. Inflation runs through onFinishInflate, whether build or the
 * framework calls it. The fields can be used only after that has run.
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

public final class SchoolPostItemView_ extends SchoolPostItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and the fields bound only once, even if
     * both build and the framework call it.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SchoolPostItemView_(Context context) {
        super(context);
        init_();
    }

    public SchoolPostItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SchoolPostItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate by hand because a view created in code is not inflated by the
     * framework, so without this call the fields would stay null.
     */
    public static SchoolPostItemView build(Context context) {
        SchoolPostItemView_ instance = new SchoolPostItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.school_post_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so that registration attaches the view to it, then
        // restores the previous notifier so any enclosing view still being set up keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    public static SchoolPostItemView build(Context context, AttributeSet attrs) {
        SchoolPostItemView_ instance = new SchoolPostItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SchoolPostItemView build(Context context, AttributeSet attrs, int defStyle) {
        SchoolPostItemView_ instance = new SchoolPostItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null, so later setText calls on it would throw.
        tv_post_title = ((TextView) hasViews.internalFindViewById(R.id.tv_post_title));
        tv_post_content = ((TextView) hasViews.internalFindViewById(R.id.tv_post_content));
        iv_user_avatar = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_user_avatar));
        tv_user_name = ((TextView) hasViews.internalFindViewById(R.id.tv_user_name));
        tv_comment = ((TextView) hasViews.internalFindViewById(R.id.tv_comment));
        tv_views = ((TextView) hasViews.internalFindViewById(R.id.tv_views));
        divider = ((View) hasViews.internalFindViewById(R.id.divider));
    }

}
