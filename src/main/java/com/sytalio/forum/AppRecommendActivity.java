/*
 * Shows a titled recommended-apps screen whose click handler opens a fixed APK URL with
 * ACTION_VIEW.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.titlebar.AbTitleBar;

public class AppRecommendActivity extends BaseActivity {
    public static final String TAG = "AppRecommendActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        setAbContentView(R.layout.app_recommend_layout);
        initTitle();
    }
    private void initTitle() {
        // title
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText("推荐应用");
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
    }
    /**爱宠团被点击*/
    public void onClickAichongtuan(View v){
        // The percent-encoded path is passed on as is; startActivity throws
        // ActivityNotFoundException if nothing can handle the VIEW intent.
        Uri uri = Uri.parse("http://www.petforum.example/app/apk/%E7%88%B1%E5%AE%A0%E5%9B%A2.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
