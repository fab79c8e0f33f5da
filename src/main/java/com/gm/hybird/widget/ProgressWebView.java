/*
 * A WebView that carries its own horizontal ProgressBar as a child view, kept at the visible top
 * edge while the content scrolls; callers drive the bar through getProgressBar.
 */
package com.gm.hybird.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

  private ProgressBar mProgressbar;

  public ProgressWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mProgressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    // Full width, 10 px tall, placed at x=0, y=0.
    mProgressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10, 0, 0));
    addView(mProgressbar);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    // Children move with the scrolled content, so the bar is moved to the new scroll offset (l, t)
    // to stay at the visible top-left.
    LayoutParams lp = (LayoutParams) mProgressbar.getLayoutParams();
    lp.x = l;
    lp.y = t;
    mProgressbar.setLayoutParams(lp);
    super.onScrollChanged(l, t, oldl, oldt);
  }

  public ProgressBar getProgressBar() {
    return mProgressbar;
  }

}
