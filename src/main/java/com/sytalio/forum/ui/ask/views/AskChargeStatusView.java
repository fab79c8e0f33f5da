/*
 * Bottom status bar for a paid question's detail screen. setData picks among a left bar, a right
 * bar and a finished panel using the response's user status and ask_status. It also stores the
 * question id and the answerer's user id for later clicks. Tapping an avatar opens that user's
 * UserCenterActivity. The confirm and cancel buttons send an AskFinishReq with type 2 or 3, and on
 * success a RefreshAskDetailBottomEvent is posted to the default EventBus. Views and click
 * handlers are bound by the AndroidAnnotations subclass AskChargeStatusView_, which getView
 * returns.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskChangedDetailResp;
import com.sytalio.forum.entity.ask.AskFinishReq;
import com.sytalio.forum.event.RefreshAskDetailBottomEvent;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ask_charge_status)
public class AskChargeStatusView extends RelativeLayout {
    public static AskChargeStatusView getView(Context context) {
        return AskChargeStatusView_.build(context);
    }


    public AskChargeStatusView(Context context) {
        // The shorter constructors pass through to the three-argument one, so mContext is set in
        // one place only.
        this(context, null);
    }

    public AskChargeStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AskChargeStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    Context mContext;
    @ViewById
    SimpleDraweeView iv_left_avatar;
    @ViewById
    TextView tv_user_name;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_confirm_finish;
    @ViewById
    TextView tv_cancel_finish;
    @ViewById
    RelativeLayout rl_left;

    @ViewById
    SimpleDraweeView iv_right_avatar;
    @ViewById
    TextView tv_right_user_name;
    @ViewById
    TextView tv_right_msg;
    @ViewById
    RelativeLayout rl_right;
    @ViewById
    LinearLayout ll_ask_status_finish;

    /**
     * uid and qst_id start empty and are filled only by setData. A click before that sends or
     * opens with empty strings.
     */
    public String uid = "";
    public String qst_id = "";
    /**
     * userStatus is saved so askFinish can put it in the refresh event.
     */
    public int userStatus;


    public void setData(String qst_id, AskChangedDetailResp resp) {
        // A finished response returns before qst_id, userStatus and uid are stored, so any earlier
        // values stay in place.
        if (resp.isFinish()) {
            ll_ask_status_finish.setVisibility(VISIBLE);
            rl_left.setVisibility(GONE);
            rl_right.setVisibility(GONE);
            return;
        }

        this.qst_id = qst_id;
        userStatus = resp.getUserStatus();
        int ask_status = resp.ask_status;

        // Any pair not matched by these six branches, such as userStatus 2, leaves every area's
        // visibility as it was.
        if (userStatus == 1 && ask_status == 1) {  //专家 未回复 右边对话栏
            ll_ask_status_finish.setVisibility(GONE);
            rl_right.setVisibility(VISIBLE);
            rl_left.setVisibility(GONE);

            if (resp.answer_user != null) {
                tv_right_user_name.setText(resp.answer_user.nickname);
                ImageLoaderUtil.loadUserAvatar(mContext).withUrl(resp.answer_user.avatar).load(iv_right_avatar);
                uid = resp.answer_user.user_id;
            }
        } else if (userStatus == 1 && ask_status == 3) {//专家 已取消  隐藏 Bottom
            // This hides the whole bar, not one area, and no branch makes it visible again.
            setVisibility(GONE);
        } else if (userStatus == 1 && ask_status == 2) {  //专家 已完成  没有 一个Bottom
            ll_ask_status_finish.setVisibility(VISIBLE);
            rl_right.setVisibility(GONE);
            rl_left.setVisibility(GONE);

        } else if (userStatus == 0 && ask_status == 1) {//用户 未回复 左边对话栏

            ll_ask_status_finish.setVisibility(GONE);
            rl_left.setVisibility(VISIBLE);
            rl_right.setVisibility(GONE);

            if (resp.answer_user != null) {
                // The left bar shows the response's own nickname and avatar, but uid comes from
                // answer_user, so tapping that avatar opens the answerer's page. All of this is
                // skipped when answer_user is null.
                tv_user_name.setText(resp.nickname);
                ImageLoaderUtil.loadUserAvatar(mContext).withUrl(resp.avatar).load(iv_left_avatar);
                uid = resp.answer_user.user_id;
            }

        } else if (userStatus == 0 && ask_status == 3) {//用户  已取消  隐藏 Bottom
            setVisibility(GONE);
        } else if (userStatus == 0 && ask_status == 2) {//用户 已完成  没有 一个Bottom
            ll_ask_status_finish.setVisibility(VISIBLE);
            rl_right.setVisibility(GONE);
            rl_left.setVisibility(GONE);
        }
    }

    @Click
    public void iv_left_avatar() {
        // Opens the user whose id setData stored, or an empty id if no branch set one.
        UserCenterActivity.launch(getContext(), uid);
    }

    @Click
    public void iv_right_avatar() {
        UserCenterActivity.launch(getContext(), uid);
    }

    @Click
    public void tv_confirm_finish() {
        askFinish(2);
    }

    @Click
    public void tv_cancel_finish() {
        askFinish(3);
    }

    /**
     * Sends the finish request for the stored qst_id. On success, type 3 only posts the event with
     * true and leaves this view as it is. Type 2 first switches to the finished panel, then posts
     * with false. Any other type sends the request but does nothing on success.
     */
    public void askFinish(final int type) {
        AskFinishReq req = new AskFinishReq();
        req.id = qst_id;
        req.type = type;
        req.httpData(getContext(), new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel resp) {

                if (type == 3) {
                    EventBus.getDefault().post(new RefreshAskDetailBottomEvent(userStatus, true));
                } else if (type == 2) {
                    rl_left.setVisibility(GONE);
                    rl_right.setVisibility(GONE);
                    ll_ask_status_finish.setVisibility(VISIBLE);
                    EventBus.getDefault().post(new RefreshAskDetailBottomEvent(userStatus, false));
                }
            }
        });
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    OnFinishListener onFinishListener;

    public interface OnFinishListener {
        void onFinish(boolean removeBottom, boolean showRank);
    }
}
