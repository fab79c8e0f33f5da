// Stand-in for the old Weibo SDK (weibosdkcore, not available here): app key, redirect URL and scope of an authorization.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String mAppKey;
    private final String mRedirectUrl;
    private final String mScope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
        mScope = scope;
    }

    public String getAppKey() {
        return mAppKey;
    }
}
