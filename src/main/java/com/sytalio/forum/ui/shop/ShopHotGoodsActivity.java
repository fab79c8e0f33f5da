/*
 * Shows a shop's hot goods: launch passes the shop id as an extra, and initViews titles and shows
 * the bar and embeds a ShopGoodsListFragment with sort type 0, request type 1 and no category, so
 * that fragment loads by type.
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
 * 热销商品
 */
@EActivity(R.layout.common_fragment_layout)
public class ShopHotGoodsActivity extends GMBaseActivity {

    @ViewById
    AbTitleBar title_bar;

    @Extra
    int shopId;

    public static void launch(Context context, int shopId) {
        ShopHotGoodsActivity_.intent(context).shopId(shopId).start();
    }

    @AfterViews
    void initViews() {
        title_bar.setTitleText(R.string.label_shop_hot_goods);
        title_bar.setLeftVisible();
        title_bar.setVisibility(View.VISIBLE);
        FragmentUtil.addFragmentIntoActivity(this, ShopGoodsListFragment.getInstance(0, shopId, 1),R.id.fl_container);
    }
}
