/*
 * Two inner, non-static holders, each needing a CouponEvent instance to construct. Success carries
 * an int count, and GetSuccess carries a list of CouponResp stored by reference.
 */
package com.sytalio.forum.event;

import com.sytalio.forum.entity.coupon.CouponResp;

import java.util.ArrayList;

public class CouponEvent {

    /** 订单 使用优惠券 */
    public class Success {
        public int count; //1 成功使用了优惠券 否则 就是没用优惠券

        public Success(int count) {
            this.count = count;
        }
    }

    /** 获取使用优惠券*/

    public class GetSuccess {
        public ArrayList<CouponResp> list;

        public GetSuccess(ArrayList<CouponResp> list) {
            this.list = list;
        }
    }
}
