/*
 * Builds the reply bar at the bottom of a detail page on BaseInputLayout, with
 * ReplyLinearLayoutBar as the toolbar and a plain InputBottomLayout below it. init stores the two
 * target ids. On send, the user must pass the login check and a listener must be registered; the
 * stored ids and the edited text then go to OnClickSendListener. reset(true) drops the reply
 * target and restores the default hint.
 */
package com.sytalio.forum.ui.detail.views.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.gm.login.utils.LoginUtil;
import com.gm.rich.view.input.BaseInputLayout;
import com.gm.rich.view.input.BaseRichEditLayout;
import com.gm.rich.view.input.InputBottomLayout;
import com.gm.rich.view.input.OnSendListener;

/**
 * 底部回复输入布局
 */
public class ReplyLinearLayout extends BaseInputLayout {

    /**
     * Target ids passed to the send listener. init fills them in swapped order: its first argument
     * goes to replyId and its second to id.
     */
    private String id, replyId;

    /**
     * Copied from toolBar after the base constructor returns, so it refers to the edit field of
     * whatever toolBar holds at that point.
     */
    public EditText richEditText;
    /**
     * Set true by every reset call and never cleared in this class.
     */
    public boolean isRest;

    public ReplyLinearLayout(Context context) {
        this(context, null);
    }

    public ReplyLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        richEditText = toolBar.richEditText;

        // Sends nothing when the login check fails or when no OnClickSendListener has been set.
        setOnSendListener(new OnSendListener() {
            @Override
            public void onSend() {
                if (LoginUtil.checkLogin(mContext)) {
                    if (mOnClickSendListener != null) {
                        mOnClickSendListener.onSend(id, replyId, getEditContent());
                    }
                }
            }
        });
    }

    @Override
    public BaseRichEditLayout createToolBar() {
        return new ReplyLinearLayoutBar(mContext);

    }

    @Override
    public InputBottomLayout createBottomView() {
        return new InputBottomLayout(mContext);
    }

    /**
     * Example: init("7", "3") leaves id = "3" and replyId = "7".
     */
    public void init(String replyId, String replys) {
        this.id = replys;
        this.replyId = replyId;

    }

    /**
     * Does nothing when bottomLayout is null. Focus is moved to the edit field before the soft
     * keyboard is asked for.
     */
    public void showView(){
        if(bottomLayout != null){
            toolBar.richEditText.requestFocus();
            bottomLayout.showSoftInput();
        }
    }

    public interface OnClickSendListener {
        public void onSend(String id, String rpid, String postMessage);
    }

    private OnClickSendListener mOnClickSendListener;

    public void setOnClickSendListener(OnClickSendListener l) {
        mOnClickSendListener = l;
    }

    /**
     * reset(true) calls init("", id), which keeps id, empties replyId and sets the hint back to
     * "发表评论". reset(false) keeps both ids.
     */
    @Override
    public void reset(boolean is) {
        super.reset(is);
        if (is) {
            init("", id);
            setTextHint("发表评论");
        }
        isRest = true;
    }
}
