/*
 * Renders each address with an AddressListItemView. In edit mode it hides the check mark;
 * otherwise it checks the row whose id equals selectedAddressId.
 */
package com.sytalio.forum.ui.address.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.entity.address.AddressResp;
import com.sytalio.forum.ui.address.data.AddressStatus;
import com.sytalio.forum.ui.address.views.AddressListItemView;
import com.sytalio.forum.views.CheckImageView;

public class AddressListAdapter extends ArrayListAdapter<AddressResp> {

    public int type;

    public int selectedAddressId;

    public AddressListAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    public void setSelectedAddress(int selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressListItemView itemView;

        // A recycled view is cast directly, since every row view this adapter hands out is an
        // AddressListItemView.
        if (convertView == null) {
            itemView = AddressListItemView.getView(mContext);

        } else {
            itemView = (AddressListItemView) convertView;
        }

        // Set on every bind so the row's edit button opens the editor in this adapter's mode.
        itemView.setType(type);

        AddressResp addressResp = getItem(position);
        CheckImageView checkImageView = itemView.getCheckImageView();
        if (AddressStatus.TYPE_EDIT == type) {
            checkImageView.setVisibility(View.GONE);
        } else {
            checkImageView.setVisibility(View.VISIBLE);
            // Both states are set explicitly because a recycled row keeps its old check. With
            // selectedAddressId 12, only the row for id 12 is checked.
            if (addressResp.id == selectedAddressId) checkImageView.setChecked(true);
            else checkImageView.setChecked(false);
        }
        itemView.setData(addressResp);

        return itemView;
    }
}
