/*
 * Keeps one replaceable static shop host and builds the order, goods and payment hosts from it by
 * appending a fixed suffix, so changing the host through setShopHost redirects all of them at
 * once.
 */
package com.sytalio.forum.data;

/**
 * 商城接口的域名
 */
public class ShopRequestAPI {

    public static final String OFFICIAL_SHOP_HOST = "https://shop.prod.example/";

    private static String SHOP_HOST = OFFICIAL_SHOP_HOST;

    public static void setShopHost(String shopHost) {
        SHOP_HOST = shopHost;
    }

    /**
     * 商城域名本身，如 H5 场景收藏
     */
    public static String getShopHost() {
        return SHOP_HOST;
    }

    /**
     * 订单、优惠券、会员卡等
     */
    public static String getLDShopHost() {
        return SHOP_HOST + "ld";
    }

    /**
     * 商品、购物车、店铺、品牌活动等
     */
    public static String getACTShopHost() {
        return SHOP_HOST + "act";
    }

    /**
     * 支付
     */
    public static String getPayHost() {
        return SHOP_HOST + "pay";
    }
}
