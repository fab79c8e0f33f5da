package com.sytalio.forum.entity.address;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressResp implements Serializable {
    public int id;
    public String name = "";
    public String phone = "";
    public String province = "";
    public String city = "";
    public String area = "";
    public String address = "";
    public String zip = "";
    /** 身份证号（海外购） */
    public String card_number = "";
    /** 1 为默认地址 */
    public int is_default;

    public boolean isDefault() {
        return is_default == 1;
    }

    public boolean isHaveCard() {
        return !TextUtils.isEmpty(card_number);
    }

    public String getShowAddress() {
        return province + city + area + address;
    }
}
