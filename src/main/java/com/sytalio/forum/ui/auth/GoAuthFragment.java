/*
 * Shows the list of conditions a user must meet to apply for one of the auth types, and enables
 * the apply button only once every condition is finished. initView fetches the requirement
 * thresholds from the server, both at first display and on each pull-down. bindAuthParams merges
 * those thresholds with the user's condition data into the grid adapter, and updateAuthButton then
 * recomputes the button state. Event bus handlers, registered from onCreate to onDestroy, keep
 * avatar, phone, follow and answer figures current without a new request. A failed request
 * overlays an error layout, which the next successful bind removes.
 */
package com.sytalio.forum.ui.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.gm.login.event.BindEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.event.AnswerEvent.AnswerAddedEvent;
import com.sytalio.forum.event.AvatarEvent.AvatarChangeEvent;
import com.sytalio.forum.event.DynamicRefreshEvent;
import com.sytalio.forum.entity.auth.AuthConditionResp;
import com.sytalio.forum.entity.auth.AuthParamsReq;
import com.sytalio.forum.entity.auth.AuthParamsResp;
import com.sytalio.forum.ui.auth.model.AuthConditionData;
import com.sytalio.forum.ui.auth.adapter.ConditionAdapter;
import com.sytalio.forum.ui.auth.view.LineGridView;
import com.sytalio.forum.views.ExceptionHandlingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GoAuthFragment extends GMBaseFragment {

    /**
     * Auth type, 1 to 5, read from the fragment arguments; it picks the button label and is sent
     * with every parameter request.
     */
    int type;

    PullToRefreshScrollView refreshView;
    RelativeLayout rootLayout;
    ImageView canAuthIcon;
    TextView canAuthText;
    LineGridView authItemGrid;
    Button authButton;

    ConditionAdapter adapter;

    ExceptionHandlingLayout emptyLayout;

    /**
     * User's current condition data, passed in through the arguments; the event handlers update
     * its avatar and phone in place.
     */
    AuthConditionResp condition;
    // 由服务器返回填充
    public AuthParamsResp authParams;
    /**
     * Local running counts, seeded from condition on each bind and then adjusted by events so the
     * grid updates without refetching.
     */
    int follows = 0;
    int answers = 0;

    //数据列表
    ArrayList<AuthConditionData> conditions = new ArrayList<AuthConditionData>();

    /**
     * Starts true and keeps its last value when the conditions list is empty, because the loop in
     * updateAuthButton only assigns it while iterating.
     */
    boolean allFinished = true;

    /**
     * One request object is reused, and its type is reassigned before every send.
     */
    public AuthParamsReq authParamsReq = new AuthParamsReq();

    /**
     * Month-day hour:minute pattern for the pull-to-refresh "last updated" label.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Arguments go into a bundle under "resp" and "type", so they survive the fragment being
     * recreated.
     */
    public static GoAuthFragment newInstance(AuthConditionResp resp, int type) {
        return GoAuthFragment_.builder().setCondition(resp).setType(type).build();
    }

    /**
     * Needs every view bound beforehand, since it touches refreshView, rootLayout and authButton.
     */
    void initView() {
        ((ScrollView) refreshView.getRefreshableView()).setFillViewport(true);
        // The error layout is added over the content, filling the root, and stays until
        // bindAuthParams removes it.
        emptyLayout = ExceptionHandlingLayout.getView(context);
        rootLayout.addView(emptyLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // The first request is sent before the refresh listener is attached; later requests come
        // only from pull-down.
        requestAuthParams();
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestAuthParams();
            }
        });

        // Any other type value leaves the button with whatever text the layout gives it.
        switch (type) {
            case 1:
                authButton.setText(R.string.auth_go_auth_auth_doctor);
                break;
            case 2:
                authButton.setText(R.string.auth_go_auth_auth_master);
                break;
            case 3:
                authButton.setText(R.string.auth_go_auth_auth_beauty);
                break;
            case 4:
                authButton.setText(R.string.auth_go_auth_auth_train);
                break;
            case 5:
                authButton.setText(R.string.auth_go_auth_auth_nutritionist);
                break;
        }
    }

    /**
     * Hands the type and the current phone (possibly updated by a BindEvent) to the editing
     * screen.
     */
    void startEditAuth() {
        EditAuthInfoActivity.startWithTypeAndPhone(context, type, condition.phone);
    }

    public void requestAuthParams() {
        authParamsReq.type = type;
        authParamsReq.httpData(context, new HttpCallback<AuthParamsResp>() {
            @Override
            public void onGMSuccess(AuthParamsResp resp) {
                bindAuthParams(resp);
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Server-side failures and network failures show the same no-network prompt.
                emptyLayout.showPromptAndBtn(R.drawable.img_empty, ResourceUtils.getString(R.string.error_prompt_no_net));
            }

            @Override
            public void onNetFail(ResultModel result) {
                emptyLayout.showPromptAndBtn(R.drawable.img_empty, ResourceUtils.getString(R.string.error_prompt_no_net));
            }

            // Runs after success or failure alike, so the pull-to-refresh spinner is always
            // stopped.
            @Override
            public void onFinish() {
                onRefreshFinished();
            }
        });
    }

    public void bindAuthParams(AuthParamsResp resp) {
        authParams = resp;
        // Removing a view that is not a child has no effect, so repeated successful binds are
        // harmless.
        rootLayout.removeView(emptyLayout);

        // A new list and a new adapter replace the old ones, so counts adjusted by events are
        // reset to the values held in condition.
        conditions = condition.getCondition(resp);
        follows = condition.follows;
        answers = condition.answers;
        updateAuthButton();
        adapter = new ConditionAdapter(context, conditions);
        authItemGrid.setAdapter(adapter);
    }

    /**
     * Stamps the label with the moment the request finished, not the moment it started.
     */
    private void onRefreshFinished() {
        long timeStamp = System.currentTimeMillis();
        String label = formatTime(timeStamp);
        refreshView.setLastUpdatedLabel(label);
        refreshView.onRefreshComplete();
    }

    /**
     * A zero timestamp gives an empty label; otherwise the time is formatted with dateFormat.
     */
    private String formatTime(long timeStamp) {
        return 0l == timeStamp ? "" : dateFormat.format(new Date(timeStamp));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and unregistration in onDestroy cover the whole fragment life,
        // including periods when the view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 头像修改响应函数
     */
    public void onEvent(AvatarChangeEvent event) {
        if (condition != null) {
            String avatar = event.avatarUrl;
            String oldAvatar = condition.avatar;
            // Only a non-empty avatar that differs from the stored one updates the adapter and
            // condition.
            if (!StringUtils.isEmpty(avatar) && !avatar.equals(oldAvatar)) {
                if (adapter != null) adapter.notifyAvatarChanged();
                condition.avatar = avatar;
            }
        }
        updateAuthButton();
    }

    /**
     * 手机号码变更事件响应
     */
    public void onEvent(BindEvent.Phone event) {
        // Writes into condition, so a later startEditAuth passes the new phone.
        condition.phone = event.phone;
        if (adapter != null) adapter.notifyPhoneChanged();
        updateAuthButton();
    }

    /**
     * 关注动态变化事件响应
     */
    public void onEvent(DynamicRefreshEvent event) {
        // authParams is assigned before adapter in bindAuthParams, so a non-null adapter means
        // authParams.follows is available.
        if (adapter == null) return;
        if (event.isAdd()) {
            follows += event.getCount();
            adapter.updateFollows(follows, authParams.follows);
        } else {
            follows -= event.getCount();
            // Clamps at zero; for example, 1 follow minus a removal of 3 gives 0, not -2.
            follows = (follows >= 0 ? follows : 0);
            adapter.updateFollows(follows, authParams.follows);
        }

        updateAuthButton();
    }

    /**
     * 问答数目动态变化事件响应
     */
    public void onEvent(AnswerAddedEvent event) {
        if (adapter == null) return;
        // Each event counts as exactly one answer, whatever the event carries.
        answers++;
        adapter.updateAnswers(answers, authParams.answers);

        updateAuthButton();
    }

    /**
     * Called both from binds and from event handlers, possibly while no view exists.
     */
    public void updateAuthButton() {

        // Stops at the first unfinished item; a list whose items are all finished leaves the flag
        // true.
        for (AuthConditionData data : conditions) {
            if (!data.isFinished) {
                allFinished = false;
                break;
            }
            allFinished = true;
        }

        // The flag is still recomputed while the view is gone, but the UI is left alone.
        if (authButton == null) return;
        authButton.setEnabled(allFinished);
        authButton.setVisibility(View.VISIBLE);

        if (allFinished) {
            canAuthIcon.setImageResource(R.drawable.ic_auth_all_finish);
            canAuthText.setText(R.string.auth_go_auth_can);
        } else {
            canAuthIcon.setImageResource(R.drawable.ic_empty);
            canAuthText.setText(R.string.auth_go_auth_can_not);
        }
    }
}
