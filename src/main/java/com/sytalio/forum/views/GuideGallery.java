/*
 * Extends Gallery with one-item flings and optional timed auto-advance. A fling becomes a single
 * left or right D-pad key press, so each swipe moves one item instead of scrolling freely.
 * Auto-advance is a self-rescheduling Handler message: startScroll sets autoScroll and posts it,
 * each delivery selects the next position and reposts after scrollTime, and stopScroll clears the
 * flag and all pending messages. Touch pauses the cycle on press and resumes it on release when
 * isAutoScroll allows.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GuideGallery extends Gallery{

    public static final String TAG = "GuideGallery";
    private Context mContext;


    public GuideGallery(Context context) {
        this(context,null);
    }

    public GuideGallery(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
        int   kEvent;

        // When the finger moved right (e2 right of e1) the left D-pad key is sent; otherwise the
        // right key is sent.
        if(isScrollingLeft(e1, e2)) {
            kEvent = KeyEvent.KEYCODE_DPAD_LEFT ;
        }
        else {
            kEvent = KeyEvent.KEYCODE_DPAD_RIGHT ;
        }
        // Returning true without calling super marks the fling handled, so Gallery's own fling
        // scroll does not run.
        onKeyDown(kEvent, null);
        return true;
    }

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * 是否开启自动滚动
     * @param isAutoScroll
     */
    public void setAutoScroll(boolean isAutoScroll) {
        this.isAutoScroll = isAutoScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Any press stops auto-advance, so no step fires while the finger is down.
                stopScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Resumes only when not already running and isAutoScroll is set, so a release
                // never starts a second message chain.
                if(!isScrolling() && isAutoScroll)
                    startScroll();
                break;

        }
        return super.onTouchEvent(ev);
    }

    private int currentScreenIndex = 0;
    /**
     * This is the running state, while isAutoScroll is the setting that decides whether a touch
     * release restarts it; nothing runs until startScroll is called.
     */
    private  boolean autoScroll = false;

    /**
     * 是否开启自动滚动
     */
    private boolean isAutoScroll = true;

    /**
     * 自动滚动间隔时间(ms)
     */
    private int scrollTime = 3000;

    /**
     * 自动滚动消息通知
     */
    private int MSG_AUTO_SCROLL = 300;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A message delivered after stopScroll is ignored and not reposted, which ends the
            // chain.
            if(!autoScroll){
                return;
            }
            if(MSG_AUTO_SCROLL == msg.what){
                // At least two items are needed to step; the message is still reposted, so the
                // chain keeps ticking while the adapter is empty or has one item.
                if(getAdapter() != null && getAdapter().getCount() > 1){
                    // Steps from the currently selected item, so a manual swipe moves the starting
                    // point of the next step.
                    currentScreenIndex = getSelectedItemPosition()+1;
                    scrollToScreen(currentScreenIndex);
                }
                //如果开启自动滚动的话，一直再次发送消息通知下次滚动
                if(autoScroll)
                    handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, scrollTime);
            }
        };
    };

    /**
     * 获得当前的滚动状态
     */
    public boolean isScrolling(){

        return this.autoScroll;


    }

    /**
     * 开启自动滚动
     */
    public void startScroll(){
        this.autoScroll = true;
        handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, scrollTime);

    }

    /**
     * 停止自动滚动
     */
    public void stopScroll(){
        this.autoScroll = false;
        //清空消息,当停止的时候
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(autoScroll){
            // Removing first keeps a re-attach from stacking a second chain of the same message.
            handler.removeMessages(MSG_AUTO_SCROLL);
            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, scrollTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending steps but leaves autoScroll set, so onAttachedToWindow can resume the
        // cycle.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * 滚动到指定屏幕位置处
     * @param destScreen 目标位置
     */
    private void scrollToScreen(int destScreen) {
        setSelection(destScreen);
    }

}
