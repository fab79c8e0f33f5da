package com.sytalio.forum.utils;

import com.sytalio.forum.ui.ask.util.GmCountDown;

/**
 * Drives a countdown from GmCountDown ticks and reports to two optional listeners.
 * setTime(nowTime, endTime) counts from a given current time, adding 1 per tick. setTime(endTime)
 * leaves nowTime at -1, and each tick then compares endTime, in seconds, against the wall clock.
 * OnTimeClockListener receives days, hours, minutes and seconds left from CountTimeUtil, while
 * OnTimerListener receives a bare tick. Both get onFinish on every tick at or past the end.
 */
public class TimeClock {
    /**
     * -1 means no current time was given, which puts the clock listener in wall-clock mode.
     */
    private long nowTime = -1;

    private long endTime;
    public boolean isStart = false;

    private OnTimeClockListener onTimeClockListener;
    private OnTimerListener onTimerListener;

    private GmCountDown gmCountDown = new GmCountDown(new GmCountDown.IGmCountDownListener() {
        @Override
        public void onTick() {
            if (onTimerListener != null) {
                if (nowTime >= endTime) {
                    onTimerListener.onFinish();
                } else {
                    // nowTime advances here only when no clock listener is set, because the clock
                    // branch below advances it itself; this keeps one increment per tick.
                    if (onTimeClockListener == null && nowTime >= 0) {
                        nowTime += 1;
                    }
                    onTimerListener.onTime();
                }
            }
            if (onTimeClockListener != null) {
                // endTime * 1000 converts seconds to milliseconds for the comparison with
                // System.currentTimeMillis().
                if (nowTime < 0 ? endTime * 1000 <= System.currentTimeMillis() : nowTime >= endTime) {
                    onTimeClockListener.onFinish();
                } else {
                    //未设置当前时间时只按结束时间计算，否则当前时间每次自增后再计算
                    long[] limitTimes;
                    if (nowTime < 0) {
                        limitTimes = CountTimeUtil.getLimitTime(endTime);
                    } else {
                        nowTime += 1;
                        limitTimes = CountTimeUtil.getLimitTime(nowTime, endTime);
                    }
                    onTimeClockListener.onClock(limitTimes[0], limitTimes[1], limitTimes[2], limitTimes[3]);
                }
            }
        }
    });

    /**
     * Pushes one reading to the listeners at once, so the display is right before the first tick.
     * It does not start the countdown.
     */
    public void setTime(long nowTime, long endTime) {
        this.nowTime = nowTime;
        this.endTime = endTime;
        long[] limitTime = CountTimeUtil.getLimitTime(nowTime, endTime);
        if (onTimeClockListener != null) {
            onTimeClockListener.onClock(limitTime[0], limitTime[1], limitTime[2], limitTime[3]);
        }
        if (onTimerListener != null) {
            onTimerListener.onTime();
        }
    }

    public boolean isStart() {
        return isStart;
    }

    public void start() {
        if (gmCountDown != null) {
            gmCountDown.start();
            isStart = true;
        }
    }

    public void stop() {
        if (gmCountDown != null) {
            gmCountDown.stop();
        }
        isStart = false;
    }

    /**
     * Starts ticking before endTime is stored and leaves nowTime unchanged, so a fresh instance
     * runs in wall-clock mode.
     */
    public void setTime(long endTime) {
        gmCountDown.start();
        this.endTime = endTime;
    }

    public void setOnTimeClockListener(OnTimeClockListener onTimeClockListener) {
        this.onTimeClockListener = onTimeClockListener;
    }

    public void setOnTimerListener(OnTimerListener onTimerListener) {
        this.onTimerListener = onTimerListener;
    }


    public interface OnTimeClockListener {
        void onClock(long days, long hours, long minutes, long seconds);

        void onFinish();
    }

    public interface OnTimerListener {
        void onTime();

        void onFinish();
    }
}
