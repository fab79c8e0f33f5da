/*
 * Header for the post-ask screen that inflates question_header_view, links the question text to
 * the free-ask detail page and exposes the refresh icon, which startRefresh spins and release
 * stops.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.ask.util.AskWebUtil;

/**
 * 提问成功页的头部：查看刚提交的问题，下面是相似问题（可“换一批”）
 */
public class QuestionHeaderView extends LinearLayout {

    private TextView questionText;
    private ImageView refreshView;
    /**
     * Read at click time, so the link follows the last id set.
     */
    private int mQuestionId;

    public static QuestionHeaderView create(Context context) {
        return new QuestionHeaderView(context);
    }

    public QuestionHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.question_header_view, this);
        questionText = (TextView) findViewById(R.id.tv_question);
        refreshView = (ImageView) findViewById(R.id.iv_refresh);
    }

    public void setQuestionId(int questionId) {
        mQuestionId = questionId;
        // 点击查看刚提交的问题详情
        questionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AskWebUtil.launchFreeAskDetailUrl(getContext(), String.valueOf(mQuestionId));
            }
        });
    }

    public ImageView getRefresh() {
        return refreshView;
    }

    /**
     * 换一批时刷新图标转起来，加载结束后 release 停下
     */
    public void startRefresh() {
        // Pivots at 0.5 of the icon's own width and height, so it turns about its center, one full
        // turn per 600 ms.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(600);
        // Repeats forever, so release must be called when loading ends or the icon keeps spinning;
        // calling startRefresh again replaces the running animation.
        rotate.setRepeatCount(Animation.INFINITE);
        refreshView.startAnimation(rotate);
    }

    public void release() {
        refreshView.clearAnimation();
    }
}
