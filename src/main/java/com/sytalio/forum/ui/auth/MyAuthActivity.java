/*
 * Shows the state of the user's auth application (waiting, approved or rejected) and the buttons
 * that fit each state. The screen is opened with either an AuthInfoResp or an AuthEditResp.
 * refreshStatus picks the state, and a present authEdit always means waiting. An AuthEditEvent
 * received over the event bus replaces authEdit and switches the screen to waiting. Both entry
 * points launch the screen only when FeatureUtils.isEnabled() returns true.
 */
package com.sytalio.forum.ui.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.common.utils.ResourceUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.event.AuthEditEvent;
import com.sytalio.forum.entity.auth.AuthEditResp;
import com.sytalio.forum.entity.auth.AuthInfoResp;
import com.sytalio.forum.ui.order.OrderListActivity;
import com.sytalio.forum.utils.FeatureUtils;

import de.greenrobot.event.EventBus;

public class MyAuthActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    ImageView statusIcon;

    TextView statusText;

    Button againButton;

    Button updateButton;

    Button cancelButton;

    AuthInfoResp authInfo;

    AuthEditResp authEdit;

    /**
     * Does nothing when the feature check fails, so callers get no screen and no error.
     */
    public static void start(Context context, AuthInfoResp authInfo) {
        if (FeatureUtils.isEnabled()) {
            MyAuthActivity_.builder(context).setAuthInfo(authInfo).start();
        }
    }

    public static void start(Context context, AuthEditResp authEditResp) {
        if (FeatureUtils.isEnabled()) {
            MyAuthActivity_.builder(context).setAuthEdit(authEditResp).start();
        }
    }

    /**
     * Runs once the views are bound, because it writes to titleBar and to the status views.
     */
    void refreshStatus() {
        titleBar.showBackButton();
        titleBar.setTitleText(R.string.auth_my_auth);

        if (authEdit != null) {
            showWaitingState();
        } else if (authInfo != null) {
            // A status other than 0, 1 or 2 leaves the status views as the layout defines them.
            switch (authInfo.status) {
                case 0:
                    // 等待审核
                    showWaitingState();
                    break;
                case 1:
                    // 认证成功
                    showSuccessState();
                    break;
                case 2:
                    // 认证失败
                    showFailState();
                    break;
            }
        }
    }

    /**
     * Both retry and update open the same editor with authInfo; a screen opened with only authEdit
     * ignores these clicks.
     */
    void onAgainAuth() {
        if (authInfo != null) {
            EditAuthInfoActivity.startWithAuthInfo(MyAuthActivity.this, authInfo);
        }
    }

    void onUpdateAuth() {
        if (authInfo != null) {
            EditAuthInfoActivity.startWithAuthInfo(MyAuthActivity.this, authInfo);
        }
    }

    void openOrderPage() {
        OrderListActivity.launch(this);
    }

    public void showWaitingState() {
        againButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        updateButton.setVisibility(View.GONE);
        if (authEdit != null) {
            // The waiting count is inserted into the auth_wait format string, with authEdit
            // preferred over authInfo.
            statusText.setText(String.format(ResourceUtils.getString(R.string.auth_wait), authEdit.waiting_nums));
        } else if (authInfo != null) {
            statusText.setText(String.format(ResourceUtils.getString(R.string.auth_wait), authInfo.waiting_nums));
        }
        statusIcon.setImageResource(R.drawable.ic_wait_auth);
    }

    public void showFailState() {
        againButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        updateButton.setVisibility(View.GONE);
        if (authInfo != null) {
            // Nothing is written when authInfo is absent, so the text keeps its previous value.
            statusText.setText(String.format(ResourceUtils.getString(R.string.auth__fail), authInfo.reason));
        }
        statusIcon.setImageResource(R.drawable.ic_empty);
    }

    public void showSuccessState() {
        againButton.setVisibility(View.GONE);
        // In the success state the cancel button is shown, and its click opens the order list.
        cancelButton.setVisibility(View.VISIBLE);
        updateButton.setVisibility(View.VISIBLE);
        statusText.setText(R.string.auth_success);
        statusIcon.setImageResource(R.drawable.ic_auth_all_finish);
    }

    /**
     * Replaces authEdit and shows waiting even if the screen was showing success or failure.
     */
    public void onEvent(AuthEditEvent event) {
        authEdit = event.authEdit;
        showWaitingState();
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
}
