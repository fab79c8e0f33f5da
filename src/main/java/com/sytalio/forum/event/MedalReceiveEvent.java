/*
 * Pairs a MedalListModel with how it was received, TYPE_NORMAL (1) or TYPE_SHARE (2). The model is
 * held by reference, not copied.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.medal.MedalListModel;

/**
 * 领取勋章事件
 */
public class MedalReceiveEvent {
    public MedalListModel medalListModel;
    public int receiveType;
    public final static int TYPE_NORMAL = 1;
    public final static int TYPE_SHARE = 2;

    public MedalReceiveEvent(MedalListModel medalListModel, int receiveType) {
        this.medalListModel = medalListModel;
        this.receiveType = receiveType;
    }
}
