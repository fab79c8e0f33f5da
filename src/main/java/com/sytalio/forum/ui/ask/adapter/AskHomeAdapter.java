/*
 * Adapter for the hot-question list that shows every AskModel in an AskBaseFreeItemView and
 * rebinds recycled rows with setData.
 */
package com.sytalio.forum.ui.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.homepage.AskModel;
import com.sytalio.forum.ui.ask.views.AskBaseFreeItemView;

/**
 * 问答首页的热门问题列表
 */
public class AskHomeAdapter extends ArrayListAdapter<AskModel> {

    public AskHomeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled row came from this adapter; with a single view type the
        // list only passes back such rows.
        AskBaseFreeItemView freeItemView = convertView == null
                ? AskBaseFreeItemView.getView(mContext) : (AskBaseFreeItemView) convertView;
        freeItemView.setData(getItem(position));
        return freeItemView;
    }
}
