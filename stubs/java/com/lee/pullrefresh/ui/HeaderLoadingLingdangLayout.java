// Stand-in for the lee PullToRefresh fork (not available here): the fork's "lingdang" (bell) pull-down header.
package com.lee.pullrefresh.ui;

import android.content.Context;

public class HeaderLoadingLingdangLayout extends LoadingLayout {

    public HeaderLoadingLingdangLayout(Context context) {
        super(context, "下拉刷新");
    }

    public void setTextColor(int color) {
        mHintView.setTextColor(color);
        mTimeView.setTextColor(color);
    }
}
