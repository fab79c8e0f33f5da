/*
 * Binds one goods record into a recycled shop-list row. It loads the goods image at the given
 * size, picks a single promotion label, fills in the name and tag-based price, and makes the row
 * frame open the goods when tapped. The constructor looks up every child view once, and
 * setGoodsData rewrites them on each bind. HotGoodsItemViewHolder calls setGoodsData first and
 * then overwrites parts of what it sets.
 */
package com.sytalio.forum.ui.tab_shop.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class GoodsItemViewHolder extends RecyclerView.ViewHolder {
    FrameLayout fl_goods;
    SimpleDraweeView iv_goods_icon;
    TextView tv_goods_name;
    TextView tv_goods_price;
    TextView iv_goods_promotion;
    LinearLayout bargin_ll;
    TextView bargin_price;
    LinearLayout assemble_ll;
    TextView assemble_price;
    TextView limit_num;
    TextView vip_price;

    public GoodsItemViewHolder(View itemView) {
        super(itemView);
        fl_goods = ViewUtil.find(itemView, R.id.fl_goods);
        iv_goods_icon = (SimpleDraweeView) ViewUtil.find(itemView, R.id.iv_goods_icon);
        tv_goods_name = (TextView) ViewUtil.find(itemView, R.id.tv_goods_name);
        tv_goods_price = (TextView) ViewUtil.find(itemView, R.id.tv_goods_price);
        iv_goods_promotion = (TextView) ViewUtil.find(itemView, R.id.iv_goods_promotion);
        bargin_ll = ViewUtil.find(itemView, R.id.bargin_ll);
        bargin_price = (TextView) ViewUtil.find(itemView, R.id.bargin_price);
        assemble_ll = ViewUtil.find(itemView, R.id.assemble_ll);
        assemble_price = (TextView) ViewUtil.find(itemView, R.id.assemble_price);
        limit_num = (TextView) ViewUtil.find(itemView, R.id.limit_num);
        vip_price = (TextView) ViewUtil.find(itemView, R.id.vip_price);
    }

    public void setGoodsData(final Context context, final GoodsResp data, ReSize imgSize) {
        // With null data nothing is touched, so the row keeps whatever the previous bind left,
        // including its click listener.
        if (data != null) {
            ImageLoaderUtil.init(context)
                           .withResize(imgSize)
                           .withUrl(data.goods_img)
                           .load(iv_goods_icon);

            iv_goods_promotion.setBackgroundColor(ResUtil.getColor(R.color.main_theme));
            // Only the first true flag sets the label, in the order global, spike, down price,
            // gift, coupon, free shipping. For example, goods that are both global and on spike
            // show only the global label. Each branch sets visibility explicitly because a
            // recycled row may still be showing or hiding the label from an earlier item.
            if (data.isGlobal()) {
                iv_goods_promotion.setText("全球购");
                iv_goods_promotion.setVisibility(View.VISIBLE);
            } else if (data.isSpike()) {
                // Spike goods show the discount text from the record rather than a fixed label.
                iv_goods_promotion.setText(data.getDiscount());
                iv_goods_promotion.setVisibility(View.VISIBLE);
            } else if (data.isDownPrice()) {
                iv_goods_promotion.setText("限时直降");
                iv_goods_promotion.setVisibility(View.VISIBLE);
            } else if (data.isGift()) {
                iv_goods_promotion.setText("买赠");
                iv_goods_promotion.setVisibility(View.VISIBLE);
            } else if (data.isCoupon()) {
                iv_goods_promotion.setText("满减");
                iv_goods_promotion.setVisibility(View.VISIBLE);
            }else if (data.isFreeShipping()){
                iv_goods_promotion.setText("包邮");
                iv_goods_promotion.setVisibility(View.VISIBLE);
            } else {
                iv_goods_promotion.setVisibility(View.GONE);
            }

            tv_goods_name.setText(data.getGoodsName());
            tv_goods_price.setText(data.getPriceByTag());

            // A new listener replaces the old one on every non-null bind and captures this call's
            // data and context, so a tap launches the goods currently shown.
            fl_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    data.launch(context);
                }
            });
        }
    }
}
