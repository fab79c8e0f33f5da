package com.sytalio.forum.entity.h5;

import java.io.Serializable;

/**
 * Every id here is a string, orderStatus included. Each target page reads only its own ids from
 * the list below, and the others stay null.
 */
public class H5ShopModel implements Serializable {

    //        点击  跳转到【 商品详情页】goodsId--商品的Id
    //        点击  跳转到【 品牌详情页】brandId--品牌的Id
    //        点击  跳转到【 分类列表页】categoryId--分类ID
    //        点击  跳转到【 活动列表页】activityId--活动id
    //        点击  跳转到【 收藏列表页】userId--用户UID
    //        点击  跳转到【 订单列表页】orderStatus--订单的状态（-1 取消）
    //        点击  跳转到【 订单详情页】orderId--订单的Id
    //        点击  跳转到【 评价列表页】sceneId--场景关联id(文章/订单etc,按业务定义区分)--orderId
    //        点击  跳转到【 评价审核页】goodsId -- 商品的Id；userId -- 用户UID；sku_id --商品稀瞍Id
    //        点击  跳转到【 评价列表页】goodsId--商品的ID

    public String goodsId;

    public String categoryId;

    public String brandId;

    public String activityId;

    public String userId;

    public String orderStatus;

    public String orderId;

    /**
     * skuId is the field that carries the review-audit sku_id.
     */
    public String skuId;

    /**
     * Per the list above, the review list uses an orderId as sceneId. toString leaves this field
     * out.
     */
    public String sceneId;
    
    @Override
    public String toString() {
        return "H5ShopModel{" +
                "goodsId='" + goodsId + '\'' +
                ", brandId='" + brandId + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", activityId='" + activityId + '\'' +
                ", userId='" + userId + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderId='" + orderId + '\'' +
                ", skuId='" + skuId + '\'' +
                '}';
    }
}
