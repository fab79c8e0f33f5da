package com.gm.share;

/**
 * Posted when a share channel is picked; channel holds one of the ShareDialog SHARE_* constants.
 */
public class ShareEvent {
    public String channel;

    public ShareEvent(String channel) {
        this.channel = channel;
    }
}
