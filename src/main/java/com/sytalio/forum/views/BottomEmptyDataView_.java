/*
 * The AndroidAnnotations subclass that inflates the layout and binds the views for
 * BottomEmptyDataView. Each constructor registers the view with its own OnViewChangedNotifier.
 * onFinishInflate then inflates recommend_fragment_bottom into the view once and fires the
 * notifier, which calls onViewChanged to look up tv_hint and ll_root. The build factories create
 * an instance and call onFinishInflate themselves, because a view made in code gets no such call
 * from an inflater.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BottomEmptyDataView_ extends BottomEmptyDataView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops a second inflation if onFinishInflate runs from both build and a layout inflater.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BottomEmptyDataView_(Context context) {
        super(context);
        init_();
    }

    public BottomEmptyDataView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BottomEmptyDataView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.recommend_fragment_bottom, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called after binding, so the parent's onFinishInflate already sees the filled fields.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only long enough to register, then restores the previous
        // one so any enclosing registration is left intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The caller chooses T, so a wrong type fails only when the result is used.
        return (T) findViewById(id);
    }

    public static BottomEmptyDataView build(Context context) {
        BottomEmptyDataView_ instance = new BottomEmptyDataView_(context);
        // Without this call the child fields stay null, because a view created in code gets no
        // onFinishInflate from an inflater.
        instance.onFinishInflate();
        return instance;
    }

    public static BottomEmptyDataView build(Context context, AttributeSet attrs) {
        BottomEmptyDataView_ instance = new BottomEmptyDataView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BottomEmptyDataView build(Context context, AttributeSet attrs, int defStyle) {
        BottomEmptyDataView_ instance = new BottomEmptyDataView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after inflation; an id missing from the layout would leave its field null.
        tv_hint = (TextView) hasViews.internalFindViewById(R.id.tv_hint);
        ll_root = (LinearLayout) hasViews.internalFindViewById(R.id.ll_root);
    }

}
