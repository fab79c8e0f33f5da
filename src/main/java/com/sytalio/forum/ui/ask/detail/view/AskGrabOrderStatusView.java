/*
 * Shows two action rows on a paid question's detail page for its owner: one for changing the
 * expert and one for opening grab-order mode. set checks the question detail and login state, then
 * either hides the view or requests ChargeGrabDetailResp by question id. On success the view
 * becomes visible, caches the response and renders both rows through changeExpert and grabOrder,
 * which may start a countdown before an expert change is allowed. setGrabNum and setChangeExpert
 * let callers update the rows and the cached response without a new request.
 */
package com.sytalio.forum.ui.ask.detail.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskChangedDetailResp;
import com.sytalio.forum.entity.ask.detail.ChargeGrabDetailReq;
import com.sytalio.forum.entity.ask.detail.ChargeGrabDetailResp;
import com.sytalio.forum.ui.ask.detail.GrabExpertListActivity;
import com.sytalio.forum.ui.ask.detail.SelectExpertByIDActivity;
import com.sytalio.forum.utils.DateUtil;
import com.sytalio.forum.utils.TextSpanUtil;

import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ask_detail_grab_order_view)
public class AskGrabOrderStatusView extends LinearLayout {
    @ViewById
    TextView tv_wait_grab_order;
    @ViewById
    TextView tv_expert_status;
    @ViewById
    TextView tv_expert_status_des;
    @ViewById
    TextView tv_grab_order_status;
    @ViewById
    TextView tv_order_grab_des;
    /**
     * Holds the constructor context cast to Activity, used for the detail request and for
     * launching the expert screens.
     */
    Activity mContext;
    /**
     * Null until the first successful request; setGrabNum and setChangeExpert do nothing while it
     * is null.
     */
    ChargeGrabDetailResp mChargeGrabDetailResp;
    // 问题id
    String qst_id;

    /**
     * Only one timer is tracked; changeExpert overwrites this reference each time it starts a
     * countdown.
     */
    CountDownTimer countDownTimer;

    public AskGrabOrderStatusView(Context context) {
        this(context, null);
    }

