/*
 * Two-page category screen. The view pager holds CategoryFragmentLevelTwo at index 0 and
 * BrandStreetFragment at index 1. Swiping is forbidden, so the two radio buttons are the only way
 * to switch pages, and each click handler keeps the buttons' selected states opposite.
 */
package com.sytalio.forum.ui.category;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.gm.common.adapter.ViewPagerAdapter;
import com.gm.lib.base.GMBaseActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_search.GoodsSearchActivity;
import com.sytalio.forum.views.ForbidenScrollViewPager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_category)
public class CategoryActivity extends GMBaseActivity {

    @ViewById
    ImageView iv_back_category;
    @ViewById
    LinearLayout ll_back_search;

    @ViewById
    public RadioButton rbtn_category, rbtn_brand;

    @ViewById
    public ForbidenScrollViewPager vpg_category;

    ViewPagerAdapter<Fragment> adapter;

    public static void launch(Context context) {
        // Launches the CategoryActivity_ subclass, which binds the annotated views and wires the
        // click handlers.
        CategoryActivity_.intent(context).start();
    }

    @AfterViews
    void init() {
        initViewPagerData();
    }

    @Click
    void iv_back_category() {
        finish();
    }

    @Click
    void ll_back_search() {
        GoodsSearchActivity.launch(mContext);
    }

    @Click
    void rbtn_category() {
        // The selected states are set by hand in both handlers so exactly one tab appears selected
        // after a click.
        rbtn_category.setSelected(true);
        rbtn_brand.setSelected(false);
        vpg_category.setCurrentItem(0);
    }

    @Click
    void rbtn_brand() {
        rbtn_brand.setSelected(true);
        rbtn_category.setSelected(false);
        vpg_category.setCurrentItem(1);
    }

    private void initViewPagerData() {
        vpg_category.setExpenseOnTouch(true);
        vpg_category.setForbidenScroll(true);
        // Fragments are added in the order that matches the indexes passed to setCurrentItem by
        // the click handlers.
        adapter = new ViewPagerAdapter<Fragment>(getSupportFragmentManager());
        adapter.addFrag(CategoryFragmentLevelTwo.getInstance());
        adapter.addFrag(BrandStreetFragment.getInstance());
        vpg_category.setAdapter(adapter);

        vpg_category.setCurrentItem(0);
        rbtn_category.setSelected(true);
    }
}
