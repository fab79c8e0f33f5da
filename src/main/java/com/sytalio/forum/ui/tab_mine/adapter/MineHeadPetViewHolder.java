/*
 * Wraps a MineHeaderPetItemView as a RecyclerView row and forwards pet data to it. The constructor
 * casts itemView, so passing any other view type throws ClassCastException.
 */
package com.sytalio.forum.ui.tab_mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.ui.tab_mine.view.MineHeaderPetItemView;

public class MineHeadPetViewHolder extends RecyclerView.ViewHolder {

    MineHeaderPetItemView petItemView;

    public MineHeadPetViewHolder(View itemView) {
        super(itemView);
        petItemView = (MineHeaderPetItemView)itemView;
    }

    public void setData(PetResp petResp , boolean isMine) {
        if(petItemView != null) {
            petItemView.setPetData(petResp , isMine);
        }
    }


}
