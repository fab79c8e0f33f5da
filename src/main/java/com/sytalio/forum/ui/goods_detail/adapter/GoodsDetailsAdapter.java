/*
 * Feeds a RecyclerView of recommended goods, one RecommendGoodsItemView per item.
 * onCreateViewHolder inflates the item layout and the holder finds its goods view once. After
 * that, onBindViewHolder only passes the GoodsResp at that position to it, and getItemCount
 * follows the size of the list given to the constructor.
 */
package com.sytalio.forum.ui.goods_detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.ui.goods_detail.view.RecommendGoodsItemView;

import java.util.ArrayList;

/**
 * 详情推荐商品适配器
 */
public class GoodsDetailsAdapter extends RecyclerView.Adapter<GoodsDetailsAdapter.ViewHolder> {

    Context mContext;
    /**
     * The empty list from the initializer is always replaced by the constructor's argument, which
     * is kept by reference.
     */
    ArrayList<GoodsResp> GoodsResps = new ArrayList<>();

    public GoodsDetailsAdapter(Context mContext, ArrayList<GoodsResp> GoodsResps) {
        this.GoodsResps = GoodsResps;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout params come from the RecyclerView's
        // defaults rather than from the layout file.
        View rootView = View.inflate(mContext, R.layout.goods_detail_recommend_one_item, null);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.goods_item.setGoodsData(GoodsResps.get(position));
    }

    @Override
    public int getItemCount() {
        return GoodsResps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RecommendGoodsItemView goods_item;

        public ViewHolder(View itemView) {
            super(itemView);
            goods_item = (RecommendGoodsItemView) itemView.findViewById(R.id.goods_item);
        }
    }


}
