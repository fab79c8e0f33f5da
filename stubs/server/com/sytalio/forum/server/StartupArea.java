// Part of the backend stand-in (stubs/server): what the app asks for at start-up.
package com.sytalio.forum.server;

import com.google.gson.JsonObject;

final class StartupArea {

    private StartupArea() {
    }

    static void register(StandInServer server) {
        // 停服公告：标题为空表示服务正常
        server.on("user/v3/downtime", r -> r.store.list("downtime").get(0));
        // 启动图：库里没有启动图时 image 为空，启动页直接进入首页
        server.on("api/v2/startchart", r -> {
            JsonObject chart = new JsonObject();
            chart.addProperty("image", r.store.list("startchart").isEmpty() ? "" : r.store.list("startchart").get(0).get("image").getAsString());
            chart.addProperty("is_link", 0);
            return chart;
        });
    }
}
