/*
 * Base screen for detail pages. It inflates a shared layout, sets up a title bar with a back
 * button, and creates one share dialog. Between onCreate and onDestroy it listens on the default
 * EventBus. A ShareEvent with a share model puts a "more" icon in the title bar that opens the
 * dialog, but only for a logged-in user. A FinishEvent closes the dialog and the screen. The back
 * key first closes a visible dialog before the normal back handling runs.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtil;
import com.gm.stats.agent.StatsAgent;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.DetailShareModel;
import com.sytalio.forum.event.DetailFinishEvents;
import com.sytalio.forum.event.ShareEvents;
import com.sytalio.forum.ui.tab_homepage.views.ShareDialog;

import de.greenrobot.event.EventBus;

/**
 * 详情界面基类
 */
public abstract class BaseDetailActivity extends GMBaseActivity {

    /**
     * Subclasses fill this from their launch extras and pass it on to the fragment they load.
     */
    public String status;
    public AbTitleBar titleBar;
    /**
     * Built once in initComponents and reused for every share; showShareDialog calls setData
     * before each show to replace its content.
     */
    ShareDialog shareDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.meng_details_activity;
    }


    @Override
    protected void initComponents() {
        super.initComponents();
        initTitleBar();
        shareDialog = new ShareDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered right after creation and unregistered in onDestroy, so the bus delivers the
        // onEvent methods only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到分享数据后在标题栏显示更多按钮
     */
    public void onEvent(final ShareEvents.ShareEvent event) {
        LogUtil.d("------ShareEvent-------%s", String.valueOf(event.shareModel));
        if (event.shareModel != null && LoginUtil.checkLoginNoJump()) {
            // Clearing the right side first means repeated ShareEvents leave a single "more"
            // button instead of stacking new ones.
            titleBar.getRightLayout().removeAllViews();
            titleBar.addRightImageView(R.drawable.meng_details_titlebar_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the dialog with the model of the event that created this button, which
                    // is the latest event handled.
                    showShareDialog(event.shareModel);
                }
            });
        }
    }

    /**
     *  关闭分享框并结束界面
     * @param event
     */
    public void onEvent(DetailFinishEvents.FinishEvent event){
        if( shareDialog != null && shareDialog.isShowing()){
            shareDialog.dismiss();
        }
        finish();
    }

    private void initTitleBar() {
        titleBar = (AbTitleBar) findView(R.id.titlebar);
        titleBar.setTitleText(ResUtil.getString(R.string.details));
        titleBar.showBackButton();
    }

    private void showShareDialog(DetailShareModel shareModel) {
        // A model with an empty uid makes the "more" button do nothing.
        if (!StringUtils.isEmpty(shareModel.uid)) {
            shareDialog.setData(shareModel);
            shareDialog.show();
        }
    }


    /* 分享框显示时按返回键先关闭分享框 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press counts, not key repeats; returning true consumes it, so the
        // screen stays open while the dialog closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }


    @Override
    public void onStatResume() {
        StatsAgent.onResume(this, false);
    }

    @Override
    public void onStatPause() {
        StatsAgent.onPause(this, false);
    }
}
