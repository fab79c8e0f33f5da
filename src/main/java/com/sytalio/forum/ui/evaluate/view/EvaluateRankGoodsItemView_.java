/*
 * Subclass that builds EvaluateRankGoodsItemView from R.layout.evaluate_rank_goods_item_layout.
 * Each constructor registers the instance on its own view-change notifier. onFinishInflate, called
 * by build() or the framework, inflates the layout once and fires that notifier. onViewChanged
 * then assigns the seven child views. There is no post-bind hook, so setData works only on
 * instances that went through build() or onFinishInflate.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateRankGoodsItemView_
    extends EvaluateRankGoodsItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier, so the binding callback reaches only this row.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Stops a second onFinishInflate, such as one from the framework after build(), from adding
     * the children again.
     */
    private boolean alreadyInflated_ = false;

    public EvaluateRankGoodsItemView_(Context context) {
        super(context);
        init_();
    }

    public EvaluateRankGoodsItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EvaluateRankGoodsItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calls onFinishInflate by hand because a view created in code is never inflated from XML, and
     * callers get a row that is already bound.
     */
    public static EvaluateRankGoodsItemView build(Context context) {
        EvaluateRankGoodsItemView_ instance = new EvaluateRankGoodsItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // This view is the root, so the children attach directly under the vertical
            // LinearLayout that the parent constructor configured.
            inflate(getContext(), R.layout.evaluate_rank_goods_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only while registering, then restores the previous one
        // so other views' registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A wrong child type fails with ClassCastException at the
        // assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    public static EvaluateRankGoodsItemView build(Context context, AttributeSet attrs) {
        EvaluateRankGoodsItemView_ instance = new EvaluateRankGoodsItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Same steps as the other build overloads, passing attrs and defStyle through to the parent
     * constructor.
     */
    public static EvaluateRankGoodsItemView build(Context context, AttributeSet attrs, int defStyle) {
        EvaluateRankGoodsItemView_ instance = new EvaluateRankGoodsItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by the same id as its name. All seven must exist in the layout,
        // or setData will dereference null.
        tv_rank = ((TextView) hasViews.internalFindViewById(R.id.tv_rank));
        iv_goods_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_goods_icon));
        tv_goods_name = ((TextView) hasViews.internalFindViewById(R.id.tv_goods_name));
        tv_goods_price = ((TextView) hasViews.internalFindViewById(R.id.tv_goods_price));
        rb_evaluation = ((RatingBar) hasViews.internalFindViewById(R.id.rb_evaluation));
        tv_critique = ((TextView) hasViews.internalFindViewById(R.id.tv_critique));
        tv_score = ((TextView) hasViews.internalFindViewById(R.id.tv_score));
    }

}
