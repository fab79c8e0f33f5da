/*
 * Shows rows that have nested items through a custom UpdatePetNoticeTypeFirstView. It reuses the
 * recycled view when one is passed in and tells the view whether the row is the list's last or is
 * flagged isLastType.
 */
package com.sytalio.forum.ui.pet.notice.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.sytalio.forum.entity.pet_notice.PetNoticeUpdateResp;
import com.sytalio.forum.ui.pet.notice.view.UpdatePetNoticeTypeFirstView;

import java.util.ArrayList;

public class UpdatePetNoticeTypeFirstDelegate implements IAdapterDelegate<PetNoticeUpdateResp> {
    int position;
    Context mContext;
    int notice;
    int pid;

    public UpdatePetNoticeTypeFirstDelegate(Context context, int notice, int pid) {
        mContext = context;
        this.notice = notice;
        this.pid = pid;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<PetNoticeUpdateResp> items, int position) {
        // Accepts any row whose nested items list has at least one entry, whatever its goods or
        // title flags.
        return items.get(position).items.size() >= 1;
    }

    @Override
    public View getView(int pos, View convertView, @NonNull ArrayList<PetNoticeUpdateResp> items) {

        position = items.size() - pos;
        UpdatePetNoticeTypeFirstView view;
        if (convertView == null) {
            view = UpdatePetNoticeTypeFirstView.getView(mContext);
        } else {
            // The recycled view is cast directly, so it must be one that this delegate produced.
            view = (UpdatePetNoticeTypeFirstView) convertView;
        }

        PetNoticeUpdateResp data = items.get(pos);
        boolean isLast = pos == items.size() - 1;
        view.setData(data, notice, pid, isLast, data.isLastType);

        return view;
    }


}
