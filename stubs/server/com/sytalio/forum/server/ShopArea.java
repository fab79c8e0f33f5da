// Part of the backend stand-in (stubs/server): the shop: home, categories, merchants, goods, cart and placing an order.
package com.sytalio.forum.server;

final class ShopArea {

    private ShopArea() {
    }

    static void register(StandInServer server) {
    }
}
