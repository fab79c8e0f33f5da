/*
 * Fills ShopCategoryItemView rows with ShopCategoryResp items for a list, creating a new row only
 * when no view is offered for reuse.
 */
package com.sytalio.forum.ui.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.shop.ShopCategoryResp;
import com.sytalio.forum.ui.shop.views.ShopCategoryItemView;

public class ShopCategoryAdapter extends ArrayListAdapter<ShopCategoryResp>{

    public ShopCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopCategoryItemView view = null;
        if (convertView == null) {
            view = ShopCategoryItemView.getView(mContext);
        } else {
            // Recycled views are cast back to the row type, so this relies on the list handing
            // back only rows this adapter created; each reused row is rebound to the current item.
            view = (ShopCategoryItemView) convertView;
        }

        ShopCategoryResp data = getItem(position);
        view.setData(data);

        return view;
    }
}
