/*
 * Inflates the goods_detail_recommend_view layout into this view once, binds its rv_goods
 * RecyclerView and then calls initView. Each constructor registers the instance as a listener on
 * its own OnViewChangedNotifier. onFinishInflate inflates the layout and fires that notifier,
 * which calls back into onViewChanged. The static build methods construct an instance and call
 * onFinishInflate themselves, so a view created in code is ready as soon as it is returned.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsDetailsRecommendView_
  extends GoodsDetailsRecommendView
  implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation and binding happen at most once, even when both a build method and the
     * framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsDetailsRecommendView_(Context context) {
        super(context);
        init_();
    }

    public GoodsDetailsRecommendView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GoodsDetailsRecommendView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static GoodsDetailsRecommendView build(Context context) {
        GoodsDetailsRecommendView_ instance = new GoodsDetailsRecommendView_(context);
        // A view made in code gets no framework onFinishInflate call, so it is made here to
        // inflate and bind before the instance is returned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.goods_detail_recommend_view, this);
            // Must follow inflate, because onViewChanged looks up children that exist only after
            // inflation.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the static register call attaches to it, then
        // restores the previous one so that no other view's registration is redirected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The cast is unchecked, so T comes from the caller's target type, and a mismatch fails with
     * ClassCastException at the assignment.
     */
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static GoodsDetailsRecommendView build(Context context, AttributeSet attrs) {
        GoodsDetailsRecommendView_ instance = new GoodsDetailsRecommendView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GoodsDetailsRecommendView build(Context context, AttributeSet attrs, int defStyleAttr) {
        GoodsDetailsRecommendView_ instance = new GoodsDetailsRecommendView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // rv_goods is assigned before initView runs, so initView sees the bound list.
        rv_goods = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_goods));
        initView();
    }

}
