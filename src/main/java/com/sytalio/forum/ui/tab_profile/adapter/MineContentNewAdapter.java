/*
 * Adapts a list of MineItemModel entries to a RecyclerView, one MineContentNewItemView per row,
 * relying on RecyclerViewAdapterBase for the context and items fields.
 */
package com.sytalio.forum.ui.tab_profile.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.sytalio.forum.entity.mine.MineItemModel;
import com.sytalio.forum.ui.tab_profile.view.MineContentNewItemView;
import com.sytalio.forum.views.RecyclerViewAdapterBase;
import com.sytalio.forum.views.ViewWrapper;

import java.util.List;

public class MineContentNewAdapter extends RecyclerViewAdapterBase<MineItemModel, MineContentNewItemView> {
    public MineContentNewAdapter(Context context, List<MineItemModel> mineItemModels) {
        super(context, mineItemModels);
    }

    @Override
    protected MineContentNewItemView onCreateItemView(ViewGroup parent, int viewType) {
        return MineContentNewItemView.getView(context);
    }

    @Override
    public void onBindViewHolder(final ViewWrapper<MineContentNewItemView> holder, int location) {
        // Binding only hands the model at this position to the recycled view's setData, so stale
        // row content is replaced on reuse.
        holder.getView().setData(items.get(location));
    }

}
