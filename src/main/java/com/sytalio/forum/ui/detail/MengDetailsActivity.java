/*
 * Hosts a MengDetailFragment for one diary id and show status. Both come from the launching
 * bundle, or from a new intent, which rebuilds and reattaches the fragment. Back presses go to the
 * fragment first, and a DeleteDynamicEvent.Diary for the same id closes the screen.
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

public class MengDetailsActivity extends BaseDetailActivity {

    MengDetailFragment fragment;
    private String id;

    @Override
    protected void setupViews() {
        super.setupViews();
        // Builds the fragment from the id and mShowStatus that getBundleData stored.
        initFragment(mShowStatus);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras. The fragment is rebuilt for
        // the new id and status.
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        if(bundle != null){
            id = bundle.getString("KEY_ID");
            mShowStatus = bundle.getString("KEY_STATUS");
            initFragment(mShowStatus);
        }else {
            // A new intent without extras cannot name a post, so the screen closes.
            GMToastUtil.showToast(R.string.error_model_null);
            finish();
        }
    }

    @Override public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        id = bundle.getString("KEY_ID");
        mShowStatus = bundle.getString("KEY_STATUS");
    }


    /**
     * Without an explicit status the fragment gets "TYPE_NORMAL".
     */
    public static void launch(Context mContext, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ID", id);
        bundle.putString("KEY_STATUS", "TYPE_NORMAL");
        ActivityUtil.startActivity(mContext, MengDetailsActivity.class, bundle);
    }

    public static void launch(Context mContext, String id, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ID", id);
        bundle.putString("KEY_STATUS", type);
        ActivityUtil.startActivity(mContext, MengDetailsActivity.class, bundle);
    }

    @Override
    public void initFragment(String mShowStatus) {
        // Each call creates a fresh fragment and replaces the reference, so onBackPressed always
        // consults the latest one.
        fragment = MengDetailFragment.getInstance(id, mShowStatus);
        attach(fragment);
    }

    @Override
    public void onBackPressed() {
        // When the fragment returns true, it has handled the back press and the activity stays
        // open.
        if(fragment != null && fragment.onBackPressed()) {
            return ;
        }
        super.onBackPressed();
    }

    public void onEvent(DeleteDynamicEvent.Diary event) {
        // Only a delete for the post shown here closes the screen. Any open dialog is dismissed
        // before finishing.
        if (id != null && id.equals(event.did)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            finish();
        }
    }
}
