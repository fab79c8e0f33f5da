/*
 * Maps each sort choice to the pair of request tags passed to initSort as (price, sale): DEFAULT
 * 0/0, SALE 0/2, PRICE_UP_TO_DOWN 2/0, PRICE_DOWN_TO_UP 1/0.
 */
package com.sytalio.forum.ui.goods_list;

public enum  GoodsSort {

    DEFAULT{
        @Override
        public int getPriceTag() {
            return 0;
        }

        @Override
        public int getSaleTag() {
            return 0;
        }
    },

    SALE{
        @Override
        public int getPriceTag() {
            return 0;
        }

        @Override
        public int getSaleTag() {
            return 2;
        }
    },

    PRICE_UP_TO_DOWN{
        @Override
        public int getPriceTag() {
            return 2;
        }

        @Override
        public int getSaleTag() {
            return 0;
        }
    },

    PRICE_DOWN_TO_UP{
        @Override
        public int getPriceTag() {
            return 1;
        }

        @Override
        public int getSaleTag() {
            return 0;
        }
    },


    ;

    /**
     * Every constant overrides both methods, so a new constant must supply both tags.
     */
    public abstract int getPriceTag();
    public abstract int getSaleTag();
}
