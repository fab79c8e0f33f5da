/*
 * Shows a sortable list of recommended goods with back, search and cart actions. launch starts the
 * underscore subclass. That subclass binds the four views, wires the three clicks to goBack,
 * openSearch and openCart, and calls initFragment once the layout is set.
 */
package com.sytalio.forum.ui.tab_homepage.goods;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gm.common.utils.ActivityUtils;
import com.gm.common.utils.FragmentUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.login.utils.LoginHelper;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_search.GoodsSearchActivity;
import com.sytalio.forum.ui.tab_cart.CartActivity;

public class GoodsRecommendActivity extends GMBaseActivity {

    ImageView backButton;
    LinearLayout searchLayout;
    ImageView cartButton;
    FrameLayout container;

    public static void launch(Context context) {
        ActivityUtils.startActivity(context, GoodsRecommendActivity_.class);
    }

    void initFragment() {
        FragmentUtils.addFragment(this, GoodsRecommendTabFragment.newInstance(), R.id.fl_container);
    }

    void goBack() {
        finish();
    }

    void openSearch() {
        GoodsSearchActivity.launch(mContext);
    }

    void openCart() {
        // The cart screen opens only when LoginHelper.checkLogin returns true.
        if (LoginHelper.checkLogin(mContext)) {
            CartActivity.launch(mContext);
        }
    }
}
