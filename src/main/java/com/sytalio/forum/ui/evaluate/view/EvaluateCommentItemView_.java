/*
 * Inflates R.layout.evaluate_detail_comment_item into an EvaluateCommentItemView and binds its ten
 * annotated children to the parent's fields. Each constructor calls init_, which registers this
 * view on a notifier owned by the instance. The build methods construct an instance and call
 * onFinishInflate. That call inflates once, guarded by alreadyInflated_, then notifies the
 * notifier, whose callback onViewChanged looks each child up by id. The row has no click wiring
 * here, because setData in the parent sets the avatar listener.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateCommentItemView_ extends EvaluateCommentItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops a second onFinishInflate call from inflating the layout again and adding duplicate
     * children.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Private notifier, so notifyViewChanged reaches only this view's own onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EvaluateCommentItemView_(Context context) {
        super(context);
        init_();
    }

    public EvaluateCommentItemView_(Context context,
                                    android.util.AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EvaluateCommentItemView_(Context context,
                                    android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static EvaluateCommentItemView build(Context context) {
        EvaluateCommentItemView_ instance = new EvaluateCommentItemView_(
                context);
        // Inflation and binding happen here, because a view built in code gets no onFinishInflate
        // call from the framework.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The comment row layout is attached beneath this LinearLayout, which serves as the
            // root.
            inflate(getContext(), R.layout.evaluate_detail_comment_item, this);
            // Triggers onViewChanged, which fills the fields that setData reads.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super is called every time, even when inflation is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restores the previous notifier so that later registrations elsewhere are unaffected.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatch surfaces only where the caller assigns the result, and an id
        // not in the layout yields null.
        return (T) findViewById(id);
    }

    public static EvaluateCommentItemView build(Context context, android.util.AttributeSet attrs) {
        EvaluateCommentItemView_ instance = new EvaluateCommentItemView_(
                context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EvaluateCommentItemView build(Context context,
                                                android.util.AttributeSet attrs,
                                                int defStyle) {
        EvaluateCommentItemView_ instance = new EvaluateCommentItemView_(
                context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs once after inflation, and any id missing from the layout leaves its field null for
     * setData to hit.
     */
    public void onViewChanged(HasViews hasViews) {
        iv_user_avatar = (com.facebook.drawee.view.SimpleDraweeView) hasViews
                .internalFindViewById(R.id.iv_user_avatar);
        tv_user_name = (TextView) hasViews
                .internalFindViewById(R.id.tv_user_name);
        tv_friend = (TextView) hasViews
                .internalFindViewById(R.id.tv_friend);
        aiv_auth = (com.sytalio.forum.views.AuthImageView) hasViews
                .internalFindViewById(R.id.aiv_auth);
        rb_evaluation = (android.widget.RatingBar) hasViews
                .internalFindViewById(R.id.rb_evaluation);
        tv_time = (TextView) hasViews
                .internalFindViewById(R.id.tv_time);
        // ll_user_info is bound as a RelativeLayout, which matches the field's declared type in
        // the parent.
        ll_user_info = (android.widget.RelativeLayout) hasViews
                .internalFindViewById(R.id.ll_user_info);
        ll_comment = (android.widget.LinearLayout) hasViews
                .internalFindViewById(R.id.ll_comment);
        tv_comment = (TextView) hasViews
                .internalFindViewById(R.id.tv_comment);
        fl_image_container = (com.sytalio.forum.views.CommonImagesLayout) hasViews
                .internalFindViewById(R.id.fl_image_container);
    }
}
