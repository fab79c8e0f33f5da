/*
 * Carries the balance reply: the user's balance as an int and a list of detail rows, with a helper
 * that shows the balance behind a currency symbol.
 */
package com.sytalio.forum.entity.user;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.MoneyUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户余额Resp
 */
public class UserBalanceResp implements Serializable {

    //我的余额
    public int my_balance;
    //明细列表
    public ArrayList<BalanceListModel> money_list;

    public UserBalanceResp() {
        // Starts with an empty list so that a freshly built instance holds no null money_list.
        money_list = new ArrayList<>();
    }

    public String getMyBalance() {
        // Puts the resource currency symbol in front of MoneyUtil's formatting of the raw integer.
        return ResUtil.getString(R.string.money_symbol) + MoneyUtil.getFormatMoney(my_balance);
    }

    @Override
    public String toString() {
        return "UserBalanceResp{" +
                "my_balance=" + my_balance +
                ", money_list=" + money_list +
                '}';
    }
}
