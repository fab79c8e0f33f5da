/*
 * Subclass of SchoolItemView that inflates school_main_item into itself, binds six views by id and
 * then calls initViews. Each build overload constructs the view and calls onFinishInflate
 * directly, because the framework does not inflate a view made in code. The first call inflates
 * the layout and has this instance's notifier call onViewChanged; later calls only reach the
 * parent method.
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

public final class SchoolItemView_
    extends SchoolItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout is inflated and bound once per instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_() {
        // Swaps in this instance's notifier, registers this view as its listener and swaps the
        // previous notifier back, leaving the current notifier as the constructor found it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public SchoolItemView_(Context context) {
        super(context);
        init_();
    }

    public SchoolItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SchoolItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SchoolItemView build(Context context) {
        SchoolItemView_ instance = (SchoolItemView_)(new SchoolItemView_(context));
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the layout's views as children of this view itself rather than of a new
            // parent.
            inflate(getContext(), R.layout.school_main_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static SchoolItemView build(Context context, AttributeSet attrs) {
        SchoolItemView_ instance = (SchoolItemView_)(new SchoolItemView_(context, attrs));
        instance.onFinishInflate();
        return instance;
    }

    public static SchoolItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        SchoolItemView_ instance = (SchoolItemView_)(new SchoolItemView_(context, attrs, defStyleAttr));
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All six fields are assigned before initViews, and initViews runs inside onFinishInflate,
        // so build returns a view that is already white and vertical.
        iv_topic_bg = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_topic_bg));
        tv_num = ((TextView) hasViews.internalFindViewById(R.id.tv_num));
        tv_topic_title = ((TextView) hasViews.internalFindViewById(R.id.tv_topic_title));
        tv_topic = ((TextView) hasViews.internalFindViewById(R.id.tv_topic));
        tv_views_count = ((TextView) hasViews.internalFindViewById(R.id.tv_views_count));
        tv_joins_count = ((TextView) hasViews.internalFindViewById(R.id.tv_joins_count));
        initViews();
    }

}
