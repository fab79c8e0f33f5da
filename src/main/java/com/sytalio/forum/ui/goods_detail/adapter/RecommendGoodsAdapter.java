/*
 * Lays out recommended goods three to a row in a ListView-style adapter. getCount turns the item
 * count into a row count. getView recycles a row holding three RecommendGoodsItemView slots.
 * loadViewHolderData maps row r to items 3r, 3r+1 and 3r+2 and hides the slots that have no item
 * behind them.
 */
package com.sytalio.forum.ui.goods_detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.ui.goods_detail.view.RecommendGoodsItemView;

/**
 * 相关推荐商品适配器
 */
public class RecommendGoodsAdapter extends ArrayListAdapter<GoodsResp> {

    public RecommendGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // three goods per row, last row may be partial
        return (mList.size() + 2) / 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.goods_detail_recommend_item, null);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        loadViewHolderData(holder, position);
        return convertView;
    }

    private ViewHolder getViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.goods_item_1 = (RecommendGoodsItemView) ViewUtil.find(convertView, R.id.goods_item_1);
        holder.goods_item_2 = (RecommendGoodsItemView) ViewUtil.find(convertView, R.id.goods_item_2);
        holder.goods_item_3 = (RecommendGoodsItemView) ViewUtil.find(convertView, R.id.goods_item_3);
        return holder;
    }

    /**
     * Nothing is bound unless CollectionUtil.isListMoreOne accepts the list. In that case a
     * recycled row keeps its old contents.
     */
    private void loadViewHolderData(ViewHolder holder, int position) {
        if (CollectionUtil.isListMoreOne(mList)) {
            // The first slot is always filled and never hidden, because getCount guarantees at
            // least one item for every row.
            holder.goods_item_1.setGoodsData(mList.get(position * 3));
            // Checking the highest index first decides how many slots the row fills. With 7 items,
            // row 2 starts at index 6. Neither 8 < 7 nor 7 < 7 holds, so only the first slot
            // shows.
            if (position * 3 + 2 < mList.size()) {
                holder.goods_item_3.setGoodsData(mList.get(position * 3 + 2));
                holder.goods_item_2.setGoodsData(mList.get(position * 3 + 1));
                holder.goods_item_2.setVisibility(View.VISIBLE);
                holder.goods_item_3.setVisibility(View.VISIBLE);
            } else if (position * 3 + 1 < mList.size()) {
                holder.goods_item_2.setGoodsData(mList.get(position * 3 + 1));
                holder.goods_item_2.setVisibility(View.VISIBLE);
                holder.goods_item_3.setVisibility(View.INVISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the empty slots' space, so a partial last row
                // lines up with the full rows above it.
                holder.goods_item_2.setVisibility(View.INVISIBLE);
                holder.goods_item_3.setVisibility(View.INVISIBLE);
            }

        }
    }

    class ViewHolder {
        private RecommendGoodsItemView goods_item_1;
        private RecommendGoodsItemView goods_item_2;
        private RecommendGoodsItemView goods_item_3;
    }
}
