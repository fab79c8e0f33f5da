/*
 * Base adapter for banner images that shows a list of two or more items as an endless sequence and
 * maps every position back into the list by modulo; subclasses build the item views.
 */
package com.sytalio.forum.views.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 轮播广告图片的adapter
 */
public abstract class BaseGalleryAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected int count = 0;
    protected List<T> mDataList;

    public BaseGalleryAdapter(Context context, List<T> dataList) {
        mDataList = dataList;
        mContext = context;
        // The size is read only once, here; later changes to the list do not change count.
        count = dataList.size();
    }

    public int getRealCount() {
        return count;
    }

    @Override
    public int getCount() {
        if (count > 1) {
            // With two or more items the gallery sees Integer.MAX_VALUE positions and can scroll
            // endlessly; with 0 or 1 item it sees the real count.
            return Integer.MAX_VALUE;
        } else {
            return count;
        }
    }

    @Override
    public Object getItem(int position) {
        // For example, position 10 in a 3-item list returns item 1.
        return mDataList.get(position % mDataList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    abstract public View getView(int position, View convertView, ViewGroup parent); 
}
