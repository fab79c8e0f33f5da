/*
 * Inner Success carries an id and a payMethod string, and PayFail carries nothing. Both are
 * non-static and need an OfflineActivityOrderEvent instance to construct.
 */
package com.sytalio.forum.event;

/** 返回 线下活动 已报名 */
public class OfflineActivityOrderEvent {

    public OfflineActivityOrderEvent(){

    }

    public class Success {
        public String id;
        public String payMethod;
        public Success(String id, String payMethod){
            this.id = id;
            this.payMethod = payMethod;
        }
    }

    public class PayFail {
        public PayFail(){

        }
    }

}
