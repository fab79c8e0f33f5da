/*
 * Subclass that completes the GoodsItemView card. It inflates shop_goods_item into itself, finds
 * each child by id into the parent's fields, and then runs initViews. The constructors register
 * the instance with its own notifier. onFinishInflate, reached through build or after XML
 * inflation, inflates the layout once and fires that notifier, which calls onViewChanged.
 */
package com.sytalio.forum.ui.tab_shop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsItemView_
  extends GoodsItemView
  implements HasViews, OnViewChangedListener
{

  /**
   * Guards against inflating the layout twice when onFinishInflate is reached more than once.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public GoodsItemView_(Context context) {
    super(context);
    init_();
  }

  public GoodsItemView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public GoodsItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init_();
  }

  /**
   * A view made in code gets no onFinishInflate from the framework, so build calls it to inflate
   * and bind the children before returning.
   */
  public static GoodsItemView build(Context context) {
    GoodsItemView_ instance = new GoodsItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.shop_goods_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, repeated ones included.
        super.onFinishInflate();
    }

  private void init_() {
    // Makes this view's notifier the current one just long enough to register the listener, then
    // restores the previous notifier so that registrations made by other views are not affected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  @SuppressWarnings({
      "unchecked", "TypeParameterUnusedInFormals"
  })
  public <T extends View> T internalFindViewById(int id) {
    // Lookup used by onViewChanged. The cast follows the type of the field being assigned, so a
    // view of the wrong type in the layout raises ClassCastException at that assignment.
    return (T)findViewById(id);
  }

  public static GoodsItemView build(Context context, AttributeSet attrs) {
    GoodsItemView_ instance = new GoodsItemView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static GoodsItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
    GoodsItemView_ instance = new GoodsItemView_(context, attrs, defStyleAttr);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    iv_goods_icon = hasViews.internalFindViewById(R.id.iv_goods_icon);
    tv_goods_name = hasViews.internalFindViewById(R.id.tv_goods_name);
    tv_goods_price = hasViews.internalFindViewById(R.id.tv_goods_price);
    tv_goods_market_price = hasViews.internalFindViewById(R.id.tv_goods_market_price);
    iv_goods_promotion = hasViews.internalFindViewById(R.id.iv_goods_promotion);
    tag_img = hasViews.internalFindViewById(R.id.tag_img);
    vip_price = hasViews.internalFindViewById(R.id.vip_price);
    bargin_price = hasViews.internalFindViewById(R.id.bargin_price);
    assemble_price = hasViews.internalFindViewById(R.id.assemble_price);
    limit_num = hasViews.internalFindViewById(R.id.limit_num);
    assemble_ll = hasViews.internalFindViewById(R.id.assemble_ll);
    bargin_ll = hasViews.internalFindViewById(R.id.bargin_ll);
    // initViews runs only once every field has been assigned.
    initViews();
  }
}
