/*
 * Shows hot goods in a RecyclerView through SwapRecyclerViewAdapter's item, footer and header
 * hooks. Each goods row is a HotGoodsItemViewHolder over shop_hot_goods_item, the footer reuses
 * scene_footer_view, and the header hook returns null. A square resize computed at construction is
 * shared by every goods bind, and the footer gets the listener stored by setMoreClickListener.
 */
package com.sytalio.forum.ui.tab_shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.ui.tab_shop.adapter.viewholder.FooterViewHolder;
import com.sytalio.forum.ui.tab_shop.adapter.viewholder.HotGoodsItemViewHolder;
import com.sytalio.forum.ui.tab_shop.views.SwapRecyclerViewAdapter;

import java.util.ArrayList;

public class ShopHotGoodsAdapter<T extends GoodsResp> extends SwapRecyclerViewAdapter<T> {

    Context mContext;
    /**
     * Assigned in the constructor and passed unchanged to every goods row, so all item images have
     * one size.
     */
    ReSize reSize ;

    public ShopHotGoodsAdapter(Context context, ArrayList<T> list) {
        super(list, false, true);
        this.mContext = context;
        reSize = ImageSizeUtil.getSquareReSize3(mContext);// 在这里就设置好
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater mInflater, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.shop_hot_goods_item, parent, false);
        return new HotGoodsItemViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater mInflater, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.scene_footer_view, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater mInflater, ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type decides the binding. Holders other than goods and footer holders are
        // left as they are.
        if(holder instanceof HotGoodsItemViewHolder){
            HotGoodsItemViewHolder goodsItemViewHolder = (HotGoodsItemViewHolder) holder;
            T item  = getItem(position);
            goodsItemViewHolder.setGoodsData(mContext , item ,reSize);
        }else if(holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // A null listener leaves the footer untouched. A footer bound before
            // setMoreClickListener was called only gets the listener when it is rebound.
            if(onClickListener != null) {
                footerViewHolder.setOnClickListener(onClickListener);
            }
        }

    }
    private View.OnClickListener onClickListener;

    /**
     * Stored for later binds only; rows already on screen are not updated by this call.
     */
    public void setMoreClickListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

}
