/*
 * Base RecyclerView adapter whose holders are ViewWrapper objects around a view built by the
 * subclass in onCreateItemView. Binding is left to subclasses, and the item count is read straight
 * from the list passed in.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 的 adapter 基类：每一行是一个 V 类型的 view，由子类生成并绑定数据。
 * 持有调用方传入的 list，调用方修改后需 notify。
 */
public abstract class RecyclerViewAdapterBase<T, V extends View> extends RecyclerView.Adapter<ViewWrapper<V>> {

    protected Context context;
    protected List<T> items;

    public RecyclerViewAdapterBase(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final ViewWrapper<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewWrapper<V>(onCreateItemView(parent, viewType));
    }

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);
}
