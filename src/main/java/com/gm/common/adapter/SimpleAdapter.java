/*
 * Single-layout list adapter: every row is inflated from mLayoutId, or a recycled row is reused
 * through its SimpleViewHolder, and the subclass binds the item in fillData.
 */
package com.gm.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 单一布局的列表适配器：每行用 layoutId 生成，子类在 fillData 中填数据。
 */
public abstract class SimpleAdapter<T> extends ArrayListAdapter<T> {

    protected int mLayoutId;

    public SimpleAdapter(Context context, int layoutId) {
        super(context);
        mLayoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its holder, so the subclass can find its views through the holder's
        // cache.
        SimpleViewHolder holder = SimpleViewHolder.getViewHolder(mContext, mLayoutId, convertView);
        fillData(holder, getItem(position), position, getItemViewType(position));
        return holder.getRootView();
    }

    public abstract void fillData(SimpleViewHolder holder, T item, int position, int viewType);
}
