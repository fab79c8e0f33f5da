/*
 * Builds the comment view and connects it to its layout. Each constructor first registers the
 * instance as a view-changed listener. build then creates an instance and calls onFinishInflate,
 * which inflates evaluate_detail_comment_layout into the view once. That notifies onViewChanged,
 * which looks up every child by id, attaches the click handlers and finally calls the parent's
 * init. Views should be created through build or by inflating this class from XML, because the
 * parent class never inflates its layout or assigns its view fields itself.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.PartTitleLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateDetailCommentView_ extends EvaluateDetailCommentView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice: build calls onFinishInflate directly, and the framework
     * calls it again after inflating from XML.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Each instance has its own notifier, so notifications reach only this view's listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EvaluateDetailCommentView_(Context context) {
        super(context);
        init_();
    }

    public EvaluateDetailCommentView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EvaluateDetailCommentView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate by hand because an instance created in code is never inflated from
     * XML, so the framework won't call it.
     */
    public static EvaluateDetailCommentView build(Context context) {
        EvaluateDetailCommentView_ instance = new EvaluateDetailCommentView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.evaluate_detail_comment_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this instance's notifier, registers itself and then restores the previous notifier.
     * The registration lands on this instance's notifier without disturbing any notifier in use
     * elsewhere. Every constructor runs this.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Used by onViewChanged to look up each field; the unchecked cast trusts that the id matches
     * the field type.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static EvaluateDetailCommentView build(Context context, AttributeSet attrs) {
        EvaluateDetailCommentView_ instance = new EvaluateDetailCommentView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EvaluateDetailCommentView build(Context context, AttributeSet attrs, int defStyleAttr) {
        EvaluateDetailCommentView_ instance = new EvaluateDetailCommentView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Binds each field by id, then wires clicks. A missing id leaves its field null, and the null
     * checks skip that listener. Both the title and tv_more route to part_title(). init() runs
     * last because it uses part_title.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        part_title = (PartTitleLayout) hasViews.internalFindViewById(R.id.part_title);
        tv_all_score = (TextView) hasViews.internalFindViewById(R.id.tv_all_score);
        rb_evaluation = (RatingBar) hasViews.internalFindViewById(R.id.rb_evaluation);
        tv_count = (TextView) hasViews.internalFindViewById(R.id.tv_count);
        ll_score_item = (LinearLayout) hasViews.internalFindViewById(R.id.ll_score_item);
        ll_detail_score = (LinearLayout) hasViews.internalFindViewById(R.id.ll_detail_score);
        ll_comment = (LinearLayout) hasViews.internalFindViewById(R.id.ll_comment);
        tv_more = (TextView) hasViews.internalFindViewById(R.id.tv_more);

        if (part_title != null) {
            part_title.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    part_title();
                }
            });
        }
        if (tv_more != null) {
            tv_more.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    part_title();
                }
            });
        }

        init();
    }

}
