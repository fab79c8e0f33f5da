// Part of the backend stand-in (stubs/server): orders, logistics, refunds, coupons, addresses, product testing, offline events, invites, balance and membership.
package com.sytalio.forum.server;

final class OrderArea {

    private OrderArea() {
    }

    static void register(StandInServer server) {
    }
}
