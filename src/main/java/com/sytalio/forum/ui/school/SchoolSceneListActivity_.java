/*
 * Extends SchoolSceneListActivity so its title bar is bound once the common fragment layout is
 * set. onCreate lets the parent run with this instance's notifier installed, restores the previous
 * one, then sets the layout. The setContentView override fires onViewChanged, which assigns
 * title_bar and calls setupViews.
 */
package com.sytalio.forum.ui.school;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolSceneListActivity_ extends SchoolSceneListActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  private void registerViewNotifier(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The notifier swap covers only super.onCreate; restoring the previous notifier keeps it from
    // applying past this activity's creation.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
    registerViewNotifier(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_commom_fragment);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Every overload notifies, so a later setContentView call also rebinds title_bar and runs
    // setupViews again.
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
    this.title_bar = ((AbTitleBar)hasViews.internalFindViewById(R.id.title_bar));
    // setupViews runs only after title_bar is assigned, so it can use the title bar.
    setupViews();
  }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
