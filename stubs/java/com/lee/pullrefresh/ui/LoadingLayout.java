// Stand-in for the lee PullToRefresh fork (not available here): the header/footer strip that shows the pull state.
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingLayout extends LinearLayout {

    /** 状态：普通、松开刷新、正在刷新、没有更多数据 */
    public static final int STATE_RESET = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_NO_MORE_DATA = 3;

    protected final TextView mHintView;
    protected final TextView mTimeView;
    private final String mNormalHint;
    private int mState = STATE_RESET;

    public LoadingLayout(Context context, String normalHint) {
        super(context);
        mNormalHint = normalHint;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mHintView = new TextView(context);
        mTimeView = new TextView(context);
        mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTimeView.setVisibility(GONE);
        addView(mHintView);
        addView(mTimeView);
        setState(STATE_RESET);
    }

    /** 刷新中时保持的高度 */
    public int getContentSize() {
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = Math.max(height, 0);
        setLayoutParams(lp);
    }

    public void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                mHintView.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                mHintView.setText("正在加载...");
                break;
            case STATE_NO_MORE_DATA:
                mHintView.setText("没有更多数据了");
                break;
            default:
                mHintView.setText(mNormalHint);
                break;
        }
    }

    public int getState() {
        return mState;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mTimeView.setText(label);
        mTimeView.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
    }
}
