/*
 * Supplies one MainRecommendPetItemView per pet to a ViewPager. It reads from the list it was
 * given, which PetTopView also holds, so clearPets empties that shared list too. Each page view is
 * its own key object: it is added to the container in instantiateItem and removed in destroyItem.
 */
package com.sytalio.forum.ui.tab_homepage.views.top.pet;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.sytalio.forum.entity.pet.PetResp;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class PetPageAdapter
  extends PagerAdapter
{
  Context context;
  ArrayList<PetResp> pets = new ArrayList();
  
  public PetPageAdapter(ArrayList<PetResp> pets, Context context)
  {
    this.pets = pets;
    this.context = context;
  }
  
  public void clearPets()
  {
    this.pets.clear();
    notifyDataSetChanged();
  }
  
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((View)object);
  }
  
  public int getCount()
  {
    return this.pets.size();
  }
  
  public int getItemPosition(Object object)
  {
    // Returning POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
    // so clearing or replacing the list always refreshes the shown pages.
    return -2;
  }
  
  public Object instantiateItem(final ViewGroup container, final int position)
  {
    final MainRecommendPetItemView item = MainRecommendPetItemView.build(this.context);
    item.setData((PetResp)this.pets.get(position));
    item.setOnClickListener(new View.OnClickListener()
    {
      @Instrumented
      public void onClick(View view)
      {
        VdsAgent.onClick(this, view);
        // The container is assumed to be the ViewPager, and position is the index this page was
        // built for.
        ViewPager pager = (ViewPager)container;
        // only the page in the middle reacts to clicks
        if (position == pager.getCurrentItem()) {
          item.openEditPage();
        }
      }
    });
    container.addView(item);
    return item;
  }
  
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}
