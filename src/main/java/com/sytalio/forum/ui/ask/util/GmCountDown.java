/*
 * Calls the listener's onTick once right after start and then about once per second. The Handler
 * posts its message again each time it handles one, and stop removes every pending message, which
 * is the only way the ticks end.
 */
package com.sytalio.forum.ui.ask.util;

import android.os.Handler;
import android.os.Message;

public class GmCountDown {
    public static final int TIME_DELAY = 1000;
    public static final int MSG = 0x1111;
    IGmCountDownListener iGmCountDownListener;

    public GmCountDown(IGmCountDownListener iGmCountDownListener) {
        this.iGmCountDownListener = iGmCountDownListener;
    }

    /**
     * A Handler built with no arguments is tied to the Looper of the thread that creates this
     * object, so onTick runs on that thread.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The next tick is posted before onTick runs, so the chain keeps going until stop()
            // clears it.
            sendEmptyMessageDelayed(MSG, TIME_DELAY);
            if (iGmCountDownListener != null) {
                iGmCountDownListener.onTick();
            }
        }
    };

    public void start() {
        // Clearing first means calling start again restarts the chain instead of running two
        // chains at once.
        stop();
        mHandler.sendEmptyMessage(MSG);
    }

    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }


    public interface IGmCountDownListener {
        void onTick();
    }
}
