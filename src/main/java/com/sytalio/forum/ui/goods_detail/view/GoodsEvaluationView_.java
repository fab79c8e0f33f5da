/*
 * Inflates goods_evaluation_item into GoodsEvaluationView and binds its four children: the avatar,
 * username, level and content views. Constructors register this object with a notifier it owns.
 * The first onFinishInflate inflates the layout and notifies, and the notification calls
 * onViewChanged to assign the fields. Each build method creates an instance and calls
 * onFinishInflate before handing it out, which is what getView relies on.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.AvatarImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsEvaluationView_
  extends GoodsEvaluationView
  implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second onFinishInflate call from inflating the item layout again and adding
     * duplicate children.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsEvaluationView_(Context context) {
        super(context);
        init_();
    }

    public GoodsEvaluationView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GoodsEvaluationView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static GoodsEvaluationView build(Context context) {
        GoodsEvaluationView_ instance = new GoodsEvaluationView_(context);
        // Instances built in code would otherwise never get onFinishInflate, and their fields
        // would stay null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.goods_evaluation_item, this);
            // Runs after inflate so every lookup in onViewChanged finds its child.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is replaced only for the registration call and then
        // restored, so other views keep their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast: the result takes whatever type the receiving field declares.
     */
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static GoodsEvaluationView build(Context context, AttributeSet attrs) {
        GoodsEvaluationView_ instance = new GoodsEvaluationView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GoodsEvaluationView build(Context context, AttributeSet attrs, int defStyle) {
        GoodsEvaluationView_ instance = new GoodsEvaluationView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * All four fields must be set before setData, which uses each of them without null checks.
     */
    public void onViewChanged(HasViews hasViews) {
        iv_evaluation_user_icon = ((AvatarImageView) hasViews.internalFindViewById(R.id.iv_evaluation_user_icon));
        tv_comment_username = ((TextView) hasViews.internalFindViewById(R.id.tv_comment_username));
        tv_comment_user_level = ((TextView) hasViews.internalFindViewById(R.id.tv_comment_user_level));
        tv_content = ((TextView) hasViews.internalFindViewById(R.id.tv_content));
    }

}
