/*
 * A TextView that counts down whole seconds over 4000 ms, ticking every 1000 ms. When the timer
 * ends it notifies the optional TimeFinishListener and then clears its text.
 */
package com.sytalio.forum.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gm.login.utils.CountTimer;

public class CutDownView extends TextView implements CountTimer.OnTimerListener {

    /**
     * Read once, when countDownTimer is built just below.
     */
    private long duration = 4000L;
    private CountTimer countDownTimer = new CountTimer(duration, 1000);

    TimeFinishListener timeFinishListener;

    public CutDownView(Context context) {
        // Chains to the two-argument constructor so the timer listener is always registered.
        this(context, null);
    }

    public CutDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        countDownTimer.setTimerListener(this);
    }

    public void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 3600 ms left shows "3".
        setText(millisUntilFinished / 1000 + "");
    }

    @Override
    public void onFinish() {
        // The listener is notified before the text is cleared.
        if (timeFinishListener != null) {
            timeFinishListener.onTimeFinish();
        }
        setText("");
    }

    public void setTimeFinishListener(TimeFinishListener listener) {
        this.timeFinishListener = listener;
    }

    public interface TimeFinishListener {
        void onTimeFinish();
    }
}
