/*
 * Builds a vertical UserAdviceServiceHeaderLayout and keeps each of its three child views in the
 * layout's fields for later updates.
 */
package com.sytalio.forum.ui.user.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.sytalio.forum.ui.tab_mine.view.UserDynamicsCountView;

/**
 * 服务头部：自上而下放入动态数、咨询信息和回答列表
 */
class AdviceHeaderFactory {

    static UserAdviceServiceHeaderLayout create(Context context) {
        UserAdviceServiceHeaderLayout layout = new UserAdviceServiceHeaderLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.dynamicsCountView = UserDynamicsCountView.getView(context);
        layout.infoLayout = UserInfoAdviceInfoLayout.getView(context);
        layout.answerLayout = UserInfoAdviceAnswerLayout.getView(context);
        // The order of the addView calls is the on-screen order: dynamics count, advice info, then
        // answers.
        layout.addView(layout.dynamicsCountView);
        layout.addView(layout.infoLayout);
        layout.addView(layout.answerLayout);
        return layout;
    }
}
