/*
 * Base activity that builds its own vertical layout, with a title bar on top and a frame below for
 * page content. Subclasses call setAbContentView after super.onCreate, because the frame only
 * exists from then on, and reach the bar through getTitleBar.
 */
package com.sytalio.forum;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sytalio.forum.view.titlebar.AbTitleBar;

/**
 * 旧版页面基类：上方标题栏，下方为 setAbContentView 设置的内容
 */
public class AbActivity extends FragmentActivity {

    private LinearLayout mRootLayout;
    private AbTitleBar mAbTitleBar;
    private FrameLayout mContentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootLayout = new LinearLayout(this);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mAbTitleBar = new AbTitleBar(this);
        mRootLayout.addView(mAbTitleBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mContentLayout = new FrameLayout(this);
        // A MATCH_PARENT height under a WRAP_CONTENT bar lets the frame fill the rest of the
        // screen.
        mRootLayout.addView(mContentLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(mRootLayout);
    }

    public void setAbContentView(int layoutResID) {
        // Inflated against the frame without attaching, then added by the View overload.
        setAbContentView(LayoutInflater.from(this).inflate(layoutResID, mContentLayout, false));
    }

    public void setAbContentView(View contentView) {
        // Earlier content is removed first, so each call replaces the content instead of stacking
        // it.
        mContentLayout.removeAllViews();
        mContentLayout.addView(contentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public AbTitleBar getTitleBar() {
        return mAbTitleBar;
    }
}
