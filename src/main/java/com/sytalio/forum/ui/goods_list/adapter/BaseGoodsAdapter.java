/*
 * Shows a flat list of goods as rows of two, so each list row holds a pair of items. getCount
 * reports the number of rows, getView inflates the subclass layout for a new row view and caches
 * its children in a ViewHolder tag, and loadViewHolderData maps a row position to two list
 * indexes. Subclasses supply the layout id and may override the two divider hooks: setDividerColor
 * runs once when a holder is created, setDividerShow runs on every bind.
 */
package com.sytalio.forum.ui.goods_list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.ui.tab_shop.views.GoodsItemView;

public abstract class BaseGoodsAdapter extends ArrayListAdapter<GoodsResp> {
    public BaseGoodsAdapter(Context cxt) {
        super(cxt);
    }

    @Override
    public int getCount() {
        // Rows are count / 2 rounded up: 5 items give 2 + 1 = 3 rows, the last holding one item,
        // and an empty list gives 0 rows.
        int count = mList.size();
        int quotient = count / 2;
        int remainder = count % 2;

        return quotient + remainder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Only a new view is inflated and given a holder; a recycled view reuses the holder in its
        // tag, so the layout must contain all four ids looked up in getViewHolder.
        if (convertView == null) {
            convertView = View.inflate(mContext, getLayoutResId(), null);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        loadViewHolderData(holder, position);
        setDividerShow(position, holder.divider_horizontal, holder.divider_vertical);

        return convertView;
    }

    class ViewHolder {
        private GoodsItemView goods_item_1, goods_item_2;
        private View divider_horizontal, divider_vertical;
    }

    private ViewHolder getViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();

        holder.goods_item_1 = ViewUtil.find(convertView, R.id.goods_item_1);
        holder.goods_item_2 = ViewUtil.find(convertView, R.id.goods_item_2);
        holder.divider_horizontal = (View) ViewUtil.find(convertView, R.id.divider_horizontal);
        holder.divider_vertical = (View) ViewUtil.find(convertView, R.id.divider_vertical);

        setDividerColor(holder.divider_horizontal, holder.divider_vertical);
        return holder;
    }


    private void loadViewHolderData(ViewHolder holder, int position) {

        // Items are bound only when CollectionUtil.isListMoreOne accepts mList.
        if (CollectionUtil.isListMoreOne(mList)) {

            // Row position p shows items 2p and 2p + 1, e.g. row 2 shows indexes 4 and 5.
            int firstIndex = 2 * position;
            holder.goods_item_1.setGoodsData(mList.get(firstIndex));

            int secondIndex = firstIndex + 1;
            // With an odd count the last row has no second item; that slot is made INVISIBLE so it
            // keeps its layout space, and it is set VISIBLE again when the view is reused for a
            // full row.
            if (secondIndex < mList.size()) {
                holder.goods_item_2.setVisibility(View.VISIBLE);
                holder.goods_item_2.setGoodsData(mList.get(secondIndex));
            } else {
                holder.goods_item_2.setVisibility(View.INVISIBLE);
            }

        }
    }

    protected abstract int getLayoutResId();

    /**
     * Hook called once per new holder; the default does nothing.
     */
    public void setDividerColor(View divider_horizontal, View divider_vertical) {

    }

    /**
     * Hook called on every bind with the row position; the default does nothing.
     */
    protected void setDividerShow(int position, View divider_horizontal, View divider_vertical) {

    }
}
