/*
 * Turns raw sensor degrees from OrientationEventListener into one of four right-angle values and
 * passes that value to the subclass's onScreenOrientation, logging the raw reading each time. A
 * subclass supplies the callback, and as with any OrientationEventListener no readings arrive
 * until enable() is called. No previous value is kept, so the callback repeats the same bucket on
 * every sensor event, not only when the bucket changes.
 */
package com.sytalio.forum.utils.sensor;

import android.content.Context;
import android.support.annotation.IntDef;
import android.view.OrientationEventListener;

import com.gm.common.utils.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 屏幕方向的监听
 */


public abstract class ScreenOrientation extends OrientationEventListener {


    public ScreenOrientation(Context context) {
        super(context);
    }

    /**
     * rate is the sensor delay, passed straight to the platform listener.
     */
    public ScreenOrientation(Context context, int rate) {
        super(context, rate);
    }

    //屏幕方向
    public static final int ORIENTATION_0 = 0;
    public static final int ORIENTATION_90 = 90;
    public static final int ORIENTATION_180 = 180;
    public static final int ORIENTATION_270 = 270;

    @Override
    public void onOrientationChanged(int orientation) {

        // Buckets degrees into quarter turns centred on each right angle: 350 gives 0, 100 gives
        // 90, 200 gives 180 and 300 gives 270. ORIENTATION_UNKNOWN (-1, device flat) matches no
        // bucket, so it is not reported.
        if (orientation >= 315 || (orientation >= 0 && orientation < 45)) {
            //0度
            onScreenOrientation(ORIENTATION_0);
            LogUtil.d("rotation %d", orientation);
        } else if (orientation >= 45 && orientation < 135) {
            //90度
            onScreenOrientation(ORIENTATION_90);
            LogUtil.d("rotation %d", orientation);
        } else if (orientation >= 135 && orientation < 225) {
            //180度
            onScreenOrientation(ORIENTATION_180);
            LogUtil.d("rotation %d", orientation);
        } else if (orientation >= 225 && orientation < 315) {
            //270度
            onScreenOrientation(ORIENTATION_270);
            LogUtil.d("rotation %d", orientation);
        }

    }

    /**
     * 回调
     *
     * @param orientation 屏幕的旋转角度
     */
    public abstract void onScreenOrientation(@Orientation int orientation);

    /**
     * Source-retention IntDef: it lets lint flag callers that pass anything other than the four
     * constants, and it does not exist at runtime.
     */
    @IntDef({ORIENTATION_0, ORIENTATION_90, ORIENTATION_180, ORIENTATION_270})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {
    }
}
