/*
 * Hosts ShopDetailFragment for the shop id passed under "KEY_ID" through launch. The id comes from
 * getBundleData, or from onNewIntent, which builds a new fragment or shows a toast and finishes
 * when the intent has no extras. When the fragment posts a share event with a model and the user
 * is logged in, the title bar's right side becomes a more icon that opens a report popup. Back
 * presses go to the fragment first, and a delete-done event closes any dialog and then the screen.
 */
package com.sytalio.forum.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.data.UserPreference;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.event.DeleteEvent;
import com.sytalio.forum.event.ShareEvent;
import com.sytalio.forum.ui.tab_find.view.ReportPopupWindow;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ShopDetailsActivity extends BaseDetailActivity {

    /**
     * Must be set, by getBundleData or onNewIntent, before initFragment reads it.
     */
    private String id;

    ShopDetailFragment fragment;
    ReportPopupWindow reportPopupWindow = new ReportPopupWindow();

    @Override
    protected void setupViews() {
        super.setupViews();
        // The showStatus argument is ignored; the fragment is built from id alone.
        initFragment(mShowStatus);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new extras.
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            id = bundle.getString("KEY_ID");
            initFragment(mShowStatus);
        } else {
            GMToastUtil.showToast(R.string.error_model_null);
            finish();
        }
    }

    @Override
    public void onEvent(final ShareEvent.Share event) {
        LogUtil.d("------ShareEvent-------%s", String.valueOf(event.model));
        // Without a model there is no owner or id to report, so no button is added.
        if (event.model == null) return;
        if (LoginUtil.checkLoginNoJump()) {
            /** title栏添加举报按钮和点击事件  */
            mTitlebar.getRightLayout().removeAllViews();
            mTitlebar.setRightIcon(R.drawable.meng_details_titlebar_more)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Compares the logged-in uid with the owner uid from the event; the
                            // popup receives this flag.
                            boolean isSelf = UserPreference.getInstance().getUserUid().equals(event.model.uid);
                            reportPopupWindow.init(ShopDetailsActivity.this, new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                }
                            }, isSelf);
                            // Id, uid and type are set again on every click, after init.
                            reportPopupWindow.setData(event.model.id,event.model.uid,String.valueOf(event.model.type));
                            reportPopupWindow.showPopupWindow(mTitlebar);
                            SoftKeyboardUtil.hideInputMethod(mContext, mTitlebar);
                        }
                    });
        }
    }

    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        id = bundle.getString("KEY_ID");
    }

    public static void launch(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ID", id);
        ActivityUtil.startActivity(context, ShopDetailsActivity.class, bundle);
    }

    @Override
    public void initFragment(String showStatus) {
        // Each call makes a new fragment for the current id, so onNewIntent shows the new shop.
        fragment = ShopDetailFragment.getInstance(id);
        attach(fragment);
    }

    @Override
    public void onBackPressed() {
        // If the fragment handles back and returns true, the activity stays open; a null fragment
        // falls through to the default behaviour.
        if (fragment != null) {
            if (fragment.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * 删除成功
     *
     * @param done
     */
    public void onEvent(DeleteEvent.Done done) {
        // Any open dialog is dismissed before finish so it is not left attached to a closing
        // activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        finish();
    }
}
