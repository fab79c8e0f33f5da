/*
 * Subclass of WaitCommentListItemView that inflates the wait_comment_list_item layout into itself
 * and fills the parent's view fields from it. Each constructor registers this view with its own
 * OnViewChangedNotifier. onFinishInflate then inflates the layout once and fires that notifier,
 * which calls onViewChanged to look the child views up by id. The static build methods construct
 * an instance and call onFinishInflate themselves, so the fields are already filled when the
 * caller receives the view.
 */
package com.sytalio.forum.ui.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WaitCommentListItemView_ extends WaitCommentListItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so the layout is inflated and the fields bound only once,
     * even if both a build method and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Holds the listener registered in init_; notifyViewChanged on it is what triggers
     * onViewChanged for this view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WaitCommentListItemView_(Context context) {
        super(context);
        init_();
    }

    public WaitCommentListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public WaitCommentListItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static WaitCommentListItemView build(Context context) {
        WaitCommentListItemView_ instance = new WaitCommentListItemView_(context);
        // A view constructed in code never gets onFinishInflate from an inflater, so it is called
        // here to add the layout's children and bind the fields before returning.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // This view is the root, so the layout's children become children of this view.
            inflate(getContext(), R.layout.wait_comment_list_item, this);
            // Runs onViewChanged against the newly added children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current. This view's
        // notifier is swapped in for the registration and the previous one restored, so other
        // objects set up at the same time keep their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static WaitCommentListItemView build(Context context, AttributeSet attrs) {
        WaitCommentListItemView_ instance = new WaitCommentListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static WaitCommentListItemView build(Context context, AttributeSet attrs, int defStyle) {
        WaitCommentListItemView_ instance = new WaitCommentListItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the layout, so a missing view leaves
        // its field null here.
        iv_goods_icon = (SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_goods_icon);
        tv_goods_name = (TextView) hasViews.internalFindViewById(R.id.tv_goods_name);
        tv_goods_price = (TextView) hasViews.internalFindViewById(R.id.tv_goods_price);
        btn_goods_comment = (Button) hasViews.internalFindViewById(R.id.btn_goods_comment);
        divider = hasViews.internalFindViewById(R.id.divider);
    }

}
