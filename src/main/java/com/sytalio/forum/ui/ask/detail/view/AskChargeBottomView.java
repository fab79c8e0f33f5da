/*
 * Bottom bar of the charged question detail screen, wrapping one AskChargeStatusView. The content
 * is hidden as soon as views are bound. After that, each refresh with an AskChangedDetailResp
 * hides it, shows the finished state, or shows a confirm panel for the owner or the answerer.
 * getView builds instances through AskChargeBottomView_, so the layout is inflated and ll_content
 * is bound.
 */
package com.sytalio.forum.ui.ask.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskChangedDetailResp;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.charge_ask_detail_bottom)
public class AskChargeBottomView extends LinearLayout {
    @ViewById
    AskChargeStatusView ll_content;
    Context mContext;

    public static AskChargeBottomView getView(Context context) {
        return AskChargeBottomView_.build(context);
    }

    public AskChargeBottomView(Context context) {
        this(context, null);
    }

    public AskChargeBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AskChargeBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @AfterViews
    void initView() {
        ll_content.setVisibility(GONE);
    }


    private void init(Context context) {
        this.mContext = context;
    }


    /**
     * The checks run in order and stop at the first match: no reply hides the content, a finished
     * question shows the finished state, userStatus 2 hides, and ask_status 1 picks the owner or
     * answerer panel. For example, a finished reply seen with userStatus 2 still shows the
     * finished state. Any other case leaves the view as it was.
     */
    public void refresh(AskChangedDetailResp detailResp, String qst_id) {
        if (!detailResp.isReply()) {
            ll_content.setVisibility(GONE);
            return;
        }

        if (detailResp.isFinish()) {
            ll_content.setFinish();
            return;
        }


        if (detailResp.getUserStatus() == 2) {//任何人员
            ll_content.setVisibility(GONE);
            return;
        }

        if (detailResp.ask_status == 1) {
            //待确认
            if (detailResp.isOwner()) {
                ll_content.setUserConfirmFinish(qst_id, detailResp);
            } else if (detailResp.isAnswerer()) {
                ll_content.setExpertAskFinish(qst_id, detailResp);
            }
        }

    }

    /**
     * ll_content must already be bound, which happens during onFinishInflate.
     */
    public void setOnFinishListener(AskChargeStatusView.OnFinishListener listener) {
        ll_content.setOnFinishListener(listener);
    }

}
