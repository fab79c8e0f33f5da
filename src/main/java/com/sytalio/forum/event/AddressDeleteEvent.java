/*
 * Wraps one EditAddressReq in a public field so it can travel as a single object.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.address.EditAddressReq;

public class AddressDeleteEvent {
    public EditAddressReq editAddressReq;

    public AddressDeleteEvent(EditAddressReq editAddressReq) {
        this.editAddressReq = editAddressReq;
    }
}
