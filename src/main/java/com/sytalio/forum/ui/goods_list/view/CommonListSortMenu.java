/*
 * Concrete sort menu built from goods_list_menu, whose three tab views are injected into the
 * public fields before initViews runs. initViews sets the divider background and calls initTab, so
 * the create methods only hand back the injected views. reset also reselects the default tab.
 */
package com.sytalio.forum.ui.goods_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.goods_list_menu)
public class CommonListSortMenu extends BaseGoodListSortMenu {

    Context mContext;

    @ViewById
    public TextView tv_default, tv_price, tv_sale;

    public CommonListSortMenu(Context context) {
        this(context, null);
    }

    public CommonListSortMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonListSortMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    @AfterViews
    public void initViews() {
        setBackgroundResource(R.drawable.bg_common_divider);
        initTab();
    }

    public TextView createDefault() {
        return tv_default;
    }

    public TextView createSale() {
        return tv_sale;
    }

    public TextView createPrice() {
        return tv_price;
    }

    @Override
    public void reset() {
        super.reset();
        // super.reset leaves every tab deselected; selecting the default tab here restores the
        // same state initTab sets up at start.
        setTabStyle(defaultTab, true);
    }
}
