/*
 * Binds right-side audio comments. isForViewType claims a row when the model's isShouldRight test
 * on askUserID and answerId passes and its type is 1. fillData hands the item's message and
 * duration to an AudioRightPlayView. Tapping an unlocked item tells the listener to stop and then
 * start playback for that view. Tapping a locked one starts payment for qst_id after a login
 * check.
 */
package com.sytalio.forum.ui.ask.detail.adapter.delegate;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.SimpleViewHolder;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.ChargeCommentListItemModel;
import com.sytalio.forum.ui.ask.detail.OnMediaPlayListener;
import com.sytalio.forum.ui.ask.util.AskUtil;
import com.sytalio.forum.ui.ask.views.AudioRightPlayView;

import java.util.ArrayList;

public class RightAudioDelegate extends BaseAudioDelegate {

    protected String qst_id;

    public RightAudioDelegate(Context context, String qst_id) {
        super(context, R.layout.ask_comment_audio_right);
        this.qst_id = qst_id;
    }


    /**
     * The click handler reads this when the view is tapped, not when it is bound, so a listener
     * set later still applies to rows already shown.
     */
    private OnMediaPlayListener onMediaPlayListener;

    /**
     * Empty until setAskUserId supplies the ids that isForViewType passes to isShouldRight.
     */
    public String askUserID = "";

    public String answerId = "";

    @Override
    public boolean isForViewType(@NonNull ArrayList<ChargeCommentListItemModel> items, int position) {
        // type 1: audio
        return items.get(position).isShouldRight(askUserID, answerId) && items.get(position).type == 1;
    }

    public void setAskUserId(String askUserID, String answerId) {
        this.askUserID = askUserID;
        this.answerId = answerId;
    }

    @Override
    public void fillData(SimpleViewHolder holder, final ChargeCommentListItemModel chargeCommentListItemModel, int itemPosition, int itemViewType) {
        super.fillData(holder, chargeCommentListItemModel, itemPosition, itemViewType);

        AudioRightPlayView playView = (AudioRightPlayView) holder.findViewById(R.id.v_audio);
        playView.setData(chargeCommentListItemModel.message, chargeCommentListItemModel.duration);

        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chargeCommentListItemModel.isCanListen) {
                    if (onMediaPlayListener != null) {
                        // onStop always comes before onStart for the same view, so the listener
                        // can end any earlier playback before this message starts.
                        onMediaPlayListener.onStop(v);
                        onMediaPlayListener.onStart(v, chargeCommentListItemModel.message);
                    }
                } else {
                    if (LoginUtil.checkLogin(context)) {
                        AskUtil.doPay((Activity) context, qst_id);
                    }
                }
            }
        });

    }

    public void setOnMediaPlayListener(OnMediaPlayListener onMediaPlayListener) {
        this.onMediaPlayListener = onMediaPlayListener;
    }

}
