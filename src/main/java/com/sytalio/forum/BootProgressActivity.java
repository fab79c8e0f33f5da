/*
 * Splash screen: shown full screen, it either opens AppIntroduceActivity at once when
 * SettingPreference says to, or opens MainTabActivity after a delayed handler message, finishing
 * itself either way. A statistics call with a fixed code runs on every create. onDestroy removes
 * the pending message so leaving the splash early does not open the main screen later.
 */
package com.sytalio.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.sytalio.forum.data.SettingPreference;
import com.sytalio.forum.data.UserPreference;
import com.sytalio.forum.util.SytalioAnalyze;

public class BootProgressActivity extends Activity {

    public static final String TAG = "BootProgress";

    /**
     * Delay before the main screen opens, 2000 ms.
     */
    private static final int MAX_TIME_OUT = 1000 * 2;
    private static final int MSG_FINISH = 0x67;

    /**
     * Created on the main thread with the no-argument constructor, so it uses the main looper and
     * handleMessage runs on the UI thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_FINISH:
                    startMainActivity();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle mBundle) {
        super.onCreate(mBundle);

        // The flag is added before the layout is set so the splash appears without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.boot_progress_layout);

        if (SettingPreference.getInstance()
                .isShowAppIntroduce()) {
            Intent intent = new Intent(this, AppIntroduceActivity.class);
            startActivity(intent);
            // Finishing the splash keeps Back from returning to it.
            finish();
        } else {
            // 2秒后跳转
            mHandler.sendEmptyMessageDelayed(MSG_FINISH, MAX_TIME_OUT);
        }
        
        // Runs in both branches, after the navigation has been started.
        SytalioAnalyze.getInstance()
                .statistics("14");
        
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending message so a splash closed before the delay ends does not later open
        // MainTabActivity.
        mHandler.removeMessages(MSG_FINISH);
        super.onDestroy();
    }

    /**
     * 启动主页面
     */
    private void startMainActivity() {
        Intent intent = new Intent(this, MainTabActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Chooses the destination by login state: logged-in users go to MainTabActivity, others to
     * UserLoginActivity with KEY_JUMP_MAIN set to true.
     */
    private void startMainActivity2() {
        Intent intent;

        if (UserPreference.getInstance()
                .isLogin()) {
            intent = new Intent(this, MainTabActivity.class);

        } else {
            intent = new Intent(this, UserLoginActivity.class);
            intent.putExtra("KEY_JUMP_MAIN", true);
        }

        startActivity(intent);
        finish();
    }

}
