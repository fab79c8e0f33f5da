/*
 * Binds MineItemModel entries to MineContentItemView rows through RecyclerViewAdapterBase, which
 * holds the context and the item list. Every row is created the same way whatever the viewType,
 * and binding passes the item at that position to the row's setData.
 */
package com.sytalio.forum.ui.tab_mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.sytalio.forum.entity.mine.MineItemModel;
import com.sytalio.forum.ui.tab_mine.view.MineContentItemView;
import com.sytalio.forum.views.RecyclerViewAdapterBase;
import com.sytalio.forum.views.ViewWrapper;

import java.util.List;

public class MineContentAdapter extends RecyclerViewAdapterBase<MineItemModel, MineContentItemView>{

    public MineContentAdapter(Context context, List<MineItemModel> items) {
        super(context, items);
    }

    @Override
    protected MineContentItemView onCreateItemView(ViewGroup parent, int viewType) {
        return MineContentItemView.getView(context);
    }

    @Override
    public void onBindViewHolder(final ViewWrapper<MineContentItemView> holder, int position) {
        holder.getView().setData(items.get(position));
    }



}
