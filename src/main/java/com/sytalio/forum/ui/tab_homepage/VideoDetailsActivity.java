/*
 * Host screen for a video's detail. start stores the id and a status, using "TYPE_NORMAL" when no
 * status is given. initExtras reads both back. Either initContent or a later intent then adds a
 * VideoDetailFragment built from them to the meng_details container.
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
 * 动态详情
 */
public class VideoDetailsActivity extends BaseDetailActivity {

    private String id;

    @Override
    protected void initContent() {
        super.initContent();
        loadFragment(status);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Only the id is read from the new intent; the fragment is built with whatever status
            // is currently held.
            id = bundle.getString("KEY_ID");
            loadFragment(status);
        } else {
            ToastUtil.show(R.string.error_model_null);
            finish();
        }
    }

    @Override
    public void initExtras(Bundle bundle) {
        super.initExtras(bundle);
        id = bundle.getString("KEY_ID");
        status = bundle.getString("KEY_STATUS");
    }

    public static void start(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ID", id);
        // The one-argument start always passes the normal status.
        bundle.putString("KEY_STATUS", "TYPE_NORMAL");
        ActivityUtil.startActivity(context, VideoDetailsActivity.class, bundle);
    }

    public static void start(Context context, String id, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ID", id);
        bundle.putString("KEY_STATUS", status);
        ActivityUtil.startActivity(context, VideoDetailsActivity.class, bundle);
    }

    public void loadFragment(String status) {
        // Reads the status field instead of the parameter; every caller shown here passes that
        // same field, so both hold the same value.
        FragmentUtil.addFragment(this, VideoDetailFragment.newInstance(id, this.status), R.id.meng_details);
    }

}
