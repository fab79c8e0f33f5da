/*
 * Scroll view that triggers a load-more callback when the user, already scrolled to the bottom,
 * drags upward by more than 50 pixels, and that posts on EventBus whether its content fits within
 * the view. isBottom is updated at the end of each gesture and read at the end of the next, so
 * loading needs one gesture that stops at the bottom and a following upward drag.
 */
package com.sytalio.forum.views.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.gm.common.utils.LogUtil;
import com.sytalio.forum.event.DragIsFullScreenEvent;

import de.greenrobot.event.EventBus;

public class DragScrollView extends ScrollView {

    Context context;

    float   y1;
    float   y2;

    boolean isBottom;

    ILoadMore iLoadMore;

    public DragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    void init(Context context) {
        this.context = context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        y1 = ev.getY();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getChildAt(0).getHeight();
        LogUtil.d("onTouchEvent getMeasuredHeight() %s , getScrollY %s ,getHeight %s , total height %s",
                getMeasuredHeight(), getScrollY(), getHeight(), height);
        // When the child fits in the view, the event is returned unhandled and none of the
        // tracking below runs.
        if (this.getHeight() < height) {
            EventBus.getDefault().post(new DragIsFullScreenEvent(false));
        } else {
            EventBus.getDefault().post(new DragIsFullScreenEvent(true));
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            y1 = event.getY();
        } else if (MotionEvent.ACTION_CANCEL == event.getAction()
                || MotionEvent.ACTION_UP == event.getAction()) {

            y2 = event.getY();
            // A positive distance means the finger moved up.
            float dis = y1 - y2;
            if (isBottom && dis > 50 && iLoadMore != null) {
                iLoadMore.loadMore();
                y1 = 0;
                y2 = 0;
            }
            // E.g. child height 2000, view height 800 and scroll 1200 give 2000 <= 2000, so the
            // bottom is reached.
            if (height <= getScrollY() + getHeight()) {
                isBottom = true;
            } else {
                isBottom = false;
            }
        }
        LogUtil.d("action %s , y1 =%s ,y2 = %s ", event.getAction(), y1, y2);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchDragEvent(DragEvent event) {
        return super.dispatchDragEvent(event);
    }

    public void setOnLoadMoreListener(ILoadMore iLoadMore) {
        this.iLoadMore = iLoadMore;
    }

    public interface ILoadMore {
        void loadMore();
    }

}
