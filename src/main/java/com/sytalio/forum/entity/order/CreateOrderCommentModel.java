/*
 * Holds one shopper note for one shop; CreateOrderReq copies its cp_id and remark into the memo
 * array.
 */
package com.sytalio.forum.entity.order;

public class CreateOrderCommentModel {
    public String cp_id;
    public String remark;

    @Override
    public String toString() {
        return "CreateOrderCommentModel{" +
                "cp_id='" + cp_id + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
