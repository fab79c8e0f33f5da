// Part of the backend stand-in (stubs/server): the list of area handler files.
package com.sytalio.forum.server;

final class Areas {

    private Areas() {
    }

    static void registerAll(StandInServer server) {
        StartupArea.register(server);
        HomeArea.register(server);
        LoginArea.register(server);
        PostArea.register(server);
        PetArea.register(server);
        ShopArea.register(server);
        OrderArea.register(server);
        MessageArea.register(server);
    }
}
