/*
 * Countdown timer that forwards each tick and the finish to one TimeWatchListener. The no-argument
 * form counts 60 seconds in one-second steps, so ticks run from about 60000 ms downward.
 */
package com.gm.login.utils;

import android.os.CountDownTimer;

public class TimeCount extends CountDownTimer {

    private static final long TIMES = 60000;
    private TimeWatchListener listener;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public TimeCount(){
        super(TIMES,1000);
    }

    @Override
    public void onTick(long l) {
        // A listener must be set through AddTimeWatchListener before the timer starts, since ticks
        // call it directly.
        listener.onTimeTick(l);
    }

    @Override
    public void onFinish() {
        listener.onTimeFinish();
    }

    public void AddTimeWatchListener(TimeWatchListener listener) {
        // Replaces any earlier listener, so only one receives callbacks.
        this.listener = listener;
    }

    public interface TimeWatchListener {
        void onTimeTick(long millisUntilFinished);

        void onTimeFinish();
    }
}
