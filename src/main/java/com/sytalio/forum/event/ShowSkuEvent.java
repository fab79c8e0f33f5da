/*
 * ShowSku is static and empty; AddGoods is non-static, needing an outer ShowSkuEvent, and its
 * constructor always replaces the true initializer.
 */
package com.sytalio.forum.event;

public class ShowSkuEvent {

    public static class ShowSku {

        public ShowSku() {
        }
    }

    public class AddGoods {
        public boolean isAvailable = true;

        public AddGoods(boolean isAvailable) {
            this.isAvailable = isAvailable;
        }
    }
}
