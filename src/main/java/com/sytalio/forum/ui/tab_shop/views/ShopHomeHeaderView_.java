/*
 * Subclass behind getHeaderView. It inflates shop_home_header_view into the header once, then
 * assigns the gallery, the four picture slots, the scene list and the spike view from the inflated
 * children. Each constructor registers the instance with a private notifier. onFinishInflate,
 * called by build or after XML inflation, inflates the layout and fires that notifier, which runs
 * onViewChanged. The fields stay null until then, so requestData and the scroll methods need a
 * built or inflated header.
 */
package com.sytalio.forum.ui.tab_shop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.views.NoScrollListView;
import com.sytalio.forum.views.gallery.BannerGallery;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopHomeHeaderView_
  extends ShopHomeHeaderView
  implements HasViews, OnViewChangedListener
{

  /**
   * Keeps the layout from being inflated twice when onFinishInflate is reached more than once.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public ShopHomeHeaderView_(Context context) {
    super(context);
    init_();
  }

  public ShopHomeHeaderView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public ShopHomeHeaderView_(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init_();
  }

  /**
   * Views made in code receive no onFinishInflate from the framework, so each build calls it
   * before returning.
   */
  public static ShopHomeHeaderView build(Context context) {
    ShopHomeHeaderView_ instance = new ShopHomeHeaderView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.shop_home_header_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

  private void init_() {
    // Registers this view on its own notifier while that notifier is temporarily current, then
    // puts the previous notifier back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  @SuppressWarnings({
      "unchecked", "TypeParameterUnusedInFormals"
  })
  public <T extends View> T internalFindViewById(int id) {
    return (T)findViewById(id);
  }

  public static ShopHomeHeaderView build(Context context, AttributeSet attrs) {
    ShopHomeHeaderView_ instance = new ShopHomeHeaderView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static ShopHomeHeaderView build(Context context, AttributeSet attrs, int defStyleAttr) {
    ShopHomeHeaderView_ instance = new ShopHomeHeaderView_(context, attrs, defStyleAttr);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Only binding happens here. Unlike GoodsItemView_, no setup method follows, because the
    // header defines none.
    avp_so_header = hasViews.internalFindViewById(R.id.avp_so_header);
    iv_banner_1 = hasViews.internalFindViewById(R.id.iv_banner_1);
    iv_banner_2 = hasViews.internalFindViewById(R.id.iv_banner_2);
    iv_banner_3 = hasViews.internalFindViewById(R.id.iv_banner_3);
    iv_banner_4 = hasViews.internalFindViewById(R.id.iv_banner_4);
    lv_scene = hasViews.internalFindViewById(R.id.lv_scene);
    spk_time = hasViews.internalFindViewById(R.id.spk_time);
  }
}
