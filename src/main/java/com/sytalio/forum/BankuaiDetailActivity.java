/*
 * Redirect activity: reads the forum id extra, opens ClubDetailActivity with it and finishes at
 * once, so it never stays on the back stack.
 */
package com.sytalio.forum;

import android.app.Activity;
import android.os.Bundle;

import com.sytalio.forum.ui.tab_club.ClubDetailActivity;

/**
 * 旧版版块详情入口：打开当前版本的俱乐部详情页
 */
public class BankuaiDetailActivity extends Activity {

    public static final String KEY_FID = "BANKUAI_FID";
    public static final String KEY_NAME = "BANKUAI_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClubDetailActivity.launch(this, getIntent().getStringExtra(KEY_FID));
        finish();
    }
}
