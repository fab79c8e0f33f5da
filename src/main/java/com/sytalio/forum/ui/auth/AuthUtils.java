/*
 * Opens the identity-verification page in WebviewActivity, but only when LoginUtil.checkLogin
 * passes. The tagged overload uses launchOther instead, with an empty string and the caller's tag.
 */
package com.sytalio.forum.ui.auth;

import android.content.Context;

import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.ui.web.WebviewActivity;

public class AuthUtils {

    public static void launchAuthHome(Context context) {
        if(!LoginUtil.checkLogin(context))
            return;
        String url = "http://user.petsite.example/user-home";
        WebviewActivity.launch(context, "身份认证", url);
    }

    public static void launchAuthHome(Context context,String tag) {
        if(!LoginUtil.checkLogin(context))
            return;
        String url = "http://user.petsite.example/user-home";
        WebviewActivity.launchOther(context, "身份认证", url,"",tag);
    }
}
