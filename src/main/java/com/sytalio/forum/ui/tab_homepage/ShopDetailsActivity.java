/*
 * Host screen for a shop item's detail. The id, taken from the start extras or from a later
 * intent, goes into a new ShopDetailFragment placed in the meng_details container. A ShareEvent
 * with a model, while a user is logged in, replaces the title bar's right-side buttons with a
 * single "more" button, which passes clicks and the event to ShopDetailsMoreClickListener.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ToastUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.event.ShareEvents.ShareEvent;
import com.sytalio.forum.ui.tab_homepage.views.DetailViewHelper;

/**
 * 动态详情
 */
public class ShopDetailsActivity extends BaseDetailActivity {

    private String id;

    DetailViewHelper viewHelper = new DetailViewHelper();

    @Override
    protected void initContent() {
        super.initContent();
        loadFragment(status);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent. If it has no extras, the screen
        // shows an error toast and closes instead of loading a fragment with the old id.
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            id = bundle.getString("KEY_ID");
            loadFragment(status);
        } else {
            ToastUtil.show(R.string.error_model_null);
            finish();
        }
    }

    @Override
    public void onEvent(ShareEvent event) {

        LogUtil.d("------ShareEvent-------%s", String.valueOf(event.model));
        if (event.model != null && LoginUtil.checkLoginNoJump()) {

            // Clearing first stops repeated ShareEvents from adding more than one button.
            titleBar.getRightLayout().removeAllViews();
            titleBar.addRightButton(R.drawable.meng_details_titlebar_more).setOnClickListener(new ShopDetailsMoreClickListener(this, event));
        }
    }

    @Override
    public void initExtras(Bundle bundle) {
        super.initExtras(bundle);
        id = bundle.getString("KEY_ID");
    }

    public static void start(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ID", id);
        ActivityUtil.startActivity(context, ShopDetailsActivity.class, bundle);

    }

    public void loadFragment(String status) {
        // The status argument is not used; the fragment is built from the id alone.
        FragmentUtil.addFragment(this, ShopDetailFragment.newInstance(id), R.id.meng_details);
    }

}
