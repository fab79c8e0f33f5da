/*
 * Drives a counting animation on the main thread. startTimer posts a runnable that adds 50 ms to
 * the elapsed time every 50 ms and reports each value to the listener. Once the time reaches the
 * max length it reports finish and stops reposting.
 */
package com.sytalio.forum.views.level;

import android.os.Handler;
import android.os.Looper;

/**
 * 积分数字滚动计时器：从 0 计到 maxLength 毫秒，每隔一段时间回调一次
 */
public class LevelTimer {

    private static final int TICK = 50;

    private int mMaxLength = LevelConstant.MAX_TIMER;
    private int mTime;
    private boolean mRunning;
    private LevelTimeWatchListener mListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            // Once stopTimer has cleared the flag, a run that still arrives ends the chain without
            // a tick or a repost.
            if (!mRunning) {
                return;
            }
            // Clamped so the last tick lands exactly on the max; with a max of 120 the ticks
            // report 50, 100, 120 and then finish.
            mTime = Math.min(mTime + TICK, mMaxLength);
            if (mListener != null) {
                mListener.onTimeTick(mTime);
            }
            if (mTime >= mMaxLength) {
                if (mListener != null) {
                    mListener.onTimeFinish();
                }
                mRunning = false;
            } else {
                mHandler.postDelayed(this, TICK);
            }
        }
    };

    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    public void startTimer() {
        mTime = 0;
        mRunning = true;
        // Dropping any pending run first keeps a restart from running two chains at once, which
        // would count twice as fast.
        mHandler.removeCallbacks(mTickRunnable);
        mHandler.postDelayed(mTickRunnable, TICK);
    }

    public void stopTimer() {
        mRunning = false;
        mHandler.removeCallbacks(mTickRunnable);
    }

    public void setLevelTimeWatchListener(LevelTimeWatchListener listener) {
        mListener = listener;
    }

    public interface LevelTimeWatchListener {
        void onTimeTick(int time);

        void onTimeFinish();
    }
}
