/*
 * Hosts a VideoDetailFragment for one video id. launch stores KEY_ID and KEY_STATUS, defaulting
 * the status to "TYPE_NORMAL", and getBundleData reads them back before setupViews attaches the
 * fragment. A new intent rereads only the id, keeps the previous status and attaches a fresh
 * fragment. Back presses go to the fragment first, and a delete event for this video closes the
 * screen.
 */
package com.sytalio.forum.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.event.DeleteDynamicEvent;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class VideoDetailsActivity extends BaseDetailActivity {

    VideoDetailFragment fragment;

    private String id;

    @Override
    protected void setupViews() {
        super.setupViews();
        // getBundleData must already have run, so that id and mShowStatus are set when the
        // fragment is built.
        initFragment(mShowStatus);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        // An intent without extras shows an error and closes the screen instead of showing a
        // fragment with no id.
        if (bundle != null) {
            id = bundle.getString("KEY_ID");
            initFragment(mShowStatus);
        } else {
            GMToastUtil.showToast(R.string.error_model_null);
            finish();
        }
    }
    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        id = bundle.getString("KEY_ID");
        mShowStatus = bundle.getString("KEY_STATUS");
    }

    public static void launch(Context context, String id) {
        launch(context, id, "TYPE_NORMAL");
    }

    public static void launch(Context context, String id, String showStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ID", id);
        bundle.putString("KEY_STATUS", showStatus);
        ActivityUtil.startActivity(context, VideoDetailsActivity.class, bundle);
    }

    @Override
    public void initFragment(String showStatus) {
        fragment = VideoDetailFragment.getInstance(id, mShowStatus);
        attach(fragment);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to consume back, and the activity handles it only
        // when the fragment returns false.
        if (fragment != null && fragment.onBackPressed()) return;
        super.onBackPressed();
    }
    /**
     * 视频删除事件
     */
    public void onEvent(DeleteDynamicEvent.Video event) {
        // Only a delete for this id closes the screen. Any showing dialog is dismissed first.
        if (id != null && id.equals(event.vid)) {
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            finish();
        }
    }
}
