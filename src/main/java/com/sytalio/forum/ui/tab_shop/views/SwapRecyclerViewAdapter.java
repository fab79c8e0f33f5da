/*
 * Lays out an optional header, the data rows and an optional footer in one RecyclerView list.
 * getItemViewType picks the row kind by position, onCreateViewHolder asks the subclass for the
 * matching holder, and getItem maps a list position back to a data index.
 */
package com.sytalio.forum.ui.tab_shop.views;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可带头部和尾部的 RecyclerView 适配器，子类提供三种 item 的 ViewHolder
 */
public abstract class SwapRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    public List<T> data;
    protected boolean haveHeader;
    protected boolean haveFooter;

    public SwapRecyclerViewAdapter(List<T> data, boolean haveHeader, boolean haveFooter) {
        // A null list becomes an empty one, so data is never null and getItemCount always works.
        this.data = data == null ? new ArrayList<T>() : data;
        this.haveHeader = haveHeader;
        this.haveFooter = haveFooter;
    }

    protected abstract RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return getHeaderView(inflater, parent);
        } else if (viewType == TYPE_FOOTER) {
            return getFooterView(inflater, parent);
        }
        return getItemView(inflater, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // The header is tested before the footer, so with both enabled and no data, position 0 is
        // the header and position 1 is the footer.
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        } else if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    protected boolean isPositionHeader(int position) {
        return haveHeader && position == 0;
    }

    protected boolean isPositionFooter(int position) {
        return haveFooter && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        // Example: three items with a header and a footer give 5; position 0 is the header, 4 is
        // the footer, and 1 to 3 are items.
        return data.size() + (haveHeader ? 1 : 0) + (haveFooter ? 1 : 0);
    }

    /**
     * position 为列表中的位置，有头部时减去头部
     */
    public T getItem(int position) {
        // Valid only for item positions: with a header, position 1 maps to data index 0.
        return data.get(haveHeader ? position - 1 : position);
    }
}
