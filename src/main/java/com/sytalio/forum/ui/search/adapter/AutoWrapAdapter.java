/*
 * Abstract base for adapters that create and bind one view per item over an optional list.
 * Subclasses give the count, the view and the binding, and getItem returns null when no list is
 * set.
 */
package com.sytalio.forum.ui.search.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public abstract class AutoWrapAdapter<T> {

    protected ArrayList<T> datas;

    public AutoWrapAdapter(ArrayList<T> datas) {
        this.datas = datas;
    }

    public AutoWrapAdapter() {

    }

    public abstract int getItemCount();

    public abstract View createView(Context parent, int position);

    public abstract void onBindView(View view, int position);

    public T getItem(int position) {
        if (datas != null) {
            return datas.get(position);
        }
        return null;
    }

    public void setDatas(ArrayList<T> datas) {
        this.datas = datas;
    }
}
