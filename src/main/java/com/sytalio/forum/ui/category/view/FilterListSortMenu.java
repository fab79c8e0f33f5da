/*
 * Adds a filter text view, bound from filter_goods_list_menu, to the shared goods sort menu.
 * Callers attach the filter's click handler, mark it selected while a filter is active, and can
 * hide it with refreshFilter.
 */
package com.sytalio.forum.ui.category.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_list.view.CommonListSortMenu;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.filter_goods_list_menu)
public class FilterListSortMenu extends CommonListSortMenu {
    Context mContext;

    /**
     * Assigned only after the layout is inflated and bound, so it is still null inside the
     * constructors and init, and the methods below only work after binding.
     */
    @ViewById
    public TextView tv_filter; // 筛选

    public FilterListSortMenu(Context context) {
        this(context, null);
    }

    public FilterListSortMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterListSortMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void setFilterListener(OnClickListener listener) {
        tv_filter.setOnClickListener(listener);
    }

    public void isFilter(boolean isSelected) {
        tv_filter.setSelected(isSelected);
    }

    public void refreshFilter(boolean isVisible, boolean isFilter) {
        tv_filter.setSelected(isFilter);
        if (isVisible) {
            tv_filter.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden filter gives its space back to the other
            // sort options in the row.
            tv_filter.setVisibility(View.GONE);
        }
    }
}
