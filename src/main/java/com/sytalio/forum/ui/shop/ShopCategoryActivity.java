/*
 * Shows a shop's category list: launch passes the shop id as an intent extra, and once the title
 * bar is bound, initViews titles and shows it and places a ShopCategoryListFragment for that shop
 * into the fl_container view.
 */
package com.sytalio.forum.ui.shop;

import android.content.Context;
import android.view.View;

import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 分类列表
 */
@EActivity(R.layout.common_fragment_layout)
public class ShopCategoryActivity extends GMBaseActivity {

    @ViewById
    AbTitleBar title_bar;

    @Extra
    int shopId;

    /**
     * The id reaches the shopId field only through the extra that is read when the activity
     * starts, not by assignment here.
     */
    public static void launch(Context context, int shopId) {
        ShopCategoryActivity_.intent(context).shopId(shopId).start();
    }

    @AfterViews
    void initViews() {
        title_bar.setTitleText(R.string.label_shop_category);
        title_bar.setLeftVisible();
        title_bar.setVisibility(View.VISIBLE);
        FragmentUtil.addFragmentIntoActivity(this, ShopCategoryListFragment.getInstance(shopId),R.id.fl_container);
    }

}
