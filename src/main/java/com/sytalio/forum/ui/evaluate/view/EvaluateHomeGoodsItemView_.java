/*
 * Inflates R.layout.evaluate_home_goods_item_layout into an EvaluateHomeGoodsItemView, assigns the
 * parent's view fields, and routes tv_join and tv_critique clicks to the parent's handlers. Each
 * constructor registers the instance on its own OnViewChangedNotifier. The first onFinishInflate
 * inflates the layout and fires that notifier, which runs onViewChanged. The build methods pair
 * construction with onFinishInflate so instances created in code are bound too, and the parent's
 * init has already set the context and reSize inside super before any binding happens.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateHomeGoodsItemView_
        extends EvaluateHomeGoodsItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so repeat calls neither inflate the layout a second time
     * nor rebind the views.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EvaluateHomeGoodsItemView_(Context context) {
        super(context);
        init_();
    }

    public EvaluateHomeGoodsItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EvaluateHomeGoodsItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static EvaluateHomeGoodsItemView build(Context context) {
        EvaluateHomeGoodsItemView_ instance = new EvaluateHomeGoodsItemView_(context);
        // Views created in code receive no onFinishInflate from the framework, so this call is
        // what inflates and binds them.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.evaluate_home_goods_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called after binding, so the parent sees the fully populated hierarchy.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only long enough to register the listener, then
        // restores the previous notifier so registrations already in progress elsewhere are kept.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static EvaluateHomeGoodsItemView build(Context context, AttributeSet attrs) {
        EvaluateHomeGoodsItemView_ instance = new EvaluateHomeGoodsItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EvaluateHomeGoodsItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        EvaluateHomeGoodsItemView_ instance = new EvaluateHomeGoodsItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup runs findViewById on this view through internalFindViewById, so an id
        // missing from the layout leaves its field null.
        iv_goods_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_goods_icon));
        tv_name = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        tv_status_str = ((TextView) hasViews.internalFindViewById(R.id.tv_status_str));
        tv_join = ((TextView) hasViews.internalFindViewById(R.id.tv_join));
        tv_critique = ((TextView) hasViews.internalFindViewById(R.id.tv_critique));
        tv_joins_count = ((TextView) hasViews.internalFindViewById(R.id.tv_joins_count));
        tv_count = ((TextView) hasViews.internalFindViewById(R.id.tv_count));
        tv_before_pass = ((TextView) hasViews.internalFindViewById(R.id.tv_before_pass));
        ll_action = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_action));
        {
            // The listener is installed only when tv_join exists in the layout; each click is
            // reported to VdsAgent first and then passed to the parent's tv_join method.
            View view = hasViews.internalFindViewById(R.id.tv_join);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        EvaluateHomeGoodsItemView_.this.tv_join();
                    }

                });
            }
        }
        {
            // The same wiring for tv_critique, ending in the parent's launch that first checks the
            // login.
            View view = hasViews.internalFindViewById(R.id.tv_critique);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        EvaluateHomeGoodsItemView_.this.tv_critique();
                    }

                });
            }
        }
    }

}
