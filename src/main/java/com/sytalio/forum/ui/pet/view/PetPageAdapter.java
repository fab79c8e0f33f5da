/*
 * Makes one MainRecommendPetItemView page per pet and opens a pet only when its page is the
 * pager's current item. The pet list is held by reference, so changes the owner makes show up
 * after notifyDataSetChanged, and clearData empties that same list. getItemPosition returns
 * POSITION_NONE, so each notifyDataSetChanged makes the pager drop and rebuild its pages, which is
 * how in-place replacements become visible.
 */
package com.sytalio.forum.ui.pet.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.sytalio.forum.entity.pet.PetResp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class PetPageAdapter extends PagerAdapter {

    ArrayList<PetResp> pets = new ArrayList<>();
    Context context ;
    public PetPageAdapter(ArrayList<PetResp> pets,Context context) {
        this.pets = pets;
        this.context=context;
    }

    @Override
    public int getCount() {
        return pets.size(); // 取得页面的数量
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the item view itself, because instantiateItem returns the view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final MainRecommendPetItemView view = MainRecommendPetItemView.getView(context);
        view.setData(pets.get(position));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // The cast assumes the container is a ViewPager. A tap on a side page does not
                // open the pet.
                ViewPager viewPager=(ViewPager)container;
                //只有点击当前选中的页面才打开宠物
                if(position==viewPager.getCurrentItem()){
                    view.launchPet();
                }


            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned for this position.
        container.removeView((View) object); // 删除页卡
    }


    public void clearData(){
        pets.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
      return POSITION_NONE;
    }
    
}
