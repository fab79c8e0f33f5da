/*
 * Receives the Weibo client's reply to a share request sent by SinaSdk. It builds its own Weibo
 * API with the current app key and registers it. It handles the reply carried by the launching
 * intent in onCreate, or by a later one in onNewIntent. onResponse turns success into a
 * ShareResultEvent(true) plus a ShareEvent for Weibo. Cancel and failure only show a toast and
 * post no ShareResultEvent. Any other code posts nothing. The activity finishes after every reply.
 */
package com.gm.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.gm.lib.utils.GMToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import de.greenrobot.event.EventBus;

public class WBShareActivity extends Activity implements IWeiboHandler.Response{
    private IWeiboShareAPI mWeiboShareAPI = null;
    private String TAG = "WBShareActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // A blank TextView stands in as content, since the activity only relays a result.
        setContentView(new TextView(this));

        // 创建微博 SDK 接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, ShareConfig.SinaConstants.APP_KEY);

        // 注册第三方应用到微博客户端中，注册成功后该应用将显示在微博的应用列表中。
        mWeiboShareAPI.registerApp();
        // 当 Activity 被重新初始化时（该 Activity 处于后台时，可能会由于内存不足被杀掉了），
        // 需要调用 {@link IWeiboShareAPI#handleWeiboResponse} 来接收微博客户端返回的数据
        mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");
        // Replaces the stored intent so later getIntent calls see this reply, not the launching
        // one.
        setIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        Log.d(TAG, "onResponse");
        // 0: 成功, 1: 取消, 2: 失败
        switch (baseResponse.errCode) {
            // Both events are posted only here, which is why ShareDialog posts no ShareEvent of
            // its own for Weibo.
            case 0:
                EventBus.getDefault().post(new ShareResultEvent(true));
                EventBus.getDefault().post(new ShareEvent(ShareDialog.SHARE_WB));
                break;
            case 1:
                GMToastUtil.showToast(R.string.share_cancel);
                break;
            case 2:
                GMToastUtil.showToast("Error Message: " + baseResponse.errMsg);
                break;
        }
        // Runs for every code, including ones no case handles, so the activity never stays open.
        this.finish();
    }
}
