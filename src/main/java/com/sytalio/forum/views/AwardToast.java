/*
 * A thin entry point that passes award and integral unchanged to PublishToast.showReplyAwardToast.
 */
package com.sytalio.forum.views;

import android.content.Context;

/**
 * 评论成功的奖励提示
 */
public class AwardToast {

    public static void show(Context context, int award, int integral) {
        PublishToast.showReplyAwardToast(context, award, integral);
    }
}
