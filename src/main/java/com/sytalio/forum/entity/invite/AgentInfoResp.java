/*
 * Agent summary returned by AgentInfoReq. Rate and income arrive as strings. They become display
 * text by parsing with FormatUtil.str2Float, scaling, and formatting with MoneyUtil. type holds
 * one of the TYPE_ constants 1 to 3, and is_show_share is read through isShowChildAgent.
 */
package com.sytalio.forum.entity.invite;

import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.utils.MoneyUtil;

import java.io.Serializable;

public class AgentInfoResp implements Serializable {

    /**
     * 返利百分比
     */
    public String percent_rate = "";

    /**
     * 想要的名称
     */
    public String named = "";

    /**
     * 收益情况
     */
    public String income = "";

    /**
     * 下级数量
     */
    public int children_count;

    /**
     * 二级分销码
     */
    public String code = "";

    /**
     * 用户级别 1-分销用户 2-二级分销码 3-不可以是代理
     */
    public int type;

    /**
     * 是否可以进入得佣金界面  1-可以
     */
    public int is_show_share;

    public boolean isShowChildAgent() {
        // Only the value 1 returns true; 0 or any other value returns false.
        return is_show_share == 1;
    }

    /**
     * 1-分销用户 代表首次注册成为代理
     */
    public static final int TYPE_FIRST_AGENT = 1;
    /**
     * 2-二级分销码 如果是代理，邀请好友做代理
     */
    public static final int TYPE_SECOND_AGENT = 2;
    /**
     * 3-不可以是代理
     */
    public static final int TYPE_COMMON = 3;

    public String getRate() {
        // The parsed value is divided by 1000, not 100: "15000" becomes 15.0 before formatting,
        // and then a percent sign is appended.
        return MoneyUtil.getFormatMoney(FormatUtil.str2Float(percent_rate) / 1000) + "%";
    }

    public String getIncome() {
        // Divided by 100: "1234" becomes 12.34 before formatting.
        return MoneyUtil.getFormatMoney(FormatUtil.str2Float(income) / 100);
    }

    @Override
    public String toString() {
        return "AgentInfoResp{" +
                "type='" + type + '\'' +
                "percent_rate='" + percent_rate + '\'' +
                "named='" + named + '\'' +
                "income='" + income + '\'' +
                "children_count='" + children_count + '\'' +
                "code='" + code + '\'' +
                '}';
    }
}
