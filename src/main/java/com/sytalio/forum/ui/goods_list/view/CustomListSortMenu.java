/*
 * Extends CommonListSortMenu with colors and arrow icons chosen by the caller. setStyle builds one
 * background StateListDrawable per tab and a shared ColorStateList keyed on the selected state, so
 * the base class's setSelected calls switch colors with no extra code. setStyle dereferences the
 * three tabs, so it must run after they are injected. setSortRes supplies replacement icons that
 * the overridden updatePrice view methods use instead of the defaults.
 */
package com.sytalio.forum.ui.goods_list.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_scene.util.ColorUtil;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.goods_list_menu)
public class CustomListSortMenu extends CommonListSortMenu {

    Context mContext;

    int dTabColorNormal;
    int dTabColorSelected;

    /**
     * These defaults are overwritten by setStyle before it builds the text color list.
     */
    int dTextColorNormal = ResUtil.getColor(R.color.app_common_txt_deep_2);
    int dTextColorSelected = ResUtil.getColor(R.color.white);

    public CustomListSortMenu(Context context) {
        this(context, null);
    }

    public CustomListSortMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomListSortMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

    }

    public void setStyle(int textColorNormal, int textColorSelected, String tabColorNormal, String tabColorSelected) {
        // Tab colors arrive as strings and are converted by ColorUtil.dealColor2Int.
        dTabColorNormal = ColorUtil.dealColor2Int(tabColorNormal);
        dTabColorSelected = ColorUtil.dealColor2Int(tabColorSelected);

        this.dTextColorNormal = textColorNormal;
        this.dTextColorSelected = textColorSelected;

        // Each tab gets its own StateListDrawable because a drawable tracks the state and bounds
        // of one view at a time; sharing one would mix the tabs' selected states.
        StateListDrawable defaultTabStateDrawable = new StateListDrawable();
        defaultTabStateDrawable.addState(new int[]{android.R.attr.state_selected,}, new ColorDrawable(dTabColorSelected));
        defaultTabStateDrawable.addState(new int[]{-android.R.attr.state_selected,}, new ColorDrawable(dTabColorNormal));

        StateListDrawable priceTabStateDrawable = new StateListDrawable();
        priceTabStateDrawable.addState(new int[]{android.R.attr.state_selected,}, new ColorDrawable(dTabColorSelected));
        priceTabStateDrawable.addState(new int[]{-android.R.attr.state_selected,}, new ColorDrawable(dTabColorNormal));

        StateListDrawable saleTabStateDrawable = new StateListDrawable();
        saleTabStateDrawable.addState(new int[]{android.R.attr.state_selected,}, new ColorDrawable(dTabColorSelected));
        saleTabStateDrawable.addState(new int[]{-android.R.attr.state_selected,}, new ColorDrawable(dTabColorNormal));

        tv_default.setBackgroundDrawable(defaultTabStateDrawable);
        tv_price.setBackgroundDrawable(priceTabStateDrawable);
        tv_sale.setBackgroundDrawable(saleTabStateDrawable);


        // One ColorStateList serves all three tabs: a selected tab gets dTextColorSelected and any
        // other gets dTextColorNormal.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{-android.R.attr.state_selected}, // not selected
        };

        int[] colors = new int[]{
                this.dTextColorSelected,
                this.dTextColorNormal
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);

        tv_default.setTextColor(colorStateList);
        tv_price.setTextColor(colorStateList);
        tv_sale.setTextColor(colorStateList);
    }

    int sort_up = -1;
    int sort_down = -1;

    @Override
    public void updatePriceUpView() {
        // Only sort_up is checked to tell whether setSortRes was called; when it was, the
        // ascending state draws the icon passed as res_down.
        if(sort_up!=-1) {
            tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getResources().getDrawable(sort_down), null);
        }else{
            tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getResources().getDrawable(R.drawable.ic_asc_sort), null);
        }
    }

    @Override
    public void updatePriceDownView() {
        // When custom icons are set, the descending state draws the icon passed as res_up;
        // otherwise the default descending arrow is used.
        if(sort_up!=-1) {
            tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getResources().getDrawable(sort_up), null);
        }else {
            tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getResources().getDrawable(R.drawable.ic_desc_sort), null);
        }
    }

    /**
     * Both fields start at -1, meaning no custom icon, and they are always set together.
     */
    public void setSortRes(int res_down, int res_up) {
        sort_down = res_down;
        sort_up = res_up;
    }
}
