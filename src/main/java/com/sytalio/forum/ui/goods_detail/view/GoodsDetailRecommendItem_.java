/*
 * Generated subclass that inflates the recommended-goods row layout into a
 * GoodsDetailRecommendItem and binds its three cell views. Each constructor calls init_, which
 * registers this object as a listener on a notifier owned by the instance. onFinishInflate
 * inflates the layout once and then fires that notifier, which runs onViewChanged to look up the
 * three cells by id. The parent's getView uses build, and build calls onFinishInflate, so
 * setItemData can be called straight afterwards.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsDetailRecommendItem_
    extends GoodsDetailRecommendItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before inflating, so repeated onFinishInflate calls cannot add the layout a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GoodsDetailRecommendItem_(Context context) {
        super(context);
        init_();
    }

    public GoodsDetailRecommendItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GoodsDetailRecommendItem_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate explicitly because a view built in code does not get that call from
     * the framework. Without it, the cell fields stay null.
     */
    public static GoodsDetailRecommendItem build(Context context) {
        GoodsDetailRecommendItem_ instance = new GoodsDetailRecommendItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.goods_detail_recommend_item, this);
            // Triggers onViewChanged on this view, which init_ registered on this notifier.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration uses a static call, so this view's notifier is made current only for the
        // call and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static GoodsDetailRecommendItem build(Context context, AttributeSet attrs, int defStyleAttr) {
        GoodsDetailRecommendItem_ instance = new GoodsDetailRecommendItem_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static GoodsDetailRecommendItem build(Context context, AttributeSet attrs) {
        GoodsDetailRecommendItem_ instance = new GoodsDetailRecommendItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cell is cast to RecommendGoodsItemView. A layout entry of another type throws
        // ClassCastException, and a missing id leaves the field null.
        goods_item_1 = ((RecommendGoodsItemView) hasViews.internalFindViewById(R.id.goods_item_1));
        goods_item_2 = ((RecommendGoodsItemView) hasViews.internalFindViewById(R.id.goods_item_2));
        goods_item_3 = ((RecommendGoodsItemView) hasViews.internalFindViewById(R.id.goods_item_3));
    }

}
