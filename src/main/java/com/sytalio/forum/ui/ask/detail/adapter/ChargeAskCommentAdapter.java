/*
 * Feeds a chat-style comment thread into a list by registering eight delegates, a left and a right
 * one for each of text, image, audio and video. The base adapter picks a delegate for each item by
 * its isForViewType check, so which delegate draws a row depends on the item type and on the asker
 * and answer ids. setUserId pushes those ids into all eight delegates and then redraws, because
 * side choice changes with them. The audio and video delegates share the question id and one
 * OnMediaPlayListener. setIsCanlisten flips a flag on every loaded item, and stopPlay pauses and
 * releases the shared MediaManager player.
 */
package com.sytalio.forum.ui.ask.detail.adapter;

import android.content.Context;

import com.gm.audio.MediaManager;
import com.gm.common.adapter.SimpleMultipleTypeAdapter;
import com.sytalio.forum.entity.ask.ChargeCommentListItemModel;
import com.sytalio.forum.ui.ask.detail.OnMediaPlayListener;
import com.sytalio.forum.ui.ask.detail.adapter.delegate.LeftAudioDelegate;
import com.sytalio.forum.ui.ask.detail.adapter.delegate.LeftImageDelegate;
import com.sytalio.forum.ui.ask.detail.adapter.delegate.LeftTextDelegate;
import com.sytalio.forum.ui.ask.detail.adapter.delegate.LeftVideoDelegate;
import com.sytalio.forum.ui.ask.detail.adapter.delegate.RightAudioDelegate;
import com.sytalio.forum.ui.ask.detail.adapter.delegate.RightImageDelegate;
import com.sytalio.forum.ui.ask.detail.adapter.delegate.RightTextDelegate;
import com.sytalio.forum.ui.ask.detail.adapter.delegate.RightVideoDelegate;

public class ChargeAskCommentAdapter extends SimpleMultipleTypeAdapter<ChargeCommentListItemModel> {
    /**
     * The question id is passed to the audio and video delegates, where the left audio delegate
     * uses it to start payment for a locked message.
     */
    public String qst_id;

    private LeftTextDelegate leftTextDelegate;
    private RightTextDelegate rightTextDelegate;

    private LeftImageDelegate leftImageDelegate;
    private RightImageDelegate rightImageDelegate;

    private LeftAudioDelegate leftAudioDelegate;
    private RightAudioDelegate rightAudioDelegate;

    private LeftVideoDelegate leftVideoDelegate;
    private RightVideoDelegate rightVideoDelegate;

    /**
     * The same onMediaPlayListener goes to all four media delegates, so audio and video taps from
     * every row report to one handler.
     */
    public ChargeAskCommentAdapter(Context context, String qst_id, OnMediaPlayListener onMediaPlayListener) {
        super(context);
        this.qst_id = qst_id;

        // 普通文字
        leftTextDelegate = new LeftTextDelegate(mContext);
        addTypeDelegates(leftTextDelegate);
        rightTextDelegate = new RightTextDelegate(mContext);
        addTypeDelegates(rightTextDelegate);

        // 图片
        leftImageDelegate = new LeftImageDelegate(mContext);
        addTypeDelegates(leftImageDelegate);
        rightImageDelegate = new RightImageDelegate(mContext);
        addTypeDelegates(rightImageDelegate);

        // 语音
        leftAudioDelegate = new LeftAudioDelegate(mContext, qst_id);
        rightAudioDelegate = new RightAudioDelegate(mContext, qst_id);
        addTypeDelegates(leftAudioDelegate);
        addTypeDelegates(rightAudioDelegate);
        leftAudioDelegate.setOnMediaPlayListener(onMediaPlayListener);
        rightAudioDelegate.setOnMediaPlayListener(onMediaPlayListener);

        // 视频
        leftVideoDelegate = new LeftVideoDelegate(mContext, qst_id);
        addTypeDelegates(leftVideoDelegate);
        leftVideoDelegate.setOnMediaPlayListener(onMediaPlayListener);
        rightVideoDelegate = new RightVideoDelegate(mContext, qst_id);
        addTypeDelegates(rightVideoDelegate);
        rightVideoDelegate.setOnMediaPlayListener(onMediaPlayListener);
    }

    /**
     * 设置媒体消息是否可听
     *
     * @param isCanListen
     */
    public void setIsCanlisten(boolean isCanListen) {
        // The flag is written only onto items already in mList; items added later keep whatever
        // isCanListen they arrive with.
        for (ChargeCommentListItemModel item : mList) {
            item.isCanListen = isCanListen;
        }
        // A full refresh is needed so each row's click handler reads the new flag on its next
        // bind.
        notifyDataSetChanged();
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Pausing before releasing stops the sound first; both calls act on MediaManager's static
        // player, not on any one row.
        MediaManager.pause();
        MediaManager.release();
    }

    /**
     * Until this runs, the left delegates compare items against empty ids, so rows may land on the
     * wrong side; call it once the asker and answer ids are known.
     */
    public void setUserId(String askUserID, String answerId) {
        leftTextDelegate.setAskUserId(askUserID, answerId);
        rightTextDelegate.setAskUserId(askUserID, answerId);

        leftImageDelegate.setAskUserId(askUserID, answerId);
        rightImageDelegate.setAskUserId(askUserID, answerId);

        leftAudioDelegate.setAskUserId(askUserID, answerId);
        rightAudioDelegate.setAskUserId(askUserID, answerId);

        leftVideoDelegate.setAskUserId(askUserID, answerId);
        rightVideoDelegate.setAskUserId(askUserID, answerId);

        notifyDataSetChanged();
    }
}
