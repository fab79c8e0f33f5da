/*
 * Uses an ArrayList as the rows of a list adapter: count, item and id all come from it. Every
 * method that changes the list then calls notifyDataSetChanged so the view redraws. Several
 * methods are aliases: addAll, addData and addList; clear and clearData; setData and setList.
 * Subclasses implement getView and can use getViewHolder and v to inflate a row and find its
 * views.
 */
package com.gm.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 以 ArrayList 为数据源的列表适配器，子类在 getView 中绑定每一行。
 * ArrayListAdapter 与它相同。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ArrayList<T> mList = new ArrayList<>();

    public BaseListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A non-null list is kept by reference rather than copied, so the caller and the adapter share
     * it.
     */
    public BaseListAdapter(Context context, ArrayList<T> list) {
        this(context);
        if (list != null) {
            mList = list;
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // There is no range check; an invalid position throws IndexOutOfBoundsException from
        // ArrayList.get.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever rows are inserted or removed.
        return position;
    }

    public ArrayList<T> getList() {
        return mList;
    }

    /**
     * 以 list 作为数据源并刷新（之后对 list 的修改在下次刷新时可见），传 null 时清空。
     */
    public void setList(ArrayList<T> list) {
        mList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void setList(List<T> list) {
        // Copies the list, unlike the ArrayList overload. An ArrayList argument resolves to that
        // more specific overload and is shared instead.
        setList(list != null ? new ArrayList<>(list) : null);
    }

    public void setList(T[] array) {
        setList(array != null ? new ArrayList<>(Arrays.asList(array)) : null);
    }

    /**
     * 追加数据并刷新。
     */
    public void addList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        addList(list);
    }

    public void addData(ArrayList<T> list) {
        addList(list);
    }

    public void addData(int index, ArrayList<T> list) {
        if (list != null) {
            // An index outside 0..size makes addAll throw before notifyDataSetChanged runs.
            mList.addAll(index, list);
        }
        notifyDataSetChanged();
    }

    /**
     * 按 id 找 view 的简写。
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V v(View view, int id) {
        return (V) view.findViewById(id);
    }

    /**
     * 用 layoutId 生成一行或复用 convertView 中的 SimpleViewHolder。
     */
    protected SimpleViewHolder getViewHolder(int layoutId, View convertView) {
        return SimpleViewHolder.getViewHolder(mContext, layoutId, convertView);
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void clearData() {
        clear();
    }

    public ArrayList<T> getData() {
        return mList;
    }

    public void setData(List<T> list) {
        setList(list);
    }

    public void addItem(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    /** 追加到列表末尾 */
    public void addItem2Last(T item) {
        addItem(item);
    }

    public void remove(int position) {
        // An out-of-range position is ignored and causes no refresh.
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void remove(T item) {
        // Removes only the first equal element, and refreshes only when one was found.
        if (mList.remove(item)) {
            notifyDataSetChanged();
        }
    }
}
