/*
 * Holds a payment order result on top of ResultModel. The two amount getters never return less
 * than 0, and getCreateTime turns created seconds into a date time string.
 */
package com.sytalio.forum.entity.order;

import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.GMDateUtil;

import java.io.Serializable;

public class PayOrderResp extends ResultModel implements Serializable {
    public String order_id = "";// 订单id
    public long created;// 创建时间（时间戳）
    private float pay_price;// 支付金额
    public long pay_date;// 支付时间（时间戳）
    private float paid_price; // 实付金额

    public float getPayPrice() {
        // A negative pay_price such as -3.5 is returned as 0; the same rule applies to paid_price
        // below.
        return pay_price > 0 ? pay_price : 0;
    }

    public float getPaidPrice() {
        return paid_price > 0 ? paid_price : 0;
    }

    public String getCreateTime() {
        // created is a long, so multiplying by 1000 to get milliseconds stays in long range.
        return GMDateUtil.getDateTime(this.created * 1000);
    }

    @Override
    public String toString() {
        return "PayOrderResp{" +
                "order_id='" + order_id + '\'' +
                "created='" + created + '\'' +
                "pay_price='" + pay_price + '\'' +
                "pay_date='" + pay_date + '\'' +
                "paid_price='" + paid_price + '\'' +
                '}';
    }
}
