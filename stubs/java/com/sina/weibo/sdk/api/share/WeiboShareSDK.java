// Stand-in for the old Weibo SDK (weibosdkcore, not available here): the Weibo client is not installed: nothing is
// supported, no request is sent and no answer ever comes back.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return false;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return false;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return -1;
            }

            @Override
            public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
            }

            @Override
            public boolean sendRequest(BaseRequest request) {
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                return false;
            }

            // The intent is never read and the handler never called, unlike the Weibo SDK, which
            // parses the client's result and passes it to onResponse.
            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                return false;
            }
        };
    }
}
