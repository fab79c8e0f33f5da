/*
 * Shows a bargain offer for one SKU: name, selling point, sale price, base price and a countdown
 * line that a GmCountDown listener rewrites on every tick. setSku fills the static text, stores
 * the end time in endData and starts the countdown. onTick reads endData and the current time
 * through CountTimeUtil to build the remaining-time string. The view fields stay null until the
 * layout has been inflated and bound, so setSku and the tick callback need that to have happened
 * first. startCount and stopCount let the host resume or halt the ticking.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.goods.GoodsDetailResp;
import com.sytalio.forum.entity.goods.SkuModel;
import com.sytalio.forum.ui.ask.util.GmCountDown;
import com.sytalio.forum.utils.CountTimeUtil;
import com.sytalio.forum.utils.MoneyUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EViewGroup(R.layout.goods_detail_bargin_view)
public class GoodsDetailBarginView extends LinearLayout {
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
    @ViewById()
    LinearLayout ll_bargin_time;
    @ViewById()
    TextView bargin_time;
    @ViewById()
    TextView bargin_price;

    /**
     * Created once in init; its listener is the only place the countdown text is written.
     */
    GmCountDown gmCountDown;

    Context mContext;

    SpannableString msp = null;

    /**
     * Bounds of the hour, minute and second groups, measured back from the end of the string so an
     * optional day prefix does not shift them; they are fields but are only read inside onTick.
     */
    int secondStartPosition,secondEndPosition;
    int minuteStartPostion,minuteEndPostion;
    int hourStartPosition,hourEndPosition;


    public GoodsDetailBarginView(Context context) {
        super(context);
        init(context);
    }

    public GoodsDetailBarginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsDetailBarginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Field initialisers run after the superclass constructor but before init, so the colour is
     * ready when the first tick builds spans.
     */
    int countTimeTextColor = ResUtil.getColor(R.color.white);

    /**
     * Sum of free_buy.expire_time and the current time in seconds, set by setSku; it stays 0
     * before that, so any earlier tick takes the ended branch.
     */
    long endData;

    private void init(Context context){
        mContext = context;

        gmCountDown  = new GmCountDown(new GmCountDown.IGmCountDownListener() {
            @Override
            public void onTick() {
                StringBuilder sb = new StringBuilder();
                if (endData<=0){
                    sb.append("已下架");
                    bargin_time.setText(sb);
                    bargin_time.setVisibility(View.GONE);
                    tv_limit_tips.setText("活动已结束");
                }else {
                    bargin_time.setVisibility(View.VISIBLE);
                    tv_limit_tips.setText("距活动结束还剩");

                    DecimalFormat df = new DecimalFormat("00");
                    long[] times = CountTimeUtil.getLimitTime(endData);
                    if (times[0] > 0) {
                        sb.append(times[0]).append("天");
                    }
                    // Hours and minutes each become " HH :" (five characters) and seconds " SS "
                    // (four); with times 0, 5, 7, 9 the string is " 05 : 07 : 09 " of length 14.
                    for (int i = 1; i < 3; i++) {
                        sb.append(" ").append(df.format(times[i])).append(" ").append(":");
                    }
                    sb.append(" ").append(df.format(times[3])).append(" ");

                    // Tracing that string: seconds 10 to 14 cover " 09 ", minutes 5 to 9 cover "
                    // 07 ", hours 0 to 4 cover " 05 ", leaving the colons uncoloured; this holds
                    // only while each group formats to exactly two digits.
                    secondEndPosition = sb.length();
                    secondStartPosition = secondEndPosition - 4;
                    minuteEndPostion =  secondStartPosition - 1;
                    minuteStartPostion =  minuteEndPostion - 4;
                    hourEndPosition = minuteStartPostion -1;
                    hourStartPosition = hourEndPosition - 4;
                    msp = new SpannableString(sb);
                    msp.setSpan(new ForegroundColorSpan(countTimeTextColor), secondStartPosition, secondEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new ForegroundColorSpan(countTimeTextColor), minuteStartPostion, minuteEndPostion, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new ForegroundColorSpan(countTimeTextColor), hourStartPosition, hourEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    bargin_time.setText(msp);
                }
            }
        });
    }


    /**
     * Returns without touching the view when sku or data.free_buy is null; data itself is
     * dereferenced unchecked and must not be null.
     */
    public void setSku(GoodsDetailResp data, SkuModel sku) {
        if (sku == null) {
            LogUtil.w("sku is null");
            return;
        }

        if (data.free_buy==null){
            LogUtil.w("free_buy is null");
            return;
        }

        // Only an exact empty string hides the selling point; a null sell_essence takes the else
        // branch.
        if ("".equals(sku.sell_essence)){
            tv_sale_point.setVisibility(GONE);
        }else{
            tv_sale_point.setText(sku.sell_essence);
            tv_sale_point.setVisibility(VISIBLE);
        }
        tv_goods_name.setText(sku.name);
        tv_limit_price.setText(GMStrUtil.getFormatStr(R.string.sale_price, MoneyUtil.getFormatMoney(sku.price) ));


        bargin_price.setText(GMStrUtil.getFormatStr(R.string.sale_price, data.free_buy.getBasePrice()));

        // Current epoch seconds pass through a String to reach an int; with now at 1,700,000,000
        // and expire_time 3600, endData becomes 1,700,003,600.
        String curTime = String.valueOf(new Date().getTime() / 1000);
        int mCurTime = FormatUtil.str2Int(curTime);

        endData = data.free_buy.expire_time + mCurTime;

        if (gmCountDown != null) {
            gmCountDown.start();
        }
    }

    /**
     * Puts element 1 of dataList as the title, so the list needs at least two entries, and
     * pretty-prints with a one-space indent; on JSONException the empty string is returned.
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

}
