/*
 * Receives the result of a Weibo share and reports it in a toast before closing. onCreate builds
 * the share API with the app key and registers it. It adds a download listener when the Weibo app
 * is missing, then hands the launching intent to handleWeiboResponse, which calls back onResponse.
 * onNewIntent does the same for a later intent that arrives while the activity is already running.
 */
package com.sytalio.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.gm.lib.utils.GMToastUtil;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class WBShareActivity extends Activity implements IWeiboHandler.Response {
    private String logTag = "WBShareActivity";
    private IWeiboShareAPI shareClient = null;

    @Override
    public void onResponse(BaseResponse baseResp) {
        Log.d(logTag, "onResponse");
        // Code 0 shows success, 1 shows cancel and 2 shows the SDK error message; any other code
        // shows nothing, but the activity still finishes.
        switch (baseResp.errCode) {
            case 0:
                GMToastUtil.showToast(ShareResourceIds.string.errcode_success);
                break;
            case 1:
                GMToastUtil.showToast(ShareResourceIds.string.errcode_cancel);
                break;
            case 2:
                GMToastUtil.showToast("Error Message: " + baseResp.errMsg);
                break;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "onCreate");
        TextView textView = new TextView(this);
        // A bare TextView serves as the only content.
        setContentView(textView);

        shareClient = WeiboShareSDK.createWeiboAPI(this, ShareConstants.Weibo.APP_KEY);
        shareClient.registerApp();
        if (!shareClient.isWeiboAppInstalled()) {
            shareClient.registerWeiboDownloadListener(new WeiboApiListener(this));
        }
        // 当 Activity 第一次被启动时响应接收到的内容
        shareClient.handleWeiboResponse(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(logTag, "onNewIntent");
        // setIntent keeps getIntent in step with the newest intent.
        setIntent(intent);
        // 当activity 已启动时响应接收到的内容
        shareClient.handleWeiboResponse(intent, this);
    }

}
