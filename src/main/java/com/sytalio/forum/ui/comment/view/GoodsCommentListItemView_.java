/*
 * A concrete GoodsCommentListItemView that inflates goods_comment_item into itself and fills the
 * @ViewById fields. Each constructor registers the view with its own OnViewChangedNotifier.
 * onFinishInflate inflates the layout once and fires that notifier, which calls onViewChanged to
 * look up each child by id. The static build methods construct the view and then call
 * onFinishInflate directly, because a view created in code does not get that call from XML
 * inflation.
 */
package com.sytalio.forum.ui.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.AvatarImageView;
import com.sytalio.forum.views.CommonImagesLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsCommentListItemView_
        extends GoodsCommentListItemView
        implements HasViews, OnViewChangedListener {
    /**
     * Prevents a second inflation when onFinishInflate runs more than once, for example after
     * build and again from XML inflation.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsCommentListItemView_(Context context) {
        super(context);
        init_();
    }

    public GoodsCommentListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GoodsCommentListItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static GoodsCommentListItemView build(Context context) {
        GoodsCommentListItemView_ instance = new GoodsCommentListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The children are inflated into this view itself, so findViewById on this view finds
            // them.
            inflate(getContext(), R.layout.goods_comment_item, this);
            // Must come after inflate, because onViewChanged looks up children that only exist
            // once inflation is done.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Puts this view's notifier in place just long enough to register the listener on it, then
        // restores the previous notifier so any enclosing registration is unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; if an id is paired with the wrong type, the assignment in onViewChanged
        // throws ClassCastException.
        return (T) findViewById(id);
    }

    public static GoodsCommentListItemView build(Context context, AttributeSet attrs) {
        GoodsCommentListItemView_ instance = new GoodsCommentListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GoodsCommentListItemView build(Context context, AttributeSet attrs, int defStyle) {
        GoodsCommentListItemView_ instance = new GoodsCommentListItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_comment_user_icon = (AvatarImageView) hasViews.internalFindViewById(R.id.iv_comment_user_icon);
        tv_comment_username = (TextView) hasViews.internalFindViewById(R.id.tv_comment_username);
        tv_comment_user_level = (TextView) hasViews.internalFindViewById(R.id.tv_comment_user_level);
        rb_evaluation = (RatingBar) hasViews.internalFindViewById(R.id.rb_evaluation);
        tv_comment_time = (TextView) hasViews.internalFindViewById(R.id.tv_comment_time);
        tv_comment = (TextView) hasViews.internalFindViewById(R.id.tv_comment);
        tv_goods_tag = (TextView) hasViews.internalFindViewById(R.id.tv_goods_tag);
        fl_image_container = (CommonImagesLayout) hasViews.internalFindViewById(R.id.fl_image_container);
        tv_service_reply_title = (TextView) hasViews.internalFindViewById(R.id.tv_service_reply_title);
        tv_service_reply = (TextView) hasViews.internalFindViewById(R.id.tv_service_reply);
    }

}
