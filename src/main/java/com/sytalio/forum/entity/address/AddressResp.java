/*
 * Describes one address in the list reply and inherits every EditAddressReq field, so an entry
 * already carries all the keys that request sends.
 */
package com.sytalio.forum.entity.address;

import android.text.TextUtils;


/**
 * 收货地址
 */
public class AddressResp extends EditAddressReq {

    /** 1 为默认地址 */
    public int status;

    public boolean isDefault() {
        // Reads the inherited is_default field; status is not consulted.
        return is_default == 1;
    }

    public boolean isHaveCard() {
        return !TextUtils.isEmpty(card_number);
    }

    public String getShowAddress() {
        // Joins the parts with no separator, and Java string concatenation shows a null part as
        // the text null.
        return province + city + area + address;
    }
}
