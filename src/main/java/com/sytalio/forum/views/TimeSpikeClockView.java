/*
 * Horizontal compound view that shows a countdown as two-digit hours, minutes and seconds. It owns
 * a TimeClock whose onClock callback is passed straight to the four-argument setTime, so each
 * callback rewrites the three text views. Callers hand it a current and an end time through the
 * two-argument setTime, which also makes the view visible, and then drive the clock with start and
 * stop.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.utils.TimeClock;

import java.text.DecimalFormat;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 自定义带倒计时控件
 */
@EViewGroup(R.layout.time_spike_clock_view)
public class TimeSpikeClockView extends LinearLayout {
    TimeClock timeClock;
    Context mContext;
    @ViewById
    public TextView tv_hours;
    @ViewById
    public TextView tv_min;
    @ViewById
    public TextView tv_second;


    /**
     * Builds through the TimeSpikeClockView_ subclass, which inflates the layout and binds the
     * three text views; an instance made with a plain constructor leaves them null, so setTime
     * would throw.
     */
    public static TimeSpikeClockView getHeaderView(Context context){
        return TimeSpikeClockView_.build(context);
    }

    public TimeSpikeClockView(Context context) {
        this(context, null);
    }

    public TimeSpikeClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeSpikeClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        this.setOrientation(HORIZONTAL);
    }

    private void init(Context context){
        mContext=context;
        timeClock=new TimeClock();
        timeClock.setOnTimeClockListener(new TimeClock.OnTimeClockListener() {
            @Override
            public void onClock(long days, long hours, long min, long second) {
                setTime(days, hours, min, second);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The pattern "00" pads to at least two digits: 5 becomes "05", while 123 stays "123".
     */
    DecimalFormat decimalFormat = new DecimalFormat("00");

    /***
     * 设置倒计时时间并显示
     */
    public void setTime(long currentTime, long endTime) {
        timeClock.setTime(currentTime, endTime);
        this.setVisibility(View.VISIBLE);
    }

    public void setTime(long days, long hours, long min, long second){
        tv_hours.setText(decimalFormat.format(hours));
        tv_min.setText(decimalFormat.format(min));
        tv_second.setText(decimalFormat.format(second));
    }

    public void start(){
        if(timeClock!=null){
            timeClock.start();
        }
    }

    public void stop(){
        if(timeClock!=null){
            timeClock.stop();
        }
    }
}
