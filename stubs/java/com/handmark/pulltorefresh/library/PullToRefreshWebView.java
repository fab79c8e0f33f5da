// Stand-in for Chris Banes' PullToRefresh (handmark, not available here): pull-to-refresh around a WebView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        // Unlike the library, a pull neither reloads the page nor ends itself at full progress, so
        // callers must call onRefreshComplete.
        return new WebView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        float contentHeight = mRefreshableView.getContentHeight() * mRefreshableView.getScale();
        return mRefreshableView.getScrollY() >= contentHeight - mRefreshableView.getHeight();
    }
}
