/*
 * Builds a tabbed goods list for one category. The category id arrives in the arguments, and
 * createFragments adds three child lists for that same id with sort types 0, 1 and 2, in that
 * order.
 */
package com.sytalio.forum.ui.category;

import android.os.Bundle;

import com.sytalio.forum.ui.goods_list.BaseGoodsSortListFragment;

/**
 * 类描述:带导航的商品列表
 */
public class CategoryGoodsListTabFragment extends BaseGoodsSortListFragment {
    private int categoryId;

    public static CategoryGoodsListTabFragment newInstance(int categoryId) {
        CategoryGoodsListTabFragment fragment = new CategoryGoodsListTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_ID", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void createFragments() {
        // createFragments reads categoryId, so it depends on getBundleData having stored the id
        // first.
        fragments.add(CategoryGoodsListChildFragment.newInstance(0, categoryId));
        fragments.add(CategoryGoodsListChildFragment.newInstance(1, categoryId));
        fragments.add(CategoryGoodsListChildFragment.newInstance(2, categoryId));
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        categoryId = bundle.getInt("KEY_ID");
    }

}
