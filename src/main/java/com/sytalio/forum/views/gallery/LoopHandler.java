/*
 * Handler that repeats an action on a timer. start posts the first message. Each handled message
 * with the matching what calls onNext and then reposts itself after duration, so the chain keeps
 * running until its messages are removed.
 */
package com.sytalio.forum.views.gallery;

import android.os.Handler;
import android.os.Message;

public class LoopHandler extends Handler {
    private int what;
    private long duration;
    private OnNextListener onNextListener;

    public LoopHandler(int what, long duration, OnNextListener onNextListener) {
        this.onNextListener = onNextListener;
        this.what = what;
        this.duration = duration;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored and not reposted.
        if (msg.what == this.what) {
            if (onNextListener != null) {
                onNextListener.onNext();
            }
            sendEmptyMessageDelayed(this.what, duration);
        }
    }

    public void setDuration(long duration) {
        // Takes effect at the next repost; a message already queued keeps its original delay.
        this.duration = duration;
    }

    public void start(int delayMillis) {
        sendEmptyMessageDelayed(this.what, delayMillis);
    }

    public interface OnNextListener {

        public void onNext();
    }
}
