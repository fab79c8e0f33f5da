/*
 * Shows a limited-time purchase offer for one SKU: title with a marker icon, selling point,
 * struck-through list price, offer price, sales count, discount, an optional member price row and
 * a countdown. setSku fills these from the SKU and its purchase data, stores purchase.end_date in
 * endData and starts a GmCountDown. Each tick then compares endData, read as epoch seconds, with
 * the clock and redraws tv_time with coloured digit groups. The member row can open a
 * flutter_activity route whose arguments come from getJsonObject when the user is logged in.
 * startCount and stopCount resume and halt the ticking.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.login.utils.LoginUtil;
import com.gm.rich.view.FaceDrawableSpan;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.goods.GoodsDetailResp;
import com.sytalio.forum.entity.goods.GoodsPurchaseModel;
import com.sytalio.forum.entity.goods.SkuModel;
import com.sytalio.forum.ui.ask.util.GmCountDown;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.main.util.MainActivityStateUtil;
import com.sytalio.forum.utils.CountTimeUtil;
import com.sytalio.forum.utils.MoneyUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EViewGroup(R.layout.goods_detail_limit_buy_view)
public class GoodsDetailLimitBuyView extends LinearLayout {
    @ViewById
    TextView tv_limit_price;
    @ViewById
    TextView tv_discount;
    @ViewById
    TextView tv_time;
    @ViewById
    TextView tv_original_price_c;
    @ViewById
    TextView tv_sale_count_c;
    @ViewById()
    TextView tv_limit_tips;
    @ViewById()
    TextView tv_goods_name;
    @ViewById()
    TextView tv_sale_point;
    @ViewById()
    TextView vip_price;
    @ViewById()
    TextView vip_save_price;
    @ViewById()
    LinearLayout no_has_vip_card;

    GmCountDown gmCountDown;
    Context mContext;

    SpannableString msp = null;

    int secondStartPosition,secondEndPosition;
    int minuteStartPostion,minuteEndPostion;
    int hourStartPosition,hourEndPosition;

    public GoodsDetailLimitBuyView(Context context) {
        super(context);
        init(context);
    }

    public GoodsDetailLimitBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsDetailLimitBuyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Resolved when field initialisers run, before init, so every tick's spans use this colour and
     * the background below.
     */
    int countTimeTextColor = ResUtil.getColor(R.color.white);

    int countTimeBackgroundColor = ResUtil.getColor(R.color.app_common_txt_deep_1);

    private void init(Context context){
        mContext = context;

        gmCountDown  = new GmCountDown(new GmCountDown.IGmCountDownListener() {
            @Override
            public void onTick() {
                StringBuilder sb = new StringBuilder();
                // endData is multiplied by 1000 to match System.currentTimeMillis, so it is
                // treated as epoch seconds; before setSku it is 0 and the ended branch is taken.
                if (( endData * 1000L - System.currentTimeMillis()) <= 0) {
                    sb.append("已下架");
                    tv_time.setText(sb);
                    tv_time.setVisibility(View.GONE);
                    tv_limit_tips.setText("活动已结束");
                } else {
                    tv_time.setVisibility(View.VISIBLE);
                    tv_limit_tips.setText("距活动结束还剩");

                    DecimalFormat df = new DecimalFormat("00");
                    long[] times = CountTimeUtil.getLimitTime(endData);
                    if (times[0] > 0) {
                        sb.append(times[0]).append("天");
                    }
                    // Same layout as the bargain countdown: " HH :" twice then " SS ", so the
                    // bounds below count back 4, 1, 4, 1, 4 characters from the end and skip both
                    // colons and any day prefix.
                    for (int i = 1; i < 3; i++) {
                        sb.append(" ").append(df.format(times[i])).append(" ").append(":");
                    }
                    sb.append(" ").append(df.format(times[3])).append(" ");

                    secondEndPosition = sb.length();
                    secondStartPosition = secondEndPosition - 4;
                    minuteEndPostion =  secondStartPosition - 1;
                    minuteStartPostion =  minuteEndPostion - 4;
                    hourEndPosition = minuteStartPostion -1;
                    hourStartPosition = hourEndPosition - 4;
                    msp = new SpannableString(sb);
                    //数字设置背景颜色
                    msp.setSpan(new BackgroundColorSpan(countTimeBackgroundColor), secondStartPosition, secondEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Every digit group receives both a background span and a text colour span
                    // over identical bounds.
                    msp.setSpan(new ForegroundColorSpan(countTimeTextColor), secondStartPosition, secondEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new BackgroundColorSpan(countTimeBackgroundColor), minuteStartPostion, minuteEndPostion, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new ForegroundColorSpan(countTimeTextColor), minuteStartPostion, minuteEndPostion, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new BackgroundColorSpan(countTimeBackgroundColor), hourStartPosition, hourEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new ForegroundColorSpan(countTimeTextColor), hourStartPosition, hourEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_time.setText(msp);
                }
            }
        });
    }

    long endData;

    /**
     * Returns early if sku or sku.purchase is null; data is read later for sale_count and
     * is_discount without a check.
     */
    public void setSku( GoodsDetailResp data, SkuModel sku) {

        if (sku == null) {
            LogUtil.w("sku is null");
            return;
        }

        if (sku.purchase == null) {
            LogUtil.w("purchase is null");
            return;
        }

        GoodsPurchaseModel purchase = sku.purchase;
        // isGlobal only picks which icon prefixes the title; both paths write tv_goods_name the
        // same way.
        if(sku.isGlobal()){
            ShowGlobalStatus(sku.sku_goods_name);
        }else{
            showSpike(sku.sku_goods_name);
        }

        tv_sale_point.setText(sku.sell_essence);

        //中划线
        tv_original_price_c.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //抗锯齿
        tv_original_price_c.getPaint().setAntiAlias(true);
        // setFlags replaces the paint's whole flag set rather than adding to it, so anti-aliasing
        // has to be switched back on before this text is set.
        tv_original_price_c.setText(GMStrUtil.getFormatStr(R.string.sale_price, MoneyUtil.getFormatMoney(sku.price)));
        tv_limit_price.setText(GMStrUtil.getFormatStr(R.string.sale_price, purchase.getPrice()));
        tv_sale_count_c.setText(GMStrUtil.getFormatStr(R.string.sale_count,data.sale_count));
        // Computes (purchase_price / 10) / price to one decimal in the default locale:
        // purchase_price 900 and price 100 give 90 / 100 = 0.9, shown as "0.9折"; a price of 0
        // makes the float division print Infinity or NaN.
        String format = String.format("%.1f", (FormatUtil.str2Float(purchase.purchase_price) / 10) / FormatUtil.str2Float(sku.price));
        tv_discount.setText(format + "折");

        // Stored before start so the first tick already sees the new end time.
        endData = purchase.end_date;


        if(gmCountDown != null ){
            gmCountDown.start();
        }
        // A non-empty list is read at index 0 as the member price and index 1 as the saving, so it
        // needs two entries, and the saving must parse as a float or parseFloat throws.
        ArrayList<String> vipPrice = sku.getVipPrice(data.is_discount);
        if(vipPrice.size()>0){
            // A member price, when present, takes the place of the struck-through list price.
            tv_original_price_c.setVisibility(View.GONE);
            vip_price.setVisibility(View.VISIBLE);
            vip_price.setText(" ¥"+vipPrice.get(0)+" ");
            vip_price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vip_tag,0,0,0);
            // Hides the hint row for members and whenever the saving is not above zero; the
            // negated comparison also hides it for NaN.
            if(MainActivityStateUtil.checkIsVip() || !(Float.parseFloat(vipPrice.get(1)) > 0)){
                no_has_vip_card.setVisibility(View.GONE);
            }else{
                no_has_vip_card.setVisibility(View.VISIBLE);
                String strBuy = "会员够买本商品可省";
                String strYuan = "元";
                String str = strBuy + vipPrice.get(1) + strYuan;
                vip_save_price.setText(str);

                // Even with a positive saving the row stays visible only when
                // checkIsHasCardDefault holds; the listener set here replaces any from an earlier
                // setSku call.
                if(MainActivityStateUtil.checkIsHasCardDefault()){
                    no_has_vip_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Navigates only if checkLogin passes; getJsonObject takes element 1
                            // of getCardDefaultData as the title.
                            if (LoginUtil.checkLogin(mContext)) {
                                String jsonObject = getJsonObject(MainActivityStateUtil.getCardDefaultData());
                                String str = "/mall_vip_card";
                                flutter_activity.launch(mContext, str, jsonObject);
                            }
                        }
                    });
                }else{
                    no_has_vip_card.setVisibility(View.GONE);
                }
            }
        }else{
            vip_price.setVisibility(View.GONE);
            no_has_vip_card.setVisibility(View.GONE);
            tv_original_price_c.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts element 1 of dataList as the title with fixed id, type and fromNative values and
     * pretty-prints with a one-space indent; returns an empty string on JSONException, and a list
     * shorter than two throws IndexOutOfBoundsException.
     */
    public String getJsonObject(ArrayList<String> dataList) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("title", dataList.get(1));
            jsonObject.put("id", 0);
            jsonObject.put("type", 1);
            jsonObject.put("fromNative", 5);
            json = jsonObject.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * Restarts the same countdown that setSku starts; stopCount halts it.
     */
    public void startCount(){
        if (gmCountDown != null) {
            gmCountDown.start();
        }
    }

    public void stopCount(){
        if (gmCountDown != null) {
            gmCountDown.stop();
        }
    }

    /**
     * Builds the title as str, a space and the name, with a FaceDrawableSpan over the first
     * str.length() characters; SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start join the
     * span while text after it does not.
     */
    public void showSpike(String strGoodsName) {
        FaceDrawableSpan span =
                new FaceDrawableSpan(R.drawable.goods_detial_spike_icon);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String str = "TEXT";
        builder.append(str).append(" " + strGoodsName);
        builder.setSpan(span, 0, str.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_goods_name.setText(builder);
    }

    /**
     * Same construction as showSpike, differing only in the drawable passed to FaceDrawableSpan.
     */
    public void ShowGlobalStatus(String strGoodsName) {
        FaceDrawableSpan span =
                new FaceDrawableSpan(R.drawable.goods_detail_global_icon);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String str = "TEXT";
        builder.append(str).append(" " + strGoodsName);
        builder.setSpan(span, 0, str.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_goods_name.setText(builder);
    }

}
