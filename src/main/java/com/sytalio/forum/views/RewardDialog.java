/*
 * Static entry points that each forward to one PublishToast method, either the custom-title, reply
 * or like toast, passing award and integral through unchanged.
 */
package com.sytalio.forum.views;

import android.content.Context;

/**
 * 问答操作后的奖励提示（金币、积分），无奖励时只提示文案
 */
public class RewardDialog {

    public static void show(Context context, String title, int award, int integral) {
        PublishToast.showCustomTitleToast(context, title, award, integral);
    }

    /**
     * 回答、评论成功
     */
    public static void show(Context context, int award, int integral) {
        PublishToast.showReplyAwardToast(context, award, integral);
    }

    /**
     * 点赞成功
     */
    public static void showReward(Context context, int award, int integral) {
        PublishToast.showLikeAwardToast(context, award, integral);
    }
}
