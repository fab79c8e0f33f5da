/*
 * Default vip card attached to a cart goods row, holding its id, name and discount; CartGoodsModel
 * creates an empty one, so the row starts with a non-null card.
 */
package com.sytalio.forum.entity.cart;

import java.io.Serializable;

//  "card_id": 5,        // 会员卡ID
//          "card_name": "123",       // 会员卡名称
//          "discount": 10,         // 会员卡折扣

public class DefaultVipCardModel  implements Serializable {
    public int card_id;
    public String card_name = "" ;
    public int discount;

    @Override
    public String toString() {
        return "DefaultVipCardModel{" +
                "card_id='" + card_id + '\'' +
                ", card_name='" + card_name + '\'' +
                ", discount='" + discount + '\'' +
                '}';
    }
}
