/*
 * Builds a list adapter for pet-notice update rows that hands each row to a view delegate chosen
 * by its flags. The first-row delegate is registered only when notice is 1; the common, goods and
 * title delegates are always registered.
 */
package com.sytalio.forum.ui.pet.notice.adapter;

import android.content.Context;

import com.gm.common.adapter.MultipleTypeListAdapter;
import com.gm.common.adapter.delegate.DefaultAdapterDelegateManager;
import com.gm.common.adapter.delegate.IAdapterDelegateManager;
import com.sytalio.forum.entity.pet_notice.PetNoticeUpdateResp;

public class UpdatePetNoticeAdapter extends MultipleTypeListAdapter<PetNoticeUpdateResp> {


    public UpdatePetNoticeAdapter(Context context, int notice, int pid) {
        super(context);
        // Rows with a non-empty items list that are neither goods nor title rows match no other
        // delegate added here.
        if (notice == 1){
            delegateManager.addDelegate(new UpdatePetNoticeTypeFirstDelegate(mContext, notice, pid));

        }
        delegateManager.addDelegate(new UpdatePetNoticeTypeCommonDelegate(mContext, notice, pid));
        delegateManager.addDelegate(new UpdatePetNoticeTypeGoodsDelegate(mContext, notice));
        delegateManager.addDelegate(new UpdatePetNoticeTypeTitleDelegate(mContext, notice));

    }

    @Override
    protected IAdapterDelegateManager<PetNoticeUpdateResp> createDelegateManager() {
        return new DefaultAdapterDelegateManager<>();
    }

}
