/*
 * Three empty marker classes. Subscribers tell success, server failure and network failure apart
 * by class alone.
 */
package com.sytalio.forum.event;

/** 商品加载结果 */
public class GoodsLoadEvent {
    public static class Success {
    }

    public static class Fail {
    }

    public static class NetFail {
    }
}
