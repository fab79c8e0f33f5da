/*
 * Adapts BaseGoodsAdapter to the home goods layout base_goods_item_home and changes how each
 * item's two dividers are colored and shown. A color string given through setColor tints both
 * dividers after the base coloring. Visibility depends on where the item's position falls against
 * the list size.
 */
package com.sytalio.forum.ui.tab_shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_list.adapter.BaseGoodsAdapter;
import com.sytalio.forum.ui.goods_scene.util.ColorUtil;

public class ShopHomeAdapter extends BaseGoodsAdapter {

    public ShopHomeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getLayoutResId(){
        return R.layout.base_goods_item_home;
    }

    /**
     * A null or empty value keeps the base divider colors. Only dividers colored after setColor is
     * called pick up the new value.
     */
    String color ;
     public void setColor(String color){
         this.color = color;
     }

    @Override
    public void setDividerColor(View firstDivider, View secondDivider) {
        super.setDividerColor(firstDivider, secondDivider);
        // Any exception from ColorUtil.dealColor or Color.parseColor, which throws on an
        // unparseable string, is logged. The dividers then keep whatever color was already
        // applied.
        try {
            if (!StringUtils.isEmpty(color)) {
                firstDivider.setBackgroundColor(Color.parseColor(ColorUtil.dealColor(color)));
                secondDivider.setBackgroundColor(Color.parseColor(ColorUtil.dealColor(color)));
            }
        }catch (Exception e){
            LogUtil.e("error parse color");
        }

    }

    @Override
    protected void setDividerShow(int position, View firstDivider, View secondDivider) {
        // The base visibility is applied first, and the branch below then always overrides it.
        super.setDividerShow(position, firstDivider, secondDivider);
        // Dividers show only while item position*2+1 exists. With 5 items, position 1 gives 3 < 5
        // and shows them; position 2 gives 5 < 5 and hides them. INVISIBLE still keeps their
        // space.
        if(position * 2 +1 < mList.size()){
            firstDivider.setVisibility(View.VISIBLE);
            secondDivider.setVisibility(View.VISIBLE);
        }
        else{
            firstDivider.setVisibility(View.INVISIBLE);
            secondDivider.setVisibility(View.INVISIBLE);
        }
    }
}
