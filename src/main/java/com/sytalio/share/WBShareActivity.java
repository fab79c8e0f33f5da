package com.sytalio.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.sytalio.lib.utils.GMToastUtil;
import com.sina.weibo.sdk.api.a.d;
import com.sina.weibo.sdk.api.a.f;
import com.sina.weibo.sdk.api.a.g;
import com.sina.weibo.sdk.api.a.p;

public class WBShareActivity extends Activity implements f.a {
    private String logTag = "WBShareActivity";
    private g shareClient = null;

    @Override
    public void a(d baseResp) {
        Log.d(logTag, "onResponse");
        // 0, 1 and 2 choose the success, cancel and error toasts. Any other value shows nothing,
        // but the activity still finishes.
        switch (baseResp.b) {
            case 0:
                GMToastUtil.showToast(ShareResourceIds.string.errcode_success);
                break;
            case 1:
                GMToastUtil.showToast(ShareResourceIds.string.errcode_cancel);
                break;
            case 2:
                GMToastUtil.showToast("Error Message: " + baseResp.c);
                break;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "onCreate");
        // A blank TextView is the only content. This screen exists to receive the response.
        TextView textView = new TextView(this);
        setContentView(textView);

        shareClient = p.a(this, ShareConstants.Weibo.APP_KEY);
        shareClient.d();
        // The listener is attached only when a() returns false.
        if (!shareClient.a()) {
            shareClient.a(new WeiboApiListener(this));
        }
        // 当 Activity 第一次被启动时响应接收到的内容
        shareClient.a(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(logTag, "onNewIntent");
        // This keeps getIntent() returning the newest intent rather than the one that first
        // started the activity.
        setIntent(intent);
        // 当activity 已启动时响应接收到的内容
        shareClient.a(intent, this);
    }

}
