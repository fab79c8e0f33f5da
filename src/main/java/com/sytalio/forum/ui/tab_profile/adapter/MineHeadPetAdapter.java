/*
 * RecyclerView adapter that creates one MineHeaderPetItemView per PetResp. Each holder receives
 * its pet together with the same isMine flag given at construction.
 */
package com.sytalio.forum.ui.tab_profile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.ui.tab_profile.view.MineHeaderPetItemView;

import java.util.List;

public class MineHeadPetAdapter extends RecyclerView.Adapter<MineHeadPetViewHolder> {
    Context mContext;
    /**
     * The caller's list is stored by reference, so its size drives getItemCount directly; a null
     * list would throw there.
     */
    List<PetResp> petResps;
    boolean isMine;

    public MineHeadPetAdapter(boolean isMine, Context mContext, List<PetResp> petResps) {
        this.mContext = mContext;
        this.petResps = petResps;
        this.isMine = isMine;
    }

    @Override
    public MineHeadPetViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MineHeaderPetItemView itemView = MineHeaderPetItemView.getView(mContext);
        return new MineHeadPetViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MineHeadPetViewHolder viewHolder, int i) {
        // isMine is identical for every row; it is not derived from the pet itself.
        viewHolder.setData(petResps.get(i), isMine);
    }

    @Override
    public int getItemCount() {
        return petResps.size();
    }
}
