/*
 * Four static nested holders, GrabOrder, Pay, Finish and Comment, each wrap only one int qst_id.
 * Because their fields are identical, the class alone tells a receiver which stage occurred, and
 * nothing stops the same qst_id from arriving in several of them.
 */
package com.sytalio.forum.event;

public class ChargeAskDetailEvent {

    /** 抢单提问成功 */

    public static class GrabOrder {
        public int qst_id;

        public GrabOrder(int qst_id) {
            this.qst_id = qst_id;
        }
    }

    /** 付款成功 */

    public static class Pay {
        public int qst_id;

        public Pay(int qst_id) {
            this.qst_id = qst_id;
        }
    }

    /** 已结案*/

    public static class Finish {
        public int qst_id;

        public Finish(int qst_id) {
            this.qst_id = qst_id;
        }
    }

    /** 点评 */

    public static class Comment {
        public int qst_id;

        public Comment(int qst_id) {
            this.qst_id = qst_id;
        }
    }
}
