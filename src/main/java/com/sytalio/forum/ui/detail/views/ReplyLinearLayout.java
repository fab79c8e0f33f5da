/*
 * Runs the bottom reply bar on a detail page. It keeps the reply target's id and name plus a hint,
 * and showPicturePanel turns these into the edit hint and the send-button handler. That handler
 * checks login and then passes id, name and typed text to the OnSendClickListener registered with
 * setOnClickSendListener. setupEditListeners must run before getPraiseButton returns anything but
 * null, and the listener must be set before send is tapped.
 */
package com.sytalio.forum.ui.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_find.view.LikeButton;
import com.sytalio.forum.views.input.AbstractBottomReplyLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ReplyLinearLayout extends AbstractBottomReplyLayout {
    /**
     * Set to true by initEditText; nothing in this class sets it back to false.
     */
    public boolean isReplying;
    /**
     * Reply target and hint, written by setReplyData and read by the send handler only when the
     * button is tapped.
     */
    private String replyToId;
    private String replyToName;
    private String hintText;

    private OnSendClickListener sendListener;

    private LikeButton praiseButton;

    public interface OnSendClickListener {
        void onSend(String id, String name, String content);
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
    public void attachFaceSelectView() {
        // Uses the inherited editContainer and defaultParams, so the face panel sits inside the
        // edit area.
        editContainer.addView(faceSelectView, defaultParams);
    }


    /**
     * The parameter order is name, id, hint, which differs from the listener's id, name, content.
     * Every call also rebuilds the hint and send handler through showPicturePanel.
     */
    public void setReplyData(String toName, String toId, String hint) {
        replyToId = toId;
        replyToName = toName;
        hintText = hint;
        showPicturePanel();
    }

    /**
     * Adds the whole inflated like_button view ahead of the input through addLeadingView, and
     * keeps its LikeButton for getPraiseButton.
     */
    private LikeButton initFaceSelectView() {
        View view = View.inflate(activity, R.layout.like_button, null);
        praiseButton = (LikeButton) ViewUtil.getView(view, R.id.btn_prise);
        addLeadingView(view);

        return praiseButton;
    }

    public void setupEditListeners() {
        // Runs the inherited face-select setup first, then adds the like button; the returned
        // button is ignored here.
        initFaceSelect();
        initFaceSelectView();
    }

    public void showPicturePanel() {
        // An empty hint falls back to the R.string.replay text; any other hint is shown as given.
        if ("".equals(hintText)) {
            setEditTextHint(ResUtil.getString(R.string.replay));
        } else {
            setEditTextHint("" + hintText);
        }
        // Each call replaces the previous handler. The handler reads replyToId and replyToName at
        // click time, so a later setReplyData changes who the next send targets.
        setSendBtnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // If the login check fails, nothing is sent and the typed text stays in the box.
                if (LoginUtil.checkLogin(activity)) {
                    sendListener.onSend(replyToId, replyToName, getEditContent());
                }
            }
        });
    }

    /**
     * Gives the edit box focus but then hides panels and keyboard, so the cursor is placed without
     * the keyboard opening.
     */
    public void initInputRow() {
        if (inputEdit != null) {
            inputEdit.setFocusable(true);
            inputEdit.setFocusableInTouchMode(true);
            inputEdit.requestFocus();
        }
        hidePanelsAndKeyboard();
    }

    public void setOnClickSendListener(OnSendClickListener sendListener) {
        this.sendListener = sendListener;
    }


    /**
     * Goes back to a general reply. The name and hint are cleared, so the default hint returns,
     * but the previous replyToId is kept.
     */
    public void initEditText() {
        isReplying = true;
        closeInput(true);
        setReplyData("", replyToId, "");
    }

    /**
     * 外部获取点赞按钮
     */
    public LikeButton getPraiseButton() {
        return praiseButton;
    }
}
