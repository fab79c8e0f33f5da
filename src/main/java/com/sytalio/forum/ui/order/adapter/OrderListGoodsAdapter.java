/*
 * Shows the goods images of one order as RecyclerView items with an optional footer, built on
 * SwapRecyclerViewAdapter, which supplies the header, item and footer holders. onBindViewHolder
 * loads each item's image at a square size and hands the footer the "more" listener. Both click
 * listeners are fields read later: the item listener when a GoodsItemViewHolder is constructed,
 * the footer listener on each footer bind.
 */
package com.sytalio.forum.ui.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ViewUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.order.GoodsInOrder;
import com.sytalio.forum.ui.tab_shop.adapter.viewholder.FooterViewHolder;
import com.sytalio.forum.ui.tab_shop.views.SwapRecyclerViewAdapter;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单商品列表项内部的图片适配器
 */

public class OrderListGoodsAdapter extends SwapRecyclerViewAdapter<GoodsInOrder> {

    private View.OnClickListener onClickListener;
    Context mContext;
    private View.OnClickListener onClickItemListener;

    public OrderListGoodsAdapter(Context context) {
        // Starts with an empty list and, through the next constructor, no header and a footer.
        this(context, new ArrayList<GoodsInOrder>());
    }

    public OrderListGoodsAdapter(Context context, ArrayList<GoodsInOrder> mList) {
        super(mList, false, true);
        this.mContext = context;
    }

    public OrderListGoodsAdapter(List<GoodsInOrder> mList, boolean haveHeader, boolean haveFooter, Context context) {
        super(mList, haveHeader, haveFooter);
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        return new GoodsItemViewHolder(inflater.inflate(R.layout.order_list_goods_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        return new FooterViewHolder(inflater.inflate(R.layout.order_list_goods_more_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides what gets bound: item holders load an image, footer holders
        // get the listener.
        if (holder instanceof GoodsItemViewHolder) {
            GoodsItemViewHolder goodsItemViewHolder = (GoodsItemViewHolder) holder;
            GoodsInOrder goods = getItem(position);
            goodsItemViewHolder.setData(mContext, goods);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // With no listener set, the footer keeps whatever listener it already had, or none.
            if (onClickListener != null) {
                footerViewHolder.setOnClickListener(onClickListener);
            }
        }
    }

    public void setMoreClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Must be set before the RecyclerView creates item holders, since each holder copies it only
     * in its constructor. Holders created earlier stay without it.
     */
    public void setOnClickItemListener(View.OnClickListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public class GoodsItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Computed per holder from the enclosing adapter's mContext, which every constructor sets
         * before any holder can exist.
         */
        ReSize reSize = ImageSizeUtil.getSquareReSize4(mContext);

        SimpleDraweeView iv_goods_icon; //商品头像

        public GoodsItemViewHolder(View v) {
            super(v);

            iv_goods_icon = (SimpleDraweeView) ViewUtil.find(v, R.id.iv_goods_icon);

            if (onClickItemListener != null) {
                iv_goods_icon.setOnClickListener(onClickItemListener);
            }
        }

        public void setData(Context context, GoodsInOrder goods) {
            // Loads goods_image into the icon at the square size on every bind, so a recycled
            // holder shows the new goods.
            ImageLoaderUtil.init(context).withResize(reSize).withUrl(goods.goods_image).load(iv_goods_icon);
        }
    }
}
