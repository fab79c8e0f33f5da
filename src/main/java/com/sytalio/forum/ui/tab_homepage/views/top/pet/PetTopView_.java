/*
 * Binds the recomment_pet_top_view layout into PetTopView and then lets initLayout size it. Each
 * constructor registers this view with its own OnViewChangedNotifier, and onFinishInflate inflates
 * the layout once and fires the notifier. onViewChanged assigns the gallery and the two cover
 * views before calling initLayout, which reads all three.
 */
package com.sytalio.forum.ui.tab_homepage.views.top.pet;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;

import com.sytalio.forum.R;
import com.sytalio.forum.utils.gallery.PetGallery;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PetTopView_
  extends PetTopView
  implements HasViews, OnViewChangedListener
{
  private boolean isInflated = false;
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  
  public PetTopView_(Context context)
  {
    super(context);
    injectDependencies();
  }
  
  public PetTopView_(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    injectDependencies();
  }
  
  public PetTopView_(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    injectDependencies();
  }
  
  private void injectDependencies()
  {
    // Registering while this instance's notifier is current sends the listener to it. The previous
    // notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public void onFinishInflate()
  {
    // Guards against inflating the layout twice if onFinishInflate is called again.
    if (!this.isInflated)
    {
      this.isInflated = true;
      inflate(getContext(), R.layout.recomment_pet_top_view, this);
      this.notifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    this.gallery = ((PetGallery)hasViews.internalFindViewById(R.id.pet_gallery));
    this.coverFirst = hasViews.internalFindViewById(R.id.view_covers_first);
    this.coverSecond = hasViews.internalFindViewById(R.id.view_covers_second);
    initLayout();
  }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
