/*
 * Holds one settlement record and turns its raw numbers into display strings: a date from the
 * seconds timestamp and formatted amounts through MoneyUtil.
 */
package com.sytalio.forum.entity.user;

import com.gm.lib.utils.GMDateUtil;
import com.sytalio.forum.utils.MoneyUtil;

/**
 * @Package: com.sytalio.forum.entity.user
 * @Description: 结算记录
 */
public class BalanceListModel {
    public long created;
    public int rec_money;
    public int balance;
    public String source = "";

    public String getDate(){
        // created is in seconds, so it is scaled to milliseconds and passed to GMDateUtil as text,
        // e.g. 1500000000 becomes "1500000000000" before formatting as yyyy-MM-dd.
        String s = String.valueOf(created * 1000);
        String date = GMDateUtil.getDate(s, "yyyy-MM-dd");
        return date;
    }

    public String getSource(){
        return source;
    }

    public String getRecMoney(){
        return MoneyUtil.getFormatMoney(rec_money);
    }

    public String getBalance(){
        return MoneyUtil.getFormatMoney(balance);
    }

    @Override
    public String toString() {
        return "BalanceListModel{" +
                "created=" + created +
                ", rec_money=" + rec_money +
                ", balance=" + balance +
                ", source=" + source +
                '}';
    }
}
