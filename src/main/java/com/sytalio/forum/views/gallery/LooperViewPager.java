/*
 * ViewPager that moves forward one page at a time on a timer. setWrappAdapter wraps an adapter
 * with enough pages in LoopWrapPageAdapter, jumps to a page far from both ends and starts the
 * loop; a LoopHandler then steps to the next page every duration. Touch down and move pause the
 * loop, and other touch actions restart it. isScroll records whether the loop counts as running,
 * so startLoop does not post a second chain.
 */
package com.sytalio.forum.views.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager实现图片的自定义轮播
 */
public class LooperViewPager extends ViewPager {

    public static final int MSG_WHAT = 1001;
    public static final long LOOP_DURATION = 3000;
    
    private Context mContext;
    /**
     * Adapters with fewer pages than this are set unwrapped and never loop.
     */
    private int minLoopCount = 2;
    private long duration = LOOP_DURATION;
    boolean isScroll = false;

    private LoopHandler loopHandler = new LoopHandler(MSG_WHAT, LOOP_DURATION, new LoopHandler.OnNextListener() {
        @Override
        public void onNext() {
            // Moves forward by one page and wraps to 0 after the last one; with the wrapped
            // adapter, the last index is Integer.MAX_VALUE - 1.
            int index = getCurrentItem();
            index++;
            if (index > getAdapter().getCount() - 1) {
                index = 0;
            }
            setCurrentItem(index);
        }
    });

    public LooperViewPager(Context context) {
        this(context, null);
    }

    public LooperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int actionType = ev.getAction();
        // 按下或移动时停止轮播，其余动作恢复轮播
        if (actionType != ev.ACTION_DOWN && actionType != ev.ACTION_MOVE) {
            startLoop();
        } else {
            stopLoop();
        }
        return super.onTouchEvent(ev);
    }

    public void setDuration(long duration) {
        this.duration = duration;
        // Both values are updated: startLoop uses this.duration for the first delay, and the
        // handler uses its own copy for each repeat.
        loopHandler.setDuration(duration);
    }

    public void setMinLoopCount(int minCount) {
        this.minLoopCount = minCount;
    }
    
    public void setWrappAdapter(PagerAdapter adapter) {
        // For example, a single page with the default minimum of 2 is shown as it is, with no
        // wrapping or looping.
        if (adapter.getCount() < minLoopCount) {
            setAdapter(adapter);
        } else {
            // Clears any pending step before the adapter changes.
            stopLoop();
            LoopWrapPageAdapter aAdapter = new LoopWrapPageAdapter(adapter);
            // With 4 real pages, the start index below is 1073741823 - 3 = 1073741820, which maps
            // to real page 0; passing false jumps there without animation.
            setAdapter(aAdapter);
            // Start index is the multiple of the real count nearest below Integer.MAX_VALUE / 2,
            // so the first real page is shown with room to scroll both ways.
            setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % aAdapter.getRealCount(), false);
            startLoop();
        }
    }

    public void startLoop() {
        PagerAdapter adapter = getAdapter();
        if (loopHandler != null && adapter != null && adapter.getCount() >= minLoopCount) {
            // When the loop is already running, returning here avoids a second message chain that
            // would turn pages twice as fast.
            if (isScroll()) {
                return;
            }
            loopHandler.sendEmptyMessageDelayed(MSG_WHAT, duration);
        }
        isScroll = true;
    }

    public void stopLoop() {
        if (loopHandler != null) {
            // Removes every pending message and callback on this handler, which ends the chain.
            loopHandler.removeCallbacksAndMessages(null);
        }
        isScroll = false;
    }

    public boolean isScroll() {
        return isScroll;
    }
}
