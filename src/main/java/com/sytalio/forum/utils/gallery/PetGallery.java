/*
 * Shows a centred ViewPager inside a FrameLayout with child clipping turned off, so neighbouring
 * pages can draw beside the current one. The layout is its own touch listener. It sorts each
 * gesture into a tap or a drag, then forwards every event to the ViewPager, so swiping still pages
 * as usual. A tap on a side page turns the pager to that page and reports the new position to the
 * OnGalleryPageSelectListener. setViewPagerSize must set a nonzero width before taps arrive, since
 * the page offset is an integer division by that width.
 */
package com.sytalio.forum.utils.gallery;

import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 基于ViewPager实现的画廊View
 */
public class PetGallery extends FrameLayout implements View.OnTouchListener {
    private ViewPager                 mViewPager;
    private OnGalleryPageSelectListener mOnGalleryPageSelectListener;

    private ViewPager.PageTransformer mPageTransformer;

    /**
     * True from ACTION_DOWN until the finger passes the touch slop or the gesture ends;
     * mStartDownTime is -1 whenever no gesture is being tracked.
     */
    private boolean  isClickMode;
    private long     mStartDownTime = -1;
    private PointF   mStartPoint    = new PointF();
    /**
     * Movement threshold in pixels and the system tap timeout in milliseconds, both read once in
     * init.
     */
    private int      mTouchSlop;
    private int      mTapTimeout;
    /**
     * Pager size given to setViewPagerSize; performClickItem uses the width as the unit when it
     * counts pages from the centre.
     */
    private int mViewPagerWidth;
    private int mViewPagerHeight;

    public PetGallery(@NonNull Context context) {
        super(context);

        init(context, null, 0);
    }

    public PetGallery(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PetGallery(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        mViewPager = new ViewPager(context);
        // Clipping is off on both the pager and this layout so side pages can show outside the
        // pager's bounds; five offscreen pages on each side keep those neighbours built.
        mViewPager.setClipChildren(false);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setHorizontalScrollBarEnabled(false);
        mViewPager.setOffscreenPageLimit(5);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(mViewPager, lp);
        setClipChildren(false);

        setOnTouchListener(this);

        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mTapTimeout = ViewConfiguration.getTapTimeout();
    }

    public void setViewPagerSize(int width, int height) {
        this.mViewPagerWidth = width;
        this.mViewPagerHeight = height;
        LayoutParams lp = (LayoutParams) mViewPager.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mViewPager.setLayoutParams(lp);
    }

    public void setCurrentItem(int currentItem) {
        mViewPager.setCurrentItem(currentItem, true);
    }

    @Override
    public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        // With no adapter or no pages, every event is consumed and none is forwarded.
        if ( ( mViewPager.getAdapter() != null ) && ( mViewPager.getAdapter().getCount() != 0 ) ) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            switch ( motionEvent.getAction() ) {
                case MotionEvent.ACTION_DOWN:
                    isClickMode = true;
                    mStartDownTime = SystemClock.uptimeMillis();
                    mStartPoint.set(motionEvent.getX(), motionEvent.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moving past the slop on either axis makes the gesture a drag for good;
                    // moving back does not restore tap mode.
                    if ( ( Math.abs(x - mStartPoint.x) > mTouchSlop ) || ( Math.abs(y - mStartPoint.y) > mTouchSlop ) ) {
                        isClickMode = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A cancel is handled like a lift: the gesture counts as a tap only if it
                    // stayed within the slop and ended within the tap timeout of the down event.
                    if (isClickMode && ( SystemClock.uptimeMillis() - mStartDownTime <= mTapTimeout )) {
                        performClickItem(mStartPoint.x);
                    }
                    this.isClickMode = false;
                    this.mStartDownTime = -1;
                    break;
            }
            // Every event, tap or not, is passed on unchanged, and the pager's result becomes this
            // listener's result.
            return mViewPager.dispatchTouchEvent(motionEvent);
        } else {
            return true;
        }
    }

    /**
     * 处理当前页面以及左右页面的点击事件，左右页面点击时ViewPager将做翻页处理
     * @param x
     */
    private void performClickItem(float x) {
        // offsetX is the tap's distance from this layout's centre; adding half a pager width
        // before the integer division rounds it to the nearest page.
        float offsetX = x - getWidth() / 2f;
        boolean isRight = offsetX >= 0;
        // For a 1000 px layout and a 600 px pager, a tap at x = 900 gives offsetX 400 and (400 +
        // 300) / 600 = 1, one page right; a tap at x = 600 gives (100 + 300) / 600 = 0, the
        // current page.
        int offsetPageCount = (int) ( Math.abs(offsetX) + mViewPagerWidth / 2f ) / mViewPagerWidth;
        int position = mViewPager.getCurrentItem() + ( isRight ? offsetPageCount : -offsetPageCount );

        // Targets outside the adapter's range, or equal to the current page, are ignored and the
        // listener is not notified.
        if ( position < 0 ) return;
        if ( position >= mViewPager.getAdapter().getCount() ) return;
        if ( mViewPager.getCurrentItem() == position ) return;

        mViewPager.setCurrentItem(position, true);
        if ( mOnGalleryPageSelectListener != null ) {
            mOnGalleryPageSelectListener.onGalleryPageSelected(position);
        }
    }

    public void setPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this.mPageTransformer = pageTransformer;
        // Passing true asks the ViewPager to draw its pages from last to first.
        mViewPager.setPageTransformer(true, mPageTransformer);
    }

    public void setPageOffscreenLimit(int limit) {
        mViewPager.setOffscreenPageLimit(limit);
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
    }

    /**
     * Unlike setCurrentItem, this lets the caller choose whether the change is animated.
     */
    public void setSelection(int item, boolean smoothScroll) {
        mViewPager.setCurrentItem(item, smoothScroll);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    public void setOnGalleryPageSelectListener(OnGalleryPageSelectListener listener) {
        this.mOnGalleryPageSelectListener = listener;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public interface OnGalleryPageSelectListener {
        void onGalleryPageSelected(int position);
    }
}
