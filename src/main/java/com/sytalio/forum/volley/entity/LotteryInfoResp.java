/*
 * Gson model of one lottery entry, and getData turns a JSON array into a list of these. Besides
 * getters, it builds two share texts from item_name and prize_share, maps status to an applied
 * flag, and converts the open time from seconds to milliseconds.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 抽奖信息
 * 
 */
public class LotteryInfoResp implements Responseable,Serializable {
    public static final long serialVersionUID = 1L;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    private String id;                          // 奖品ID
    private String prize_share;                 // 奖品的分享链接
    private String item_name;                   // 商品名称
    private String item_id;                     // 商品ID
    private String item_price;                  // 商品原价
    private String item_image;                  // 商品图片
    private String need_gold;                   // 众筹所需金额
    private String open_time;                   // 抽奖开奖时间戳
    private String prize_id;                    // 奖品的众筹活动ID
    private int status;                         // 1已参加
    private String prize_detail;                // 奖品的详细介绍

    
    public String getShareString(){
        
        StringBuffer strBuffer = new StringBuffer();
        // Puts the item name inside 《》. A null item_name is appended as the text null.
        strBuffer.append("抽奖是糖，甜到悲伤！我参加了铃铛的每日抽奖，奖品是").append("《").append(item_name).append("》");
        return strBuffer.toString();
    }
    
    public String getWeiboString(){
        StringBuffer strBuffer = new StringBuffer();
        // Same opening text, followed by the share link and a closing tag line. A null prize_share
        // is also printed as null.
        strBuffer.append("抽奖是糖，甜到悲伤！我参加了铃铛的每日抽奖，奖品是").append("《").append(item_name).append("》").append(",快来看看>>").append(
                prize_share).append("（通过#铃铛宠物App#发表）@示例宠物社区");
        return strBuffer.toString();
    }
    
    
    
    /**
     * Only status 1 counts as applied, so 0, 2 or any other value reads as not applied.
     */
    public boolean isApply() {
        return status == 1;
    }

    public void setApply(boolean apply) {
        // Writes 1 for true and 2 for false, so after setApply(false) status is 2, not the default
        // 0.
        this.status = apply ? 1 : 2;
    }

    public String getId() {
        return id;
    }

    public String getPrize_id() {
        return prize_id;
    }

    public long getTimestamp() {
        // Appends three zeros to turn seconds into milliseconds, so "1500000000" becomes
        // 1500000000000. A null open_time gives "null000" and a NumberFormatException.
        return Long.valueOf(open_time + "000");
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getNeed_gold() {
        return need_gold;
    }

    public String getItem_price() {
        return item_price;
    }

    public String getItem_image() {
        return item_image;
    }

    public int getStatus() {
        return status;
    }

    public String getPrize_detail() {
        return prize_detail;
    }

    public String getPrize_share() {
        return prize_share;
    }

    public static List<LotteryInfoResp> getData(String jsonString) throws JsonSyntaxException {
        // The TypeToken keeps the List element type, so Gson builds LotteryInfoResp objects
        // instead of generic maps.
        Type type = new TypeToken<List<LotteryInfoResp>>() {
        }.getType();
        List<LotteryInfoResp> mData = new Gson().fromJson(jsonString, type);

        return mData;
    }

}
