/*
 * Fills a group-buy price panel on the goods detail page from one SKU and runs a live countdown to
 * the end of the group-buy. setSku writes the name, selling point, struck-through original price,
 * group price and head count, saves the end time and starts the countdown. Each tick of the
 * countdown reads that saved end time and rewrites the remaining time, colouring the hour, minute
 * and second fields through span offsets kept in fields. startCount and stopCount let the owner
 * pause and resume ticking, and the rule button opens a Flutter page with a JSON argument.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.goods.GoodsDetailResp;
import com.sytalio.forum.entity.goods.SkuModel;
import com.sytalio.forum.ui.ask.util.GmCountDown;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.utils.CountTimeUtil;
import com.sytalio.forum.utils.MoneyUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EViewGroup(R.layout.goods_detail_assemble_view)
public class GoodsDetailAssembleView extends LinearLayout {

    Context mContext;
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
    @ViewById
    TextView tv_limit_tips;
    @ViewById
    TextView tv_goods_name;

    @ViewById
    TextView tv_sale_point;
    @ViewById
    TextView vip_price;
    @ViewById
    TextView vip_save_price;
    @ViewById
    LinearLayout no_has_vip_card;

    @ViewById
    TextView assemble_last_time;
    @ViewById
    TextView assemble_limit_num;
    @ViewById
    LinearLayout assemble_rule;

    public GoodsDetailAssembleView(Context context) {
        super(context);
        init(context);
    }

    public GoodsDetailAssembleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsDetailAssembleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The listener is built here, so every constructor path gets a countdown; it reads endData on
     * each tick, so ticks before setSku use an end time of zero.
     */
    private void init(Context context) {
        this.mContext = context;
        gmCountDown = new GmCountDown(new GmCountDown.IGmCountDownListener() {
            @Override
            public void onTick() {
                StringBuilder buffer = new StringBuilder();

                //最后剩余的时间
                long lastTime = endData * 1000 - System.currentTimeMillis();
                // endData is in seconds, hence the multiply by 1000 above; at or past the end, the
                // time line is hidden and the tip text switches to the ended message.
                if (lastTime <= 0) {
                    buffer.append("已下架");
                    assemble_last_time.setText(buffer);
                    assemble_last_time.setVisibility(View.GONE);
                    tv_limit_tips.setText("活动已结束");
                } else {
                    assemble_last_time.setVisibility(View.VISIBLE);
                    tv_limit_tips.setText("距活动结束还剩");
                    DecimalFormat format = new DecimalFormat("00");
                    // Index 0 is shown as days only when positive; indexes 1 to 3 become the three
                    // colon-separated fields.
                    long[] time = CountTimeUtil.getLimitTime(endData);
                    if (time[0] > 0) {
                        buffer.append(time[0]).append("天");
                    }

                    // Each of the first two fields adds a space, two digits, a space and a colon,
                    // and the last adds a space, two digits and a space, so every field plus its
                    // spaces is four characters wide.
                    for (int i = 1; i < 3; i++) {
                        buffer.append(" ").append(format.format(time[i])).append(" ").append(":");
                    }
                    buffer.append(" ").append(format.format(time[3])).append(" ");

                    // 秒
                    secondEndPosition = buffer.length();
                    // Offsets are counted back from the end, which keeps them right whether or not
                    // a day prefix was added. For "1天 05 : 30 : 12 " of length 16: seconds 12 to
                    // 16, minutes 7 to 11, hours 2 to 6, each span skipping the colon. They assume
                    // each field formats to exactly two digits.
                    secondStartPosition = secondEndPosition - 4;
                    // 分
                    minuteEndPostion = secondStartPosition - 1;
                    minuteStartPostion = minuteEndPostion - 4;

                    // 时
                    hourEndPosition = minuteStartPostion - 1;
                    hourStartPosition = hourEndPosition - 4;

                    // A new SpannableString is made on every tick, so spans from the previous tick
                    // never pile up.
                    msp = new SpannableString(buffer);
                    msp.setSpan(new ForegroundColorSpan(countTimeTextColor), secondStartPosition, secondEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new ForegroundColorSpan(countTimeTextColor), minuteStartPostion, minuteEndPostion, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new ForegroundColorSpan(countTimeTextColor), hourStartPosition, hourEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    assemble_last_time.setText(msp);
                }
            }
        });
    }

    GmCountDown gmCountDown;

    long endData;

    //倒计时着色用的位置标记
    int secondStartPosition;
    int secondEndPosition;

    int minuteStartPostion;
    int minuteEndPostion;

    int hourStartPosition;
    int hourEndPosition;

    SpannableString msp = null;

    /**
     * Read once when the view is constructed and used for all three time spans.
     */
    int countTimeTextColor = ResUtil.getColor(R.color.white);

    /**
     * Returns without touching any view if the SKU or its group-buy info is null, leaving whatever
     * an earlier call displayed; each successful call starts the countdown again.
     */
    public void setSku(final GoodsDetailResp resp, SkuModel model) {
        if (model == null) {
            LogUtil.w("sku is null");
            return;
        }
        if (model.groupon_info == null) {
            LogUtil.w("purchase is null");
            return;
        }

        if (!TextUtils.isEmpty(model.sell_essence)) {
            tv_sale_point.setText(model.sell_essence);
            tv_sale_point.setVisibility(View.VISIBLE);
        } else {
            tv_sale_point.setVisibility(View.GONE);
        }

        tv_goods_name.setText(model.sku_goods_name);

        //设置中划线
        tv_original_price_c.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_original_price_c.getPaint().setAntiAlias(true);//抗锯齿
        // The original price goes through MoneyUtil, while the group price below is placed into
        // the same string resource unformatted.
        tv_original_price_c.setText(GMStrUtil.getFormatStr(R.string.sale_price, MoneyUtil.getFormatMoney(model.price)));
        tv_limit_price.setText(GMStrUtil.getFormatStr(R.string.sale_price, model.groupon_info.groupon_price));
        assemble_limit_num.setText(model.groupon_info.limit_num + "人拼团价");
        // Must be set before the countdown starts, because the first tick reads it.
        endData = model.groupon_info.end_date;
        if (gmCountDown != null) {
            gmCountDown.start();
        }
        assemble_rule.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Built on each tap; on a JSON error it is an empty string and the page still
                // opens.
                String assembleRuelJsonObject = getAssembleRuelJsonObject();
                flutter_activity.launch(mContext, "/mall_assemble_rule", assembleRuelJsonObject);
            }
        });

    }

    /**
     * 获取拼团规则 json
     */
    public String getAssembleRuelJsonObject() {
        JSONObject object = new JSONObject();
        String data = "";
        try {
            //fromNative 11：拼团规则
            object.put("fromNative", 11);
            // toString(1) pretty-prints with one space of indent, so the result contains line
            // breaks.
            data = object.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Only a JSONException is caught; a list with fewer than two items throws
     * IndexOutOfBoundsException out of this method.
     */
    public String getJsonObject(ArrayList<String> list) {
        JSONObject object = new JSONObject();
        String data = "";
        try {
            object.put("title", list.get(1));
            object.put("id", 0);
            object.put("type", 1);
            object.put("fromNative", 5);
            data = object.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Resumes ticking against the end time already saved by setSku.
     */
    public void startCount() {
        if (gmCountDown != null) {
            gmCountDown.start();
        }
    }

    public void stopCount() {
        if (gmCountDown != null) {
            gmCountDown.stop();
        }
    }
}
