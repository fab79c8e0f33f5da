/*
 * A LinearLayout header that shows a user's dynamics count and, for expert users only, advice info
 * and answer sections. The three child view fields are not assigned by any constructor, so they
 * must be set before bindUserDetail or setAdviceData is called. Instances come from
 * AdviceHeaderFactory through build.
 */
package com.sytalio.forum.ui.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.ui.tab_mine.view.UserDynamicsCountView;

/**
 * 的服务headerLayout
 */
public class UserAdviceServiceHeaderLayout extends LinearLayout {
    /**
     * Delegates creation to AdviceHeaderFactory instead of calling a constructor directly.
     */
    public static UserAdviceServiceHeaderLayout build(Context context) {
        return AdviceHeaderFactory.create(context);
    }

    Context context;
    UserDynamicsCountView dynamicsCountView;
    UserInfoAdviceInfoLayout infoLayout;
    UserInfoAdviceAnswerLayout answerLayout;

    public UserAdviceServiceHeaderLayout(Context context) {
        this(context, null);
    }

    public UserAdviceServiceHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAdviceServiceHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
    }

    void hideAdviceViews() {
        answerLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
    }

    public void bindUserDetail(UserDetailInfoResp resp) {
        // Non-experts get both advice sections set to GONE. Experts only get the info section
        // refreshed from resp.
        if (!resp.isExpert()) {
            hideAdviceViews();
        } else {
            infoLayout.refreshUI(resp);
        }
    }

    public void setAdviceData(String uid) {
        dynamicsCountView.setData(uid);
        // The answer section is refreshed even when bindUserDetail has hidden it for a non-expert.
        answerLayout.refresh(uid);
    }
}
