/*
 * ViewHolder that keeps its row view as a MineHeaderPetItemView and forwards pet data and the
 * ownership flag to it.
 */
package com.sytalio.forum.ui.tab_profile.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.ui.tab_profile.view.MineHeaderPetItemView;

public class MineHeadPetViewHolder extends RecyclerView.ViewHolder {
    MineHeaderPetItemView petItemView;
    public MineHeadPetViewHolder(View itemView) {
        super(itemView);
        // The cast throws ClassCastException for any other view type; MineHeadPetAdapter passes a
        // MineHeaderPetItemView.
        petItemView = (MineHeaderPetItemView) itemView;
    }

    public void setData(PetResp resp, boolean isMine) {
        if (petItemView != null) {
            petItemView.setPetData(resp, isMine);
        }
    }
}
