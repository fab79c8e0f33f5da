/*
 * Gson model of one entry in the user's lottery records, and getData reads a JSON array of these.
 * status holds one of the five STATUS constants. The two timestamp getters turn second strings
 * into milliseconds, and the share texts are built the same way as in LotteryInfoResp.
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
 * 抽奖记录
 * 
 */
public class LotteryRecordResp implements Responseable,Serializable {
    public static final long serialVersionUID = 1L;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    private String uid;
    private String prize_active_id;             //奖品的众筹活动ID
    private String item_name;                   // 商品名称
    private String item_id;                     // 商品ID
    private String item_price;                  // 商品原价
    private String item_image;                  // 商品图片
    /**
     * Declared int here, unlike the String need_gold in LotteryInfoResp. A non-numeric value in
     * the JSON makes getData throw JsonSyntaxException.
     */
    private int need_gold;                      // 众筹所需金额
    private String open_time;                   // 抽奖开奖时间戳
    private String out_time;                    // 过期时间
    private String prize_detail;                // 奖品的详细介绍
    private String prize_share;                 // 奖品的分享链接
    
    public final static int STATUS_NO_LOTTERY = 0;  //未参加
    public final static int STATUS_WIN = 1;         //中奖
    public final static int STATUS_ALREADY_GET = 2; //已领取
    public final static int STATUS_UNWIN = 3;       //未中奖
    public final static int STATUS_EXPIRED = 4;     //已过期
    
    private int status;                         //0未参加,1中奖,2已领取,3未中奖,4已过期

    public String getShareString(){
        
        StringBuffer strBuffer = new StringBuffer();
        switch(status){
            case STATUS_NO_LOTTERY:
          
                break;
        }
        // The resulting text is the same for every status; only item_name changes it.
        strBuffer.append("抽奖是糖，甜到悲伤！我参加了铃铛的每日抽奖，奖品是").append("《").append(item_name).append("》");
        return strBuffer.toString();
    }
    
    public String getWeiboString(){

        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("抽奖是糖，甜到悲伤！我参加了铃铛的每日抽奖，奖品是").append("《").append(item_name).append("》").append(",快来看看>>").append(
                prize_share).append("（通过#铃铛宠物App#发表）@示例宠物社区");
        return strBuffer.toString();
    }

    public String getUid() {
        return uid;
    }

    public String getPrize_active_id() {
        return prize_active_id;
    }

    public long getOpenTimestamp() {
        // Appends 000 to turn seconds into milliseconds, so "1500000000" becomes 1500000000000. A
        // null value gives "null000" and a NumberFormatException.
        return Long.valueOf(open_time + "000");
    }

    public long getOutTimestamp() {
        // Same conversion for the expiry time, so out_time must also be a whole number of seconds.
        return Long.valueOf(out_time + "000");
    }
    
    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public int getNeed_gold() {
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

    public static List<LotteryRecordResp> getData(String jsonString) throws JsonSyntaxException {
        // The TypeToken on List keeps the element type, so Gson builds LotteryRecordResp objects.
        Type type = new TypeToken<List<LotteryRecordResp>>() {
        }.getType();
        List<LotteryRecordResp> mData = new Gson().fromJson(jsonString, type);

        return mData;
    }

}
