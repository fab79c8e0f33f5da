/*
 * Binds RecommendGoodsItemView to the goods_detail_recommend_goods_item layout. Each constructor
 * registers the instance as a listener on its private notifier. The first onFinishInflate inflates
 * the layout, and the notification then assigns the icon, name and price fields. The build methods
 * call onFinishInflate themselves, so a tile made in code can take setGoodsData right away.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendGoodsItemView_
  extends RecommendGoodsItemView
  implements HasViews, OnViewChangedListener
{

    /**
     * Lets the layout be inflated only once per instance, whoever calls onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RecommendGoodsItemView_(Context context) {
        super(context);
        init_();
    }

    public RecommendGoodsItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RecommendGoodsItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static RecommendGoodsItemView build(Context context) {
        RecommendGoodsItemView_ instance = new RecommendGoodsItemView_(context);
        // Without this call a tile created in code would never inflate, and setGoodsData would
        // find null fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.goods_detail_recommend_goods_item, this);
            // Placed after inflate because the listener reads the freshly added children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Briefly installs this instance's notifier as the static current one so registration
        // targets it, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The generic return lets each lookup in onViewChanged be cast to the needed widget type.
     */
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static RecommendGoodsItemView build(Context context, AttributeSet attrs) {
        RecommendGoodsItemView_ instance = new RecommendGoodsItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RecommendGoodsItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        RecommendGoodsItemView_ instance = new RecommendGoodsItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Fills the three fields that setGoodsData writes to.
     */
    public void onViewChanged(HasViews hasViews) {
        iv_goods_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.iv_goods_icon));
        tv_goods_name = ((TextView) hasViews.internalFindViewById(R.id.tv_goods_name));
        tv_goods_price = ((TextView) hasViews.internalFindViewById(R.id.tv_goods_price));
    }

}
