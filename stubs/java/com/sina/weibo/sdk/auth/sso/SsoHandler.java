// Stand-in for the old Weibo SDK (weibosdkcore, not available here): the Weibo client is not installed, so authorize ends in onWeiboException.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        // Fails at once in this stub; the Weibo SDK falls back to its web login when the client is
        // missing.
        if (listener != null) {
            listener.onWeiboException(new WeiboException("未安装微博客户端"));
        }
    }

    /** 没有打开过微博客户端，没有要处理的返回结果 */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
