/*
 * A goods row variant that, after the base binding, rewrites the price and promotion display to
 * cover bargain goods, group-buy goods and a member price. The fields declared here hide the
 * base-class fields of the same names, but they look up the same ids in the same item view.
 * Binding runs in a fixed order: base binding, price override, promotion choice, then the
 * member-price check, which has the final say on vip_price.
 */
package com.sytalio.forum.ui.tab_shop.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.ui.shop.views.ShopCouponItemView;
import com.sytalio.forum.utils.MoneyUtil;

public class HotGoodsItemViewHolder extends GoodsItemViewHolder {

    TextView iv_goods_promotion;
    LinearLayout bargin_ll;
    TextView bargin_price;
    LinearLayout assemble_ll;
    TextView assemble_price;
    TextView limit_num;
    TextView vip_price;

    public HotGoodsItemViewHolder(View itemView) {
        super(itemView);

        iv_goods_promotion = (TextView) ViewUtil.find(itemView, R.id.iv_goods_promotion);
        tv_goods_price = (TextView) ViewUtil.find(itemView, R.id.tv_goods_price);
        bargin_ll = ViewUtil.find(itemView, R.id.bargin_ll);
        bargin_price = (TextView) ViewUtil.find(itemView, R.id.bargin_price);
        assemble_ll = ViewUtil.find(itemView, R.id.assemble_ll);
        assemble_price = (TextView) ViewUtil.find(itemView, R.id.assemble_price);
        limit_num = (TextView) ViewUtil.find(itemView, R.id.limit_num);
        vip_price = (TextView) ViewUtil.find(itemView, R.id.vip_price);
    }

    @Override
    public void setGoodsData(Context context, GoodsResp data, ReSize imgSize) {
        super.setGoodsData(context, data,imgSize);


        // Replaces the tag-based price set by the base binding with data.price formatted by
        // MoneyUtil. The group-buy branch below may overwrite it again.
        tv_goods_price.setText("￥" + MoneyUtil.getFormatMoney(data.price));

        iv_goods_promotion.setBackgroundColor(ResUtil.getColor(R.color.main_theme));
        //商品类型显示
        bargin_ll.setVisibility(View.GONE);
        assemble_ll.setVisibility(View.GONE);
        // Same first-match order as the base class, with bargain and group buy checked after spike
        // and before down price. Those two branches hide the promotion label and show their own
        // layout instead.
        if (data.isGlobal()) {
            iv_goods_promotion.setText("全球购");
            iv_goods_promotion.setVisibility(View.VISIBLE);
        } else if (data.isSpike()) {
            iv_goods_promotion.setText(data.getDiscount());
            iv_goods_promotion.setVisibility(View.VISIBLE);
        } else if (data.isBargain()) {//砍价
            // vip_price is hidden here, but the member-price check at the end runs afterwards and
            // may show it again.
            vip_price.setVisibility(View.GONE);
            iv_goods_promotion.setVisibility(View.GONE);
            vip_price.setVisibility(View.GONE);

            bargin_ll.setVisibility(View.VISIBLE);
            bargin_price.setText(" ¥"+ data.getBasePrice()+" ");

        } else if (data.isAssembleBuy()) { //拼团
            vip_price.setVisibility(View.GONE);
            iv_goods_promotion.setVisibility(View.GONE);
            vip_price.setVisibility(View.GONE);

            assemble_ll.setVisibility(View.VISIBLE);
            assemble_price.setVisibility(View.VISIBLE);
            // data.price must be a numeric string such as "12.5", or Float.parseFloat throws
            // NumberFormatException. In this branch assemble_price shows data.price and the main
            // price line switches to the original price.
            float price = Float.parseFloat(data.price);
            assemble_price.setText("￥" + ShopCouponItemView.formatNumber(price));
            tv_goods_price.setText("￥"+data.getOriginPrice());
            limit_num.setText(data.limit_num +"人拼团价");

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

        // Runs after every branch, so it decides vip_price visibility for all goods. Any value
        // other than an empty string shows it, with the vip_tag drawable on its left.
        if (!"".equals(data.getVipPrice())) {
            vip_price.setVisibility(View.VISIBLE);
            vip_price.setText(" ¥" + data.getVipPrice()+" ");
            vip_price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vip_tag, 0, 0, 0);
        }else {
            vip_price.setVisibility(View.GONE);
        }
    }
}
