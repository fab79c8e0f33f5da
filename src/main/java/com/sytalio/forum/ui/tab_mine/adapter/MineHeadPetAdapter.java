/*
 * Shows a list of PetResp pets in a RecyclerView, one MineHeaderPetItemView per pet, each wrapped
 * in a MineHeadPetViewHolder. The isMine flag given to the constructor is passed along with every
 * pet at bind time. The item count is the list's size, so the list must be non-null; the
 * constructor keeps a reference to it rather than a copy.
 */
package com.sytalio.forum.ui.tab_mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.ui.tab_mine.view.MineHeaderPetItemView;

import java.util.List;

public class MineHeadPetAdapter extends RecyclerView.Adapter<MineHeadPetViewHolder> {

    Context mContext;
    List<PetResp> petResps;

    boolean isMine;

    public MineHeadPetAdapter(boolean isMine, Context context, List<PetResp> petResps ) {
        mContext = context;
        this.petResps = petResps;
        this.isMine = isMine;
    }

    @Override
    public MineHeadPetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MineHeaderPetItemView itemView = MineHeaderPetItemView.getView(mContext);
        return  new MineHeadPetViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MineHeadPetViewHolder holder, int position) {
        // Every row gets the same isMine value, the one fixed at construction.
        holder.setData(petResps.get(position) , isMine);
    }

    @Override
    public int getItemCount() {
        return petResps.size();
    }

}
