/*
 * Shows a two-column row of goods for wrappers that carry goodsModel. getView inflates or reuses
 * the row. It hides the whole row when there is no model or neither side has goods; otherwise it
 * makes the row visible and binds each side. Each side is bound on its own: present goods go to
 * that side's GoodsItemView, and a missing side turns its cell invisible.
 */
package com.sytalio.forum.ui.tab_shop.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.CategoryDetailItemWrapperGoodsModel;
import com.sytalio.forum.entity.category.CategoryDetailItemWrapperModel;
import com.sytalio.forum.ui.tab_shop.views.GoodsItemView;

import java.util.ArrayList;

public class CategoryDetailListGoodsDelegate implements IAdapterDelegate<CategoryDetailItemWrapperModel> {

    Context mContext;

    public CategoryDetailListGoodsDelegate(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<CategoryDetailItemWrapperModel> arrayList, int position) {
        CategoryDetailItemWrapperModel model = arrayList.get(position);
        return model != null && model.goodsModel != null;
    }

    @Override
    public View getView(final int position, View convertView, @NonNull ArrayList<CategoryDetailItemWrapperModel> arrayList) {

        final CategoryDetailItemWrapperGoodsModel itemData = arrayList.get(position).goodsModel;
        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.base_goods_item_home, null);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Example: a model with leftGoods set and rightGoods null passes this check and shows one
        // cell. With both null the row is hidden and returned without binding.
        if (itemData == null || (itemData.leftGoods == null && itemData.rightGoods == null)) {
            convertView.setVisibility(View.GONE);
            return convertView;
        }

        // Visibility has to be restored here because a recycled row may have been hidden for an
        // earlier empty item.
        convertView.setVisibility(View.VISIBLE);
        loadViewHolderData(holder, itemData);
        return convertView;
    }

    class ViewHolder {
        private GoodsItemView goods_item_1;
        private GoodsItemView goods_item_2;
        private View divider_horizontal;
        private View divider_vertical;
    }

    private ViewHolder getViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.goods_item_1 = (GoodsItemView) ViewUtil.find(convertView, R.id.goods_item_1);
        holder.goods_item_2 = (GoodsItemView) ViewUtil.find(convertView, R.id.goods_item_2);
        holder.divider_horizontal = ViewUtil.find(convertView, R.id.divider_horizontal);
        holder.divider_vertical = ViewUtil.find(convertView, R.id.divider_vertical);
        return holder;
    }

    private void loadViewHolderData(final ViewHolder holder, final CategoryDetailItemWrapperGoodsModel itemData) {
        if (itemData != null) {
            // Each side sets its visibility on every bind, because a recycled row may still hold
            // either state from its last item.
            if (itemData.leftGoods != null) {
                holder.goods_item_1.setGoodsData(itemData.leftGoods);
                holder.goods_item_1.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the empty cell's space in the layout.
                holder.goods_item_1.setVisibility(View.INVISIBLE);
            }

            if (itemData.rightGoods != null) {
                holder.goods_item_2.setGoodsData(itemData.rightGoods);
                holder.goods_item_2.setVisibility(View.VISIBLE);
            } else {
                holder.goods_item_2.setVisibility(View.INVISIBLE);
            }
        }
    }
}
