// Part of the backend stand-in (stubs/server): what the app asks for at start-up.
package com.sytalio.forum.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class StartupArea {

    private StartupArea() {
    }

    static String uidOrEmpty(StandInServer.Request r) {
        try {
            return r.user().get("uid").getAsString();
        } catch (StandInServer.ApiError e) {
            return "";
        }
    }

    static boolean noticed(Store store, String uid, String medalId) {
        for (JsonObject n : store.where("medal_notices", "uid", uid)) {
            if (n.get("medal_id").getAsString().equals(medalId)) {
                return true;
            }
        }
        return false;
    }

    static void register(StandInServer server) {
        // 停服公告：标题为空表示服务正常
        server.on("user/v3/downtime", r -> r.store.list("downtime").get(0));
        // 启动图：库里的启动图（is_link 1 时点开 pic_datas）；没有启动图时 image 为空，启动页直接进入首页
        server.on("api/v2/startchart", r -> {
            if (!r.store.list("startchart").isEmpty()) {
                return r.store.list("startchart").get(0);
            }
            JsonObject chart = new JsonObject();
            chart.addProperty("image", "");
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
        // 新勋章弹窗：本人已获得、还没弹过的第一枚勋章；弹过的记在 medal_notices 里
        server.on("api/v3/medal/new", r -> {
            String uid = r.user().get("uid").getAsString();
            for (JsonObject got : r.store.where("user_medals", "uid", uid)) {
                String medalId = got.get("medal_id").getAsString();
                JsonObject medal = r.store.find("medals", "id", medalId);
                if (medal == null || noticed(r.store, uid, medalId)) {
                    continue;
                }
                JsonObject notice = new JsonObject();
                notice.addProperty("uid", uid);
                notice.addProperty("medal_id", medalId);
                r.store.add("medal_notices", notice);
                JsonObject out = medal.deepCopy();
                out.addProperty("is_got", 1);
                out.addProperty("number", got.get("number").getAsFloat());
                return out;
            }
            throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无新勋章");
        });
        // 定位到达时上报的位置：当前位置（省市区、街道）和位置记录
        server.on("api/v2/location", r -> {
            JsonObject location = new JsonObject();
            location.addProperty("uid", r.user().get("uid").getAsString());
            for (String key : new String[]{"longitude", "latitude", "province", "city", "area", "address"}) {
                location.addProperty(key, r.str(key));
            }
            r.store.add("user_locations", location);
            return null;
        });
        server.on("api/v4/user/location-log", r -> {
            JsonObject log = new JsonObject();
            log.addProperty("uid", r.user().get("uid").getAsString());
            log.addProperty("longitude", r.str("longitude"));
            log.addProperty("latitude", r.str("latitude"));
            log.addProperty("created", System.currentTimeMillis() / 1000);
            r.store.add("location_logs", log);
            return null;
        });
        // 推送的设备号（未登录时 uid 为空）：同一设备号只记一条，换了用户就改记到新用户
        server.on("api/v2/devicetoken", r -> {
            String token = r.str("devicetoken");
            if (token == null || token.isEmpty()) {
                throw new StandInServer.ApiError(10001, "设备号为空");
            }
            JsonObject device = r.store.find("device_tokens", "devicetoken", token);
            if (device == null) {
                device = new JsonObject();
                device.addProperty("devicetoken", token);
                r.store.add("device_tokens", device);
            }
            device.addProperty("type", r.str("type"));
            device.addProperty("uid", uidOrEmpty(r));
            return null;
        });
        // 推送被点开的记录（未登录时 uid 为空）
        server.on("api/v6/user/actionlog", r -> {
            JsonObject log = new JsonObject();
            log.addProperty("uid", uidOrEmpty(r));
            for (String key : new String[]{"action", "content_type", "content", "mobile_type"}) {
                log.addProperty(key, r.str(key));
            }
            r.store.add("action_logs", log);
            return null;
        });
        // 活动样式：最新一套样式（id 0 表示没有，app 清掉本地样式）；下载给出它的 zip 地址
        server.on("api/v3/activity-style", r -> {
            List<JsonObject> styles = r.store.list("activity_styles");
            if (styles.isEmpty()) {
                JsonObject none = new JsonObject();
                none.addProperty("id", 0);
                return none;
            }
            return Store.without(styles.get(styles.size() - 1), "zip_path");
        });
        server.on("api/v3/actstyle-upload", r -> {
            JsonObject style = r.store.find("activity_styles", "id", String.valueOf(r.num("id", 0)));
            if (style == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无数据");
            }
            JsonObject out = new JsonObject();
            out.addProperty("zip_path", style.get("zip_path").getAsString());
            return out;
        });
    }
}
