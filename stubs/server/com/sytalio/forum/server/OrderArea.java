// Part of the backend stand-in (stubs/server): orders, logistics, refunds, coupons, addresses, product testing, offline events, invites, balance and membership.
package com.sytalio.forum.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class OrderArea {

    private OrderArea() {
    }

    static void register(StandInServer server) {
        addresses(server);
    }

    /** 收货地址（商城）与领奖地址 */
    private static void addresses(StandInServer server) {
        // 列表读 is_default，下单页读 status：两个都给
        server.on("shop/ld/address", r -> {
            String uid = r.user().get("uid").getAsString();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : r.store.where("addresses", "uid", uid)) {
                JsonObject copy = Store.without(a, "uid");
                copy.add("status", a.get("is_default"));
                out.add(copy);
            }
            return out;
        });
        // id 为 0 时新增，否则修改自己的地址
        server.on("shop/ld/subaddress", r -> {
            String uid = r.user().get("uid").getAsString();
            for (String key : new String[]{"name", "phone", "address"}) {
                if (r.str(key) == null || r.str(key).isEmpty()) {
                    throw new StandInServer.ApiError(10001, "收货信息不完整");
                }
            }
            List<JsonObject> mine = r.store.where("addresses", "uid", uid);
            JsonObject a;
            if (r.num("id", 0) == 0) {
                a = new JsonObject();
                a.addProperty("uid", uid);
                r.store.add("addresses", a);
            } else {
                a = r.store.find("addresses", "id", r.str("id"));
                if (a == null || !uid.equals(a.get("uid").getAsString())) {
                    throw new StandInServer.ApiError(10001, "地址不存在");
                }
            }
            for (String key : new String[]{"name", "phone", "province", "city", "area", "address", "zip", "card_number"}) {
                a.addProperty(key, r.str(key) == null ? "" : r.str(key));
            }
            // 第一个地址为默认地址；设为默认时取消其他地址的默认
            int isDefault = mine.isEmpty() ? 1 : r.num("is_default", 0);
            if (isDefault == 1) {
                for (JsonObject other : mine) {
                    other.addProperty("is_default", 0);
                }
            }
            a.addProperty("is_default", isDefault);
            return null;
        });
        // 领奖地址：每人一条
        server.on("api/v2/address", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject a = r.store.find("prize_addresses", "uid", uid);
            JsonObject out = a == null ? new JsonObject() : Store.without(a, "id");
            out.addProperty("uid", uid);
            return out;
        });
        server.on("api/v2/subaddress", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject a = r.store.find("prize_addresses", "uid", uid);
            if (a == null) {
                a = new JsonObject();
                a.addProperty("uid", uid);
                r.store.add("prize_addresses", a);
            }
            for (String key : new String[]{"receiver", "address", "mobile"}) {
                a.addProperty(key, r.str(key));
            }
            return null;
        });
    }
}
