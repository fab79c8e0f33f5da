// Part of the backend stand-in (stubs/server): the home tab's feeds.
package com.sytalio.forum.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class HomeArea {

    private HomeArea() {
    }

    static void register(StandInServer server) {
        // 最新：按发布时间倒序，last_time 之前的 count 条（last_time 为 0 时从最新开始）
        server.on("api/v6/latest-content", r -> {
            int lastTime = r.num("last_time", 0);
            int count = r.num("count", 20);
            List<JsonObject> posts = r.store.list("posts");
            posts.sort((a, b) -> b.get("created").getAsInt() - a.get("created").getAsInt());
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject post : posts) {
                if ((lastTime == 0 || post.get("created").getAsInt() < lastTime) && page.size() < count) {
                    page.add(post);
                }
            }
            return page;
        });
    }
}
