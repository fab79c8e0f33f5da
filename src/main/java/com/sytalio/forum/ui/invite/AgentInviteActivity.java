/*
 * Shows the current user's agent details: rule text with the rate, invitation code, income and
 * invited count. The data comes from AgentInfoAPI.getAgentInfo once the views are injected, and
 * the activity closes with a toast if there is none. Taps open the rule dialog, a copy popup for
 * the code, the order list, the child list, or the child-agent invitation screen. While resumed,
 * the activity listens on EventBus and passes share events to the invitation view, and finishing
 * clears the child agent info through AgentInfoAPI.
 */
package com.sytalio.forum.ui.invite;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.invite.AgentInfoResp;
import com.sytalio.forum.event.InviteShareEvent;
import com.sytalio.forum.ui.invite.util.AgentInfoAPI;
import com.sytalio.forum.ui.invite.util.InviteTextUtil;
import com.sytalio.forum.ui.invite.view.AgentOrderDialog;
import com.sytalio.forum.ui.invite.view.CopyPopView;
import com.sytalio.forum.ui.invite.view.SendInvitationView;
import com.sytalio.forum.utils.DynamicUpdateUtil;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.agent_activity)
public class AgentInviteActivity extends GMBaseActivity {
    @ViewById
    AbTitleBar title_bar;
    @ViewById
    TextView tv_rule;
    @ViewById
    TextView tv_code;
    @ViewById
    TextView tv_profit;
    @ViewById
    LinearLayout ll_profit;
    @ViewById
    LinearLayout ll_invite_count;
    @ViewById
    TextView tv_invite_count;
    @ViewById
    TextView tv_invite_more;
    @ViewById
    SendInvitationView v_invite_share;
    @ViewById
    TextView tv_detail;

    CopyPopView copyPopView;
    AgentOrderDialog ruleDialog;

    AgentInfoResp mData;

    public static void launch(Context context) {
        AgentInviteActivity_.intent(context).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so share events are handled only
        // while this screen is in the foreground.
        EventBus.getDefault().register(this);
        SoftKeyboardUtil.hideInputMethod(mContext, tv_code);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers each event to the onEvent method whose parameter type matches it, so each
     * share target has its own handler.
     */
    public void onEvent(InviteShareEvent.WX event) {
        v_invite_share.shareWX(false);
    }

    public void onEvent(InviteShareEvent.WXCOMMENT event) {
        v_invite_share.shareWXCOMMENT();
    }

    public void onEvent(InviteShareEvent.Message event) {
        v_invite_share.shareShortMessage();
    }

    @AfterViews
    void init() {
        // Created before setData runs, because setData passes the code to copyPopView.
        copyPopView = new CopyPopView();
        copyPopView.init(this);
        ruleDialog = AgentOrderDialog.create(this);

        initTitle();

        mData = AgentInfoAPI.getAgentInfo();
        if (mData == null) {
            GMToastUtil.showToast(R.string.error_model_null);
            // Returning after finish keeps setData from running on null; the overridden finish
            // also clears the child agent info.
            finish();
            return;
        }

        setData(mData);

        // The more-invites entry stays visible only when the data allows child agents.
        if (!mData.isShowChildAgent()) {
            tv_invite_more.setVisibility(View.GONE);
        }
    }

    private void initTitle() {
        title_bar.setTitleText(ResUtil.getString(R.string.agent_home_title));
        title_bar.setLeftVisible();
    }

    private void setData(AgentInfoResp data) {
        // The format string comes from DynamicUpdateUtil, with the rate from getRate filled into
        // it.
        tv_rule.setText(String.format(DynamicUpdateUtil.getInviteText(mContext), data.getRate()));
        tv_code.setText(data.code);
        tv_profit.setText(String.format(ResUtil.getString(R.string.sale_price), data.getIncome()));
        // The count is shown with a "人" suffix, for example 5 becomes "5人", styled by
        // InviteTextUtil.
        tv_invite_count.setText(InviteTextUtil.formatContentNoClick(
                data.children_count + "人", R.color.app_common_txt_deep_2));

        v_invite_share.setInvitationCode(data.code, 1);
        copyPopView.setCode(data.code);
    }

    @Click
    void tv_detail() {
        ruleDialog.showDialog("查看细则", ResUtil.getString(R.string.agent_rule));
    }

    @Click
    void tv_code() {
        if (copyPopView != null) {
            copyPopView.showPopupWindow(tv_code);
        }
    }

    @Click
    void ll_profit() {
        if (mData != null) {
            // Passes the income text as currently shown on screen, not a value read from mData.
            AgentOrderListActivity.launch(mContext, mData.type, tv_profit.getText().toString());
        }

    }

    @Click
    void ll_invite_count() {
        if (mData != null) {
            AgentChildListActivity.launch(mContext, mData.type);
        }
    }

    @Click
    void tv_invite_more() {
        // Opens the invitation screen only when both code and percent_rate are non-empty; the rate
        // it passes is taken from getRate.
        if (StringUtils.isEmpty(mData.code) || StringUtils.isEmpty(mData.percent_rate))
            return;
        ChildAgentInviteActivity.launch(mContext, mData.code, mData.getRate());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes an open copy popup instead of leaving, and key repeats from
        // a held button are not treated this way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (copyPopView.isShowing()) {
                copyPopView.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after the activity finishes for any reason, including the early exit in init when
        // no data is found.
        AgentInfoAPI.clearChildAgentInfo();
    }
}
