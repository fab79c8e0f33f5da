/*
 * Shows the ordinary price block of a goods detail page: the name with an optional icon, the sale
 * price, a struck-through market price, the sales count, a selling point, and a VIP price with a
 * prompt to get a card. setData fills the parts that do not depend on the chosen spec. setSku then
 * writes the prices and name of one SkuModel and decides which of market price, VIP price and card
 * prompt to show. reset restores the default state for when several specs exist. The view fields
 * are assigned by the generated subclass, so these methods must run after inflation. A click on
 * the card prompt opens a Flutter route, passing JSON built by getJsonObject.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.lib.utils.GMStrUtil;
import com.gm.login.utils.LoginUtil;
import com.gm.rich.view.FaceDrawableSpan;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.goods.GoodsDetailResp;
import com.sytalio.forum.entity.goods.SkuModel;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.main.util.MainActivityStateUtil;
import com.sytalio.forum.utils.MoneyUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:描述:商品详情-商品信息(普通)
 */
@EViewGroup(R.layout.goods_detail_normal_info_view)
public class GoodsDetailNormalInfoView extends LinearLayout {
    /**
     * Kept so the click listener can check login and launch the card page with a Context.
     */
    Context mContext;
    @ViewById
    TextView tv_market_price_c;
    @ViewById
    TextView tv_sale_count_c;
    @ViewById
    TextView tv_sale_price_c;
    @ViewById
    TextView tv_goods_name;
    @ViewById
    TextView tv_sale_point;

    @ViewById
    LinearLayout no_has_vip_card;
    @ViewById
    TextView vip_price;
    @ViewById
    TextView vip_save_price;
    @ViewById
    RelativeLayout relative_price;

    public GoodsDetailNormalInfoView(Context context) {
        super(context);
        init(context);
    }

    public GoodsDetailNormalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsDetailNormalInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(GoodsDetailResp model) {
        // A null model leaves all previous text untouched.
        if (model == null) {
            return;
        }
        tv_goods_name.setText(model.goods_name);
        // setFlags replaces every paint flag, including anti-aliasing. The next line turns
        // anti-aliasing back on after the strike-through is set.
        tv_market_price_c.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_market_price_c.getPaint().setAntiAlias(true);
        tv_sale_count_c.setText(GMStrUtil.getFormatStr(R.string.sale_count, model.sale_count));
    }

