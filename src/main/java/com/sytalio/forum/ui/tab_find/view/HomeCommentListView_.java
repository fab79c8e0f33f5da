/*
 * Subclass that inflates home_comment_layout into HomeCommentListView once, binds the list and
 * count views, and attaches the count line's click to tv_comment_count. Each constructor registers
 * this view with its own OnViewChangedNotifier. The first onFinishInflate inflates the layout and
 * fires that notifier, which calls onViewChanged. setComments relies on listView and countView, so
 * it only works after that point.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollClickListView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeCommentListView_ extends HomeCommentListView
    implements HasViews, OnViewChangedListener {

    /**
     * Keeps inflation and binding to the first onFinishInflate.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomeCommentListView_(Context context) {
        super(context);
        init_();
    }

    public HomeCommentListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomeCommentListView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.home_comment_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is installed only for registration, and the earlier notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // setComments uses both fields, so a call before inflation finds them null.
        listView = (NoScrollClickListView) hasViews.internalFindViewById(R.id.lv_comment);
        countView = (TextView) hasViews.internalFindViewById(R.id.tv_comment_count);
        {
            // Looks up the same id again to attach the click. The null check means a layout
            // without this id simply gets no handler.
            View view = hasViews.internalFindViewById(R.id.tv_comment_count);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Goes through the parent's tv_comment_count, so the expanded flag is set
                        // before the details open.
                        HomeCommentListView_.this.tv_comment_count();
                    }
                });
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
