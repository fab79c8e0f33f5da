/*
 * Launch screen. It goes full screen, initializes push, shows a fixed boot drawable and starts
 * DownLoadService. After a one-shot MAX_TIME_OUT timer it moves on either to MainActivity or to
 * the ad screen. isHaveData reads a deep-link "param" query value into discoverResp, and
 * startMainActivity opens that target after MainActivity when it is supported. The timer
 * subscription is kept so onDestroy can cancel it, and onResume and onPause update the shared
 * activity counter.
 */
package com.sytalio.forum.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.JsonUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.DiscoverResp;
import com.sytalio.forum.utils.AppStatusLife;
import com.sytalio.forum.utils.BootImgUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.igexin.sdk.PushManager;
import com.mob.pushsdk.MobPushNotifyMessage;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class BootProgressActivity extends Activity {


    /**
     * Delay in milliseconds before the timer chooses the next screen, so 1000 is one second.
     */
    private static final int MAX_TIME_OUT = 1000;
    ImageView bootImg;

    DiscoverResp discoverResp;
    /**
     * Kept so that onDestroy can unsubscribe; if the activity is destroyed before the delay ends,
     * the callback never runs.
     */
    private Subscription mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.boot_progress_layout);
        initPush();
        bootImg = (ImageView) findViewById(R.id.boot_progress_img);
        bootImg.setImageResource(R.drawable.bg_boot_progress_new);

        startDownLoadStyle();
        // Observable.timer emits a single value after the delay, so the choice of next screen is
        // made exactly once.
        mTimer = Observable.timer(MAX_TIME_OUT, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // isHaveData() runs first, as it parses "param" into discoverResp, so a link opens its
                // target with or without a boot image. The ad is shown only when a boot image URL
                // exists and the intent has no data URI. Any data URI, even without "param", leads to
                // the main screen.
                if (isHaveData() || StringUtils.isEmpty(BootImgUtil.getImgUrl())) {
                    startMainActivity();
                } else {
                    startAdActivity();
                }
            }
        });
    }

    /**
     * Returns early on a null intent, null extras or an empty key set; only the "msg" key is read,
     * as a MobPushNotifyMessage.
     */
    private void dealPushResponse(Intent intent) {
        if (intent == null) return;
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        Set<String> set = bundle.keySet();
        if (set == null || set.isEmpty()) return;
        for (String key : set) {
            if (key.equals("msg")) {
                MobPushNotifyMessage pushNotifyMessage = (MobPushNotifyMessage) bundle.getSerializable(key);
                if (pushNotifyMessage != null) {
                    pushNotifyMessage.getExtrasMap();
                }
            }
        }
    }


    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Replacing the intent means a later getIntent, as in isHaveData, sees the new intent's
        // data URI.
        setIntent(intent);
        intent.getExtras();
    }

    /**
     * Returns true whenever the intent carries a data URI. discoverResp is set to the parsed
     * "param" value, or to null when "param" is empty or fails to parse. With no URI it returns
     * false and leaves discoverResp untouched.
     */
    public boolean isHaveData() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String data = uri.getQueryParameter("param");

                LogUtil.d("scheme %s", scheme);
                LogUtil.d("host %s", host);
                LogUtil.d("data %s", data);

                if (GMStrUtil.isEmpty(data)) {
                    //是一个正常启动，没外部跳转
                    discoverResp = null;
                    return true;
                }
                //外部跳转，会自动拉起启动页面
                try {
                    // Any parse exception leaves discoverResp null but still returns true, so the
                    // main screen opens with no extra target.
                    discoverResp = JsonUtil.getInstance().jsonStr2Model(data, DiscoverResp.class);
                } catch (Exception e) {
                    discoverResp = null;
                }
                return true;
            }
        }
        return false;
    }

    public void startDownLoadStyle() {
        DownLoadService.startService(this);
    }

    public void initPush() {
        PushManager.getInstance().initialize(getApplicationContext());
    }

    private void startMainActivity() {
        MainActivity.launch(this);
        // A parsed response is opened only when isSupport holds; otherwise only MainActivity
        // opens.
        if (discoverResp != null && discoverResp.isSupport()) {
            discoverResp.launch(this);
        }
        // Finishing removes the launch screen from the back stack.
        finish();
    }

    private void startAdActivity() {
        // No DiscoverResp is passed on this path, so the ad screen opens only MainActivity when it
        // ends.
        AdvertisementActivity.launch(this);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        AppStatusLife.activity_count++;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppStatusLife.activity_count--;
    }

    @Override
    protected void onDestroy() {
        // mTimer is assigned in onCreate, so it is set by the time the activity is destroyed.
        mTimer.unsubscribe();
        super.onDestroy();
    }
}
