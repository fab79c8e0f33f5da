/*
 * Inflates the comment list layout into a HomeCommentListView, binds its list and count views, and
 * makes the count view open the detail screen. The constructor registers this instance with its
 * own notifier. onFinishInflate inflates once and fires that notifier, and onViewChanged then
 * finds the views by id. A tap on the count view calls openDetail directly, so unlike a tap on the
 * whole view it does not set showComments itself.
 */
package com.sytalio.forum.ui.tab_homepage.views.home_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollClickListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeCommentListView_
        extends HomeCommentListView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier viewNotifyHolder = new OnViewChangedNotifier();

    public HomeCommentListView_(Context context) {
        super(context);
        init();
    }

    public HomeCommentListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeCommentListView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.home_comment_layout, this);
            this.viewNotifyHolder.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Registers on this view's own notifier by swapping it in and restoring the previously
        // current notifier right after, so other views' setup is left untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifyHolder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        commentCountView = ((TextView) hasViews.internalFindViewById(R.id.tv_comment_count));
        listView = ((NoScrollClickListView) hasViews.internalFindViewById(R.id.lv_comment));
        // Attaches no listener when the layout has no count view, so a null field is never
        // dereferenced.
        if (commentCountView != null) {
            commentCountView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeCommentListView_.this.openDetail();
                }
            });
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
