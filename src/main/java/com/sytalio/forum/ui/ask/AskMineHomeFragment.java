/*
 * Shows either the user's ask panel or a login prompt, and switches between them on login and
 * logoff events from EventBus. When the user is signed in, it fetches user info and shows the
 * expert entry only for users who are experts and can set their service. Each list entry opens
 * MyAskListActivity with the text of its own view and a fixed number for that list.
 */
package com.sytalio.forum.ui.ask;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.base.GMBaseFragment;
import com.gm.login.event.LoginEvent;
import com.gm.login.utils.LoginUtils;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.ui.user.util.UserInfoAPI;

import de.greenrobot.event.EventBus;

public class AskMineHomeFragment extends GMBaseFragment {
    public static AskMineHomeFragment newInstance() {
        return new AskMineHomeFragment_();
    }

    View loginPromptView;
    LinearLayout loggedInPanel;
    TextView answerCountView;
    TextView askCountView;
    TextView followCountView;
    TextView expertView;
    TextView extraCountView;

    void refreshLoginState() {
        if (LoginUtils.isLogin()) {
            showLoggedIn();
        } else {
            showLoggedOut();
        }
    }

    public void login() {
        LoginUtils.login(mContext);
    }

    void openAnsweredList() {
        // Passes the view's current text along with a fixed number; each entry uses a different
        // number: 2, 1, 4 or 3.
        MyAskListActivity.start(mContext, answerCountView.getText().toString(), 2);
    }

    void openAskList() {
        MyAskListActivity.start(mContext, askCountView.getText().toString(), 1);
    }

    void openFollowList() {
        MyAskListActivity.start(mContext, followCountView.getText().toString(), 4);
    }

    void openExpertList() {
        MyAskListActivity.start(mContext, expertView.getText().toString(), 3);
    }

    public void showLoggedIn() {
        loginPromptView.setVisibility(View.GONE);
        loggedInPanel.setVisibility(View.VISIBLE);

        UserInfoAPI.getUserInfo(mContext, new UserInfoAPI.IOnGetUserInfo() {
            @Override
            public void onSuccess(UserDetailInfoResp resp) {
                // A null expertView means the views are not bound, so the reply is ignored.
                if (expertView == null) {
                    return;
                }
                // Both checks must pass. For example, an expert who cannot set service gets the
                // view hidden.
                if (resp.isExpert() && resp.isCanSetService()) {
                    expertView.setVisibility(View.VISIBLE);
                } else {
                    expertView.setVisibility(View.GONE);
                }
            }

            // A failed fetch leaves the expert view as it was.
            @Override
            public void onFail() {

            }
        });
    }

    public void showLoggedOut() {
        loggedInPanel.setVisibility(View.GONE);
        loginPromptView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(LoginEvent.LoginSuccess event) {
        // Registration happens in onCreate, so events can arrive before the views are bound; a
        // null panel skips the update.
        if (loggedInPanel == null) {
            return;
        }
        showLoggedIn();
    }

    public void onEvent(LoginEvent.Logoff event) {
        if (loggedInPanel == null) {
            return;
        }
        showLoggedOut();
    }
}
