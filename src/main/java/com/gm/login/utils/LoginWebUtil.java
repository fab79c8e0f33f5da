/*
 * Opens fixed web pages in ServiceWebActivity, each with its own localized title: online service,
 * user agreement and policy. The default URLs come from string resources read once when the class
 * loads. Each page also has an overload that takes another URL under the same title.
 */
package com.gm.login.utils;

import android.app.Activity;

import com.gm.common.utils.ResUtil;
import com.gm.login.R;
import com.gm.login.ui.pwd.service.ServiceWebActivity;

/**
 * 网页集合
 */

public class LoginWebUtil {

    /**
     * Resolved through ResUtil when the class loads, so resources must be reachable before this
     * class is first used; the fields are not final.
     */
    public static String SHOP_ONLINE_SERVICE_DEFAULT = ResUtil.getString(R.string.shop_online_service_default_url);
    public static String USER_AGREEMENT = ResUtil.getString(R.string.user_agreement_url);
    public static String RETIREMENT_POLICY = ResUtil.getString(R.string.retirement_policy_url);


    public static void contactService(Activity activity) {
        contactService(activity, SHOP_ONLINE_SERVICE_DEFAULT);
    }

    public static void contactService(Activity activity, String url) {
        // The share text is always empty for these pages.
        ServiceWebActivity.launch(activity, ResUtil.getString(R.string.online_service) , url, "");
    }

    public static void userAgreement(Activity activity) {
        userAgreement(activity, USER_AGREEMENT);
    }

    public static void userAgreement(Activity activity, String url) {
        ServiceWebActivity.launch(activity, ResUtil.getString(R.string.user_agreement), url, "");
    }

    public static void userPolicy(Activity activity) {
        userPolicy(activity, RETIREMENT_POLICY);
    }

    public static void userPolicy(Activity activity, String url) {
        ServiceWebActivity.launch(activity, ResUtil.getString(R.string.retirement_policy), url, "");
    }

}
