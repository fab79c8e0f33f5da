// Part of the backend stand-in (stubs/server): messages and chat, profiles, follows, settings and feedback.
package com.sytalio.forum.server;

final class MessageArea {

    private MessageArea() {
    }

    static void register(StandInServer server) {
    }
}
