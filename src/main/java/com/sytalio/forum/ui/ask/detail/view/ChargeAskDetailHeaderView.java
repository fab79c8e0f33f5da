/*
 * Header for a charged question's detail screen that stacks an expiry notice, the question
 * content, the grab-order status and the expert card. setDetail passes one response to each child
 * view in turn, and the other two setters forward straight to the grab-order view. The child
 * fields are bound only in ChargeAskDetailHeaderView_, so instances should come from getView.
 */
package com.sytalio.forum.ui.ask.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskChangedDetailResp;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.charge_ask_detail_header)
public class ChargeAskDetailHeaderView extends LinearLayout {
    Context mContext;
    @ViewById
    TextView tv_expire;
    @ViewById
    ChargeAskDetailContentView ll_content;
    @ViewById
    AskGrabOrderStatusView ll_grab;
    @ViewById
    ChargeAskDetailExpertInfoView ll_expert;

    /**
     * Builds through the subclass, so the layout is inflated and the children bound; a plain
     * constructor call leaves them null.
     */
    public static ChargeAskDetailHeaderView getView(Context context) {
        return ChargeAskDetailHeaderView_.build(context);
    }

    public ChargeAskDetailHeaderView(Context context) {
        this(context, null);
    }

    public ChargeAskDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargeAskDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }


    public void setDetail(AskChangedDetailResp resp, String qstId) {
        ll_content.setDetail(resp);
        // The notice shows only for a finished question with no reply; a finished question that
        // was answered, or one still open, hides it.
        if (!resp.isReply() && resp.isFinish()){
            tv_expire.setVisibility(VISIBLE);
            tv_expire.setText("问题已过期");
        } else {
            tv_expire.setVisibility(GONE);
        }
        // Only the grab-order view receives the question id.
        ll_grab.set(resp, qstId);
        ll_expert.setExpertInfo(resp);
    }

    public void setGrabNum(int num) {
        ll_grab.setGrabNum(num);
    }

    public void setChangeExpert(String qstID, int type){
        ll_grab.setChangeExpert(qstID, type);
    }
}