    public void setSku(GoodsDetailResp model, SkuModel skuModel) {
        // skuModel is used without a null check. Both prices go through the same sale_price format
        // string.
        tv_sale_price_c.setText(GMStrUtil.getFormatStr(R.string.sale_price, MoneyUtil.getFormatMoney(skuModel.price)));
        tv_market_price_c.setText(GMStrUtil.getFormatStr(R.string.sale_price, MoneyUtil.getFormatMoney(skuModel.market_price)));
        // Market price and selling point are shown first. The market price is hidden again below
        // when a VIP price exists.
        tv_market_price_c.setVisibility(VISIBLE);
        tv_sale_point.setVisibility(VISIBLE);
        tv_sale_point.setText(skuModel.sell_essence);
        // Global is tested before gift, so a spec that matches both gets the global icon.
        if (skuModel.isGlobal()) {
            ShowGlobalStatus(skuModel.sku_goods_name);
        } else if (skuModel.isGift()) {
            showGiftStatus(skuModel.sku_goods_name);
        } else {
            showNormal(skuModel.sku_goods_name);
        }

        // A non-empty list is read as the VIP price at index 0 and the saving at index 1, so it
        // must hold at least two entries.
        ArrayList<String> list = skuModel.getVipPrice(model.is_discount);
        if (list.size() > 0) {
            tv_market_price_c.setVisibility(GONE);
            vip_price.setVisibility(VISIBLE);
            // A price string of "89.00" is shown as " ¥89.00 ", padded on both sides, with the VIP
            // tag drawable to its left.
            vip_price.setText(" ¥" + list.get(0) + " ");
            vip_price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vip_tag,0,0,0);
            // The prompt is hidden for a VIP user or when the saving is not positive. For example,
            // "0.00" hides it, while "5.5" for a non-VIP shows it. A saving that is not a number
            // makes parseFloat throw NumberFormatException.
            if (MainActivityStateUtil.checkIsVip() || !(Float.parseFloat(list.get(1)) > 0)) {
                no_has_vip_card.setVisibility(GONE);
            } else {
                no_has_vip_card.setVisibility(VISIBLE);
                // With a saving of "5.5", the text becomes the fixed prefix, then 5.5, then the
                // yuan suffix.
                StringBuilder sb1 = new StringBuilder();
                sb1.append("会员够买本商品可省");
                sb1.append(list.get(1));
                sb1.append("元");
                vip_save_price.setText(sb1.toString());
                // The listener is attached only when a default card exists; otherwise the prompt
                // just made visible is hidden again. Each setSku call replaces the previous
                // listener.
                if (MainActivityStateUtil.checkIsHasCardDefault()) {
                    no_has_vip_card.setOnClickListener(new OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            // Passes the click to the GrowingIO agent before handling it.
                            VdsAgent.onClick(this, v);
                            // When the login check fails, nothing is launched from here.
                            if (LoginUtil.checkLogin(mContext)) {
                                // getJsonObject reads index 1 of this card data as the page title.
                                ArrayList<String> strings = MainActivityStateUtil.getCardDefaultData();
                                String str = getJsonObject(strings);
                                flutter_activity.launch(mContext, "/mall_vip_card",str);

                            }
                        }
                    });
                } else {
                    no_has_vip_card.setVisibility(GONE);
                }
            }


        } else {
            // With no VIP price, the market price stays visible and both VIP views are hidden.
            vip_price.setVisibility(GONE);
            no_has_vip_card.setVisibility(GONE);
            tv_market_price_c.setVisibility(VISIBLE);
        }

    }
    /**
     * Builds a JSON object with the title taken from index 1 and fixed values for id 0, type 1 and
     * fromNative 5, then serializes it with toString(1), which indents one space per level. On
     * JSONException it returns the empty string it started with. A list with fewer than two
     * entries throws IndexOutOfBoundsException before any JSON is built.
     */
    public String getJsonObject(ArrayList<String> strings) {
        String string = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", strings.get(1));
            jsonObject.put("id", 0);
            jsonObject.put("type", 1);
            jsonObject.put("fromNative", 5);
            string = jsonObject.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * 多规格切换默认状态
     */
    public void reset(GoodsDetailResp model) {
        // Shows the product's price range in place of a single spec price and hides the views that
        // only belong to a spec. no_has_vip_card is not touched, so it keeps whatever state setSku
        // last gave it.
        tv_goods_name.setText(model.goods_name);
        tv_sale_price_c.setText(model.getPriceRange());
        tv_sale_point.setVisibility(GONE);
        tv_market_price_c.setVisibility(GONE);
        vip_price.setVisibility(GONE);

    }

    public void showGiftStatus(String name) {
        // The placeholder "TEXT" fills the first four characters, and the span over 0..4 draws the
        // gift icon in their place. A name "Tea" becomes the icon followed by two spaces and
        // "Tea".
        FaceDrawableSpan fds = new FaceDrawableSpan(R.drawable.goods_detail_gift_icon);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("TEXT").append("  " + name);
        builder.setSpan(fds, 0, "TEXT".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_goods_name.setText(builder);
    }

    /**
     * Same as showGiftStatus but with the global icon and a single space before the name.
     */
    public void ShowGlobalStatus(String name) {
        FaceDrawableSpan fds = new FaceDrawableSpan(R.drawable.goods_detail_global_icon);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("TEXT").append(" ").append(name);
        builder.setSpan(fds, 0, "TEXT".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_goods_name.setText(builder);
    }

    public void showNormal(String goodsName) {
        // Plain text with no span, which replaces any icon an earlier status call put into the
        // name.
        tv_goods_name.setText(goodsName);
    }
}
