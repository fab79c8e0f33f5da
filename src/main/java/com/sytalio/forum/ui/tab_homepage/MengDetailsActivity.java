/*
 * Diary detail screen that hosts a MengDetailFragment in meng_details, passing it the diary id and
 * status. launch uses the status "TYPE_NORMAL"; launchWithStatus passes the one it is given.
 * readExtras reads both keys. A new intent with extras replaces the fragment with one for the new
 * diary; a new intent without extras shows a toast and closes the screen.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ToastUtil;
import com.sytalio.forum.R;

/**
 * 日记详情
 */
public class MengDetailsActivity extends BaseDetailActivity {

    // 日记id
    private String diaryId;

    @Override
    protected void initComponents() {
        super.initComponents();
        // Uses the diaryId and status that readExtras read from the launch extras.
        loadFragment(status);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the first one.
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            diaryId = bundle.getString("KEY_ID");
            status = bundle.getString("KEY_STATUS");
            loadFragment(status);
        } else {
            ToastUtil.show(R.string.error_model_null);
            finish();
        }
    }

    @Override
    public void readExtras(Bundle savedInstanceState) {
        super.readExtras(savedInstanceState);
        diaryId = savedInstanceState.getString("KEY_ID");
        status = savedInstanceState.getString("KEY_STATUS");
    }


    public static void launch(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ID", id);
        bundle.putString("KEY_STATUS", "TYPE_NORMAL");
        ActivityUtil.launch(context, MengDetailsActivity.class, bundle);
    }


    public static void launchWithStatus(Context context, String id, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ID", id);
        bundle.putString("KEY_STATUS", status);
        ActivityUtil.launch(context, MengDetailsActivity.class, bundle);
    }


    public void loadFragment(String status) {
        // Each call builds a new fragment that replaces whatever the container holds.
        FragmentUtil.setFragment(this, MengDetailFragment.newInstance(diaryId, status), R.id.meng_details);
    }

}
