/*
 * Resolves configurable page addresses and texts. Every getter pairs a config key with a built-in
 * default and passes both through getUmengValue to OnlineConfigUtil. Adding a setting therefore
 * means one key constant, one default and one getter.
 */
package com.sytalio.forum.utils;

import android.content.Context;

import com.gm.umeng.util.OnlineConfigUtil;

public class DynamicUpdateUtil {
    public static final String EXCHANGE_VALUE_DEFAULT = "http://shop.petapp.example/exchage/index";
    public static final String EXCHANGE_TEXT_KEY = "exchange_text";
    public static final String EXCHANGE_TEXT_VALUE_DEFAULT = "绑定手机、完善个人及宠物资料,赠40积分 ";
    /**
     * The default contains a %1$s positional format placeholder, so this text carries a slot for a
     * value rather than a finished sentence.
     */
    public static String INVITE_INCOME_RULE_DEFAULT = "给好友发送邀请送上¥400优惠券,\r\n当他们消费时您将得到 \r\n %1$s的佣金。";
    public static final String INVITE_INCOME_RULE = "agent_income_rule";
    public static final String ASK_VALUE_DEFAULT = "http://qa.petapp.example";
    public static final String ASK_KEY = "ask_url";
    public static final String SIGN_IN_KEY = "sign_in_key";
    public static final String SIGN_IN_VALUE_DEFAULT = "https://shop.petapp.example/sign/index";
    public static final String ORDER_KEY = "order_url";
    public static final String ORDER_VALUE_DEFAULT = "http://mobile.petapp.example/shangou/";
    public static final String EXCHANGE_KEY = "exchange_url";
    public static final String PHONE_RULE = "phone_rule";
    /**
     * Default rule for mobile numbers: an optional 0, 86 or 17951 prefix, one of the listed
     * three-digit prefixes, then exactly eight digits. For example, 13812345678 matches through
     * 13[0-9] plus 12345678.
     */
    public static String PHONE_RULE_DEFAULT = "^(0|86|17951)?(13[0-9]|14[5,7,9]|15[012356789]|17[0135678]|18[0-9]|19[0-9]|14[57])[0-9]{8}$";
    public static final String SHOP_ONLINE_SERVICE_KEY = "shop_online_service";
    public static String SHOP_ONLINE_SERVICE_DEFAULT = "https://chat16.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID";
    public static String GLOBAL_EARTH_ORDER_DEFAULT = "http://store.petapp.example/global-shop/order-list";
    public static final String GLOBAL_EARTH_ORDER_KEY = "global_earth_order";

    public static final String ORDER_HELP_CENTER = "order_help_center";
    public static final String ORDER_HELP_CENTER_DEFULT= "http://info.petapp.example/support/help_center.html";
    /**
     * 帮助中心
     */
    public static String getOrderHelpCenter(Context context) {
        return getUmengValue(context, ORDER_HELP_CENTER, ORDER_HELP_CENTER_DEFULT);
    }

    /**
     * 商城在线客服
     */
    public static String getShopOnlineServiceUrl(Context context) {
        return getUmengValue(context, SHOP_ONLINE_SERVICE_KEY, SHOP_ONLINE_SERVICE_DEFAULT);
    }

    /**
     * 全球购订单
     */
    public static String getGlobalEarthOrderUrl(Context context) {
        return getUmengValue(context, GLOBAL_EARTH_ORDER_KEY, GLOBAL_EARTH_ORDER_DEFAULT);
    }

    public static String getH5Sign(Context context) {
        return getUmengValue(context, SIGN_IN_KEY, SIGN_IN_VALUE_DEFAULT);
    }

    public static String getOrderUrl(Context context) {
        return getUmengValue(context, ORDER_KEY, ORDER_VALUE_DEFAULT);
    }

    public static String getAskUrl(Context context) {
        return getUmengValue(context, ASK_KEY, ASK_VALUE_DEFAULT);
    }

    public static String getExchangeUrl(Context context) {
        return getUmengValue(context, EXCHANGE_KEY, EXCHANGE_VALUE_DEFAULT);
    }

    public static String getExchangeText(Context context) {
        return getUmengValue(context, EXCHANGE_TEXT_KEY, EXCHANGE_TEXT_VALUE_DEFAULT);
    }

    public static String getInviteText(Context context) {
        return getUmengValue(context, INVITE_INCOME_RULE, INVITE_INCOME_RULE_DEFAULT);
    }

    public static String getPhoneRuleText(Context context) {
        return getUmengValue(context, PHONE_RULE, PHONE_RULE_DEFAULT);
    }

    /**
     * Every getter goes through this single point, which passes the key and its default unchanged
     * to OnlineConfigUtil.
     */
    public static String getUmengValue(Context context, String key, String defValue) {
        return OnlineConfigUtil.getUmengValue(context, key, defValue);
    }

}
