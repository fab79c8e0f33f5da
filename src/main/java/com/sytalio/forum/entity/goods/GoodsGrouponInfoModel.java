/*
 * Serializable group-buy snapshot for a product: activity id, start and end times, limits, group
 * and founder prices as strings, join state and the group code. It has no logic beyond toString,
 * which quotes every value, numbers included.
 */
package com.sytalio.forum.entity.goods;

import java.io.Serializable;

/**
 * 商品拼团信息
 */
public class GoodsGrouponInfoModel implements Serializable {

    /**
     * activity_id : 需要使用拼团活动id
     * start_date : 拼团开始时间戳（精确到秒）
     * end_date : 拼团结束时间戳（精确到秒）
     * remaining_time : 剩余时间
     * limit_num : 拼团限制人数
     * groupon_price : 拼团价
     * founder_price : 团长价（没有团长可传原价）
     * goods_limit_num : 每人最多购买此拼团商品数量
     * is_gather_together : 是否参与过加入拼团（1是 0 否）
     * is_join : 是否已加入拼团（1是 0 否）
     * join_num : 加入拼团人数
     * order_id : 拼团订单ID
     * groupon_num : 拼团码 (( 显示为加入拼团后 ))
     * type : 0 原价开团，1 加入开团
     */

    public int activity_id;
    /**
     * start_date and end_date are plain ints holding the second-based timestamps the field notes
     * describe, not milliseconds.
     */
    public int start_date;
    public int end_date;
    public int remaining_time;
    public int limit_num;
    /**
     * The prices stay strings here and are not parsed anywhere in this class.
     */
    public String groupon_price;
    public String founder_price;
    public int goods_limit_num;
    /**
     * Per the notes, is_gather_together and is_join use 1 for yes and 0 for no; no helper wraps
     * them.
     */
    public int is_gather_together;
    public int is_join;
    public int join_num;
    public int order_id;
    public String groupon_num;
    public int type;

    @Override
    public String toString() {
        return "GoodsGrouponInfoModel{" +
                "activity_id='" + activity_id + '\'' +
                ", start_date='" + start_date + '\'' +
                ", end_date='" + end_date + '\'' +
                ", remaining_time='" + remaining_time + '\'' +
                ", limit_num='" + limit_num + '\'' +
                ", groupon_price='" + groupon_price + '\'' +
                ", founder_price='" + founder_price + '\'' +
                ", goods_limit_num='" + goods_limit_num + '\'' +
                ", is_gather_together='" + is_gather_together + '\'' +
                ", is_join='" + is_join + '\'' +
                ", join_num='" + join_num + '\'' +
                ", order_id='" + order_id + '\'' +
                ", groupon_num='" + groupon_num + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