    public AskGrabOrderStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AskGrabOrderStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Precondition: the view must be created with an Activity context, otherwise this cast
        // throws ClassCastException during construction.
        mContext = (Activity) context;
    }

    @AfterViews
    void init() {
        // Starts hidden; only a successful req makes it visible.
        setVisibility(GONE);
    }

    public void set(AskChangedDetailResp resp, String qst_id) {
        this.qst_id = qst_id;
        // Hidden for any question that is already replied to, finished, or not owned by the
        // current user.
        if (resp.isReply() || resp.isFinish() || !resp.isOwner()) {// 是否所有者
            setVisibility(GONE);
            return;
        } else {
            // Only paid questions, with is_pay equal to 1, go further; any other value hides the
            // view.
            if (resp.is_pay != 1) {
                setVisibility(GONE);
                return;
            }

            if (!LoginUtil.checkLoginNoJump()) {
                setVisibility(GONE);
                return;
            }

            req(qst_id);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the countdown so its ticks stop updating a view that is no longer attached.
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void req(String qstId) {
        ChargeGrabDetailReq req = new ChargeGrabDetailReq();
        req.qst_id = FormatUtil.str2Int(qstId);
        req.httpData(mContext, new GMApiHandler<ChargeGrabDetailResp>() {
            @Override
            public void onGMSuccess(ChargeGrabDetailResp mChargeGrabDetailResp) {
                // Visibility is set only here; onGMFail and onNetFail leave the view as it was,
                // hidden if it never loaded.
                setVisibility(VISIBLE);
                AskGrabOrderStatusView.this.mChargeGrabDetailResp = mChargeGrabDetailResp;
                changeExpert(mChargeGrabDetailResp);
                grabOrder(mChargeGrabDetailResp);
            }

            @Override
            public void onGMFail(ResultModel model) {

            }

            @Override
            public void onNetFail(ResultModel model) {

            }
        });
    }

    public ForegroundColorSpan getSpan() {
        return new ForegroundColorSpan(ResUtil.getColor(R.color.main_theme));
    }

    public void grabOrder(ChargeGrabDetailResp resp) {
        // Once grab mode is open the button is disabled and the description highlights grab_num;
        // for example, grab_num 3 highlights "3位" between the fixed texts.
        if (resp.isOpenGrab()) {
            tv_grab_order_status.setEnabled(false);
            tv_grab_order_status.setText("已开启抢单");
            SpannableString string = TextSpanUtil.getInstance().append("已选" + ResUtil.getString(R.string.space)).
                    append(resp.grab_num + "位", getSpan()).append(ResUtil.getString(R.string.space) + "专家").
                    buildSpan();
            tv_order_grab_des.setText(string);
        } else {
            // Otherwise the button follows isCanOpenGrab, and a can_grab_num of zero or below is
            // shown as 0, so -1 renders the same as 0.
            tv_grab_order_status.setEnabled(resp.isCanOpenGrab());
            tv_grab_order_status.setText("抢单模式");
            if (resp.can_grab_num > 0) {
                SpannableString string = TextSpanUtil.getInstance().append(resp.can_grab_num + "位", getSpan()).
                        append(ResUtil.getString(R.string.space) + "专家可抢单").
                        buildSpan();
                tv_order_grab_des.setText(string);
            } else {
                SpannableString string = TextSpanUtil.getInstance().append("0位", getSpan()).
                        append(ResUtil.getString(R.string.space) + "专家可抢单").
                        buildSpan();
                tv_order_grab_des.setText(string);
            }
        }
    }


    public void changeExpert(ChargeGrabDetailResp chargeGrabDetailResp) {
        // When the expert is already changed, the button is disabled and the new expert's name is
        // highlighted as the one who answers.
        if (chargeGrabDetailResp.isChangeExpert()) {
            tv_expert_status.setText("已更换专家");
            tv_expert_status.setEnabled(false);
            SpannableString string = TextSpanUtil.getInstance().append("由专家" + ResUtil.getString(R.string.space)).
                    append(chargeGrabDetailResp.changed_expert_name, getSpan()).append(ResUtil.getString(R.string.space) + "回答").
                    buildSpan();
            tv_expert_status_des.setText(string);
        } else {
            // Enabled first per isCanChangeExpert, but the branches below may override it:
            // disabled during the countdown or when no changes remain, and enabled once the wait
            // is over.
            tv_expert_status.setEnabled(chargeGrabDetailResp.isCanChangeExpert());
            tv_expert_status.setText("更换专家");
            if (chargeGrabDetailResp.can_change_num > 0) {
                // Subtracts created from the current epoch seconds, so created is read as seconds;
                // changes unlock 600 seconds after it.
                long offset = System.currentTimeMillis() / 1000 - chargeGrabDetailResp.created;
                if (offset < 600) {
                    // Example: a question created 100 s ago gives offset 100 and remain 500, so
                    // the button is disabled and the countdown starts from 500 s formatted with
                    // dateFormatMS.
                    long remain = 600 - offset;
                    tv_expert_status.setEnabled(false);
                    String dataFormat = DateUtil.getDataFormat(remain,
                            DateUtil.dateFormatMS);
                    SpannableString string = TextSpanUtil.getInstance().append(dataFormat, getSpan()).
                            append(ResUtil.getString(R.string.space) + "后可使用").
                            buildSpan();
                    tv_expert_status_des.setText(string);
                    // Ticks every second for remain seconds; the reference is kept so set and
                    // onDetachedFromWindow can cancel it.
                    countDownTimer = new CountDownTimer(remain * 1000, 1000) {
                        // Counts elapsed ticks itself instead of using millisUntilFinished. For
                        // example, with remain 120 the timer runs 120 s and the 30th tick shows 90
                        // s left.
                        int time = 0;

                        @Override
                        public void onTick(long millisUntilFinished) {
                            time++;
                            if (remain - time > 0) {
                                String dataFormat = DateUtil.getDataFormat(remain - time,
                                        DateUtil.dateFormatMS);//倒计时转换为时间
                                SpannableString string = TextSpanUtil.getInstance().append(dataFormat, getSpan()).
                                        append(ResUtil.getString(R.string.space) + "后可使用").
                                        buildSpan();
                                tv_expert_status_des.setText(string);
                            }
                        }

                        @Override
                        public void onFinish() {
                            // When the wait ends, the button is enabled and the remaining change
                            // count is highlighted.
                            tv_expert_status.setEnabled(true);
                            SpannableString string = TextSpanUtil.getInstance().append(chargeGrabDetailResp.can_change_num + "位", getSpan()).
                                    append(ResUtil.getString(R.string.space) + "专家可更换").
                                    buildSpan();
                            tv_expert_status_des.setText(string);
                        }
                    };
                    countDownTimer.start();
                } else {
                    // The wait has already passed, for example offset 700, so changes are offered
                    // at once.
                    tv_expert_status.setEnabled(true);
                    SpannableString string = TextSpanUtil.getInstance().append(chargeGrabDetailResp.can_change_num + "位", getSpan()).
                            append(ResUtil.getString(R.string.space) + "专家可更换").
                            buildSpan();
                    tv_expert_status_des.setText(string);
                }
            } else {
                // No changes are left: the button is disabled and the count shows 0, even if
                // can_change_num is negative.
                tv_expert_status.setEnabled(false);
                SpannableString string = TextSpanUtil.getInstance().append("0位", getSpan()).
                        append(ResUtil.getString(R.string.space) + "专家可更换").
                        buildSpan();
                tv_expert_status_des.setText(string);
            }
        }
    }

    @Click
    void tv_expert_status() {
        SelectExpertByIDActivity.launch(mContext, FormatUtil.str2Int(qst_id));
    }


    @Click
    void tv_grab_order_status() {
        GrabExpertListActivity.launch(mContext, FormatUtil.str2Int(qst_id));
    }

    /**
     * Shows grab mode as open with the given count and stores that count in the cached response;
     * it is ignored before the first successful request.
     */
    public void setGrabNum(int grab_num) {
        if (mChargeGrabDetailResp == null)
            return;
        tv_grab_order_status.setEnabled(false);
        tv_grab_order_status.setText("已开启抢单");
        SpannableString string = TextSpanUtil.getInstance().append("已选" + ResUtil.getString(R.string.space)).
                append(grab_num + "位", getSpan()).append(ResUtil.getString(R.string.space) + "专家").
                buildSpan();
        tv_order_grab_des.setText(string);
        mChargeGrabDetailResp.grab_num = grab_num;
    }

    /**
     * Marks the expert as changed, showing the given name and storing the name and uid in the
     * cached response; does nothing before the first successful request.
     */
    public void setChangeExpert(String changed_expert_name, int changed_expert_uid) {
        if (mChargeGrabDetailResp == null)
            return;
        mChargeGrabDetailResp.changed_expert_name = changed_expert_name;
        mChargeGrabDetailResp.changed_expert_uid = changed_expert_uid;
        tv_expert_status.setText("已更换专家");
        tv_expert_status.setEnabled(false);
        SpannableString string = TextSpanUtil.getInstance().append("由专家" + ResUtil.getString(R.string.space)).
                append(mChargeGrabDetailResp.changed_expert_name, getSpan()).append(ResUtil.getString(R.string.space) + "回答").
                buildSpan();
        tv_expert_status_des.setText(string);
    }
}
