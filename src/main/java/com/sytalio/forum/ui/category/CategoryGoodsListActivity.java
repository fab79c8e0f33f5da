/*
 * Opens a goods list for either a category id or a tag id. Each launch method puts the id and
 * title in the bundle and records in the static sTypeFrom which kind of list it is. initFragment
 * reads that flag to place either CategoryGoodsTabFragment or TagGoodsSortTabFragment in
 * fl_find_container. In both cases the fragment receives the categoryId read in getBundleData.
 */
package com.sytalio.forum.ui.category;

import android.content.Context;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_list.BaseGoodsSortActivity;
import com.sytalio.forum.ui.goods_list.TagGoodsSortTabFragment;

/**
 * 选择任意分类, 进入商品列表
 */
public class CategoryGoodsListActivity extends BaseGoodsSortActivity {
    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final int TYPE_CATEGORY = 0;
    public static final int TYPE_TAG = 1;
    /**
     * Static, so it holds the kind set by whichever launch method ran last and is shared by all
     * instances. It starts at 0, which equals TYPE_CATEGORY.
     */
    public static int sTypeFrom;
    private int categoryId;
    private String title = "";

    public static void launch(Context context, int id, String title) {
        sTypeFrom = TYPE_CATEGORY;
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID, id);
        bundle.putString(KEY_TITLE, title);
        ActivityUtil.startActivity(context, CategoryGoodsListActivity.class, bundle);
    }

    public static void launchFromTag(Context context, int id, String title) {
        sTypeFrom = TYPE_TAG;
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID, id);
        bundle.putString(KEY_TITLE, title);
        ActivityUtil.startActivity(context, CategoryGoodsListActivity.class, bundle);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        categoryId = bundle.getInt(KEY_ID);
        title = bundle.getString(KEY_TITLE);
    }


    @Override
    public void initFragment() {
        // Any value other than the two constants adds no fragment at all.
        switch (sTypeFrom) {
            case TYPE_CATEGORY:
                FragmentUtil.addFragmentIntoActivity(this, CategoryGoodsTabFragment.getInstance(categoryId), R.id.fl_find_container);
                break;
            case TYPE_TAG:
                FragmentUtil.addFragmentIntoActivity(this, TagGoodsSortTabFragment.getInstance(categoryId), R.id.fl_find_container);
                break;
        }
    }
}
