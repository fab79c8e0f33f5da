/*
 * Reuses ShopHomeAdapter's row layout and binding unchanged for goods lists, passing only the
 * context through.
 */
package com.sytalio.forum.ui.category.adapter;

import android.content.Context;

import com.sytalio.forum.ui.tab_shop.adapter.ShopHomeAdapter;

public class GoodsListAdapter extends ShopHomeAdapter {
    public GoodsListAdapter(Context context) {
        super(context);
    }
}
