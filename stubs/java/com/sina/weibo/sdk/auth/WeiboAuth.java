// Stand-in for the old Weibo SDK (weibosdkcore, not available here): the older (2.x/3.0) form of the authorization info.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth extends AuthInfo {

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        super(context, appKey, redirectUrl, scope);
    }
}
