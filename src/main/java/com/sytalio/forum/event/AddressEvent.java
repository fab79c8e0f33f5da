/*
 * Carries a chosen AddressModel. AddressSelected is an inner class, so creating one needs an
 * enclosing AddressEvent instance.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.goods.AddressModel;

/** 通知APP 地址被选择了 */
public class AddressEvent {
    public class AddressSelected {
        public AddressModel model;

        public AddressSelected(AddressModel model) {
            this.model = model;
        }

    }
}
