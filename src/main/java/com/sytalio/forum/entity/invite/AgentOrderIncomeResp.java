/*
 * Total rebate for one status bucket from AgentOrderIncomeReq. getPriceDes formats total with
 * MoneyUtil, unscaled, and places it in the sale_price string resource; total starts at 0.
 */
package com.sytalio.forum.entity.invite;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.MoneyUtil;

import java.io.Serializable;

public class AgentOrderIncomeResp implements Serializable {

    /**
     * 返利总金额
     */
    public int total = 0;

    // 价格
    public String getPriceDes(){
        String price = MoneyUtil.getFormatMoney(total);
        return String.format(ResUtil.getString(R.string.sale_price), price);
    }

    @Override
    public String toString() {
        return "AgentOrderIncomResp{" +
                "total='" + total + '\'' +
                '}';
    }
}
