/*
 * Gives GoodsEvaluationListView its layout and binds nlv_evaluation. Constructors register this
 * instance on a private OnViewChangedNotifier. The first onFinishInflate inflates
 * goods_evaluation_view and notifies, which runs onViewChanged. The build methods call
 * onFinishInflate at once, so instances created in code come back already inflated.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsEvaluationListView_
  extends GoodsEvaluationListView
  implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so later calls only reach the parent's version.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsEvaluationListView_(Context context) {
        super(context);
        init_();
    }

    public GoodsEvaluationListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GoodsEvaluationListView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static GoodsEvaluationListView build(Context context) {
        GoodsEvaluationListView_ instance = new GoodsEvaluationListView_(context);
        // Calling onFinishInflate here makes nlv_evaluation available before the caller can reach
        // setData.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.goods_evaluation_view, this);
            // onViewChanged needs the children, so notifying must come after inflate.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes through a static current notifier. That notifier is briefly replaced
        // with this instance's own and then put back, so the listener lands only here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static GoodsEvaluationListView build(Context context, AttributeSet attrs) {
        GoodsEvaluationListView_ instance = new GoodsEvaluationListView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GoodsEvaluationListView build(Context context, AttributeSet attrs, int defStyle) {
        GoodsEvaluationListView_ instance = new GoodsEvaluationListView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // Only the list is bound here. setData dereferences it, so setData depends on inflation
        // having happened first.
        nlv_evaluation = ((NoScrollListView) hasViews.internalFindViewById(R.id.nlv_evaluation));
    }

}
