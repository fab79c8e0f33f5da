/*
 * One rebate order row from AgentChildOrderReq, plus getters that turn its raw numbers into
 * display text. Each getter fetches a format string resource through ResUtil and fills it with one
 * value. That value is prepared by MoneyUtil, DateUtil, PercentRateUtil or OrderStatus. Amounts go
 * to MoneyUtil unscaled, and times are long values handed to DateUtil.getSampleStr.
 */
package com.sytalio.forum.entity.invite;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.order.OrderStatus;
import com.sytalio.forum.utils.DateUtil;
import com.sytalio.forum.utils.MoneyUtil;
import com.sytalio.forum.utils.PercentRateUtil;

import java.io.Serializable;

public class AgentChildOrderResp implements Serializable {

    /**
     * 下级id
     */
    public int order_uid;

    /**
     * 返利总金额
     */
    public int earnings;

    /**
     * 返利时间
     */
    public long created;

    /**
     * 预计返利时间
     */
    public long plan_time = 0;

    /**
     * 订单编号
     */
    public String order_id = "";

    /**
     * 订单时间
     */
    public long order_time;

    /**
     * 订单状态
     */
    public int order_status;

    /**
     * 订单金额
     */
    public int total_price;

    /**
     * 电话
     */
    public String phone = "";

    /**
     * 返利百分比
     */
    public int percent_rate = 0;

    /**
     * earnings is passed to MoneyUtil.getFormatMoney as is, with no division, unlike
     * AgentInfoResp, which divides before formatting.
     */
    public String getEaringPriceStr() {
        return String.format(ResUtil.getString(R.string.school_goods_price), MoneyUtil.getFormatMoney(earnings));
    }

    /**
     * Only a type equal to TYPE_NO_BALANCE (0) shows plan_time with the expected-time string. Any
     * other value, such as 1 or 2, shows created with the rebate-time string; for example, type 2
     * formats created.
     */
    public String getEaringTimeStr(int type) {
        if (type == AgentChildOrderReq.TYPE_NO_BALANCE) {
            return String.format(ResUtil.getString(R.string.agent_order_created_expect_time), DateUtil.getSampleStr(plan_time));
        } else {
            return String.format(ResUtil.getString(R.string.agent_order_created_time), DateUtil.getSampleStr(created));
        }

    }


    public String getOrderNumStr() {
        return String.format(ResUtil.getString(R.string.agent_order_id), order_id);
    }

    public String getAgentOrderTime() {
        // Fallback label used when order_time is 0 or negative, so an unset time is never
        // formatted as a date.
        String time = "未知";
        if (order_time > 0) {
            time = DateUtil.getSampleStr(order_time);
        }
        return String.format(ResUtil.getString(R.string.agent_order_time), time);
    }

    public String getOrderStatusStr() {
        return String.format(ResUtil.getString(R.string.agent_order_status), OrderStatus.getOrderStatus(order_status));
    }

    public String getOrderTotalPriceStr() {
        return String.format(ResUtil.getString(R.string.agent_order_total_price), MoneyUtil.getFormatMoney(total_price));
    }

    public String getOrderPercentRateStr() {
        // percent_rate defaults to 0 and is handed to PercentRateUtil without scaling.
        return String.format(ResUtil.getString(R.string.agent_order_rate), PercentRateUtil.getPercentRateStr(percent_rate));
    }

    public String getPhoneStr() {
        return String.format(ResUtil.getString(R.string.agent_order_phone), phone);
    }

    @Override
    public String toString() {
        return "AgentChildOrderResp{" +
                "order_uid='" + order_uid + '\'' +
                "earnings='" + earnings + '\'' +
                "created='" + created + '\'' +
                "order_id='" + order_id + '\'' +
                "order_time='" + order_time + '\'' +
                "order_status='" + order_status + '\'' +
                "total_price='" + total_price + '\'' +
                "phone='" + phone + '\'' +
                "percent_rate='" + percent_rate + '\'' +
                '}';
    }
}
