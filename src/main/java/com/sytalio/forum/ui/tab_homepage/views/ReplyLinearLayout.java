/*
 * Bottom reply bar that extends the shared reply input layout with a face toggle and an inflated
 * like button. setReplyTarget stores the content, user id and target name, then rebuilds the input
 * hint and send listener through initInputBox. initImageCount marks a send as in progress, clears
 * the input and resets the target while keeping the user id. The like button exists only after
 * initSendBar has run.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_club.view.input.AbstractBottomReplyLayout;

/**
 * 回复输入框外边的功能条
 */
public class ReplyLinearLayout extends AbstractBottomReplyLayout {
    /*是否正在发出回复*/
    public boolean sending;
    /**
     * Stays null until initSendBar inflates the like button, so getPraiseButton returns null
     * before that.
     */
    private LikeButton praiseButton;

    private String replyTo;

    String replyUserId;
    String replyContent;
    OnSendListener sendListener;

    public void setReplyTarget(String content, String userId, String replyTo) {
        this.replyUserId = userId;
        this.replyContent = content;
        this.replyTo = replyTo;

        initInputBox();
    }

    public ReplyLinearLayout(Context context) {
        super(context);
    }

    public ReplyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void attachFaceButton() {
        inputContainer.addView(faceCheckBox, childParams);
    }

    private LikeButton initFacePanel() {
        View view = View.inflate(activity, R.layout.like_button, null);

        praiseButton = (LikeButton) ViewUtil.find(view, R.id.btn_prise);
        addBottomView(view);
        return praiseButton;
    }

    public void initSendBar() {
        enableFace();
        initFacePanel();
    }

    /**
     * 初始化EditText
     */
    public void initInputBox() {
        // Only the exact empty string selects the generic hint; any other value, null included, is
        // appended after 回复.
        if ("".equals(replyTo)) {
            setEditTextHint(ResUtil.getString(R.string.replay));
        } else {
            setEditTextHint("回复" + replyTo);
        }

        // A new listener is built on each call and replaces the one set before.
        setSendBtnClickListener(new SendClickListener(this));
    }

    public void initFaceButton() {
        if (null != editText) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        }
    }

    public void setOnClickSendListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void initImageCount() {
        sending = true;

        // 清除掉输入框
        resetInput(true);
        // Passing empty content and target puts the hint back to the generic text, while the user
        // id is kept.
        setReplyTarget("", replyUserId, "");

    }

    public LikeButton getPraiseButton() {
        return praiseButton;
    }

    public interface OnSendListener {
        public void onSend(String content, String replyUserId, String replyTo);
    }
}
