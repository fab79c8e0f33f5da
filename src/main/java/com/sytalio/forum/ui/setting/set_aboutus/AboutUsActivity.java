/*
 * Shows the app name with its version and the launcher icon under a titled bar, and also holds a
 * hidden route to an activity that is looked up by name at run time. Clicks counted on the logo
 * start that activity. A broadcast receiver, live while this screen exists, opens a web page at
 * the URL carried in each broadcast. The receiver is registered in setupViews and released in
 * onDestroy, so those two calls must stay paired.
 */
package com.sytalio.forum.ui.setting.set_aboutus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.AppUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 关于我们
 */
public class AboutUsActivity extends GMBaseActivity {

    /**
     * Serves both as the class name resolved by reflection in launchOR and as the broadcast action
     * the receiver filters on.
     */
    private static final String ORCODE_ACTIVITY = "com.sytalio.orcode.ORCodeActivity";
    private static final String ORCODE_URL = "ORCODE_URL";
    /**
     * Only senders holding this permission can reach the receiver.
     */
    private static final String ORCODE_PERMISSION = "com.sytalio.forum.permission.ORCODE";

    private AbTitleBar mTitlebar;
    TextView tv_version;
    ImageView iv_logo;

    public static void launch(Context context) {
        ActivityUtil.startActivity(context, AboutUsActivity.class);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.about_us_activity;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        registerReceiver();
        initTitle();
        tv_version = v(R.id.tv_about_version);
        iv_logo = v(R.id.iv_logo);
        // Name and version are joined with no separator between them.
        String content = ResUtil.getString(R.string.app_name) + AppUtil.getVersionName(this);
        tv_version.setText(content);
        iv_logo.setBackgroundResource(R.mipmap.ic_launcher);
        iv_logo.setEnabled(false);
        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each click the listener receives raises the count; on the fifth the target
                // activity starts and the count resets to zero, so the tenth click starts it
                // again.
                clickCount++;
                if (clickCount > 4) {
                    launchOR();
                    clickCount = 0;
                }
            }
        });

    }

    int clickCount = 0;

    private void initTitle() {
        mTitlebar = (AbTitleBar) findViewById(R.id.setting_titlebar);
        mTitlebar.setTitleText(getString(R.string.setting_about_us));
        mTitlebar.setLeftVisible();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setupViews; dropping it would leave the receiver
        // registered after the activity is gone.
        unregisterReceiver(receiver);
    }

    public void launchOR() {
        try {
            // If the class is absent the exception is printed and nothing starts.
            Intent intent = new Intent(this, Class.forName(ORCODE_ACTIVITY));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    ORCodeBroadcastReceiver receiver = new ORCodeBroadcastReceiver();

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ORCODE_ACTIVITY);
        registerReceiver(receiver, filter, ORCODE_PERMISSION, null);
    }

    public class ORCodeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String orcodeUrl = intent.getStringExtra(ORCODE_URL);
            LogUtil.d("ORCODE_URL %s", orcodeUrl);
            // The title is empty, and a broadcast without the extra passes a null URL.
            WebviewActivity.launch(mContext, "", orcodeUrl);
        }
    }
}
