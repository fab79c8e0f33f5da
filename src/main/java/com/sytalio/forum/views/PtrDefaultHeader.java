package com.sytalio.forum.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义下拉刷新
 */
public class PtrDefaultHeader extends FrameLayout implements PtrUIHandler {

    /**
     * Shared by every header. Pattern is zero-padded month-day hour:minute with no year.
     */
    private static SimpleDateFormat sDataFormat = new SimpleDateFormat("MM-dd HH:mm");

    private ImageView mRotateView;
    private TextView mLastUpdateTextView;
    private TextView mTitleTextView;

    /**
     * Empty until the first refresh completes, so the first pull shows no time.
     */
    private String lastUpdateTime = "";

    public PtrDefaultHeader(Context context) {
        super(context);
        initViews(context);
    }

    public PtrDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PtrDefaultHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * The layout is inflated into this FrameLayout, so header is this view and lookups on either
     * find the same children.
     */
    protected void initViews(Context context) {
        View header = LayoutInflater.from(context).inflate(R.layout.ptr_header_view, this);
        mRotateView = (ImageView) header.findViewById(R.id.pull_to_refresh_header_arrow);
        mTitleTextView = (TextView) header.findViewById(R.id.pull_to_refresh_header_hint_textview);
        mLastUpdateTextView = (TextView) findViewById(R.id.pull_to_refresh_last_update_time_text);
    }

    /**
     * When the content view has reached top and refresh has been completed, view will be reset.
     *
     * @param frame
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Only clears the shown text. The stored time stays in lastUpdateTime and is shown again
        // on the next prepare.
        setLastUpdateTime("");
    }

    /**
     * prepare for loading
     *
     * @param frame
     */
    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setLastUpdateTime(lastUpdateTime);
        mTitleTextView.setText(R.string.pull_to_refresh_header_hint_normal);
        mRotateView.setImageResource(R.drawable.pulltorefresh_lingdang_pull);
        // The cast requires the drawable to be an animation-list. Any other drawable throws
        // ClassCastException.
        AnimationDrawable animation = (AnimationDrawable) mRotateView.getDrawable();
        // Guarded so a second prepare does not restart a running animation.
        if (!animation.isRunning()) animation.start();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * perform refreshing UI
     *
     * @param frame
     */
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mTitleTextView.setText(R.string.cube_ptr_refreshing);
        mRotateView.setImageResource(R.drawable.pulltorefresh_lingdang_loading);
        AnimationDrawable animation = (AnimationDrawable) mRotateView.getDrawable();
        animation.start();
    }

    /**
     * perform UI after refresh
     *
     * @param frame
     */
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mTitleTextView.setText(getResources().getString(R.string.cube_ptr_refresh_complete));
        // 刷新完成后 显示刷新时间
        Date now = new Date(System.currentTimeMillis());
        // Kept in the field so later pulls can redisplay it after onUIReset clears the text.
        lastUpdateTime = sDataFormat.format(now);
        setLastUpdateTime(lastUpdateTime);
    }

    public void setLastUpdateTime(String lastUpdateTime){
        this.mLastUpdateTextView.setText(lastUpdateTime);
    }

    /**
     * These methods will be invoked when the position of Ptr has been changed. Normally, it means that the Header or
     * Footer is becoming showed or hidden. So, you can adjust the position of the indicator.
     * <p/>
     * <p/>
     * It will be invoked when the following conditions are all satisfied:
     *
     * 1. "user start to pull the content view" or "user have released touch but the scrolling of header realTime scrolling"
     * 2. Ptr's offset is changed.
     *
     * @param frame
     * @param isUnderTouch
     * @param status
     * @param ptrIndicator
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Only crossings of the refresh offset between the last and current positions change the
        // hint. Moves that stay on one side leave it as is.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // The user dragged back above the threshold while still touching, so the normal hint is
        // shown again.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromBottomUnderTouch(frame);
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromTopUnderTouch(frame);
            }
        }
    }

    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
        // In pull-to-refresh mode the frame refreshes as soon as the offset is reached, so no
        // release hint is shown.
        if (!frame.isPullToRefresh()) {
            mTitleTextView.setText(R.string.pull_to_refresh_header_hint_ready);
        }
    }

    private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
        mTitleTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }
}
