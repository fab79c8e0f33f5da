/*
 * Holds one entry of the offline activity order list and turns its raw fields into display values:
 * a date from a seconds timestamp, money from values stored at 100 times their shown size, and a
 * status check against a fixed set. getOrderInfo turns an entry into the PayOrderResp shape used
 * by the payment flow.
 */
package com.sytalio.forum.entity.offline_activity;

import com.gm.common.utils.FormatUtil;
import com.gm.lib.utils.GMDateUtil;
import com.sytalio.forum.entity.order.PayOrderResp;
import com.sytalio.forum.utils.MoneyUtil;

import java.io.Serializable;

public class OfflineActivityOrderListResp implements Serializable{

    public int id;
    public int activity_id;
    public String title = "";
    public String picture = "";
    public String price = "";
    public int total_num;
    public String total_price = "";
    public int create_time;
    public int status;

    /**
     * These are the only status codes isSupport accepts. For example, status 2 returns true and
     * status 7 falls through to false.
     */
    public final int[] CODE_STATUS = {0, 1, 2, 3};

    /**
     * 活动订单列表--支持的状态
     */
    public boolean isSupport() {
        for (int i : CODE_STATUS) {
            if (i == status) {
                return true;
            }
        }

        return false;
    }

    public String getTimestamp() {
        // Appends three zeros to turn seconds into milliseconds as text. For example, 1500000000
        // becomes "1500000000000" before it is parsed to a long.
        return GMDateUtil.getDate(FormatUtil.str2Long(create_time + "000"));
    }

    public String getTotalPrice() {
        // Example: total_price "1250" parses to 1250.0 and divides to 12.5, which MoneyUtil then
        // formats.
        String price = MoneyUtil.getFormatMoney(FormatUtil.str2Float(total_price) / 100);
        return price;
    }

    public String getPrice() {
        // Uses this.price because the local variable shadows the field.
        String price = MoneyUtil.getFormatMoney(FormatUtil.str2Float(this.price) / 100);
        return price;
    }

    public PayOrderResp getOrderInfo() {
        // Only order_id and created are copied, and every other field keeps its default. created
        // stays in seconds, as PayOrderResp.getCreateTime expects.
        PayOrderResp orderResp = new PayOrderResp();
        orderResp.order_id = String.valueOf(this.id);
        orderResp.created = this.create_time;
        return orderResp;
    }

    @Override
    public String toString() {
        return "OfflineActivityOrderListResp{" +
                "id=" + id +
                ", activity_id=" + activity_id +
                ", title='" + title + '\'' +
                ", picture='" + picture + '\'' +
                ", price=" + price +
                ", total_num=" + total_num +
                ", total_price=" + total_price +
                ", create_time=" + create_time +
                ", status=" + status +
                '}';
    }
}
