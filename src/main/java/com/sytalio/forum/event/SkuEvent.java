/*
 * Groups three event types: SelectedSku carries a SkuModel with a buyCount kept as a String and an
 * int position, SelectedSkuDefault carries only the SkuModel, and CancelSku carries nothing. The
 * first two are non-static, so they need an enclosing SkuEvent instance; CancelSku does not.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.goods.SkuModel;

public class SkuEvent {

    public class SelectedSku {
        public SkuModel selectedSku;
        public String buyCount;
        public int position;

        public SelectedSku(SkuModel selectedSku, String buyCount, int position) {
            this.selectedSku = selectedSku;
            this.buyCount = buyCount;
            this.position = position;
        }
    }

    public class SelectedSkuDefault {
        public SkuModel selectedSku;

        public SelectedSkuDefault(SkuModel selectedSku) {
            this.selectedSku = selectedSku;
        }
    }

    public static class CancelSku {
        public CancelSku() {
        }
    }

}
