/*
 * Draws voice messages on the left side of the thread for items of type 1 that isShouldLeft places
 * there. After the shared header is bound, the audio view gets the message address and duration. A
 * tap either plays the clip through the listener set from the adapter or, when the item is locked
 * and the user passes the login check, starts payment for the question. The asker and answer ids
 * start empty and must be set through setAskUserId before side choice works.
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
import com.sytalio.forum.ui.ask.views.AudioLeftPlayView;

import java.util.ArrayList;

/**
 * 左侧 语音消息
 */
public class LeftAudioDelegate extends BaseAudioDelegate {
    /**
     * These start empty, so isShouldLeft is judged against empty ids until the adapter calls
     * setAskUserId.
     */
    public String askUserID = "";
    public String answerId = "";
    protected String qst_id;

    public LeftAudioDelegate(Context context, String qst_id) {
        super(context, R.layout.ask_comment_audio_left);
        this.qst_id = qst_id;
    }

    @Override
    public void fillData(SimpleViewHolder holder, final ChargeCommentListItemModel model, int position, int viewId) {
        super.fillData(holder, model, position, viewId);

        AudioLeftPlayView audioLeftPlayView = (AudioLeftPlayView) holder.findViewById(R.id.v_audio);
        // For audio items, message holds the clip's address and is passed to onStart when the clip
        // is played.
        audioLeftPlayView.setData(model.message, model.duration);
        audioLeftPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with isCanListen true and a listener set, a tap calls onStop and then
                // onStart on the tapped view with message as the clip source; with isCanListen
                // false, it runs only the login check and, if that passes, doPay for qst_id. This
                // cast requires the delegate to be built with an Activity context.
                if (model.isCanListen) {
                    if (onMediaPlayListener != null) {
                        onMediaPlayListener.onStop(v);
                        onMediaPlayListener.onStart(v, model.message);
                    }
                } else {
                    if (LoginUtil.checkLogin(context)) {
                        AskUtil.doPay((Activity) context, qst_id);
                    }
                }
            }
        });
    }

    /**
     * The listener stays null until setOnMediaPlayListener runs; until then, taps on an unlocked
     * clip do nothing.
     */
    private OnMediaPlayListener onMediaPlayListener;

    public void setOnMediaPlayListener(OnMediaPlayListener onMediaPlayListener) {
        this.onMediaPlayListener = onMediaPlayListener;
    }

    /**
     * Type 1 marks voice; both the side check and the type must match, so the right audio delegate
     * can take the other side of type 1.
     */
    @Override
    public boolean isForViewType(@NonNull ArrayList<ChargeCommentListItemModel> items, int position) {
        // type 1: 语音
        return items.get(position).isShouldLeft(askUserID, answerId) && items.get(position).type == 1;
    }

    public void setAskUserId(String askUserID, String answerId) {
        this.askUserID = askUserID;
        this.answerId = answerId;
    }
}
