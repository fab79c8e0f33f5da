/*
 * Shows the goods of one shop category: launch passes shop id, category id as text and title as
 * extras, and initViews titles the bar with that text, adds a cart icon and embeds a
 * ShopGoodsListTabFragment built from the shop id and the category id converted to int.
 */
package com.sytalio.forum.ui.shop;

import android.content.Context;
import android.view.View;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_cart.CartActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 分类商品列表
 */
@EActivity(R.layout.common_fragment_layout)
public class ShopCategoryGoodsListActivity extends GMBaseActivity {

    @ViewById
    AbTitleBar title_bar;

    @Extra
    int shopId;

    @Extra
    String categoryId;

    @Extra
    String title;

    public static void launch(Context context, int shopId, String categoryId, String title) {
        ShopCategoryGoodsListActivity_.intent(context).shopId(shopId).categoryId(categoryId).title(title).start();
    }

    @AfterViews
    void initViews() {
        title_bar.setTitleText(title);
        title_bar.setLeftVisible();
        title_bar.setVisibility(View.VISIBLE);
        title_bar.setRightIcon(R.drawable.ic_cart_title_bar)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // The cart opens only when checkLogin reports a logged-in user; otherwise
                        // the click does nothing more here.
                        boolean is_login = LoginUtil.checkLogin(mContext);
                        if (is_login) {
                            CartActivity.launch(mContext);
                        }
                    }
                });
        // categoryId arrives as a String because ShopCategoryListFragment sends id+"", so it is
        // turned back into an int; for the all-goods row, "0" becomes category 0.
        FragmentUtil.addFragmentIntoActivity(this, ShopGoodsListTabFragment.getInstance(shopId, FormatUtil.str2Int(categoryId)), R.id.fl_container);
    }
}
