/*
 * Shows a horizontal gallery of pets whose pages are sized from the screen width, and tells an
 * OnPetSelectListener which pet the user lands on. initLayout expects gallery, coverFirst and
 * coverSecond to be set before it runs. showPets creates the adapter, which clearAndHide,
 * nudgeGallery and setCurrentItem then use. notifyOnPageSelect lets a programmatic page change
 * skip a single listener callback.
 */
package com.sytalio.forum.ui.tab_homepage.views.top.pet;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gm.lib.utils.DensityUtils;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.utils.gallery.PetGallery;
import com.sytalio.forum.utils.gallery.ZoomOutPageTransformer;

import java.util.ArrayList;

public class PetTopView
  extends LinearLayout
  implements ViewPager.OnPageChangeListener
{
  PetPageAdapter adapter;
  View coverFirst;
  View coverSecond;
  Context ctx;
  PetGallery gallery;
  OnPetSelectListener listener;
  /**
   * Cleared by setCurrentItem when it moves to a different page, and set back to true by the next
   * onPageSelected.
   */
  boolean notifyOnPageSelect = true;
  /**
   * Set by showPets to the same list the adapter is given, so positions here match adapter
   * positions.
   */
  ArrayList<PetResp> pets = new ArrayList();
  ZoomOutPageTransformer pageTransformer;
  ViewPager viewPager;
  
  public PetTopView(Context context)
  {
    this(context, null);
  }
  
  public PetTopView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public PetTopView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    setContext(context);
  }
  
  private void setContext(Context context)
  {
    this.ctx = context;
  }
  
  public void clearAndHide()
  {
    this.adapter.clearPets();
    setVisibility(View.INVISIBLE);
  }
  
  void initLayout()
  {
    // For a 1080 px screen: page height 432, page width 270, padding (1080 − 810) / 2 = 135, so
    // three pages fill the padded width. Each cover is 270 wide and 172 high (0.4 × 432 = 172.8,
    // truncated).
    int screenWidth = DensityUtils.getScreenWidth(this.ctx);
    int pageHeight = (int)(screenWidth / 2.5F);
    int pageWidth = screenWidth / 4;
    MainRecommendPetItemView.itemWidth = pageWidth;
    int padding = (screenWidth - pageWidth * 3) / 2;
    setPadding(padding, 0, padding, 0);
    this.gallery.setPageSize(pageWidth, pageHeight);
    this.pageTransformer = new ZoomOutPageTransformer();
    this.gallery.setPageTransformer(this.pageTransformer);
    this.gallery.addPageChangeListener(this);
    this.viewPager = this.gallery.getViewPager();
    FrameLayout.LayoutParams firstParams = (FrameLayout.LayoutParams)this.coverFirst.getLayoutParams();
    FrameLayout.LayoutParams secondParams = (FrameLayout.LayoutParams)this.coverSecond.getLayoutParams();
    firstParams.width = pageWidth;
    secondParams.width = pageWidth;
    firstParams.height = ((int)(0.4D * pageHeight));
    secondParams.height = ((int)(0.4D * pageHeight));
    this.coverFirst.setLayoutParams(firstParams);
    this.coverSecond.setLayoutParams(secondParams);
    // the covers swallow touches so they don't reach the gallery below
    this.coverFirst.setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View view, MotionEvent event)
      {
        return true;
      }
    });
    this.coverSecond.setOnTouchListener(new View.OnTouchListener()
    {
      public boolean onTouch(View view, MotionEvent event)
      {
        return true;
      }
    });
  }
  
  public void nudgeGallery()
  {
    if (this.adapter != null) {
      this.adapter.notifyDataSetChanged();
    }
    try
    {
      // Scrolls the pager by a few pixels without a real touch. On page 0 it drags toward later
      // pages; on any other page it drags toward earlier ones, so it never pushes past the first
      // page. Any exception, such as one thrown when no adapter is set yet, is only printed.
      this.viewPager.beginFakeDrag();
      int count = this.adapter.getCount();
      int currentItem = this.viewPager.getCurrentItem();
      if (currentItem == 0) {
        this.viewPager.fakeDragBy(-10.0F);
      } else if (currentItem == count - 1) {
        this.viewPager.fakeDragBy(10.0F);
      } else {
        this.viewPager.fakeDragBy(10.0F);
      }
      this.viewPager.endFakeDrag();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void onPageScrollStateChanged(int state) {}
  
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  public void onPageSelected(int position)
  {
    // The size check drops positions the pets list cannot serve. The flag is reset whether or not
    // the listener fires, so only one callback is suppressed.
    if ((this.notifyOnPageSelect) && (this.listener != null) && (position < this.pets.size())) {
      this.listener.onPetSelected((PetResp)this.pets.get(position));
    }
    this.notifyOnPageSelect = true;
  }
  
  public void setCurrentItem(int position)
  {
    if ((position >= 0) && (position < this.adapter.getCount()))
    {
      // For example, moving from page 2 to page 4 sets the flag to false, so the resulting
      // onPageSelected does not call the listener. Re-selecting page 2 leaves the flag true.
      this.notifyOnPageSelect = (position == this.viewPager.getCurrentItem());
      this.viewPager.setCurrentItem(position);
    }
  }
  
  public void setOnPetSelectListener(OnPetSelectListener listener)
  {
    this.listener = listener;
  }
  
  public void showPets(ArrayList<PetResp> pets, int position)
  {
    this.pets = pets;
    this.adapter = new PetPageAdapter(pets, this.ctx);
    this.gallery.setAdapter(this.adapter);
    setVisibility(View.VISIBLE);
    // At position 0 the listener is invoked directly. For later positions, selecting the page is
    // left to the gallery, whose page-change callback reaches onPageSelected.
    if (position <= 0) {
      onPageSelected(0);
    } else {
      this.gallery.setCurrentItem(position);
    }
    setVisibility(View.VISIBLE);
  }
  
  public static abstract interface OnPetSelectListener
  {
    public abstract void onPetSelected(PetResp pet);
  }
}
