/*
 * A lazily created singleton that now and then pops an image up at a touch point. The popup is a
 * PopupWindow that a Handler runnable dismisses 1.5 seconds after it is shown. Both onTouch
 * variants share the last shown position, the popup and the image view. Touching the image also
 * dismisses it. remove() dismisses the popup, drops the singleton and cancels any pending
 * dismissal.
 */
package com.sytalio.forum.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sytalio.forum.R;

import java.util.Random;

/**
 * 触摸时随机在触摸位置弹出图标的Util
 */
public class RandomShowUtil {

    /**
     * The shared instance; it is recreated by getInstance after remove() clears it.
     */
    private static RandomShowUtil crackShow;
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(popupWindow != null) {
                try {
                    popupWindow.dismiss();
                } catch (Exception e) {
                }
            }
        }
    };
    private Context oldContext = null;
    private PopupWindow popupWindow = new PopupWindow();
    private int mTouchX;
    private int mTouchY;
    private ImageView imageView;
    private Random random;
    public static final int MIN_DISTANCE = 100;

    private RandomShowUtil(){
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        random = new Random();
    }

    public static RandomShowUtil getInstance() {
        if (crackShow == null) {
            crackShow = new RandomShowUtil();
        }

        return crackShow;
    }

    public void remove(){
        if(popupWindow != null){
            popupWindow.dismiss();
        }
        // Clearing the static reference means the next getInstance builds a fresh popup and
        // handler.
        crackShow = null;
        handler.removeCallbacks(runnable);
    }

    public boolean onTouch(Context context,MotionEvent event) {
        // The image view is rebuilt whenever a different context arrives, so the popup content
        // belongs to the current screen.
        if(oldContext != context || imageView == null ) {
            oldContext = context;
            imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.ic_sytalio);
            imageView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(popupWindow != null){
                        popupWindow.dismiss();
                    }
                    return false;
                }
            });

        }
        int x = (int)event.getX();
        int y = (int)event.getY();
        // oldContext is cast to Activity, so callers must pass an Activity. A popup needs a
        // 1-in-50 roll and both coordinates more than MIN_DISTANCE from the last shown spot. For
        // example, after (200,300), a touch at (350,420) qualifies but (250,500) does not, since x
        // differs by only 50. The stored spot starts at (0,0).
        if(!popupWindow.isShowing() && !((Activity)oldContext).isFinishing() && getRandomChance() && Math.abs( x-mTouchX )> MIN_DISTANCE && Math.abs( y-mTouchY )> MIN_DISTANCE) {
            mTouchX = x;
            mTouchY = y;
            showCrack(x, y);

        }
        return false;

    }


    public boolean onTouch(Context context,View view) {
        if(oldContext != context || imageView == null ) {
            oldContext = context;
            imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.ic_sytalio);
            imageView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(popupWindow != null){
                        popupWindow.dismiss();
                    }
                    return false;
                }
            });

        }
        // Uses the view's own position within its parent, not a touch point.
        int x = (int)view.getX();
        int y = (int)view.getY();
        if(!popupWindow.isShowing() && !((Activity)oldContext).isFinishing() && getRandomChance() && Math.abs( x-mTouchX )> MIN_DISTANCE && Math.abs( y-mTouchY )> MIN_DISTANCE) {
            mTouchX = x;
            mTouchY = y;
            showCrack(x, y);

        }
        return false;
    }


    private boolean getRandomChance() {
        // nextInt(50) returns 0 to 49, and only 1 passes, a chance of 1 in 50.
        int number = random.nextInt(50);
        if (number == 1) {
            return true;
        }
        return false;

    }

    private void showCrack(int x, int y) {
        // The size is 150, 190 or 230 pixels.
        int size = 150 + random.nextInt(3) * 40;

        popupWindow.setContentView(imageView);
        popupWindow.setWidth(size);
        popupWindow.setHeight(size);

        try{
            // Subtracting half the size centres the image on the point. Any exception from showing
            // it is printed, and the method continues.
            popupWindow.showAtLocation(imageView,  Gravity.LEFT | Gravity.TOP, x - (size / 2), y - (size / 2));
        }catch (Exception e){
            e.printStackTrace();
        }
        popupWindow.update();

        // Schedules the dismissal 1500 ms later; remove() cancels it.
        handler.postDelayed(runnable, 1500);
    }
}
