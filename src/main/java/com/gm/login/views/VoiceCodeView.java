/*
 * A voice-code link whose layout and click binding are declared with AndroidAnnotations and wired
 * up in VoiceCodeView_. Each instance owns a TimeCount and is registered as its listener. While
 * the timer ticks, clicks are refused with a toast showing the seconds left. Once the timer
 * finishes or is stopped, clicks go to the OnVoiceClickListener.
 */
package com.gm.login.views;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.R;
import com.gm.login.utils.TimeCount;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "voice_layout")
public class VoiceCodeView extends LinearLayout implements TimeCount.TimeWatchListener {
    
    Context mContext;
    
    @ViewById
    TextView tv_voice;
    
    OnVoiceClickListener listener;
    
    public interface OnVoiceClickListener {
        void click();
    }

    public VoiceCodeView(Context context) {
        super(context);
        initContext(context);
    }

    public VoiceCodeView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initContext(context);
    }

    public VoiceCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        initContext(context);
    }
    
    /**
     * Every constructor calls this, so the timer exists before startTimer or stopTimer is ever
     * called.
     */
    private void initContext(Context context) {
        mContext = context;
        time = new TimeCount();
        time.AddTimeWatchListener(this);
    }

    /**
     * A zone of 1 shows the view; any other value hides it.
     */
    public void init(int zone) {
        if (zone == 1) {
            show();
        } else {
            hide();
        }
    }
    
    private TimeCount time;
    private boolean canClick = true;
    private long currentLastSecond;

    @Click
    void tv_voice() {
        if (canClick) {
            // listener is used without a null check, so setOnVoiceClickListener must be called
            // before the first allowed click.
            listener.click();
            SoftKeyboardUtil.hideInputMethod(mContext, tv_voice);
        } else {
            GMToastUtil.showToast(String.format(ResUtil.getString(R.string.voice_message), currentLastSecond));
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void startTimer() {
        if (time != null) {
            time.start();
        }
    }

    public void stopTimer() {
        if (time != null) {
            time.cancel();
            // canClick is reset here directly, so clicks work again as soon as the countdown is
            // cancelled.
            canClick = true;
        }
    }

    @Override
    public void onTimeTick(long millisUntilFinished) {
        canClick = false;
        // Integer division drops the fraction, so a tick at 59500 ms shows 59 seconds in the
        // toast.
        currentLastSecond = millisUntilFinished / 1000;
    }

    @Override
    public void onTimeFinish() {
        canClick = true;
    }
    
    public void setOnVoiceClickListener(OnVoiceClickListener listener){
        this.listener = listener;
    }
    
    public void showTipsDialog() {
        Dialog dialog = new VoiceTipDialog(mContext);
        dialog.show();
        VdsAgent.showDialog(dialog);
    }
}
