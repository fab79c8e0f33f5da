/*
 * Provides the shared title bar for goods-sorting screens: after the base setup it binds the back,
 * cart and search views from the find_best_fragment layout, then calls the subclass's initFragment
 * to supply the list content. Back closes the screen, the search bar opens the goods search
 * screen, and the cart icon opens the cart only after a login check passes.
 */
package com.sytalio.forum.ui.goods_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_search.GoodsSearchActivity;
import com.sytalio.forum.ui.tab_cart.CartActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class BaseGoodsSortActivity extends GMBaseActivity {

    ImageView iv_back_category;
    ImageView iv_cart;
    LinearLayout ll_back_search;
    TextView so_search_keyword;

    @Override
    protected int getRootViewId() {
        return R.layout.find_best_fragment;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Title views are bound before initFragment, so a subclass may rely on them; the fields
        // stay null until this runs.
        initTitle();
        initFragment();
    }

    public abstract void initFragment();

    private void initTitle() {
        iv_back_category = ViewUtil.find(this,R.id.iv_back_category);
        iv_cart = ViewUtil.find(this,R.id.iv_cart);
        ll_back_search = ViewUtil.find(this,R.id.ll_back_search);
        so_search_keyword = ViewUtil.find(this,R.id.so_search_keyword);


        iv_cart.setVisibility(View.VISIBLE);

        iv_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Each click is first passed to the GrowingIO VdsAgent, then handled; when
                // checkLogin returns false the cart is not opened.
                VdsAgent.onClick(this, v);
                if(LoginUtil.checkLogin(mContext)){
                    CartActivity.launch(mContext);
                }
            }
        });
        iv_back_category.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        ll_back_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                GoodsSearchActivity.launch(mContext);
            }
        });
    }


}
