/*
 * Lets an agent create a child agent by entering a name and a rate below the parent's rate, then
 * share an invitation through SendInvitationView. Share buttons post InviteShareEvent events,
 * which this activity receives over EventBus between onCreate and onDestroy. Each event runs
 * checkValue and then a confirmation dialog. On confirm, sendChildInfo posts the name and the
 * scaled rate. Only a non-null response sets the invitation code on the share view and starts the
 * chosen channel. The parent's code and rate arrive in the bundle built by launch.
 */
package com.sytalio.forum.ui.invite;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.invite.AgentChildCodeReq;
import com.sytalio.forum.entity.invite.AgentChildCodeResp;
import com.sytalio.forum.event.InviteShareEvent;
import com.sytalio.forum.ui.invite.util.DisplaySoftKeyboardUtils;
import com.sytalio.forum.ui.invite.view.CopyPopView;
import com.sytalio.forum.ui.invite.view.SendInvitationView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.child_agent_activity)
public class ChildAgentInviteActivity extends GMBaseActivity {

    @ViewById
    AbTitleBar title_bar;
    @ViewById
    EditText et_name;
    @ViewById
    EditText et_rate;
    @ViewById
    TextView tv_code;
    @ViewById
    SendInvitationView v_invite_share;

    /**
     * One request object is reused for every share; named and rate are overwritten each time.
     */
    AgentChildCodeReq agentChildCodeReq = new AgentChildCodeReq();

    CopyPopView copyPopView;

    /**
     * checkValue refreshes mName and mRate from the inputs on every call, and showTips and
     * sendChildInfo read those stored values.
     */
    private String mName;
    private String mRate;
    private String mCode;  //推荐码
    private String mParentRate;   //上级代理商税率

    private static final String KEY_CODE = "KEY_CODE";
    private static final String KEY_RATE = "KEY_RATE";

