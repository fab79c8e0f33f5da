/*
 * Renders a falling-items animation: a background thread builds itemNum FallItem objects sized to
 * the screen, then repeatedly advances each item and requests a redraw, pausing 16 ms between
 * steps, while onDraw paints the items on the UI thread. listFall is the shared state, locked
 * while being filled and drawn. The loop ends when running is cleared, either by
 * onDetachedFromWindow or by a draw pass that finds no visible item.
 */
package com.sytalio.forum.views.birth;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.gm.common.utils.DisplayUtil;
import com.sytalio.forum.R;

import java.util.ArrayList;

public class FallAnimationView extends View {
    boolean running = true;

    private ArrayList<FallItem> listFall = new ArrayList<FallItem>();

    int              itemNum;
    int              fallSrc;
    AnimationThread  thread;

    public FallAnimationView(Context context) {
        this(context, null);
    }

    public FallAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FallAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Styleable index 1 gives the item count, defaulting to 20, and index 0 gives the
        // drawable, defaulting to 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FallAnimationView);
        itemNum = ta.getInteger(1, 20);
        fallSrc = ta.getResourceId(0, 0);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until startAnim has created the thread.
        if (thread != null) {
            drawStb(canvas);
        }
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public void setFallSrc(int fallSrc) {
        this.fallSrc = fallSrc;
    }

    private void init(Context context) {
        int width = DisplayUtil.getScreenWidth();
        int height = DisplayUtil.getScreenHeight();
        synchronized (listFall) {
            for (int i = 0; i < itemNum; i++) {
                FallItem item = new FallItem(context, width, height, fallSrc);
                listFall.add(item);
            }
        }
    }

    public void startAnim() {
        // The thread is created at most once; later calls do nothing, and the field is never
        // cleared, so the animation cannot be restarted on the same view.
        if (thread == null) {
            thread = new AnimationThread();
            thread.start();
        }
    }

    private void drawStb(Canvas canvas) {
        boolean isRunning = false;
        synchronized (listFall) {
            for (FallItem item : listFall) {
                item.draw(canvas);
                isRunning |= item.visible;
            }
        }
        if (!isRunning) {
            running = false;
        }

    }

    private void animationLogic() {
        for (FallItem item : listFall) {
            item.fall();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
    }

    class AnimationThread extends Thread {
        @Override
        public void run() {
            init(getContext());
            while (running) {
                animationLogic();
                postInvalidate();
                try {
                    // A 16 ms pause gives about 62 frames per second.
                    Thread.sleep(2 * 8);// 帧数
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
