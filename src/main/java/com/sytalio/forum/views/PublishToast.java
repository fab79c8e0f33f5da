/*
 * Gives feedback after publish, reply, share, like, review and rating actions. When the server
 * grants a bell-bean award or integral points, it shows a custom centered toast listing them;
 * otherwise it shows a plain text toast. Every public method applies the rule "either value above
 * zero shows the custom toast" and then delegates to showContent, which builds one Toast and
 * reuses it. Reply, share, like and app rating also post an IntegralAddEvent on the default
 * EventBus, whether or not anything was awarded.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.SendPostNewReq;
import com.sytalio.forum.event.IntegralAddEvent;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.linj.utils.DeviceUtils;

import de.greenrobot.event.EventBus;

/**
 * @des 积分铃铛toast
 */
public class PublishToast {
    /**
     * Built once in showContent and kept in static fields, so every call after the first updates
     * and re-shows the same Toast and views.
     */
    private static Toast toastStart;
    private static TextView tv_title_toast;
    private static TextView tv_toast_award;
    private static TextView tv_toast_integral;

    /**
     * 获取铃铛、积分提示
     */
    public static void showPublishAwardToast(Context mContext, int award, int integral, int isSendTrcirculate,final int publishType) {
        if (award > 0 || integral > 0) {// 如果任意一个大于0就显示alert
            if(publishType == SendPostNewReq.PUBLISH_ASK){
                GMToastUtil.showToast("提问成功，请到\"发现\" -> \"宠友互助\"中查看更多信息~");
            }else {
                showContent(mContext, ResUtil.getString(R.string.publish_success), award, integral);
            }
        } else {
            if (isSendTrcirculate == 1) {
                GMToastUtil.showToast(ResUtil.getString(R.string.send_post_draft_success));
            } else {
                if(publishType == SendPostNewReq.PUBLISH_ASK){
                    GMToastUtil.showToast("提问成功，请到\"发现\" -> \"宠友互助\"中查看更多信息~");
                }else {
                    GMToastUtil.showToast(ResUtil.getString(R.string.publish_success));
                }
            }
        }
    }

    /**
     * 自定义文案toast 点赞、评论、分享
     *
     * @param mContext
     * @param titleMsg
     * @param award
     * @param integral
     */
    public static void showCustomTitleToast(Context mContext, String titleMsg, int award, int integral) {
        // titleMsg is the title of the custom toast and also the whole text of the plain one.
        if (award > 0 || integral > 0) {// 如果任意一个大于0就显示alert
            showContent(mContext, titleMsg, award, integral);
        } else {
            GMToastUtil.showToast(titleMsg);
        }
    }

    /**
     * 回帖成功toast
     *
     * @param mContext
     * @param award
     * @param integral
     */
    public static void showReplyAwardToast(Context mContext, int award, int integral) {
        // Posted before the reward check, so listeners hear about every successful reply, even
        // with zero rewards.
        EventBus.getDefault().post(new IntegralAddEvent.Comment());
        if (award > 0 || integral > 0) {// 如果任意一个大于0就显示alert
            showContent(mContext, ResUtil.getString(R.string.reply_sucess), award, integral);
        } else {
            GMToastUtil.showToast(ResUtil.getString(R.string.reply_sucess));
        }
    }


    /**
     * 转帖分享
     */
    public static void showShareAwardToast(Context mContext, int award, int integral) {
        EventBus.getDefault().post(new IntegralAddEvent.Share());
        if (award > 0 || integral > 0) {// 如果任意一个大于0就显示alert
            showContent(mContext, "分享成功", award, integral);
        } else {
            GMToastUtil.showToast("分享成功");
        }
    }

    /**
     * 帖子点赞
     */
    public static void showLikeAwardToast(Context mContext, int award, int integral) {
        EventBus.getDefault().post(new IntegralAddEvent.Praise());
        if (award > 0 || integral > 0) {// 如果任意一个大于0就显示alert
            showContent(mContext, "点赞成功", award, integral);
        } else {
            GMToastUtil.showToast("点赞成功");
        }
    }

    /**
     * 测评
     */
    public static void showEvaluateAwardToast(Context mContext, int award, int integral) {
        if (award > 0 || integral > 0) {// 如果任意一个大于0就显示alert
            // The text differs by branch: the custom toast uses the report-submitted title, while
            // the plain toast uses a shorter submitted message.
            showContent(mContext, "测评报告已提交", award, integral);
        } else {
            GMToastUtil.showToast("提交成功");
        }
    }

    /**
     * 点评
     */
    public static void showCritiqueAwardToast(Context mContext, int award, int integral) {
        if (award > 0 || integral > 0) {// 如果任意一个大于0就显示alert
            showContent(mContext, "点评成功", award, integral);
        } else {
            GMToastUtil.showToast("点评成功");
        }
    }

    public static void showAppCommentToast(Context mContext, int award, int integral){
        // Posts the same Praise event as showLikeAwardToast, so listeners cannot tell a rating
        // from a like.
        EventBus.getDefault().post(new IntegralAddEvent.Praise());
        if (award > 0 || integral > 0) {// 如果任意一个大于0就显示alert
            showContent(mContext, "评价成功", award, integral);
        } else {
            GMToastUtil.showToast("评价成功");
        }
    }


    /**
     * For example, award 0 and integral 5 gives the title, the line "积分+5" visible and the
     * bell-bean line hidden. Both lines are hidden only when neither value is positive, a case
     * callers route to the plain toast.
     */
    private static void showContent(Context mActivity, String msg, int award, int integral) {

        // Rebuilds everything if any cached piece is null, so the four static fields are always
        // set together.
        if (toastStart == null || tv_title_toast == null || tv_toast_award == null || tv_toast_integral == null) {
            // Inflated with the application context so the cached Toast does not hold on to the
            // calling Activity.
            View view = View.inflate(GlobalContext.getContext(), R.layout.publish_toast, null);

            LinearLayout ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
            tv_title_toast = (TextView) view.findViewById(R.id.tv_title_toast);
            tv_toast_integral = (TextView) view.findViewById(R.id.tv_toast_integral);
            tv_toast_award = (TextView) view.findViewById(R.id.tv_toast_award);
            toastStart = new Toast(GlobalContext.getContext());
            toastStart.setGravity(Gravity.CENTER, 0, 0);
            toastStart.setDuration(Toast.LENGTH_SHORT);
            toastStart.setView(view);
            // The root is sized to the screen of the first caller's context. Later calls reuse
            // these sizes and do not measure again.
            ll_root.getLayoutParams().width = DeviceUtils.getScreenWidth(mActivity);
            ll_root.getLayoutParams().height = DeviceUtils.getScreenHeight(mActivity);
        }

        tv_title_toast.setText(msg);
        tv_toast_award.setText("铃铛豆+" + award);
        tv_toast_integral.setText("积分+" + integral);
        // Visibility is set in both directions because the views are reused; a line hidden by an
        // earlier call must be shown again.
        if (award <= 0) {
            tv_toast_award.setVisibility(View.GONE);
        } else {
            tv_toast_award.setVisibility(View.VISIBLE);
        }
        if (integral <= 0) {
            tv_toast_integral.setVisibility(View.GONE);
        } else {
            tv_toast_integral.setVisibility(View.VISIBLE);
        }

        toastStart.show();
        // Reports the toast to the tracking agent after show() has already displayed it.
        VdsAgent.showToast((Toast) toastStart);
    }

}
