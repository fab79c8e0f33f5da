/*
 * Button that, once startCountDown runs, locks itself for sixty seconds while its label counts
 * down the seconds left. When the timer finishes or cancelCountDown is called, it goes back to the
 * send label and becomes clickable again.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 验证码组件
 */
public class CodeButton extends Button {
    CodeCountDownTimer countDownTimer = new CodeCountDownTimer(60000, 1000);

    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            setText("发送验证码");
            setClickable(true);
            setSelected(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            setSelected(true);
            setClickable(false);
            // millisUntilFinished / 1000 is integer division, so 59 500 ms left shows as 59.
            setText("重新发送"+millisUntilFinished/1000);
        }
    }

    public CodeButton(Context context) {
        this(context, null);
    }

    public CodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new CodeButtonClickListener(this));
    }

   public void startCountDown(){
       if(countDownTimer != null)
           countDownTimer.start();
   }

    public void cancelCountDown(){
        if(countDownTimer != null) {
            countDownTimer.cancel();
            // Same three steps as onFinish, so a cancelled countdown leaves the button exactly as
            // a finished one would.
            setText("发送验证码");
            setClickable(true);
            setSelected(false);
        }
    }
}
