/*
 * Holds a free-buy offer's identifiers, timing, status codes and base price, and formats that
 * price for display.
 */
package com.sytalio.forum.entity.goods;

import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.ui.shop.views.ShopCouponItemView;

import java.io.Serializable;

public class GoodsFreeBuyModel implements Serializable {

    /**
     * "free_buy":{
     * "identification_id": "ST...."
     * "activity_id":'',
     * "name" : "送红包",
     * "base_price":1000,// 享受各种优惠后的价格，单位为分
     * //( 计算出来的是 已售百件，则在此价格上需减去 100 )
     * "expire_time": 1509511485, // 活动过期时间
     * "status": 1, // 活动状态
     * 0 免费购动态码未生成
     * 1 免费购进行中，可下单
     * 2 免费购已售罄，或已过期，或当天活动已结束，不可下单
     */

    public String base_price;
    public String identification_id;
    public int activity_id;
    public int expire_time;
    public int status;
    public int activity_status;  // 活动状态 0 未开始 1 进行中 2 已售罄 3 已结束 4 强制结束 5 过期
    public String name;

    public String getBasePrice() {
        // Parses the cents value and divides it by 100 before formatting, so "1000" becomes 10.0
        // passed to ShopCouponItemView.formatNumber. A negative parsed value yields an empty
        // string.
        int basePriceInt = FormatUtil.str2Int(base_price);
        if(basePriceInt >= 0) {
            return ShopCouponItemView.formatNumber(basePriceInt / 100f);
        }
        return "";
    }

    @Override
    public String toString() {
        return "GoodsFreeBuyModel{" +
                "base_price='" + base_price + '\'' +
                ", identification_id='" + identification_id + '\'' +
                ", activity_id='" + activity_id + '\'' +
                ", expire_time='" + expire_time + '\'' +
                ", status='" + status + '\'' +
                ", activity_status='" + activity_status + '\'' +
                '}';
    }
}
