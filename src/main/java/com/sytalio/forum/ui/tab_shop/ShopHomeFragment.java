/*
 * Activity for the shop home screen. It requests the top-level categories, then shows either a
 * tabbed pager or, when the request fails, a single ShopHomeListFragment in a container with no
 * tabs. The pager has a home tab followed by one CategoryDetailFragment per valid category. A
 * loading popup is shown from initView until either outcome hides it. The header buttons open
 * search, the cart (only after a login check) and the category list, or close the screen.
 */
package com.sytalio.forum.ui.tab_shop;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMStrUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop_home.ShopTopModel;
import com.sytalio.forum.entity.shop_home.ShopTopReq;
import com.sytalio.forum.ui.category.CategoryActivity;
import com.sytalio.forum.ui.goods_search.GoodsSearchActivity;
import com.sytalio.forum.ui.tab_cart.CartActivity;
import com.sytalio.forum.views.LoadingPopView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The annotation binds the layout. launch starts the ShopHomeFragment_ subclass, which fills the
 * annotated view fields and then calls initView.
 */
@EActivity(R.layout.shop_home_fragment)
public class ShopHomeFragment extends GMBaseActivity {

    @ViewById
    LinearLayout ll_main_search;// 头部搜索框
    @ViewById
    LinearLayout ll_title;// 头部
    @ViewById
    ImageView iv_cart;// 购物车
    @ViewById
    ImageView iv_goods_category;// 商品分类
    @ViewById
    TabLayout tabs;
    @ViewById
    ViewPager view_pager;
    @ViewById
    FrameLayout fl_container;// 首页
    @ViewById
    ImageView iv_back;//后退

    LoadingPopView loadingPopView;
    public ArrayList<ShopTopModel> items = new ArrayList<>();

    public static void launch(Context context) {
        ActivityUtil.startActivity(context, ShopHomeFragment_.class);
    }

    @AfterViews
    void initView() {
        // Returns without setup when the pager already has child views and the fallback container
        // is visible, so that no second request or popup is started.
        if (view_pager.getChildCount()>0 && fl_container.getVisibility()==View.VISIBLE){
            return;
        }
        loadingPopView = new LoadingPopView(mContext);
        // The popup is anchored at ll_title, with a height of LoadingPopView.sHeight minus the tab
        // height dimension.
        loadingPopView.showPop(ll_title, (LoadingPopView.sHeight - ResUtil.getDimen(R.dimen.activity_tab_height)));
        reqTop();
    }

    @Click
    void ll_main_search() {
        GoodsSearchActivity.launch(mContext);
    }


    @Click
    void iv_cart() {
        // The cart opens only when LoginUtil.checkLogin returns true.
        if (LoginUtil.checkLogin(mContext)) {
            CartActivity.launch(mContext);
        }
    }


    @Click
    void iv_goods_category() {
        CategoryActivity.launch(mContext);
    }

    @Click
    void iv_back() {
        finish();
    }


    public void reqFail() {
        loadingPopView.gone();
        tabs.setVisibility(View.GONE);
        view_pager.setVisibility(View.GONE);
        fl_container.setVisibility(View.VISIBLE);
        // Fallback layout: tabs and pager are hidden, and only the home list is added into
        // fl_container.
        FragmentUtil.addFragmentIntoActivity(this, ShopHomeListFragment.getInstance(), R.id.fl_container);
    }

    public void reqSuccess() {
        ll_title.setBackgroundColor(ResUtil.getColor(R.color.white));
        tabs.setVisibility(View.VISIBLE);
        view_pager.setVisibility(View.VISIBLE);
        fl_container.setVisibility(View.GONE);
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFrag(ShopHomeListFragment.getInstance(), "首页");
        // The home tab is always first. A category gets no tab when it is null, has an invalid
        // title or has an id of 0 or less.
        for (ShopTopModel item : items) {
            if (item!=null && GMStrUtil.isValid(item.title) && item.id > 0) {
                pagerAdapter.addFrag(CategoryDetailFragment.getInstance(item), item.title);
            }
        }
        view_pager.setAdapter(pagerAdapter);
        // The offscreen limit comes from items.size(), not from the number of tabs added; for
        // example, 5 categories give a limit of 4.
        view_pager.setOffscreenPageLimit(items.size() - 1);
        tabs.setupWithViewPager(view_pager);
        loadingPopView.gone();
    }

    public void reqTop() {
        new ShopTopReq().httpData(mContext, new GMApiHandler<ShopTopModel[]>() {
            @Override
            public void onGMSuccess(ShopTopModel[] shopTopModels) {
                // Replaces items with the response before reqSuccess builds the tabs from it.
                items = (ArrayList) CollectionUtil.arrayToArrayList(shopTopModels);
                reqSuccess();
            }

            @Override
            public void onGMFail(ResultModel result) {
                // A server-side failure and a network failure both lead to the same fallback
                // screen.
                reqFail();
            }

            @Override
            public void onNetFail(ResultModel result) {
                reqFail();
            }
        });
    }
}
