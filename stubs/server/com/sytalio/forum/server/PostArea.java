// Part of the backend stand-in (stubs/server): clubs, posts, replies, publishing, diaries and videos.
package com.sytalio.forum.server;

final class PostArea {

    private PostArea() {
    }

    static void register(StandInServer server) {
    }
}
