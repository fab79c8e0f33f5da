/*
 * Holds an expert's answer-service settings and counters, with helpers that format the renewal
 * values for display: getNum and getPrice read new_daynum and new_price, not daynum and price.
 */
package com.sytalio.forum.entity.user;

import com.sytalio.forum.utils.MoneyUtil;

import java.io.Serializable;

/**
 * @Package: com.sytalio.forum.entity.user
 * @Description: 获取专家信息
 */
public class ExpertServiceResp implements Serializable {

    //专家认证表的Id
    public int id;
    //	专家的用户ID
    public int rid;
    //	回答问题价格
    public int price;
    //	保证回答时长(分钟)
    public int daynum;
    //	问题数
    public int qst_num;
    //	回答问题数(只加不减）
    public int an_num;
    //	续费天数
    public int new_daynum;
    //	续费单价
    public int new_price;
    //专家资质
    public String experience = "";
    //用户接单状态：0：拒绝，1：在线
    public int online = 1;

    public String getNum(){
        return String.valueOf(new_daynum);
    }

    public String getPrice(){
       String price = MoneyUtil.getFormatMoney(new_price);
        // Keeps only the text before the first dot, e.g. a formatted "30.00" becomes "30"; the
        // formatted string is expected to contain a dot.
        price = price.substring(0, price.indexOf("."));
        return price;
    }

    public boolean isOnline(){
        // Only the value 1 counts as online; 0 and any other value read as offline.
        return online == 1 ? true : false;
    }

    @Override
    public String toString() {
        return "ExpertServiceResp{" +
                "id=" + id +
                ", rid=" + rid +
                ", price=" + price +
                ", daynum=" + daynum +
                ", qst_num=" + qst_num +
                ", an_num=" + an_num +
                ", new_daynum=" + new_daynum +
                ", new_price=" + new_price +
                ", experience='" + experience + '\'' +
                '}';
    }
}
