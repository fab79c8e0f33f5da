/*
 * A thin entry point that passes award and integral unchanged to PublishToast.showAppCommentToast.
 */
package com.sytalio.forum.views;

import android.content.Context;

/**
 * 应用评价成功的奖励提示
 */
public class AwardDialogs {

    public static void showAward(Context context, int award, int integral) {
        PublishToast.showAppCommentToast(context, award, integral);
    }
}
