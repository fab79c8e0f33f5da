/*
 * Adds view binding to NoticeMsgLooperView: it inflates the notice_msg_looper_view layout into
 * itself once, finds the flipper and the two arrow images, and makes the arrows step backward and
 * forward through the flipper. The constructors register this object with its own notifier.
 * onFinishInflate then fires that notifier, which calls onViewChanged to assign the fields and
 * finally setupFlipper.
 */
package com.sytalio.forum.ui.tab_homepage.views.top.pet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;

import com.sytalio.forum.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoticeMsgLooperView_
  extends NoticeMsgLooperView
  implements HasViews, OnViewChangedListener
{
  /**
   * Guards against inflating the layout a second time if onFinishInflate runs again.
   */
  private boolean isInflated = false;
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  
  public NoticeMsgLooperView_(Context context)
  {
    super(context);
    injectDependencies();
  }
  
  public NoticeMsgLooperView_(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    injectDependencies();
  }
  
  public NoticeMsgLooperView_(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    injectDependencies();
  }
  
  private void injectDependencies()
  {
    // registerOnViewChangedListener adds to whichever notifier is current, so this one is swapped
    // in briefly and the previous one restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public void onFinishInflate()
  {
    if (!this.isInflated)
    {
      this.isInflated = true;
      inflate(getContext(), R.layout.notice_msg_looper_view, this);
      // Must follow inflate so that onViewChanged can find the inflated children by id.
      this.notifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    this.flipper = ((AdapterViewFlipper)hasViews.internalFindViewById(R.id.avf));
    this.img_left = ((ImageView)hasViews.internalFindViewById(R.id.iv_left_arrow));
    this.img_right = ((ImageView)hasViews.internalFindViewById(R.id.iv_right_arrow));
    // If the layout has no such id, the lookup gives null and the arrow simply gets no click
    // handler.
    if (this.img_left != null) {
      this.img_left.setOnClickListener(new View.OnClickListener()
      {
        @Instrumented
        public void onClick(View view)
        {
          VdsAgent.onClick(this, view);
          NoticeMsgLooperView_.this.showPreviousItem();
        }
      });
    }
    if (this.img_right != null) {
      this.img_right.setOnClickListener(new View.OnClickListener()
      {
        @Instrumented
        public void onClick(View view)
        {
          VdsAgent.onClick(this, view);
          NoticeMsgLooperView_.this.showNextItem();
        }
      });
    }
    // Runs only after the flipper and arrows are assigned, so setupFlipper can use them.
    setupFlipper();
  }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; the type the caller expects decides T.
        return (T) findViewById(id);
    }
}
