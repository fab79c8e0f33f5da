/*
 * Subclass of FindExceptionView that inflates find_exception_view into itself and fills the
 * exceptionLayout and noFocusLayout fields once those views exist. Each constructor registers the
 * view with its own OnViewChangedNotifier. The first onFinishInflate inflates the layout and fires
 * onViewChanged, which looks up the two children. In code, build() is the way to create one,
 * because it calls onFinishInflate; a bare constructor leaves the view empty.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;
import com.sytalio.forum.views.ExceptionHandlingLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 发现异常页面：填充 find_exception_view 并绑定异常布局和未关注推荐布局，通过 build() 创建
 */
public final class FindExceptionView_ extends FindExceptionView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, because build() calls onFinishInflate directly and the
     * framework calls it again after XML inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FindExceptionView_(Context context) {
        super(context);
        init_();
    }

    public FindExceptionView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FindExceptionView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static FindExceptionView build(Context context) {
        FindExceptionView_ instance = new FindExceptionView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's children are added with this view as root.
            inflate(getContext(), R.layout.find_exception_view, this);
            // Fires onViewChanged, so the two fields stay null until this point.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is swapped in only for the registration and the previous one is
        // restored, so the listener joins this view's notifier and not an outer one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatched type only fails where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        exceptionLayout = (ExceptionHandlingLayout) hasViews.internalFindViewById(R.id.exception_layout);
        noFocusLayout = (FindExceptionNoFocusLayout) hasViews.internalFindViewById(R.id.no_focus_layout);
    }
}
