/*
 * Countdown button for sending a verification code. It registers itself with a TimeCount, and
 * during the count it stays selected and disabled while showing the seconds left. When the count
 * ends or is stopped, it returns to an enabled label. An optional listener hears start and stop.
 */
package com.gm.login.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gm.login.utils.TimeCount;

public class CodeButton extends TextView implements TimeCount.TimeWatchListener {

    /**
     * Label restored by stopTimer and by the finish callback; setTips replaces it.
     */
    private String tips = "发送验证码";
    private TimeCount time = new TimeCount();
    OnCodeTimeListener onCodeTimeListener;

    public CodeButton(Context context) {
        this(context, null);
    }

    public CodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        time.AddTimeWatchListener(this);
    }


    public void setTips(String s) {
        tips = s;
    }

    public void startTimer() {
        if(time != null){
            time.start();// 开始计时
        }

        if(onCodeTimeListener != null){
            onCodeTimeListener.onStart();
        }
    }

    public void stopTimer() {
        if (time != null) {
            time.cancel();
            CodeButton.this.setText(tips);
            CodeButton.this.setEnabled(true);
            CodeButton.this.setSelected(false);
        }
        if(onCodeTimeListener != null){
            onCodeTimeListener.onStop();
        }
    }

    @Override
    public void onTimeTick(long millisUntilFinished) {
        CodeButton.this.setSelected(true);
        CodeButton.this.setEnabled(false);
        // Integer division drops the fraction, so 59999 ms left shows 59.
        CodeButton.this.setText("重新发送" + millisUntilFinished / 1000);
    }

    @Override
    public void onTimeFinish() {
        CodeButton.this.setText(tips);
        CodeButton.this.setEnabled(true);
        CodeButton.this.setSelected(false);

        // This overrides the text set above, so a completed countdown ends on the resend label
        // rather than on tips. stopTimer, by contrast, keeps tips.
        CodeButton.this.setText("重新发送");

        if(onCodeTimeListener != null){
            onCodeTimeListener.onStop();
        }
    }

    public interface OnCodeTimeListener {
        void onStart();
        void onStop();
    }

    public void setOnCodeTimeListener(OnCodeTimeListener listener) {
        onCodeTimeListener = listener;
    }
}
