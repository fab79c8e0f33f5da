/*
 * Turns Chronometer ticks into a countdown: each tick lowers a counter, reports it to an
 * OnTimeListener, and at zero stops the chronometer and reports finish. setMaxTime sets the
 * counter one above the max so that the first tick reports the max itself.
 */
package com.sytalio.forum.views.time;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

public class CutDownView extends Chronometer implements Chronometer.OnChronometerTickListener {
    public CutDownView(Context context) {
        this(context, null);
    }

    OnTimeListener listener;

    /**
     * Without setMaxTime the counter starts at 3, so the first tick reports 2, not maxTime.
     */
    private long time = 3;

    public long maxTime = 3;

    public long getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
        // With maxTime 3, time becomes 4, so ticks report 3, 2, 1, 0 and the fourth tick stops the
        // chronometer.
        time = maxTime + 1;
    }

    public CutDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnChronometerTickListener(this);
        setBase(SystemClock.elapsedRealtime());
    }


    @Override
    public void onChronometerTick(Chronometer chronometer) {
        time--;
        if (listener != null) {
            listener.onTimeTick(time);
        }
        if (time == 0) {
            this.stop();
            if (listener != null) {
                listener.onTimeFinish();
            }
        }
    }

    public void setTimeListener(OnTimeListener listener) {
        this.listener = listener;
    }
}
