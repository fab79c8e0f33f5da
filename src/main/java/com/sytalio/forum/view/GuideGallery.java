/*
 * Gallery that moves one item per fling instead of scrolling freely, and advances itself every
 * scrollTime ms while auto-scroll is on. A fling becomes a left or right key press. Auto-advance
 * is a chain of delayed Handler messages, where each handled message posts the next one. Touch
 * down stops the chain and touch up or cancel restarts it. Detaching from the window drops pending
 * messages, and reattaching reposts one if auto-scroll is still on. Auto-scroll starts off until
 * startScroll is called.
 */
package com.sytalio.forum.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GuideGallery extends Gallery {
    public static final String TAG = "GuideGallery";

    private Context mContext;

    private int currentScreenIndex = 0;

    private boolean autoScroll = false;

    private int scrollTime = 5000;

    boolean timeFlag;

    private int MSG_AUTO_SCROLL = 300;

    public GuideGallery(Context context) {
        this(context, null);
    }

    public GuideGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int kEvent;
        // A finger moving right (e2.x > e1.x) sends DPAD_LEFT, which moves to the previous item;
        // returning true skips Gallery's own fling.
        if (isScrollingLeft(e1, e2)) {
            kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        onKeyDown(kEvent, null);
        return true;
    }

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        System.out.println(this.getSelectedItemPosition());
        return e2.getX() > e1.getX();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // A message still pending after stopScroll is ignored because autoScroll is then
            // false.
            if (autoScroll && MSG_AUTO_SCROLL == msg.what) {
                Log.i("TAG", "handleMessage MSG_AUTO_SCROLL scrollToScreen:" + currentScreenIndex);

                if (getAdapter() != null && getAdapter().getCount() > 1) {
                    // Wraps to the first item: with 4 items and item 3 selected, the next index is
                    // 0. With 0 or 1 items nothing moves, but the chain keeps rescheduling.
                    currentScreenIndex = (getSelectedItemPosition() + 1) % getAdapter().getCount();

                    scrollToScreen(currentScreenIndex);
                    Log.d(TAG, "getAdapter getCount=" + getAdapter().getCount());
                    Log.i("TAG", "handleMessage scrollToScreen:" + currentScreenIndex);
                }

                if (autoScroll)
                    handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, scrollTime);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();

                break;
            case MotionEvent.ACTION_UP:
                // The isScrolling guard keeps a second startScroll from starting a second message
                // chain.
                if (!isScrolling())
                    startScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!isScrolling())
                    startScroll();
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void startScroll() {
        autoScroll = true;
        handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, scrollTime);
    }

    public boolean isScrolling() {
        return autoScroll;
    }

    public void stopScroll() {
        autoScroll = false;
        handler.removeMessages(MSG_AUTO_SCROLL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            // Removing before reposting leaves exactly one pending message.
            handler.removeMessages(MSG_AUTO_SCROLL);
            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, scrollTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(MSG_AUTO_SCROLL);
        super.onDetachedFromWindow();
    }

    private void scrollToScreen(int whichScreen) {
        // Selects the item directly by its adapter position.
        setSelection(whichScreen);
    }

}
