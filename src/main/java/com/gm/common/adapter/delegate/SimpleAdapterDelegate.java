/*
 * A delegate that draws one layout. Rows are inflated from layoutId or reused through
 * SimpleViewHolder, and the subclass decides which rows it takes in isForViewType and binds them
 * in fillData.
 */
package com.gm.common.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.SimpleViewHolder;

import java.util.ArrayList;

/**
 * 单一布局的 delegate：行用 layoutId 生成，子类在 fillData 中填数据并实现 isForViewType。
 */
public abstract class SimpleAdapterDelegate<T> implements IAdapterDelegate<T> {

    protected Context context;
    protected int layoutId;

    public SimpleAdapterDelegate(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ArrayList<T> items) {
        SimpleViewHolder holder = SimpleViewHolder.getViewHolder(context, layoutId, convertView);
        // The fourth argument passed to fillData is always this delegate's layoutId, so a subclass
        // shared across layouts can tell them apart.
        fillData(holder, items.get(position), position, layoutId);
        return holder.getRootView();
    }

    public abstract void fillData(SimpleViewHolder holder, T item, int position, int viewId);
}
