// Part of the backend stand-in (stubs/server): the account module's calls on the user host: sign-up, log-in, codes, passwords, binding, pay password.
package com.sytalio.forum.server;

final class LoginArea {

    private LoginArea() {
    }

    static void register(StandInServer server) {
    }
}
