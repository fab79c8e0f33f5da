/*
 * Picks the delegate for a row by asking each registered delegate in the order added. The index of
 * the first one that accepts the row is both the row's view type and its slot for drawing.
 */
package com.gm.common.adapter.delegate;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;

/**
 * 按添加顺序询问 delegate，第一个 isForViewType 为 true 的负责该行；行类型即它的添加序号。
 */
public class DefaultAdapterDelegateManager<T> implements IAdapterDelegateManager<T> {

    protected ArrayList<IAdapterDelegate<T>> mDelegates = new ArrayList<>();

    @Override
    public IAdapterDelegateManager<T> addDelegate(@NonNull IAdapterDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    @Override
    public int getViewTypeCount() {
        return mDelegates.size();
    }

    /**
     * For example, with delegates [A, B], where A declines and B accepts, the type is 1. The
     * result is always below getViewTypeCount.
     */
    @Override
    public int getItemViewType(@NonNull ArrayList<T> items, int position) {
        for (int i = 0, size = mDelegates.size(); i < size; i++) {
            if (mDelegates.get(i).isForViewType(items, position)) {
                return i;
            }
        }
        // A row that no delegate accepts is a hard error, not a default layout.
        throw new IllegalArgumentException("No delegate found for item at position " + position);
    }

    @Override
    public View getView(@NonNull ArrayList<T> items, int position, View convertView) {
        // The row type is chosen again here, so the delegate that draws the row is always the one
        // its type names. That delegate also gets convertViews recycled under that same type.
        return mDelegates.get(getItemViewType(items, position)).getView(position, convertView, items);
    }
}
