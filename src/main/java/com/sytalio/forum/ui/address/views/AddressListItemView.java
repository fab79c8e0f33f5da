/*
 * Address row showing a name, a phone number, a formatted address and a default badge, plus a
 * check image the adapter controls and an edit button. Instances must come from getView, whose
 * AddressListItemView_ build binds the child views that setData and the edit click use.
 */
package com.sytalio.forum.ui.address.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.address.AddressResp;
import com.sytalio.forum.ui.address.AddressEditActivity;
import com.sytalio.forum.views.CheckImageView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.address_list_item_view)
public class AddressListItemView extends LinearLayout {
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_tel;
    @ViewById
    TextView tv_address;
    @ViewById
    TextView tv_address_default;
    @ViewById
    CheckImageView iv_address_choose;
    @ViewById
    ImageView iv_edit;

    Context mContext;

    /**
     * The item last passed to setData; the edit button sends it to AddressEditActivity.
     */
    AddressResp addressResp = null;
    /**
     * Mode set by the adapter through setType and forwarded to the editor.
     */
    int type;

    public static AddressListItemView getView(Context context) {
        return AddressListItemView_.build(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public AddressListItemView(Context context) {
        super(context);
        init(context);
    }

    public AddressListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

    }

    public void setData(AddressResp addressResp) {
        // The item is stored before the null check, so after setData(null) the edit button passes
        // null while the texts keep their previous values.
        this.addressResp = addressResp;

        if (this.addressResp == null) return;

        // 是否默认地址
        if (this.addressResp.isDefault()) {
            tv_address_default.setVisibility(VISIBLE);
        } else {
            tv_address_default.setVisibility(GONE);
        }

        tv_name.setText(addressResp.name);
        tv_tel.setText(addressResp.phone);
        // getShowAddress supplies the address text as one formatted string.
        tv_address.setText(addressResp.getShowAddress());
    }

    /**
     * Bound to the iv_edit view's click by AddressListItemView_ through this method's name.
     */
    @Click
    void iv_edit() {
        AddressEditActivity.launch(mContext, addressResp, type);
    }

    /**
     * The adapter uses this to show, hide and check the selection mark for each row.
     */
    public CheckImageView getCheckImageView() {
        return iv_address_choose;
    }
}
