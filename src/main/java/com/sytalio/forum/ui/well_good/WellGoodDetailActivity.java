/*
 * Hosts WellGoodDetailFragment for one item id. launch packs the id and the status "TYPE_NORMAL"
 * into the extras, getBundleData reads them back, and setupViews attaches a fragment built from
 * them. A new intent swaps in the new id and attaches a fresh fragment, back presses go to the
 * fragment first, and a DeleteEvent.Done closes the screen.
 */
package com.sytalio.forum.ui.well_good;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.event.DeleteEvent;
import com.sytalio.forum.ui.detail.BaseDetailActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class WellGoodDetailActivity extends BaseDetailActivity {
    private String id;
    WellGoodDetailFragment fragment;
    public static void launch(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ID", id);
        // The normal display status is fixed here; getBundleData copies it into mShowStatus for
        // the fragment.
        bundle.putString("KEY_STATUS", "TYPE_NORMAL");
        ActivityUtil.startActivity(context, WellGoodDetailActivity.class, bundle);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        initFragment(mShowStatus);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the new extras rather than
        // the first launch's.
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            id = bundle.getString("KEY_ID");
            // Only the id is taken from the new intent; mShowStatus keeps the value from the
            // original launch.
            initFragment(mShowStatus);
        } else {
            // Without extras there is no id to show, so the user gets an error toast and the
            // screen closes.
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

    @Override
    public void initFragment(String showStatus) {
        fragment = WellGoodDetailFragment.getInstance(id, showStatus);
        attach(fragment);
    }

    @Override
    public void onBackPressed() {
        // The activity's normal back handling runs only when there is no fragment or the fragment
        // returns false.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Any open dialog is dismissed before finishing, so it is not left attached to a closing
     * window.
     */
    public void onEvent(DeleteEvent.Done event) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        finish();
    }

}
