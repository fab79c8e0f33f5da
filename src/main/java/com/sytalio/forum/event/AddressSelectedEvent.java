/*
 * Carries the address the user chose to whoever listens for the selection.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.address.AddressResp;

/** 选中了收货地址 */
public class AddressSelectedEvent {
    public AddressResp address;

    public AddressSelectedEvent(AddressResp address) {
        this.address = address;
    }
}
