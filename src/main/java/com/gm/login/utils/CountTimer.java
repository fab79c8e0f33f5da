/*
 * Wraps Android's CountDownTimer and forwards each tick and the finish to one optional listener.
 */
package com.gm.login.utils;

import android.os.CountDownTimer;

/**
 * 倒计时, 每次跳动和结束时通知 OnTimerListener
 */
public class CountTimer extends CountDownTimer {

    private OnTimerListener mListener;

    public CountTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setTimerListener(OnTimerListener listener) {
        mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With no listener set, ticks and the finish are dropped silently. The listener is read on
        // every callback, so it can be set or swapped after the timer starts.
        if (mListener != null) {
            mListener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (mListener != null) {
            mListener.onFinish();
        }
    }

    public interface OnTimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
