/*
 * Promotes another app. On create it reads a download link from the remote config key and falls
 * back to a built-in URL when the value is empty. onClickAichongtuan then hands that link to
 * whatever app handles ACTION_VIEW.
 */
package com.sytalio.forum.ui.setting.set_recommend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * 推荐应用
 */
public class RecommendActivity extends GMBaseActivity {

    private AbTitleBar mTitlebar;
    /**
     * Used whenever the online config returns an empty value.
     */
    private String DEFAULT_DOWNLINK = "https://app.example/download/index?type=6";
    private String downLoadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_recommend_layout);
        initTitle();
        // Read once in onCreate; a value that changes later is not picked up until the activity is
        // recreated.
        downLoadUrl = OnlineConfigAgent.getInstance().getConfigParams(this, "aichongtuan_downlink");
        if (StringUtils.isEmpty(downLoadUrl)) {
            downLoadUrl = DEFAULT_DOWNLINK;
        }
    }

    public static void launch(Context context) {
        ActivityUtil.startActivity(context, RecommendActivity.class);
    }

    private void initTitle() {
        mTitlebar = (AbTitleBar) findViewById(R.id.atb_recommend_titlebar);
        mTitlebar.setTitleText(getString(R.string.recommend_app));
        mTitlebar.setLeftVisible();
    }

    /**
     * 跳转到爱宠团
     */
    public void onClickAichongtuan(View v) {
        Uri uri = Uri.parse(downLoadUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // If no app can handle the VIEW intent, startActivity throws ActivityNotFoundException,
        // and nothing here catches it.
        startActivity(it);
    }
}
