/*
 * Gives a list exactly one row: a single ExceptionHandlingLayout created with the adapter.
 * getExceptionLayout exposes that layout so callers can change its state.
 */
package com.sytalio.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sytalio.forum.view.ExceptionHandlingLayout;

/**
 * 处理异常的adapter，只有一项，显示异常处理页面（无数据、无网络）
 */
public class ExceptionAdapter extends BaseAdapter {

    private ExceptionHandlingLayout mExceptionLayout;

    public ExceptionAdapter(Context context) {
        mExceptionLayout = new ExceptionHandlingLayout(context);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The same view instance is returned for every call and convertView is ignored, so the
        // list always shows that one layout.
        return mExceptionLayout;
    }

    public ExceptionHandlingLayout getExceptionLayout() {
        return mExceptionLayout;
    }
}
