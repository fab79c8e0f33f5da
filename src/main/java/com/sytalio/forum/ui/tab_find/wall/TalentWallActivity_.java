/*
 * Binds the title bar, tab layout and view pager of the talent wall screen and then calls
 * initView. During onCreate this subclass's notifier is made the current one so that it can
 * register itself. Any setContentView overload then fires the notifier, and that call comes back
 * to onViewChanged. Because of this, the view fields are always filled before initView runs.
 */
package com.sytalio.forum.ui.tab_find.wall;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TalentWallActivity_
  extends TalentWallActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listeners registered during onCreate and calls them each time any setContentView
   * overload finishes.
   */
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Makes this activity's notifier the current one while super.onCreate runs, so registrations
    // made in that window go to it; the earlier notifier is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
    registerViewChangedListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating here, after super.onCreate, fires notifyViewChanged, which leads to onViewChanged
    // and initView.
    setContentView(R.layout.activity_talent_wall);
  }
  
  private void registerViewChangedListener(Bundle savedInstanceState)
  {
    // The current notifier at this point is viewChangedNotifier_, so this activity becomes one of
    // its listeners.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Notifying only after the content is set lets the lookups in onViewChanged find the new
    // views.
    this.viewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.viewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // A missing id leaves the field null, because findViewById returns null when no view matches.
    this.title_bar = ((AbTitleBar)hasViews.internalFindViewById(R.id.title_bar));
    this.tabs = ((TabLayout)hasViews.internalFindViewById(R.id.tabs));
    this.view_pager = ((ViewPager)hasViews.internalFindViewById(R.id.view_pager));
    initView();
  }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type fails with ClassCastException where the
        // result is assigned.
        return (T) findViewById(id);
    }
}