    public static void launch(Context context, String code, String rate) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CODE, code);
        bundle.putString(KEY_RATE, rate);
        // Starts the ChildAgentInviteActivity_ subclass, which is where the views are bound and
        // init is called.
        ActivityUtil.startActivity(context, ChildAgentInviteActivity_.class, bundle);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mCode = bundle.getString(KEY_CODE);
        mParentRate = bundle.getString(KEY_RATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets the onEvent methods receive share events; onDestroy unregisters so a
        // destroyed activity stops receiving them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus picks the onEvent overload by the event's parameter type, so each InviteShareEvent
     * subtype maps to one channel constant.
     */
    public void onEvent(InviteShareEvent.WX event) {
        share(TYPE_WX);
    }

    public void onEvent(InviteShareEvent.WXCOMMENT event) {
        share(TYPE_WXCOMMENT);
    }

    public void onEvent(InviteShareEvent.Message event) {
        share(TYPE_MESSAGE);
    }

    /**
     * Channel ids passed from the event handlers through share and showTips into sendChildInfo.
     */
    private static final int TYPE_WX = 1;
    private static final int TYPE_WXCOMMENT = 2;
    private static final int TYPE_MESSAGE = 3;

    @AfterViews
    void init() {
        copyPopView = new CopyPopView();
        copyPopView.init(this);
        // The popup keeps the referral code and is shown anchored to tv_code when that view is
        // clicked.
        copyPopView.setCode(mCode);

        initTitle();
        initView();
    }

    private void initTitle() {
        title_bar.setTitleText(ResUtil.getString(R.string.child_agent_title));
        title_bar.setLeftVisible();
    }

    private void initView() {
        tv_code.setText(mCode);
        // The hint puts the parent rate into agent_hint_rate exactly as passed, including any '%'
        // sign.
        et_rate.setHint(String.format(ResUtil.getString(R.string.agent_hint_rate), mParentRate));

        v_invite_share.hideWXCOMMENT();
        // 80dp of horizontal padding and 20dp of vertical padding are converted to pixels for the
        // screen density.
        int hPadding = GMViewUtil.dip2px(mContext, 80.0F);
        int vPadding = GMViewUtil.dip2px(mContext, 20.0F);
        v_invite_share.setPadding(hPadding, vPadding, hPadding, vPadding);
    }


    private void share(int type) {
        // Validation runs before the dialog, so invalid input only shows a toast and nothing is
        // sent.
        if (checkValue()) {
            showTips(type);
        }
    }

    private void sendChildInfo(final int type) {
        agentChildCodeReq.named = mName;
        // The typed rate is multiplied by 1000 and sent as a float string: an input of "2.5"
        // becomes "2500.0".
        agentChildCodeReq.rate = String.valueOf(FormatUtil.str2Float(mRate) * 1000.0F);
        agentChildCodeReq.httpData(mContext, new GMApiHandler<AgentChildCodeResp>() {

            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(mContext);
            }

            @Override
            public void onGMSuccess(AgentChildCodeResp resp) {
                LogUtil.d("---sendChildInfo--- %s", Boolean.valueOf(checkValue()));
                // A null response shares nothing; otherwise resp.code is passed with the parent's
                // mCode to the share view before the selected channel runs.
                if (resp != null) {
                    v_invite_share.setInvitationCode(mCode, resp.code, 2);
                    if (type == TYPE_WX) {
                        v_invite_share.shareWX(false);
                    } else if (type == TYPE_WXCOMMENT) {
                        v_invite_share.shareWXCOMMENT();
                    } else if (type == TYPE_MESSAGE) {
                        v_invite_share.shareShortMessage();
                    }
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the progress dialog that onStart opened.
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * Reads both inputs into mName and mRate, then checks in order: name not empty, name 2 to 10
     * characters, rate not empty, rate not zero, and rate below the parent rate with '%' removed.
     * For a parent rate of "5%", "5" fails and "4.9" passes. Each failure shows its own toast and
     * returns false.
     */
    private boolean checkValue() {
        mName = et_name.getText().toString().trim();
        mRate = et_rate.getText().toString().trim();

        if (StringUtils.isEmpty(mName)) {
            GMToastUtil.showToast(getString(R.string.error_child_name_empty));
            return false;
        }
        if (mName.length() > 10 || mName.length() < 2) {
            GMToastUtil.showToast(getString(R.string.error_child_name_length));
            return false;
        }
        if (StringUtils.isEmpty(mRate)) {
            GMToastUtil.showToast(getString(R.string.error_child_rate_empty));
            return false;
        }
        float rate = FormatUtil.str2Float(mRate);
        if (rate == 0) {
            GMToastUtil.showToast(getString(R.string.error_child_rate_zero));
            return false;
        }
        if (rate >= FormatUtil.str2Float(mParentRate.replace("%", ""))) {
            GMToastUtil.showToast(String.format(ResUtil.getString(R.string.error_child_rate), mParentRate));
            return false;
        }

        return true;
    }

    @Click
    void tv_code() {
        if (copyPopView != null)
            copyPopView.showPopupWindow(tv_code);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open copy popup and consumes the key so the activity stays;
        // repeated key events skip this check.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && copyPopView.isShowing()) {
            copyPopView.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is hidden on both resume and pause, using tv_code to reach the window.
        SoftKeyboardUtil.hideInputMethod(mContext, tv_code);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoftKeyboardUtil.hideInputMethod(mContext, tv_code);
    }

    private void showTips(final int type) {
        // The dialog shows the name and rate as typed, before the rate is multiplied by 1000 in
        // sendChildInfo.
        GMAlertDialogUtil.showAlertDialog(mContext, "提示", String.format(ResUtil.getString(R.string.child_agent_tips), mName, mRate), new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
            @Override
            public void onSureClick() {
                sendChildInfo(type);
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes through the keyboard helper before normal dispatch, with the list from
        // getExcludeTouchHideInputViews passed as the exclusions.
        DisplaySoftKeyboardUtils.hideInputWhenTouchOtherView(this, ev, getExcludeTouchHideInputViews());
        return super.dispatchTouchEvent(ev);
    }

    private List<View> getExcludeTouchHideInputViews() {
        List<View> views = new ArrayList<>();
        views.add(new EditText(mContext));
        return views;
    }
}
