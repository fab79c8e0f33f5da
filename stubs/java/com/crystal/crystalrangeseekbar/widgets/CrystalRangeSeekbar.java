// Stand-in for CrystalRangeSeekbar (not available here): a bar with two thumbs selecting
// [min, max] in whole value units. gap is the least distance between the thumbs; with a fixed gap both thumbs move
// together. Values are reported as Integer.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private float mMinValue = 0;
    private float mMaxValue = 100;
    private float mSelectedMin = 0;
    private float mSelectedMax = 100;
    private float mGap = 0;
    private float mFixGap = -1;
    /** 正在拖动的滑块：-1 左，1 右，0 无 */
    private int mPressedThumb;
    private float mDownValue;
    private OnRangeSeekbarChangeListener mChangeListener;
    private OnRangeSeekbarFinalValueListener mFinalValueListener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    /**
     * Custom XML attributes in attrs are not read, so range, colours and sizes come only from the
     * setters and fixed values; the library can take them from the layout.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        mMinValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float value) {
        mSelectedMin = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        mSelectedMax = value;
        return this;
    }

    public CrystalRangeSeekbar setGap(float gap) {
        mGap = gap;
        return this;
    }

    public CrystalRangeSeekbar setFixGap(float fixGap) {
        mFixGap = fixGap;
        return this;
    }

    public void apply() {
        mSelectedMin = clamp(mSelectedMin, mMinValue, mMaxValue);
        mSelectedMax = clamp(mSelectedMax, mSelectedMin, mMaxValue);
        if (mFixGap >= 0) {
            mSelectedMax = Math.min(mSelectedMin + mFixGap, mMaxValue);
        }
        invalidate();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        mChangeListener = listener;
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        mFinalValueListener = listener;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private float barWidth() {
        return Math.max(getWidth() - 2 * mThumbRadius, 1);
    }

    private float valueToX(float value) {
        float range = mMaxValue - mMinValue;
        return mThumbRadius + (range <= 0 ? 0 : (value - mMinValue) / range * barWidth());
    }

    private float xToValue(float x) {
        return mMinValue + clamp((x - mThumbRadius) / barWidth(), 0, 1) * (mMaxValue - mMinValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        mPaint.setStrokeWidth(mThumbRadius / 2);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(mThumbRadius, cy, getWidth() - mThumbRadius, cy, mPaint);
        mPaint.setColor(Color.rgb(0xff, 0x8a, 0x00));
        canvas.drawLine(valueToX(mSelectedMin), cy, valueToX(mSelectedMax), cy, mPaint);
        canvas.drawCircle(valueToX(mSelectedMin), cy, mThumbRadius, mPaint);
        canvas.drawCircle(valueToX(mSelectedMax), cy, mThumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = xToValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPressedThumb = Math.abs(value - mSelectedMin) <= Math.abs(value - mSelectedMax) ? -1 : 1;
                mDownValue = value;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(value);
                mPressedThumb = 0;
                if (mFinalValueListener != null) {
                    mFinalValueListener.finalValue(Math.round(mSelectedMin), Math.round(mSelectedMax));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float value) {
        if (mPressedThumb == 0) {
            return;
        }
        if (mFixGap >= 0) {
            float delta = value - mDownValue;
            float start = clamp(mSelectedMin + delta, mMinValue, mMaxValue - (mSelectedMax - mSelectedMin));
            mSelectedMax = start + (mSelectedMax - mSelectedMin);
            mSelectedMin = start;
            mDownValue = value;
        } else if (mPressedThumb < 0) {
            mSelectedMin = clamp(value, mMinValue, mSelectedMax - mGap);
        } else {
            mSelectedMax = clamp(value, mSelectedMin + mGap, mMaxValue);
        }
        invalidate();
        if (mChangeListener != null) {
            mChangeListener.valueChanged(Math.round(mSelectedMin), Math.round(mSelectedMax));
        }
    }
}
