/*
 * Adapts pet notices into rows, each a PetNoticeManagerItemView that receives its notice together
 * with one shared PetResp. setPetResp changes the pet used by later binds but does not notify the
 * list, so rows pick up the change only as they are rebound.
 */
package com.sytalio.forum.ui.pet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.pet_notice.PetNoticeResp;
import com.sytalio.forum.ui.pet.view.PetNoticeManagerItemView;

public class PetNoticeManagerAdapter extends ArrayListAdapter<PetNoticeResp> {

    PetResp petResp;

    public PetNoticeManagerAdapter(Context context, PetResp petResp) {
        super(context);
        this.petResp = petResp;
    }

    public void setPetResp(PetResp petResp) {
        this.petResp = petResp;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PetNoticeManagerItemView view = null;
        if (convertView == null) {
            view = PetNoticeManagerItemView.getView(mContext);
        } else {
            view = (PetNoticeManagerItemView) convertView;
        }
        view.setData(getItem(position), petResp);
        return view;
    }
}
