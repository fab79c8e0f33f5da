/*
 * Shows one shop goods entry as a card. setGoodsData fills the image, name and price, then one
 * promotion badge or a bargain or group-buy row, and an optional VIP price, and finally makes the
 * whole card launch the item on click. The constructors keep the context and an image size that
 * every image load uses. GoodsItemView_ fills the view fields and then calls initViews, which sets
 * a borderless touch foreground. setGoodsData needs those fields bound before it runs.
 */
package com.sytalio.forum.ui.tab_shop.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.ui.shop.views.ShopCouponItemView;
import com.sytalio.forum.utils.MoneyUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.shop_goods_item)
public class GoodsItemView extends FrameLayout {
    Context mContext;

    @ViewById
    SimpleDraweeView iv_goods_icon;
    @ViewById
    TextView tv_goods_name;
    @ViewById
    TextView tv_goods_price;
    @ViewById
    TextView tv_goods_market_price;
    @ViewById
    TextView iv_goods_promotion;
    @ViewById
    SimpleDraweeView tag_img;

    @ViewById
    TextView vip_price;
    @ViewById
    TextView bargin_price;
    @ViewById
    TextView assemble_price;
    @ViewById
    TextView limit_num;
    @ViewById
    LinearLayout assemble_ll;
    @ViewById
    LinearLayout bargin_ll;
    /**
     * Image size computed once per view in init and passed to every image load in setGoodsData.
     */
    ReSize reSize;

    public GoodsItemView(Context context) {
        super(context);
        init(context);
    }

    public GoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @AfterViews
    void initViews() {
        // Resolves the theme's borderless selectable background through mContext, so the card gets
        // the touch feedback of the current theme; recycle only frees the TypedArray, and the
        // drawable read before it stays usable.
        int[] attrs = new int[] {R.attr.selectableItemBackgroundBorderless /* index 0 */};
        TypedArray ta = mContext.obtainStyledAttributes(attrs);
        Drawable selectableItemBackgroundBorderless = ta.getDrawable(0 /* index */);
        ta.recycle();
        setForeground(selectableItemBackgroundBorderless);
    }

    private void init(Context context) {
        mContext = context;
        reSize = ImageSizeUtil.getSquareReSize2(mContext);
    }

    public void setGoodsData(final GoodsResp data) {
        // setFlags replaces all paint flags with strike-through, which drops anti-aliasing, so it
        // is switched back on right after.
        tv_goods_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_goods_market_price.getPaint().setAntiAlias(true);// 抗锯齿
        // Prefers data.image and falls back to goods_img only when image is empty.
        if(!StringUtils.isEmpty(data.image)) {
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(data.image).load(iv_goods_icon);
        } else {
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(data.goods_img).load(iv_goods_icon);
        }
        // Default price line; the group-buy branch below overwrites it with the origin price.
        tv_goods_price.setText("￥" + MoneyUtil.getFormatMoney(data.price));
        iv_goods_promotion.setBackgroundColor(ResUtil.getColor(R.color.main_theme));
        // Both special rows start hidden on every call, so only the branch that matches can show
        // one, even when the view showed another item before.
        bargin_ll.setVisibility(GONE);
        assemble_ll.setVisibility(GONE);
        // Only the first matching check applies. For example, an item that is both global and on
        // spike gets the 全球购 badge and no discount text. Bargain and group-buy items get no badge;
        // each shows its own row instead.
        if(data.isGlobal()) {
            iv_goods_promotion.setText("全球购");
            iv_goods_promotion.setVisibility(VISIBLE);
        } else if(data.isSpike()) {
            iv_goods_promotion.setText(data.showDiscount());
            iv_goods_promotion.setVisibility(VISIBLE);
        } else if(data.isBargain()) {
            // Bargain items hide the badge, the VIP price and the market price, and show the base
            // price inside bargin_ll.
            vip_price.setVisibility(GONE);
            iv_goods_promotion.setVisibility(GONE);
            vip_price.setVisibility(GONE);
            tv_goods_market_price.setVisibility(GONE);
            bargin_ll.setVisibility(VISIBLE);
            bargin_price.setText(" ¥" + data.getBasePrice() + " ");
        } else if(data.isAssembleBuy()) {
            vip_price.setVisibility(GONE);
            iv_goods_promotion.setVisibility(GONE);
            vip_price.setVisibility(GONE);
            tv_goods_market_price.setVisibility(GONE);
            assemble_ll.setVisibility(VISIBLE);
            assemble_price.setVisibility(VISIBLE);
            // data.price must parse as a float here, or parseFloat throws NumberFormatException.
            // The parsed value goes through ShopCouponItemView.formatNumber into the group price.
            // tv_goods_price switches to getOriginPrice, and limit_num shows the group size.
            float price=Float.parseFloat(data.price);
            assemble_price.setText("￥" + (ShopCouponItemView.formatNumber(price)));
            tv_goods_price.setText("￥" + data.getOriginPrice());
            limit_num.setText(data.limit_num + "人拼团价");

        } else if(data.isDownPrice()) {
            iv_goods_promotion.setText("限时直降");
            iv_goods_promotion.setVisibility(VISIBLE);
        } else if(data.isCoupon()) {
            iv_goods_promotion.setText(data.showCoupon());
            iv_goods_promotion.setVisibility(VISIBLE);
        } else if(data.isGift()) {
            iv_goods_promotion.setText("买赠");
            iv_goods_promotion.setVisibility(VISIBLE);
        } else if(data.isFreeShipping()) {
            iv_goods_promotion.setText("包邮");
            iv_goods_promotion.setVisibility(VISIBLE);
        } else {
            iv_goods_promotion.setVisibility(GONE);
        }
        tv_goods_name.setText(data.goods_name);
        tv_goods_market_price.setText("￥" + MoneyUtil.getFormatMoney(data.market_price));
        // A new listener replaces the previous one on every bind and captures this call's data, so
        // a click launches the item bound last.
        setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View paramView) {
                // The click is handed to VdsAgent before the item is launched.
                VdsAgent.onClick(this, paramView);
                data.launch(mContext);
            }
        });
        // Runs after the branches above and overrides their visibility for vip_price and the
        // market price. Any VIP price other than the empty string shows the tagged VIP label
        // instead of the market price. The empty string brings the market price back, bargain and
        // group-buy items included.
        String vipPrice = data.getVipPrice();
        if(!"".equals(vipPrice)) {
            tv_goods_market_price.setVisibility(GONE);
            vip_price.setVisibility(VISIBLE);
            vip_price.setText(" ¥" + vipPrice + " ");
            vip_price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vip_tag, 0, 0, 0);
        } else {
            vip_price.setVisibility(GONE);
            tv_goods_market_price.setVisibility(VISIBLE);
        }

    }
}
