/*
 * Base activity for the app's screens: it reports resume and stop to TestinAgent, turns a quick
 * rightward horizontal swipe into closing the page when a subclass enables it, routes the Back key
 * through finishActivity, and calls an animation hook after each start. The animation hooks are
 * empty here and finishActivity only calls finish, so subclasses override them to add behaviour.
 * mContext is left for subclasses to assign.
 */
package com.sytalio.forum;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.testin.agent.TestinAgent;

/**
 * activity基类
 * 
 * 一般会定义一些 * . 所有页面的共同事件处理 * . 所有页面的共同逻辑处理 * . 所有页面的共同UI显示 * . 提供一些工具方法
 * 
 */
public class BaseActivity extends AbActivity {

    protected static final String TAG = "BaseActivity";
    /**
     * Not set here; subclasses assign it, as BankuaiThemeActivity does in onCreate.
     */
    protected Context mContext;

    @Override
    protected void onResume() {
        super.onResume();
        TestinAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TestinAgent.onStop(this);
    }

    /**
     * 是否滑动关闭当前页面，默认不关闭
     */
    private boolean isSlideOut = false;

    /**
     * Enables swipe-to-close for this screen; it is off by default.
     */
    public void setSlideOut(boolean isSlide) {
        isSlideOut = isSlide;
    }
    
    /** 实现手势滑动返回　*/
    final int SLIDDING_LENGTH = 100; // 滑动的长度
    final int TOUCH_TIME = 200; // 触屏时间，如果大于这个时间或者滑动距离小于SLIDDING_LENGTH，则不触发切换页面
    float x1;
    float x2;    // 触屏向右滑动的起始点
    float y1; 
    float y2;    // 触屏向右滑动的结束点
    long firstTouchTime; 
    long lastTouchTime; // 触屏时间
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches are seen here before any child view, so the swipe works anywhere on the screen,
        // and each event is still passed on to super so children behave as usual.
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            x1 = event.getX();
            y1 = event.getY();
            firstTouchTime = System.currentTimeMillis();
            break;
        case MotionEvent.ACTION_UP:
            lastTouchTime = System.currentTimeMillis();
            // e.g. down at x=50, up at x=180 within 200 ms with a vertical move of 40: dx is 130,
            // larger than 40, at least 100 and positive, so the page closes; a leftward, mostly
            // vertical or slower swipe does nothing.
            if (lastTouchTime - firstTouchTime <= TOUCH_TIME) {
                x2 = event.getX();
                y2 = event.getY();
                float differenceInX = x2 - x1;
                float differenceInY = y2 - y1;
                if ((Math.abs(differenceInX) > Math.abs(differenceInY)) && (Math.abs(differenceInX) >= SLIDDING_LENGTH) && (differenceInX > 0) && isSlideOut) {
                    finishActivity();
                }
            }
            break;
        }
        return super.dispatchTouchEvent(event);
    }
    
    /**
     * 当Android按键被按下时执行此方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the Back press so the default handling does not run as well, and
        // closing goes through the overridable finishActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    /**
     * Start the specified activity.
     * 
     * @param context
     * @param cls
     *            跳转到的activity
     */
    protected void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);

        addStartActivtyAnimation();
    }

    /**
     * Start the specified activity with the request code.
     * 
     * @param context
     * @param cls
     *            跳转到的activity
     * @param requestCode
     */
    protected void startActivity(Context context, Class<?> cls, int requestCode) {
        Intent intent = new Intent(context, cls);
        // Same as the other overload, but the result comes back through onActivityResult with
        // requestCode.
        startActivityForResult(intent, requestCode);

        addStartActivtyAnimation();
    }

    /**
     * 加入开始activity的动画
     */
    protected void addStartActivtyAnimation() {
    }

    /**
     * 加入关闭activity的动画
     */
    protected void addFinishActivityAnimation() {
    }

    /**
     * 结束当前activity
     */
    protected void finishActivity() {
        finish();
    }

}
