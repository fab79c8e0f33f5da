/*
 * Thin subclass of ChargeAskCommentAdapter that adapts the caller's OnAudioListener to the
 * parent's OnMediaPlayListener and exposes the parent's listen flag and addItem under other names.
 */
package com.sytalio.forum.ui.ask.adapter;

import android.content.Context;
import android.view.View;

import com.sytalio.forum.entity.ask.ChargeCommentListItemModel;
import com.sytalio.forum.ui.ask.detail.OnMediaPlayListener;
import com.sytalio.forum.ui.ask.detail.adapter.ChargeAskCommentAdapter;

/**
 * 付费答疑的回复列表：沿用详情页的左右消息列表，语音的开始/停止交给 OnAudioListener
 */
public class ChargeCommentListAdapter extends ChargeAskCommentAdapter {

    int userStatus;

    public ChargeCommentListAdapter(Context context, int userStatus, String askId, final OnAudioListener listener) {
        // The anonymous listener only forwards: onStart becomes onStartPlay with the voice string,
        // onStop becomes onStopPlay; a null listener fails on first playback, not here.
        super(context, askId, new OnMediaPlayListener() {
            @Override
            public void onStart(View v, String voice) {
                listener.onStartPlay(v, voice);
            }

            @Override
            public void onStop(View v) {
                listener.onStopPlay(v);
            }
        });
        this.userStatus = userStatus;
    }

    // 设置语音是否可听
    public void setCanListen(boolean canListen) {
        setIsCanlisten(canListen);
    }

    // 添加一条回复
    public void addData(ChargeCommentListItemModel item) {
        addItem(item);
    }

    public interface OnAudioListener {
        void onStartPlay(View view, String audioUrl);

        void onStopPlay(View view);
    }
}
