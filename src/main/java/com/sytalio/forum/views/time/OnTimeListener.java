/*
 * Countdown callbacks: each remaining count as it ticks, then one finish call.
 */
package com.sytalio.forum.views.time;

public interface OnTimeListener {
    public void onTimeTick(long time);

    public void onTimeFinish();
}
