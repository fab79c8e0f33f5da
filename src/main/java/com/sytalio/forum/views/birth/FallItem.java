/*
 * Models one falling bitmap whose vertical position grows with the cube of elapsed frames,
 * starting at a random x, a random offset and an optional random delay; fall advances one frame
 * and draw paints it only once it has started and moved below the top.
 */
package com.sytalio.forum.views.birth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class FallItem {
    public boolean visible = true;
    int            fallSrc;
    int            parentWidth;
    int            parentHeight;

    Bitmap         mBitmap;
    int            x;
    int            t       = 0;
    float          accelerlateSpeed;
    int            y       = 0;
    int            startY;
    int            startTime = 0;

    private Paint  mPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FallItem(Context context, int parentWidth, int parentHeight, int fallSrc) {
        this.parentHeight = parentHeight;
        this.parentWidth = parentWidth;
        this.fallSrc = fallSrc;
        this.init(context);
    }

    public void init(Context context) {
        mBitmap = BitmapFactory.decodeResource(context.getResources(), fallSrc);
        Random random = new Random();
        x = random.nextInt(parentWidth - mBitmap.getWidth());
        // The rate ranges from 0.001 to 0.00199; difTime is the frame count for y to reach the
        // parent height, e.g. height 1920 and rate 0.001 give cbrt(3840000), about 156 frames, so
        // a delay below 78 frames is picked half the time.
        accelerlateSpeed = (random.nextInt(100) + 100) / 100000f;
        startY = random.nextInt(30);
        int difTime = (int) Math.cbrt(parentHeight * 2 / accelerlateSpeed);
        if (random.nextBoolean()) {
            startTime = random.nextInt(difTime / 2);
        }
    }

    public void draw(Canvas canvas) {
        if (visible && y > 0 && startTime == 0) {
            canvas.drawBitmap(mBitmap, x, y, mPaint);
        }
    }

    public void fall() {
        if (startTime > 0) {
            startTime--;
            return;
        }
        if (visible) {
            t++;
            y = (int) (accelerlateSpeed * t * t * t / 2) + startY;
            if (y >= parentHeight) {
                visible = false;
            }
        }
    }
}
