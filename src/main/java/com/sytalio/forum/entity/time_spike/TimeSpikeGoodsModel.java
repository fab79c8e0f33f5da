/*
 * Goods entry in a scene's list that adds reminder status and stock display; unlike its parent it
 * opens the goods detail page rather than the flash-sale page.
 */
package com.sytalio.forum.entity.time_spike;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsActivity;

import java.io.Serializable;

public class TimeSpikeGoodsModel extends BaseTimeSpikeGoodsModel implements Serializable {
    public static final int STATUS_UNREMIND = 0;
    public static final int STATUS_REMIND = 1;

    public int status;
    public int totalstock;

    /**
     * True only for stock of at least 1; zero or negative counts as sold out.
     */
    public boolean isHave() {
        return stock > 0;
    }

    public boolean isRemind() {
        return status == STATUS_REMIND;
    }

    public void setRemind(boolean isRemind) {
        this.status = isRemind ? STATUS_REMIND : STATUS_UNREMIND;
    }

    /**
     * Builds the stock label with only the number colored: stock 3 gives "还剩3件" with the span on
     * index 2 to 3, and stock 0 gives "0件已抢光" with the span on 0 to 1.
     */
    public SpannableStringBuilder getHaveStr() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int startIndex, endIndex;
        if (stock <= 0) {
            builder.append(String.valueOf(stock));
            startIndex = 0;
            endIndex = builder.length();
            builder.append("件已抢光");
        } else {
            builder.append("还剩");
            startIndex = builder.length();
            builder.append(String.valueOf(stock));
            endIndex = builder.length();
            builder.append("件");
        }
        if (startIndex >= 0 && endIndex >= 0 && endIndex <= builder.length()) {
            builder.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.app_common_txt_deep_1)),
                    startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    @Override
    public void launch(Context context) {
        // Nothing opens when StringUtils.isEmpty reports goods_id empty; otherwise goods_id is
        // converted with FormatUtil.str2Int and passed with sku_id.
        if (!StringUtils.isEmpty(goods_id)) {
            GoodsDetailsActivity.launch(context, FormatUtil.str2Int(goods_id), sku_id);
        }
    }
}
