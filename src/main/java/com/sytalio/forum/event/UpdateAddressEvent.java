/*
 * Carries an EditAddressReq in a public field set from the single constructor argument.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.address.EditAddressReq;

public class UpdateAddressEvent {
    public EditAddressReq editAddressReq;

    public UpdateAddressEvent(EditAddressReq editAddressReq) {
        this.editAddressReq = editAddressReq;
    }
}
