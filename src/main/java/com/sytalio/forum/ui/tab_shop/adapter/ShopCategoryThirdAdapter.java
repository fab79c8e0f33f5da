/*
 * Lists ThirdLevelModel entries as rows made of a circular icon and a title. getView inflates
 * shop_category_third_item only when no row is recycled and keeps the two views in a ViewHolder
 * set as the row's tag. On every call it reloads the image URL as a circle and sets the title
 * text.
 */
package com.sytalio.forum.ui.tab_shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.ThirdLevelModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.util.ArrayList;

public class ShopCategoryThirdAdapter extends ArrayListAdapter<ThirdLevelModel> {

    public ShopCategoryThirdAdapter(Context context) {
        super(context);
    }

    /**
     * Passes an initial list to the base adapter; the other constructor passes only the context.
     */
    public ShopCategoryThirdAdapter(Context context, ArrayList<ThirdLevelModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThirdLevelModel item = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.shop_category_third_item, null);
            holder = new ViewHolder();
            holder.iv_category_icon = (SimpleDraweeView) ViewUtil.find(convertView, R.id.iv_category_icon);
            holder.tv_category_name = (TextView) ViewUtil.find(convertView, R.id.tv_category_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This runs for every row, recycled ones included, so a reused row drops the previous
        // entry's icon and title and shows this position's entry.
        ImageLoaderUtil.loadCircle(mContext).withUrl(item.image).load(holder.iv_category_icon);
        holder.tv_category_name.setText(item.title);

        return convertView;
    }

    public class ViewHolder {

        public SimpleDraweeView iv_category_icon;
        public TextView tv_category_name;
    }
}
