// Part of the backend stand-in (stubs/server): what the app asks for at start-up.
package com.sytalio.forum.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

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
    
        // 最新版本：库里最后一条版本记录
        server.on("api/v3/last-version", r -> {
            List<JsonObject> versions = r.store.list("versions");
            if (versions.isEmpty()) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无数据");
            }
            return versions.get(versions.size() - 1);
        });
        // 自动签到：每人每天一次
        server.on("api/v3/sign/auto", r -> {
            String uid = r.user().get("uid").getAsString();
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            for (JsonObject sign : r.store.where("signs", "uid", uid)) {
                if (day.equals(sign.get("day").getAsString())) {
                    throw new StandInServer.ApiError(10001, "今天已经签到过了");
                }
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("uid", uid);
            sign.addProperty("day", day);
            r.store.add("signs", sign);
            return null;
        });
        // 未读消息数（红点）：本人未读通知的条数，类型取最新一条的
        server.on("api/v2/msgcount", r -> {
            List<JsonObject> unread = r.store.where("unread_notices", "uid", r.user().get("uid").getAsString());
            JsonObject count = new JsonObject();
            count.addProperty("count", unread.size());
            count.addProperty("type", unread.isEmpty() ? 0 : unread.get(unread.size() - 1).get("type").getAsInt());
            return count;
        });
    }
}
