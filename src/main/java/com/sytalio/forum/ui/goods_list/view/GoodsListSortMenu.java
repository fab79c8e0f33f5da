/*
 * A standalone sort bar with default, sale and price tabs, whose click methods are bound to the
 * tv_default, tv_sale and tv_price views. Each click deselects all tabs, selects the clicked one
 * and reports a code to OnSortSelectedListener: 0 for default, 2 for sale, and 3 or 4 for price,
 * alternating on each price click. setStyle stores optional tab and text colors that setTabStyle
 * applies directly; without both tab colors it falls back to the selected state. initView,
 * refreshTab and refreshNoCallBack return the bar to its start state without calling the listener.
 */
package com.sytalio.forum.ui.goods_list.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_list.OnSortSelectedListener;
import com.sytalio.forum.ui.goods_scene.util.ColorUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.goods_list_menu)
public class GoodsListSortMenu extends LinearLayout {

    Context mContext;
    int dTextColorNormal = ResUtil.getColor(R.color.app_common_txt_deep_2);
    int dTextColorSelected = ResUtil.getColor(R.color.white);
    String dTabColorNormal;
    String dTabColorSelected;

    public GoodsListSortMenu(Context context) {
        super(context);
        init(context);
    }

    public GoodsListSortMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsListSortMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    @AfterViews
    void initViews() {
        setBackgroundResource(R.drawable.bg_common_divider);
    }

    public void initView() {
        // Must run after the views are injected, because resetTab dereferences tv_price.
        refreshTab();
    }

    private OnSortSelectedListener onSortSelectedListener;

    public void setOnSortSelectedListener(OnSortSelectedListener listener) {
        onSortSelectedListener = listener;
    }

    @Click
    void tv_default() {
        resetTab();
        setTabStyle(tv_default, true);
        if (onSortSelectedListener != null) {
            onSortSelectedListener.sort(SORT_DEFAULT);
        }
    }

    @Click
    void tv_sale() {
        resetTab();
        setTabStyle(tv_sale, true);
        if (onSortSelectedListener != null) {
            // The sale tab reports SORT_UP, which is 2.
            onSortSelectedListener.sort(SORT_UP);
        }
    }

    @Click
    void tv_price() {
        resetTab();
        setTabStyle(tv_price, true);
        // mPrice starts false, so the first price click reports 3 with the res_down icon (or the
        // ascending arrow) and the second reports 4 with the res_up icon (or the descending
        // arrow). Clicking another tab does not clear mPrice, so the alternation continues from
        // where it stopped.
        if (mPrice) {
            if (sort_up!=-1) {
                tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getResources().getDrawable(sort_up), null);
            }else{
                tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getResources().getDrawable(R.drawable.ic_desc_sort), null);
            }

            if (onSortSelectedListener != null) {
                onSortSelectedListener.sort(4);
            }
        } else {
            if (sort_down!=-1) {
                tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getResources().getDrawable(sort_down), null);
            }else{
                tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getResources().getDrawable(R.drawable.ic_asc_sort), null);
            }
            if (onSortSelectedListener != null) {
                onSortSelectedListener.sort(3);
            }
        }
        mPrice = !mPrice;
    }

    private void resetTab() {
        setTabStyle(tv_default, false);
        setTabStyle(tv_sale, false);
        setTabStyle(tv_price, false);
        // The neutral arrow replaces any direction icon, so only the tab clicked next shows an
        // arrow.
        tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getResources().getDrawable(R.drawable.ic_normal_sort), null);
    }

    private void setTabStyle(TextView tab, boolean selected) {

        // Explicit colors are used only when both tab color strings are non-empty. A string that
        // Color.parseColor rejects is logged, and that tab's background and text color stay as
        // they were.
        if (!StringUtils.isEmpty(dTabColorNormal)&&!StringUtils.isEmpty(dTabColorSelected)) {
            try {
                if (selected) {
                    tab.setBackgroundColor(Color.parseColor(dTabColorSelected));
                    tab.setTextColor(dTextColorSelected);
                } else {
                    tab.setBackgroundColor(Color.parseColor(dTabColorNormal));
                    tab.setTextColor(dTextColorNormal);
                }
            } catch (Exception e) {
                LogUtil.e("error parse color");
            }
        }else{
            // Without custom colors the look depends only on the view's selected state.
            tab.setSelected(selected);
        }

    }

    public void setStyle(int textColorNormal, int textColorSelected, String tabColorNormal, String tabColorSelected) {
        // The colors are only stored here; they show on the next setTabStyle call, such as a
        // refreshTab.
        dTabColorNormal = ColorUtil.dealColor(tabColorNormal);
        dTabColorSelected = ColorUtil.dealColor(tabColorSelected);

        this.dTextColorNormal = textColorNormal;
        this.dTextColorSelected = textColorSelected;


    }

    @ViewById
    TextView tv_default;
    @ViewById
    TextView tv_sale;
    @ViewById
    TextView tv_price;
    /**
     * Direction of the next price click: false gives ascending (3), true gives descending (4).
     */
    boolean mPrice;
    final private static int SORT_DEFAULT = 0;
    final private static int SORT_DOWN = 1;
    final private static int SORT_UP = 2;
    /**
     * -1 means no custom icon has been set; setSortRes sets both values.
     */
    int sort_up = -1;
    int sort_down = -1;

    public void setSortRes(int res_down, int res_up) {
        sort_down = res_down;
        sort_up = res_up;
    }

    public void refreshTab() {

        resetTab();
        setTabStyle(tv_default, true);
    }

    public void setBackground() {
        setBackgroundResource(R.drawable.shape_shop_gray_bg_line_bottom);
    }

    /**
     * 刷新样式状态..不回调
     */
    public void refreshNoCallBack() {
        // Same steps as refreshTab: the default tab is selected and the listener is not called.
        resetTab();
        setTabStyle(tv_default, true);
    }
}
