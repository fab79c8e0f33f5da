/*
 * Reply input panel for a pet-mark detail page that sends the edited text as a comment on one
 * target object. A single reply request is built in the constructor, and its target is set through
 * initID. Tapping send calls sendData only after the login check passes; sendData copies the
 * editor text into the request and posts it. On success the panel resets with its text cleared and
 * then passes the returned floor to the reply listener.
 */
package com.sytalio.forum.ui.petmark.input;

import android.content.Context;
import android.util.AttributeSet;

import com.gm.lib.net.GMApiHandler;
import com.gm.login.utils.LoginUtil;
import com.gm.rich.view.input.BaseInputLayout;
import com.gm.rich.view.input.BaseRichEditLayout;
import com.gm.rich.view.input.InputBottomLayout;
import com.gm.rich.view.input.OnSendListener;
import com.sytalio.forum.entity.petmark.PetArticleFloorModel;
import com.sytalio.forum.entity.petmark.PetMarkReplyReq;
import com.sytalio.forum.ui.detail.views.input.ReplyLinearLayoutBar;

/** 软键盘弹出布局 */
public class PetMarkDetailInputLayout extends BaseInputLayout {

    /**
     * Reused for every send: object_id stays whatever initID last set, and content is overwritten
     * on each sendData call.
     */
    PetMarkReplyReq petMarkReplyReq;

    OnReplyListener onReplyListener;

    /**
     * Set to true by every reset call, whether or not the text was cleared; nothing in this class
     * sets it back to false.
     */
    public boolean isRest;
    int louzhuid;
    private int id;

    public PetMarkDetailInputLayout(Context context) {
        this(context, null);
    }

    public PetMarkDetailInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetMarkDetailInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        petMarkReplyReq = new PetMarkReplyReq();
        // 点击了，发送按钮监听
        setOnSendListener(new OnSendListener() {
            @Override
            public void onSend() {
                // If the user is not logged in, the tap does nothing here and no request is sent.
                if (LoginUtil.checkLogin(mContext)) {
                    sendData();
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

    public void init(int id) {
        this.id = id;
    }

    /** 发送数据 */
    public void sendData() {
        petMarkReplyReq.content = getEditContent();
        petMarkReplyReq.httpReq(mContext, new GMApiHandler<PetArticleFloorModel>() {
            @Override
            public void onGMSuccess(PetArticleFloorModel resultModel) {
                // Reset runs before the listener is called, so the listener already sees a cleared
                // editor with the default hint.
                reset(true);
                if (onReplyListener != null) {
                    onReplyListener.onSuccess(resultModel);
                }
            }
        });
    }

    /** 显示评论 */
    public void showView() {
        // Only the bottom layout is null-checked; toolBar and its richEditText are assumed to
        // exist once the bottom view does.
        if (bottomLayout != null) {
            toolBar.richEditText.requestFocus();
            bottomLayout.showSoftInput();
        }
    }

    @Override
    public void reset(boolean isClearEdit) {
        super.reset(isClearEdit);
        if (isClearEdit) {
            // The request's object_id is not touched here, so the next reply still goes to the id
            // last given to initID.
            init(id);
            setTextHint("发表评论");
        }
        isRest = true;
    }


    public interface OnReplyListener {
        void onSuccess(PetArticleFloorModel resultModel);
    }

    public void setOnReplyListener(OnReplyListener onReplyListener) {
        this.onReplyListener = onReplyListener;
    }

    /**
     * Must run before sendData so the reply is posted against the right target id.
     */
    public void initID(int tid) {
        petMarkReplyReq.object_id = tid;
    }

    public void setLouzhuid(int louzhuid) {
        this.louzhuid = louzhuid;
    }
}
