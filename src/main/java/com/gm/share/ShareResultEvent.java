package com.gm.share;

/**
 * Carries the share outcome; true only when the platform reports success.
 */
public class ShareResultEvent {
    public boolean isSuccess;

    public ShareResultEvent(boolean isSuccess){
        this.isSuccess = isSuccess;
    }
}
