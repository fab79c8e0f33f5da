/*
 * TextView for a title bar that, given an answer id and whether it is already commented, shows the
 * matching label and opens ChangedQuestionCommentActivity with both on click.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.NumberUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.ask.ChangedQuestionCommentActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 问题详情标题栏的评价按钮：未评价时去评价，已评价时查看评价
 */
public class AskCommentButton extends TextView {
    Context context;

    public AskCommentButton(Context context) {
        super(context);
        // Kept to start the activity from the click handler.
        this.context = context;
        setGravity(Gravity.CENTER);
        setPadding(ViewUtil.dpToPx(context, 10.0F), 0, ViewUtil.dpToPx(context, 10.0F), 0);
        setTextColor(ResourceUtils.getColor(R.color.main_theme));
    }

    /**
     * Each call replaces the click listener, so the last answer id and flag passed win.
     */
    public void setData(final String answerId, final boolean isCommented) {
        setText(isCommented ? "已评价" : ResourceUtils.getString(R.string.ask_changed_comment_title));
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the VdsAgent analytics agent before navigating.
                VdsAgent.onClick(this, v);
                ChangedQuestionCommentActivity.start(context, NumberUtils.toInt(answerId), isCommented);
            }
        });
    }
}
