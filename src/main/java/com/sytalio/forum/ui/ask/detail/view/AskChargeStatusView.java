/*
 * Status panel for a charged question with three states: a finished banner, a left panel where the
 * question owner confirms, and a right panel for the answerer. The bottom view picks the state
 * with setFinish, setUserConfirmFinish or setExpertAskFinish. The last two store qst_id and the
 * answer user's id for later use by the click handlers. The confirm and cancel buttons send an
 * AskFinishReq with type 2 or 3. On success the panel updates itself and reports the outcome
 * through OnFinishListener.
 */
package com.sytalio.forum.ui.ask.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskChangedDetailResp;
import com.sytalio.forum.entity.ask.AskFinishReq;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ask_charge_status)
public class AskChargeStatusView extends RelativeLayout {

    Context mContext;
    /**
     * Set from resp.answer_user by both confirm setters and opened by either avatar click. When
     * answer_user is null it keeps its previous value.
     */
    public String uid = "";
    public String qst_id = "";
    public int userStatus;//0 游客  1自己  2别人
    @ViewById
    LinearLayout ll_ask_status_finish;
    @ViewById
    RelativeLayout rl_left, rl_right;
    @ViewById
    TextView tv_user_name, tv_right_user_name;
    @ViewById
    SimpleDraweeView iv_left_avatar, iv_right_avatar;
    @ViewById
    TextView tv_confirm_finish, tv_cancel_finish;
    @ViewById
    TextView tv_title, tv_right_msg;
    OnFinishListener onFinishListener;

    public static AskChargeStatusView getView(Context context) {
        return AskChargeStatusView_.build(context);
    }

    public AskChargeStatusView(Context context) {
        this(context, null);
    }

    public AskChargeStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AskChargeStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Shows the finished banner and hides both confirm panels, whatever was shown before.
     */
    public void setFinish() {
        setVisibility(VISIBLE);
        ll_ask_status_finish.setVisibility(VISIBLE);
        rl_left.setVisibility(GONE);
        rl_right.setVisibility(GONE);
    }

    public void setUserConfirmFinish(String qst_id, AskChangedDetailResp resp) {
        this.qst_id = qst_id;
        setVisibility(VISIBLE);
        ll_ask_status_finish.setVisibility(GONE);
        rl_left.setVisibility(VISIBLE);
        rl_right.setVisibility(GONE);
        // Name, avatar and uid are filled only when answer_user is present; otherwise the panel
        // keeps what it last held.
        if (resp.answer_user != null) {
            tv_user_name.setText(resp.answer_user.nickname);
            ImageLoaderUtil.loadUserAvatar(mContext).withUrl(resp.answer_user.avatar).load(iv_left_avatar);
            uid = resp.answer_user.user_id;
        }
    }

    public void setExpertAskFinish(String qst_id, AskChangedDetailResp resp) {
        this.qst_id = qst_id;
        setVisibility(VISIBLE);
        ll_ask_status_finish.setVisibility(GONE);
        rl_right.setVisibility(VISIBLE);
        rl_left.setVisibility(GONE);
        if (resp.answer_user != null) {
            tv_right_user_name.setText(resp.answer_user.nickname);
            ImageLoaderUtil.loadUserAvatar(mContext).withUrl(resp.answer_user.avatar).load(iv_right_avatar);
            uid = resp.answer_user.user_id;
        }
    }

    @Click
    public void iv_left_avatar() {
        UserCenterActivity.launch(getContext(), uid);
    }

    @Click
    public void iv_right_avatar() {
        UserCenterActivity.launch(getContext(), uid);
    }

    /**
     * The confirm button sends type 2 and the cancel button type 3, matching the two branches in
     * askFinish's success handler.
     */
    @Click
    public void tv_confirm_finish() {
        askFinish(2);
    }

    @Click
    public void tv_cancel_finish() {
        askFinish(3);
    }

    /**
     * Posts the request with the stored qst_id and shows a progress dialog from onStart until
     * onFinish. On success, type 3 hides the whole panel and reports false. Type 2 swaps the
     * confirm panels for the finished banner and reports true. Any other type, such as 1, leaves
     * the view unchanged.
     */
    public void askFinish(final int type) {//(1标记完成  2确认  3取消)

        AskFinishReq req = new AskFinishReq();
        req.id = qst_id;
        req.type = type;
        req.httpData(getContext(), new GMApiHandler<ResultModel>() {

            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(mContext);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMSuccess(ResultModel o) {
                if (type == 3) {
                    setVisibility(GONE);
                    if (onFinishListener != null) {
                        onFinishListener.onFinish(false);
                    }
                } else if (type == 2) {
                    rl_left.setVisibility(GONE);
                    rl_right.setVisibility(GONE);
                    ll_ask_status_finish.setVisibility(VISIBLE);
                    if (onFinishListener != null) {
                        onFinishListener.onFinish(true);
                    }
                }
            }
        });
    }

    /**
     * Stays null until set. askFinish checks for null before calling it, so a finish still updates
     * the view without a listener.
     */
    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /**
     * success is true after a confirmed finish (type 2) and false after a cancel (type 3).
     */
    public interface OnFinishListener {
        void onFinish(boolean success);
    }
}
