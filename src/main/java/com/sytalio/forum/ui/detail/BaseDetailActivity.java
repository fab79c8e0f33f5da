/*
 * Base for detail screens that show their content in a fragment under a title bar, with a
 * share/report dialog. setupViews finds the title bar and creates the dialog. The activity
 * registers on the default EventBus in onCreate and unregisters in onDestroy. When a
 * ShareEvent.Share carrying a model arrives, the right side of the title bar is replaced with one
 * more icon that opens the dialog with that model and hides the keyboard. Subclasses supply
 * initFragment and place fragments into fl_container with attach; the back key closes an open
 * dialog before anything else.
 */
package com.sytalio.forum.ui.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.DetailShareModel;
import com.sytalio.forum.event.ShareEvent;
import com.sytalio.forum.ui.tab_find.view.ReportShareDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

public abstract class BaseDetailActivity extends GMBaseActivity {

    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_STATUS = "KEY_STATUS";

    // 只是看帖子
    public static final String TYPE_NORMAL = "TYPE_NORMAL";
    // 评论自动展开
    public static final String TYPE_SHOW_COMMENT = "TYPE_SHOW_COMMENT";
    // 回复框弹出
    public static final String TYPE_SHOW_REPLY = "TYPE_SHOW_REPLY";

    protected ReportShareDialog dialog;

    public AbTitleBar mTitlebar;

    public String mShowStatus;

    @Override
    protected void setupViews() {
        super.setupViews();
        initTitle();
        dialog = new ReportShareDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs for each share event; an event with a null model is ignored and the title bar stays as
     * it was.
     */
    public void onEvent(final ShareEvent.Share event) {
        LogUtil.d("------ShareEvent-------%s", String.valueOf(event.model));
        if (event.model == null)
            return;
        // 设置标题栏
        mTitlebar.getRightLayout().removeAllViews();
        // The right layout is cleared first so repeated events leave one icon instead of stacking
        // them, and the new listener captures this event's model, so the dialog shows the most
        // recent one.
        mTitlebar.setRightIcon(R.drawable.meng_details_titlebar_more).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showPopMenu(event.model);
                SoftKeyboardUtil.hideInputMethod(mContext, mTitlebar);
            }
        });
    }

    public void initTitle() {
        mTitlebar = (AbTitleBar) v(R.id.title_bar);
        mTitlebar.setLeftVisible();
    }

    private void showPopMenu(DetailShareModel model) {
        dialog.setShareModel(model);
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    public void attach(Fragment fragment) {
        FragmentUtil.addFragmentIntoActivity(this, fragment, R.id.fl_container);
    }

    public abstract void initFragment(String id);

    @Override
    protected int getRootViewId() {
        return R.layout.activity_commom_fragment;
    }

    @Override
    public void onBaseActivityResume() {
        AnalysisUtil.onResume(this, false);
    }

    @Override
    public void onBaseActivityPause() {
        AnalysisUtil.onPause(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key, not the repeats while it is held, closes a showing
        // dialog and consumes the key; in every other case the normal key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
