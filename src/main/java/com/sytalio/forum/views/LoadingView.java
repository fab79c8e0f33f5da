/*
 * A FrameLayout that holds a centred spinner and, optionally, one content view supplied by the
 * caller. showLoading and showContent swap which of the two is visible.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 列表的空页面：先显示加载中，数据返回后换成调用方给的内容（空购物车、异常页）
 */
public class LoadingView extends FrameLayout {

    private ProgressBar mProgressBar;
    /**
     * Only one content view is kept; setting a new one removes the old one first.
     */
    private View mContentView;

    public static LoadingView getView(Context context) {
        return new LoadingView(context);
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setContentView(View contentView) {
        // Removing the previous view keeps at most one content child next to the spinner.
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        // A view that already has a parent cannot be added, because addView would throw, so it is
        // detached first; contentView must not be null.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // New content starts hidden, so the spinner stays the only visible child until
        // showContent.
        contentView.setVisibility(GONE);
    }

    /**
     * showLoading and showContent hide the spinner and content in turn; before any content is set,
     * only the spinner changes.
     */
    public void showLoading() {
        mProgressBar.setVisibility(VISIBLE);
        if (mContentView != null) {
            mContentView.setVisibility(GONE);
        }
    }

    public void showContent() {
        mProgressBar.setVisibility(GONE);
        if (mContentView != null) {
            mContentView.setVisibility(VISIBLE);
        }
    }
}
