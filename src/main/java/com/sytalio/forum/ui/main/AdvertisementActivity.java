/*
 * Full-screen splash ad. init shows the boot image through BootImgUtil and goes straight to
 * MainActivity if there is none; otherwise it runs a MAX_TIME countdown with a skip label. The
 * countdown ending, a tap on the countdown, or a tap on a linked ad all end in startMainActivity,
 * which opens MainActivity and then any DiscoverResp target on top. onResume and onPause keep
 * AppStatusLife.activity_count, which CheckStatusService reads.
 */
package com.sytalio.forum.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ActivityUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.boot.StartChartResp;
import com.sytalio.forum.entity.find.DiscoverResp;
import com.sytalio.forum.utils.AppStatusLife;
import com.sytalio.forum.utils.BootImgUtil;
import com.sytalio.forum.views.time.CutDownView;
import com.sytalio.forum.views.time.OnTimeListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ad_main_layout)
public class AdvertisementActivity extends Activity implements OnTimeListener {

    /**
     * Countdown length given to CutDownView; the label starts as 跳过3 and is updated by each
     * onTimeTick.
     */
    public static final long MAX_TIME = 3;

    @ViewById
    SimpleDraweeView iv_ad;
    @ViewById
    CutDownView ct_cut_down;

    /**
     * Filled from the launching intent; it stays null when the screen is opened through
     * launch(Context).
     */
    @Extra
    DiscoverResp discoverResp;

    public static void launch(Context context) {
        ActivityUtil.startActivity(context, AdvertisementActivity_.class);
    }

    /**
     * The response passed here is opened after MainActivity once the ad ends.
     */
    public static void launch(Context context, DiscoverResp resp ) {
        AdvertisementActivity_.intent(context).discoverResp(resp).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @AfterViews
    void init() {

        // A false result means there is no boot data to show, so the screen leaves at once and the
        // countdown is never started.
        boolean hasData = BootImgUtil.setBootImg(iv_ad, this);
        if (!hasData) {
            startMainActivity(true);
        } else {
            ct_cut_down.setMaxTime(MAX_TIME);
            ct_cut_down.setTimeListener(AdvertisementActivity.this);
            ct_cut_down.start();
            ct_cut_down.setText("跳过" + MAX_TIME);
        }
    }

    @Click
    void ct_cut_down() {
        startMainActivity(true);
    }

    @Click
    void iv_ad() {
        // When the ad is not a link the tap does nothing and the countdown keeps running.
        StartChartResp data = BootImgUtil.getData();
        if (data != null && data.isLink()) {
            // Launch order is MainActivity, then any discoverResp target, then the ad's own link
            // last, so the link screen ends up on top; finish is called here rather than inside
            // startMainActivity.
            startMainActivity(false);
            data.pic_datas.launch(this);
            finish();
        }
    }

    /**
     * finishSelf true  结束当前页面
     */
    private void startMainActivity(boolean finishSelf) {
        // The countdown is stopped before leaving, whichever path got here.
        ct_cut_down.stop();
        MainActivity.launch(this);
        // Started after MainActivity so the target screen opens above it.
        if (discoverResp != null) {
            discoverResp.launch(this);
        }
        if (finishSelf) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTimeTick(long second) {
        ct_cut_down.setText("跳过" + second);
    }

    @Override
    public void onTimeFinish() {
        startMainActivity(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Incremented on resume and decremented on pause, so the counter tracks activities
        // currently in the foreground; CheckStatusService shows its dialog only while it is above
        // zero.
        AppStatusLife.activity_count++;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppStatusLife.activity_count--;
    }
}
