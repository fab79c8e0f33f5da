// Part of the backend stand-in (stubs/server): orders, logistics, refunds, coupons, addresses, product testing, offline events, invites, balance and membership.
package com.sytalio.forum.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class OrderArea {

    private OrderArea() {
    }

    static void register(StandInServer server) {
        addresses(server);
        orders(server);
        coupons(server);
        mine(server);
        evaluations(server);
        offlineActivities(server);
        testing(server);
        member(server);
        agents(server);
    }

    /** 线下活动：状态 1 报名中，2 已结束，3 名额已满 */
    private static JsonObject offlineActivity(Store store, String id) throws StandInServer.ApiError {
        JsonObject a = store.find("offline_activities", "id", id);
        if (a == null) {
            throw new StandInServer.ApiError(StandInServer.NO_DATA, "活动不存在");
        }
        JsonObject out = a.deepCopy();
        out.addProperty("status", a.get("end_time").getAsLong() < System.currentTimeMillis() / 1000 ? 2
                : a.get("joined_num").getAsInt() >= a.get("number").getAsInt() ? 3 : 1);
        return out;
    }

    /** 线下活动：列表、详情、报名下单（0 待付款）、支付信息、我的报名 */
    private static void offlineActivities(StandInServer server) {
        server.on("activity/v1/activity/offline/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : r.store.list("offline_activities")) {
                out.add(offlineActivity(r.store, a.get("id").getAsString()));
            }
            return out;
        });
        server.on("activity/v1/activity/offline/detail", r -> {
            JsonObject a = offlineActivity(r.store, r.str("id"));
            JsonArray pictures = new JsonArray();
            pictures.add(a.remove("picture"));
            a.add("picture", pictures);
            return a;
        });
        server.on("activity/v1/activity/offline/order", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject a = offlineActivity(r.store, r.str("activity_id"));
            JsonElement info = r.data.get("joiner_info");
            JsonArray people = info != null && info.isJsonObject() && info.getAsJsonObject().has("people")
                    ? info.getAsJsonObject().getAsJsonArray("people") : new JsonArray();
            if (people.size() == 0) {
                throw new StandInServer.ApiError(10001, "请填写参加人信息");
            }
            if (a.get("status").getAsInt() != 1 || a.get("joined_num").getAsInt() + people.size() > a.get("number").getAsInt()) {
                throw new StandInServer.ApiError(10001, "活动名额不足");
            }
            JsonObject order = new JsonObject();
            order.addProperty("uid", uid);
            order.add("activity_id", a.get("id"));
            order.add("title", a.get("title"));
            order.add("picture", a.get("picture"));
            order.add("price", a.get("price"));
            order.addProperty("total_num", people.size());
            order.addProperty("total_price", String.valueOf(Integer.parseInt(a.get("price").getAsString()) * people.size()));
            order.addProperty("create_time", System.currentTimeMillis() / 1000);
            order.addProperty("status", 0); // 待付款（列表只给 0 显示付款、取消）
            order.add("joiner_info", info);
            r.store.add("offline_orders", order);
            JsonObject out = new JsonObject();
            out.addProperty("order_id", order.get("id").getAsString());
            out.add("created", order.get("create_time"));
            return out;
        });
        // 只给出支付单，是否付款由支付 SDK 决定（替身一律未付）
        server.on("activity/v1/activity/offline/pay", r -> {
            JsonObject order = r.store.find("offline_orders", "id", r.str("id"));
            if (order == null || !r.user().get("uid").getAsString().equals(order.get("uid").getAsString())) {
                throw new StandInServer.ApiError(10001, "订单不存在");
            }
            if (order.get("status").getAsInt() != 0) {
                throw new StandInServer.ApiError(10001, "订单不需要支付");
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", 0);
            // The sign stays empty, and the WeChat object has no appid, partner id or sign. The
            // Alipay and WeChat Pay app SDKs accept only payment requests signed by the merchant's
            // server, so neither SDK can complete a payment from this answer. Nothing here moves
            // an offline order past status 0.
            out.addProperty("sign", "");
            out.addProperty("sign_type", "RSA");
            if ("alipaydirect".equals(r.str("pay_method"))) {
                out.addProperty("pay_info", "out_trade_no=" + order.get("id").getAsString() + "&total_fee=" + order.get("total_price").getAsString());
            } else {
                JsonObject wx = new JsonObject();
                wx.addProperty("prepayid", "wx" + order.get("id").getAsString());
                wx.addProperty("packageValue", "Sign=WXPay");
                wx.addProperty("nonce_str", order.get("id").getAsString());
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                out.add("pay_info", wx);
            }
            return out;
        });
        server.on("activity/v1/activity/offline/content", r -> {
            JsonObject a = offlineActivity(r.store, r.str("id"));
            JsonObject out = new JsonObject();
            JsonArray pictures = new JsonArray();
            pictures.add(a.get("picture"));
            out.add("picture", pictures);
            for (String key : new String[]{"content", "share_link", "title", "url", "status"}) {
                out.add(key, a.get(key));
            }
            return out;
        });
        // 报名订单里填写的参加人与宠物
        server.on("activity/v1/activity/offline/order/joiner", r -> {
            JsonObject order = myOfflineOrder(r);
            JsonElement info = order.get("joiner_info");
            JsonObject out = new JsonObject();
            out.addProperty("activity_id", order.get("activity_id").getAsInt());
            for (String key : new String[]{"people", "dog"}) {
                out.add(key, info != null && info.isJsonObject() && info.getAsJsonObject().has(key)
                        ? info.getAsJsonObject().get(key) : new JsonArray());
            }
            return out;
        });
        // 待付款的报名订单可以取消（删除）
        server.on("activity/v1/activity/offline/cancel", r -> {
            JsonObject order = myOfflineOrder(r);
            if (order.get("status").getAsInt() != 0) {
                throw new StandInServer.ApiError(10001, "订单状态不可取消");
            }
            r.store.remove("offline_orders", order);
            return null;
        });
        server.on("activity/v1/activity/offline/order/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : r.store.where("offline_orders", "uid", r.user().get("uid").getAsString())) {
                JsonObject item = Store.without(o, "uid", "joiner_info");
                item.addProperty("id", o.get("id").getAsInt());
                out.add(0, item);
            }
            return out;
        });
    }

    /** 评测：列表（1 进行中，2 下期预告，3 已结束）、报名信息、提交报名 */
    private static void evaluations(StandInServer server) {
        server.on("shop/ld/evaluation-goods", r -> {
            String uid = uidOrNull(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : r.store.where("evaluations", "phase", String.valueOf(r.num("status", 1)))) {
                JsonObject item = Store.without(e, "phase", "sku_name", "award", "integral");
                List<JsonObject> applicants = r.store.where("evaluation_applicants", "evaluation_id", e.get("evaluation_id").getAsString());
                boolean applied = uid != null && applicants.stream().anyMatch(a -> uid.equals(a.get("uid").getAsString()));
                item.addProperty("addcount", applicants.size());
                item.addProperty("status", applied ? 5 : 1);
                item.addProperty("now_time", System.currentTimeMillis() / 1000);
                out.add(item);
            }
            return out;
        });
        // 报名页：评测商品与默认收货地址
        server.on("shop/ld/eadd-testing", r -> {
            JsonObject e = evaluation(r);
            JsonObject out = new JsonObject();
            for (String key : new String[]{"image", "award", "integral", "sku_name"}) {
                out.add(key, e.get(key));
            }
            out.add("goods_name", e.get("name"));
            for (JsonObject a : r.store.where("addresses", "uid", r.user().get("uid").getAsString())) {
                if (a.get("is_default").getAsInt() == 1) {
                    out.addProperty("address_id", a.get("id").getAsInt());
                    for (String key : new String[]{"name", "phone", "province", "city", "area", "address"}) {
                        out.add(key, a.get(key));
                    }
                }
            }
            return out;
        });
        server.on("shop/ld/eadd-testing-submit", r -> {
            JsonObject e = evaluation(r);
            String uid = r.user().get("uid").getAsString();
            JsonObject address = r.store.find("addresses", "id", r.str("address_id"));
            if (address == null || !uid.equals(address.get("uid").getAsString())) {
                throw new StandInServer.ApiError(10001, "请选择收货地址！");
            }
            if (e.get("phase").getAsInt() != 1) {
                throw new StandInServer.ApiError(10001, "评测不在报名中");
            }
            for (JsonObject a : r.store.where("evaluation_applicants", "evaluation_id", e.get("evaluation_id").getAsString())) {
                if (uid.equals(a.get("uid").getAsString())) {
                    throw new StandInServer.ApiError(10001, "请不要重复报名！");
                }
            }
            JsonObject a = new JsonObject();
            a.add("evaluation_id", e.get("evaluation_id"));
            a.addProperty("uid", uid);
            a.addProperty("address_id", r.str("address_id"));
            r.store.add("evaluation_applicants", a);
            return null;
        });
    }

    private static JsonObject evaluation(StandInServer.Request r) throws StandInServer.ApiError {
        JsonObject e = r.store.find("evaluations", "evaluation_id", String.valueOf(r.num("evaluation_id", 0)));
        if (e == null) {
            throw new StandInServer.ApiError(StandInServer.NO_DATA, "评测不存在");
        }
        return e;
    }

    /** 等级 n 的起始积分为 LEVELS[n-1] */
    private static final int[] LEVELS = {0, 100, 500, 1000, 2000, 5000, 10000, 20000, 50000, 100000, 200000};

    /** 余额、邀请、勋章、会员积分 */
    private static void mine(StandInServer server) {
        // 余额（单位分）与收支明细，新的在前
        server.on("api/v3/user/balance", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject b = r.store.find("balances", "uid", uid);
            int count = r.num("count", 20);
            int from = (Math.max(r.num("page", 1), 1) - 1) * count;
            List<JsonObject> records = r.store.where("balance_records", "uid", uid);
            records.sort((x, y) -> Long.compare(y.get("created").getAsLong(), x.get("created").getAsLong()));
            List<JsonObject> page = records.subList(Math.min(from, records.size()), Math.min(from + count, records.size()));
            if (page.isEmpty() && from > 0) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无数据");
            }
            JsonObject out = new JsonObject();
            out.addProperty("my_balance", b == null ? 0 : b.get("my_balance").getAsInt());
            out.add("money_list", StandInServer.GSON.toJsonTree(page));
            return out;
        });
        // 邀请码、已邀请人数与累计收益（分）
        server.on("api/v2/invite-home", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject code = r.store.find("invite_codes", "uid", uid);
            int profit = 0;
            List<JsonObject> invited = r.store.where("invite_records", "inviter_uid", uid);
            for (JsonObject i : invited) {
                profit += i.get("profit").getAsInt();
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", code == null ? "" : code.get("code").getAsString());
            out.addProperty("totalnum", invited.size());
            out.addProperty("totalprofit", String.valueOf(profit));
            return out;
        });
        server.on("api/v2/invite-user-list", r -> {
            List<JsonObject> out = new ArrayList<>();
            int count = r.num("count", 20);
            int from = (Math.max(r.num("page", 1), 1) - 1) * count;
            List<JsonObject> invited = r.store.where("invite_records", "inviter_uid", r.user().get("uid").getAsString());
            for (JsonObject i : invited.subList(Math.min(from, invited.size()), Math.min(from + count, invited.size()))) {
                JsonObject u = r.store.find("users", "uid", i.get("uid").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("uid", i.get("uid").getAsInt());
                item.addProperty("nickname", u.get("nickname").getAsString());
                item.addProperty("avatar", u.get("avatar").getAsString());
                item.addProperty("phone", u.get("phone").getAsString());
                item.addProperty("created", i.get("created").getAsLong());
                out.add(item);
            }
            return out;
        });
        // 某人的勋章墙：普通与特殊勋章，is_got 为 1 表示已获得
        server.on("api/v3/medal/list", r -> {
            String uid = r.str("uid");
            if (uid == null || uid.isEmpty()) {
                uid = r.user().get("uid").getAsString();
            }
            JsonObject out = new JsonObject();
            JsonArray normal = new JsonArray();
            JsonArray special = new JsonArray();
            for (JsonObject m : r.store.list("medals")) {
                JsonObject item = m.deepCopy();
                JsonObject got = null;
                for (JsonObject um : r.store.where("user_medals", "uid", uid)) {
                    if (um.get("medal_id").getAsString().equals(m.get("id").getAsString())) {
                        got = um;
                    }
                }
                item.addProperty("is_got", got == null ? 0 : 1);
                item.addProperty("number", got == null ? 0 : got.get("number").getAsFloat());
                // 奖励是否已领（status 1）
                for (String reward : new String[]{"medal_reward", "share_reward"}) {
                    if (item.has(reward)) {
                        item.getAsJsonObject(reward).addProperty("status", got != null && got.has(reward) ? 1 : 0);
                    }
                }
                (m.get("type").getAsInt() == 2 ? special : normal).add(item);
            }
            out.add("normal_data", normal);
            out.add("special_data", special);
            return out;
        });
        // 会员积分与等级
        server.on("api/v3/member/user/integral", r -> {
            JsonObject user = r.user();
            JsonObject p = r.store.find("member_points", "uid", user.get("uid").getAsString());
            int integral = p == null ? 0 : p.get("integral").getAsInt();
            int level = 1;
            while (level < LEVELS.length && integral >= LEVELS[level]) {
                level++;
            }
            JsonObject info = new JsonObject();
            info.addProperty("uid", user.get("uid").getAsString());
            info.addProperty("nickname", user.get("nickname").getAsString());
            info.addProperty("avatar", user.get("avatar").getAsString());
            JsonObject out = new JsonObject();
            out.add("userinfo", info);
            out.addProperty("integral", integral);
            out.addProperty("level", level);
            out.addProperty("level_integral", LEVELS[level - 1]);
            out.addProperty("next_level_integral", LEVELS[Math.min(level, LEVELS.length - 1)]);
            out.addProperty("next_two_level_integral", LEVELS[Math.min(level + 1, LEVELS.length - 1)]);
            return out;
        });
    }

    /** The logged-in user's uid, or null when the request carries no valid login. */
    private static String uidOrNull(StandInServer.Request r) {
        try {
            return r.user().get("uid").getAsString();
        } catch (StandInServer.ApiError e) {
            return null;
        }
    }

    /** 优惠券：领券中心、领取、兑换、我的优惠券（0 未使用，1 已使用，2 已过期） */
    private static void coupons(StandInServer server) {
        // 店铺可领的券（兑换码券不在其中）；商品页（type 2）只列这件商品用得上的券，带规格（sku_id）时规格要是这件商品的；
        // status 1 可领，3 已领，0 已领完
        server.on("shop/ld/coupon", r -> {
            String uid = uidOrNull(r);
            String shopId = String.valueOf(r.num("shop_id", 0));
            JsonObject goods = r.num("type", 0) == 2 ? ShopArea.goods(r.store, r.str("goods_id")) : null;
            boolean hasSku = goods == null || r.num("sku_id", 0) == 0;
            for (JsonElement sku : goods == null ? new JsonArray() : goods.getAsJsonArray("goods_sku")) {
                hasSku |= sku.getAsJsonObject().get("sku_id").getAsInt() == r.num("sku_id", 0);
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.store.list("shop_coupons")) {
                if (c.has("code") || !hasSku || !("0".equals(shopId) || shopId.equals(c.get("shop_id").getAsString()))
                        || goods != null && !ShopArea.couponCovers(c, goods)) {
                    continue;
                }
                JsonObject item = Store.without(c, "nums", "get_nums");
                boolean got = uid != null && r.store.where("user_coupons", "uid", uid).stream()
                        .anyMatch(u -> u.get("coupon_id").getAsString().equals(c.get("id").getAsString()));
                item.addProperty("status", got ? 3 : c.get("get_nums").getAsInt() >= c.get("nums").getAsInt() ? 0 : 1);
                out.add(item);
            }
            return out;
        });
        server.on("shop/ld/receive-coupon", r -> {
            JsonObject c = r.store.find("shop_coupons", "id", r.str("id"));
            if (c == null || c.has("code")) {
                throw new StandInServer.ApiError(23503, "优惠券不存在");
            }
            give(r, c, 23502);
            return null;
        });
        server.on("shop/ld/exchange-coupon", r -> {
            JsonObject c = r.store.find("shop_coupons", "code", r.str("code"));
            if (c == null) {
                throw new StandInServer.ApiError(10001, "兑换码无效");
            }
            give(r, c, 10001);
            return null;
        });
        server.on("shop/ld/mycoupon-count", r -> {
            int[] counts = new int[3];
            for (JsonObject u : r.store.where("user_coupons", "uid", r.user().get("uid").getAsString())) {
                counts[couponState(r.store, u)]++;
            }
            JsonObject out = new JsonObject();
            out.addProperty("unused", counts[0]);
            out.addProperty("used", counts[1]);
            out.addProperty("expire", counts[2]);
            return out;
        });
        server.on("shop/ld/mycoupon", r -> {
            int type = r.num("type", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : r.store.where("user_coupons", "uid", r.user().get("uid").getAsString())) {
                if (couponState(r.store, u) == type) {
                    JsonObject item = Store.without(r.store.find("shop_coupons", "id", u.get("coupon_id").getAsString()), "nums", "get_nums", "code");
                    item.addProperty("id", u.get("id").getAsString());
                    out.add(item);
                }
            }
            return out;
        });
    }

    /** Gives the coupon to the logged-in user: once each, while any are left. */
    private static void give(StandInServer.Request r, JsonObject coupon, int codeWhenHeld) throws StandInServer.ApiError {
        String uid = r.user().get("uid").getAsString();
        for (JsonObject u : r.store.where("user_coupons", "uid", uid)) {
            if (u.get("coupon_id").getAsString().equals(coupon.get("id").getAsString())) {
                throw new StandInServer.ApiError(codeWhenHeld, "已经领过了");
            }
        }
        if (coupon.get("get_nums").getAsInt() >= coupon.get("nums").getAsInt()) {
            throw new StandInServer.ApiError(23505, "优惠券已领完");
        }
        coupon.addProperty("get_nums", coupon.get("get_nums").getAsInt() + 1);
        JsonObject mine = new JsonObject();
        mine.addProperty("uid", uid);
        mine.addProperty("coupon_id", coupon.get("id").getAsString());
        mine.addProperty("status", 0);
        r.store.add("user_coupons", mine);
    }

    /** 0 未使用，1 已使用，2 已过期 */
    private static int couponState(Store store, JsonObject userCoupon) {
        int status = userCoupon.get("status").getAsInt();
        JsonObject c = store.find("shop_coupons", "id", userCoupon.get("coupon_id").getAsString());
        return status == 0 && c.get("end_date").getAsLong() < System.currentTimeMillis() / 1000 ? 2 : status;
    }

    /** The logged-in user's order, or an error. */
    private static JsonObject myOrder(StandInServer.Request r, String id) throws StandInServer.ApiError {
        JsonObject order = r.store.find("shop_orders", "id", id);
        if (order == null || !r.user().get("uid").getAsString().equals(order.get("uid").getAsString())) {
            throw new StandInServer.ApiError(10001, "订单不存在");
        }
        return order;
    }

    /** 我的订单、详情、物流、确认收货、待评价商品与评价 */
    private static void orders(StandInServer server) {
        for (JsonObject order : server.store.list("shop_orders")) {
            orderRoutes(server, order.get("id").getAsString());
        }
        // status 0 为全部；4（待评价）也列出已完成的订单
        server.on("shop/ld/order-list", r -> {
            String uid = r.user().get("uid").getAsString();
            int status = r.num("status", 0);
            int count = r.num("count", 20);
            int from = (r.num("page", 1) - 1) * count;
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : r.store.where("shop_orders", "uid", uid)) {
                int s = o.get("status").getAsInt();
                if (status == 0 || s == status || (status == 4 && s == 5)) {
                    orderRoutes(server, o.get("id").getAsString());
                    mine.add(Store.without(o, "uid", "express"));
                }
            }
            mine.sort((a, b) -> b.get("created").getAsInt() - a.get("created").getAsInt());
            return mine.subList(Math.min(from, mine.size()), Math.min(from + count, mine.size()));
        });
        server.on("shop/ld/order-detail", r -> {
            orderRoutes(server, r.str("id"));
            return Store.without(myOrder(r, r.str("id")), "uid", "express");
        });
        // 未发货（2 待发货）的订单退款：已付的钱回到余额，订单关闭（6），商品记为已申请退款（0）
        server.on("shop/act/refund", r -> {
            JsonObject order = myOrder(r, r.str("order_id"));
            if (order.get("status").getAsInt() != 2) {
                throw new StandInServer.ApiError(10001, "订单状态不可退款");
            }
            int paid = Math.round(order.get("paid_price").getAsFloat() * 100);
            if (paid > 0) {
                String uid = order.get("uid").getAsString();
                JsonObject balance = r.store.find("balances", "uid", uid);
                if (balance == null) {
                    balance = new JsonObject();
                    balance.addProperty("uid", uid);
                    balance.addProperty("my_balance", 0);
                    r.store.add("balances", balance);
                }
                balance.addProperty("my_balance", balance.get("my_balance").getAsInt() + paid);
                JsonObject record = new JsonObject();
                record.addProperty("uid", uid);
                record.addProperty("created", System.currentTimeMillis() / 1000);
                record.addProperty("rec_money", paid);
                record.addProperty("balance", balance.get("my_balance").getAsInt());
                record.addProperty("source", "订单退款");
                r.store.add("balance_records", record);
            }
            for (JsonElement e : order.getAsJsonArray("goods_info")) {
                e.getAsJsonObject().addProperty("refund_status", 0);
            }
            order.addProperty("status", 6);
            order.addProperty("cancel_reason", r.str("reason"));
            return null;
        });
        // 已完成订单中未评价的商品
        server.on("shop/ld/wait-comment-list", r -> {
            JsonObject order = myOrder(r, r.str("order_id"));
            List<JsonObject> out = new ArrayList<>();
            if (order.get("status").getAsInt() == 5) {
                for (JsonElement e : order.getAsJsonArray("goods_info")) {
                    JsonObject g = e.getAsJsonObject();
                    if (!commented(g)) {
                        JsonObject item = g.deepCopy();
                        item.addProperty("order_id", order.get("id").getAsString());
                        out.add(item);
                    }
                }
            }
            return out;
        });
        server.on("shop/act/comment", r -> {
            JsonObject order = myOrder(r, r.str("order_id"));
            String content = r.str("content");
            if (content == null || content.trim().length() < 5) {
                throw new StandInServer.ApiError(10001, "评论不能少于5个字哦~");
            }
            for (JsonElement e : order.getAsJsonArray("goods_info")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("goods_sku_id").getAsString().equals(r.str("goods_sku_id")) && !commented(g)) {
                    JsonObject comment = new JsonObject();
                    comment.addProperty("uid", r.user().get("uid").getAsString());
                    comment.addProperty("order_id", order.get("id").getAsString());
                    comment.addProperty("goods_id", r.str("goods_id"));
                    comment.addProperty("content", content);
                    comment.addProperty("point", r.num("point", 5));
                    comment.addProperty("image_ids", r.str("image_ids"));
                    comment.addProperty("created", System.currentTimeMillis() / 1000);
                    r.store.add("goods_comments", comment);
                    g.addProperty("comment_id", comment.get("id").getAsString());
                    JsonObject out = new JsonObject();
                    out.addProperty("comment_id", comment.get("id").getAsInt());
                    return out;
                }
            }
            throw new StandInServer.ApiError(10001, "该商品已评价");
        });
    }

    /** 订单里的商品是否已评价（下单时还没有 comment_id） */
    private static boolean commented(JsonObject goods) {
        return goods.has("comment_id") && !goods.get("comment_id").getAsString().isEmpty();
    }

    /** The routes that carry the order id in their path. */
    private static void orderRoutes(StandInServer server, String id) {
        server.on("shop/act/expressinfo/" + id, r -> {
            List<JsonObject> out = new ArrayList<>();
            JsonObject order = myOrder(r, id);
            for (JsonElement e : order.has("express") ? order.getAsJsonArray("express") : new JsonArray()) {
                out.add(e.getAsJsonObject());
            }
            return out;
        });
        // 待付款的订单可以取消
        server.on("shop/act/cancel-order/" + id, r -> {
            JsonObject order = myOrder(r, id);
            if (order.get("status").getAsInt() != 1) {
                throw new StandInServer.ApiError(10001, "订单状态不可取消");
            }
            order.addProperty("status", 6);
            order.addProperty("cancel_reason", r.str("reason"));
            return null;
        });
        // 待收货的订单确认收货后为已完成
        server.on("shop/act/receipt/" + id, r -> {
            JsonObject order = myOrder(r, id);
            if (order.get("status").getAsInt() != 3) {
                throw new StandInServer.ApiError(10001, "订单状态不可确认收货");
            }
            order.addProperty("status", 5);
            return null;
        });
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
        // 删除自己的地址；删掉默认地址时，剩下的第一个成为默认
        server.on("shop/ld/deladdress", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject a = r.store.find("addresses", "id", r.str("id"));
            if (a == null || !uid.equals(a.get("uid").getAsString())) {
                throw new StandInServer.ApiError(10001, "地址不存在");
            }
            r.store.remove("addresses", a);
            List<JsonObject> rest = r.store.where("addresses", "uid", uid);
            if (a.get("is_default").getAsInt() == 1 && !rest.isEmpty()) {
                rest.get(0).addProperty("is_default", 1);
            }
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

    /** The logged-in user's offline-event order named by "id", or an error. */
    private static JsonObject myOfflineOrder(StandInServer.Request r) throws StandInServer.ApiError {
        JsonObject order = r.store.find("offline_orders", "id", r.str("id"));
        if (order == null || !r.user().get("uid").getAsString().equals(order.get("uid").getAsString())) {
            throw new StandInServer.ApiError(10001, "订单不存在");
        }
        return order;
    }

    /** 评测详情、点评与试用报告（报告只有报名的试用用户能写），每人各一次 */
    private static void testing(StandInServer server) {
        // 评测首页：焦点图、评测分类、报告总数与最近更新时间
        server.on("shop/ld/evaluation-focus", r -> ShopArea.adverts(r.store, "evaluation-focus", 0));
        server.on("shop/ld/evaluation-category", r -> r.store.list("evaluation_categories"));
        server.on("shop/ld/evaluation-home", r -> {
            List<JsonObject> reports = r.store.list("evaluation_reports");
            long modified = 0;
            for (JsonObject e : r.store.list("evaluations")) {
                modified = Math.max(modified, e.get("start_time").getAsLong());
            }
            for (JsonObject report : reports) {
                modified = Math.max(modified, report.get("created").getAsLong());
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", String.valueOf(reports.size()));
            out.addProperty("modified", String.valueOf(modified));
            return out;
        });
        server.on("shop/ld/edetails-home", r -> {
            JsonObject e = evaluation(r);
            String uid = uidOrNull(r);
            String id = e.get("evaluation_id").getAsString();
            JsonObject out = new JsonObject();
            out.add("goods_name", e.get("name"));
            for (String key : new String[]{"sku_name", "start_time", "end_time", "report_start_time", "report_end_time", "stock"}) {
                out.add(key, e.get(key));
            }
            // 1 未开始，2 报名中，5 审核中（报名结束到报告开始），3 试用中（写报告），4 已结束
            long now = System.currentTimeMillis() / 1000;
            int status = now < e.get("start_time").getAsLong() ? 1 : now < e.get("end_time").getAsLong() ? 2
                    : now < e.get("report_start_time").getAsLong() ? 5 : now < e.get("report_end_time").getAsLong() ? 3 : 4;
            out.addProperty("status", status);
            out.addProperty("now_time", now);
            // 报名的人都是试用用户（替身不抽签）
            boolean applied = uid != null && mineOf(r.store, "evaluation_applicants", id, uid) != null;
            JsonObject report = uid == null ? null : mineOf(r.store, "evaluation_reports", id, uid);
            out.addProperty("user_status", applied ? 1 : 2);
            out.addProperty("is_prize", applied ? 1 : 2);
            out.addProperty("is_report", report != null ? 1 : 2);
            out.addProperty("report_id", report == null ? 0 : report.get("id").getAsInt());
            out.addProperty("is_collect", uid != null && mineOf(r.store, "evaluation_collects", id, uid) != null ? 1 : 2);
            out.addProperty("report_number", r.store.where("evaluation_reports", "evaluation_id", id).size());
            out.addProperty("comment_number", r.store.where("evaluation_comments", "evaluation_id", id).size());
            // 参考价、类目及在类目排行榜（综合评分）上的名次（没上榜为 0）、评测规则与商品介绍（html）
            for (String key : new String[]{"price", "rules_desc", "goods_desc"}) {
                out.addProperty(key, e.has(key) ? e.get(key).getAsString() : "");
            }
            int categoryId = e.has("category_id") ? e.get("category_id").getAsInt() : 0;
            JsonObject category = r.store.find("evaluation_categories", "category_id", String.valueOf(categoryId));
            out.addProperty("category_id", categoryId);
            out.addProperty("category_name", category == null ? "" : category.get("name").getAsString());
            List<JsonObject> ranked = ranking(r.store, categoryId, 0, 0);
            int place = 0;
            for (int i = 0; i < ranked.size() && place == 0; i++) {
                place = ranked.get(i).get("evaluation_id").getAsString().equals(id) ? i + 1 : 0;
            }
            out.addProperty("ranking", place);
            // 商城里有这个 SKU 时可以去买：sku_status 是它的上架状态（1 在售），app 用 goods_id、sku_id 打开它
            JsonObject goods = e.has("goods_id") ? r.store.find("shop_goods", "goods_id", e.get("goods_id").getAsString()) : null;
            JsonObject sku = goods == null || !e.has("sku_id") ? null : ShopArea.sku(goods, e.get("sku_id").getAsString());
            out.addProperty("goods_id", goods == null ? 0 : goods.get("goods_id").getAsInt());
            out.addProperty("sku_id", sku == null ? 0 : sku.get("id").getAsInt());
            out.addProperty("sku_status", sku == null ? 0 : sku.get("status").getAsInt());
            return out;
        });
        server.on("shop/ld/eedit-comment", r -> scoreForm(evaluation(r)));
        // 报告的各段（pid -2 是结论）
        server.on("shop/ld/eedit-report", r -> {
            JsonObject e = evaluation(r);
            JsonObject out = scoreForm(e);
            out.add("commentinfo", e.get("reportinfo"));
            return out;
        });
        // type 1 点评，2 试用报告
        server.on("shop/ld/epermission", r -> {
            mayWrite(r, evaluation(r), r.num("type", 1) == 1 ? "evaluation_comments" : "evaluation_reports");
            return null;
        });
        server.on("shop/ld/eeditcomment-submit", r -> {
            JsonObject e = evaluation(r);
            String uid = mayWrite(r, e, "evaluation_comments");
            scored(e, r.data.getAsJsonArray("scoreinfo"));
            JsonObject c = new JsonObject();
            c.add("evaluation_id", e.get("evaluation_id"));
            c.addProperty("uid", uid);
            c.addProperty("remark", r.str("remark") == null ? "" : r.str("remark"));
            c.add("scoreinfo", r.data.get("scoreinfo"));
            c.add("images", r.data.has("images") ? r.data.get("images") : new JsonArray());
            c.addProperty("created", System.currentTimeMillis() / 1000);
            r.store.add("evaluation_comments", c);
            JsonObject out = new JsonObject();
            out.addProperty("award", 0);
            out.addProperty("integral", earn(r.store, uid, 24));
            return out;
        });
        server.on("shop/ld/eeditreport-submit", r -> {
            JsonObject e = evaluation(r);
            String uid = mayWrite(r, e, "evaluation_reports");
            scored(e, r.data.getAsJsonArray("scoreinfo"));
            String title = r.str("title") == null ? "" : r.str("title").trim();
            if (title.length() < 5 || title.length() > 50) {
                throw new StandInServer.ApiError(10001, "标题字数为5到50个");
            }
            JsonObject report = new JsonObject();
            report.add("evaluation_id", e.get("evaluation_id"));
            report.addProperty("uid", uid);
            report.addProperty("title", title);
            report.addProperty("pet_id", r.str("pet_id"));
            report.add("scoreinfo", r.data.get("scoreinfo"));
            report.add("commentinfo", r.data.get("commentinfo"));
            report.addProperty("created", System.currentTimeMillis() / 1000);
            r.store.add("evaluation_reports", report);
            JsonObject points = r.store.find("member_points", "uid", uid);
            if (points == null) {
                points = new JsonObject();
                points.addProperty("uid", uid);
                points.addProperty("integral", 0);
                r.store.add("member_points", points);
            }
            points.addProperty("integral", points.get("integral").getAsInt() + e.get("integral").getAsInt());
            JsonObject out = new JsonObject();
            out.add("award", e.get("award"));
            out.add("integral", e.get("integral"));
            return out;
        });
        // 点评列表，新的在前；score 是这条点评各项的平均分
        server.on("shop/ld/edetails-comment", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.store.where("evaluation_comments", "evaluation_id", String.valueOf(evaluation(r).get("evaluation_id").getAsInt()))) {
                JsonObject user = r.store.find("users", "uid", c.get("uid").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("ecomment_id", c.get("id").getAsInt());
                item.addProperty("uid", c.get("uid").getAsInt());
                item.add("nickname", user.get("nickname"));
                item.add("avatar", user.get("avatar"));
                item.add("comment", c.get("remark"));
                item.addProperty("create", c.get("created").getAsString());
                item.addProperty("score", String.format(java.util.Locale.US, "%.1f", mean(c.getAsJsonArray("scoreinfo"), -1)));
                item.add("images", c.get("images"));
                out.add(0, item);
            }
            return ShopArea.page(out, Math.max(1, r.num("page", 1)), r.num("count", 20));
        });
        // 各评分项在点评与报告里的平均分，名次按平均分从高到低
        server.on("shop/ld/edetails-score", r -> {
            JsonObject e = evaluation(r);
            String id = e.get("evaluation_id").getAsString();
            List<JsonObject> written = new ArrayList<>(r.store.where("evaluation_comments", "evaluation_id", id));
            written.addAll(r.store.where("evaluation_reports", "evaluation_id", id));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement p : e.getAsJsonArray("scoreinfo")) {
                int pid = p.getAsJsonObject().get("pid").getAsInt();
                float sum = 0f;
                int n = 0;
                for (JsonObject w : written) {
                    float m = mean(w.getAsJsonArray("scoreinfo"), pid);
                    if (m > 0) {
                        sum += m;
                        n++;
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("pid", pid);
                item.add("ptitle", p.getAsJsonObject().get("title"));
                item.addProperty("score", String.format(java.util.Locale.US, "%.1f", n == 0 ? 0f : sum / n));
                out.add(item);
            }
            List<JsonObject> ranked = new ArrayList<>(out);
            ranked.sort((a, b) -> Float.compare(b.get("score").getAsFloat(), a.get("score").getAsFloat()));
            for (JsonObject item : out) {
                item.addProperty("ranking", ranked.indexOf(item) + 1);
            }
            return out;
        });
        // 评测的图片：点评与报告里的图片
        server.on("shop/ld/edetails-images", r -> {
            String id = evaluation(r).get("evaluation_id").getAsString();
            JsonArray images = new JsonArray();
            for (JsonObject c : r.store.where("evaluation_comments", "evaluation_id", id)) {
                images.addAll(c.getAsJsonArray("images"));
            }
            if (images.size() == 0) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无图片");
            }
            JsonObject out = new JsonObject();
            out.add("images", images);
            return out;
        });
        // 试用报告详情
        server.on("shop/ld/ereport-details", r -> {
            JsonObject report = r.store.find("evaluation_reports", "id", String.valueOf(r.num("ereport_id", 0)));
            if (report == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "报告不存在");
            }
            JsonObject e = r.store.find("evaluations", "evaluation_id", report.get("evaluation_id").getAsString());
            JsonObject user = r.store.find("users", "uid", report.get("uid").getAsString());
            JsonObject pet = r.store.find("pets", "id", report.get("pet_id").getAsString());
            JsonObject out = new JsonObject();
            out.addProperty("uid", user.get("uid").getAsInt());
            out.add("nickname", user.get("nickname"));
            out.add("avatar", user.get("avatar"));
            out.addProperty("create", report.get("created").getAsString());
            out.add("title", report.get("title"));
            out.addProperty("pet_type", pet == null ? "" : pet.get("dog_species_name").getAsString());
            out.addProperty("pet_age", petAge(pet));
            out.addProperty("pet_sex", pet == null ? 0 : pet.get("dog_gender").getAsInt());
            out.add("goods_name", e.get("name"));
            out.add("goods_image", e.get("image"));
            out.addProperty("score", String.format(java.util.Locale.US, "%.1f", mean(report.getAsJsonArray("scoreinfo"), -1)));
            out.addProperty("ea_id", e.get("evaluation_id").getAsInt());
            JsonArray scores = new JsonArray();
            for (JsonElement p : e.getAsJsonArray("scoreinfo")) {
                JsonObject s = new JsonObject();
                s.add("ptitle", p.getAsJsonObject().get("title"));
                s.addProperty("score", String.valueOf(Math.round(mean(report.getAsJsonArray("scoreinfo"), p.getAsJsonObject().get("pid").getAsInt()))));
                scores.add(s);
            }
            out.add("scoreinfo", scores);
            JsonArray parts = new JsonArray();
            out.addProperty("comment", "");
            for (JsonElement c : report.getAsJsonArray("commentinfo")) {
                JsonObject part = c.getAsJsonObject();
                if (part.get("pid").getAsInt() == -2) {
                    out.add("comment", part.get("comment"));
                    continue;
                }
                JsonObject item = new JsonObject();
                for (JsonElement p : e.getAsJsonArray("reportinfo")) {
                    if (p.getAsJsonObject().get("pid").getAsInt() == part.get("pid").getAsInt()) {
                        item.add("ptitle", p.getAsJsonObject().get("title"));
                    }
                }
                item.add("comment", part.get("comment"));
                item.add("images", part.has("images") ? part.get("images") : new JsonArray());
                parts.add(item);
            }
            out.add("commentinfo", parts);
            return out;
        });
        // 我收藏的评测，新的在前
        server.on("shop/ld/ecollect-goods", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.store.where("evaluation_collects", "uid", r.user().get("uid").getAsString())) {
                JsonObject e = r.store.find("evaluations", "evaluation_id", c.get("evaluation_id").getAsString());
                JsonObject item = new JsonObject();
                item.add("goods_name", e.get("name"));
                item.add("sku_name", e.get("sku_name"));
                item.add("image", e.get("image"));
                item.addProperty("price", e.has("price") ? e.get("price").getAsString() : "");
                item.addProperty("evaluation_id", e.get("evaluation_id").getAsInt());
                out.add(0, item);
            }
            return ShopArea.page(out, Math.max(1, r.num("page", 1)), r.num("count", 20));
        });
        // 一条点评的详情
        server.on("shop/ld/ecomment-details", r -> {
            JsonObject c = r.store.find("evaluation_comments", "id", String.valueOf(r.num("ecomment_id", 0)));
            if (c == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "点评不存在");
            }
            JsonObject e = r.store.find("evaluations", "evaluation_id", c.get("evaluation_id").getAsString());
            JsonObject user = r.store.find("users", "uid", c.get("uid").getAsString());
            JsonObject out = new JsonObject();
            out.addProperty("uid", user.get("uid").getAsInt());
            out.add("nickname", user.get("nickname"));
            out.add("avatar", user.get("avatar"));
            out.add("goods_name", e.get("name"));
            out.add("goods_image", e.get("image"));
            out.addProperty("score", String.format(java.util.Locale.US, "%.1f", mean(c.getAsJsonArray("scoreinfo"), -1)));
            JsonArray scores = new JsonArray();
            for (JsonElement p : e.getAsJsonArray("scoreinfo")) {
                JsonObject item = new JsonObject();
                item.add("ptitle", p.getAsJsonObject().get("title"));
                item.addProperty("score", String.valueOf(Math.round(mean(c.getAsJsonArray("scoreinfo"), p.getAsJsonObject().get("pid").getAsInt()))));
                scores.add(item);
            }
            out.add("scoreinfo", scores);
            out.add("comment", c.get("remark"));
            out.add("images", c.get("images"));
            out.add("create", c.get("created"));
            return out;
        });
        // 收藏评测：collect 1 收藏，其他取消
        server.on("shop/ld/edetails-collect", r -> {
            String uid = r.user().get("uid").getAsString();
            String id = evaluation(r).get("evaluation_id").getAsString();
            JsonObject mine = mineOf(r.store, "evaluation_collects", id, uid);
            if (r.num("collect", 0) == 1 && mine == null) {
                JsonObject c = new JsonObject();
                c.addProperty("evaluation_id", id);
                c.addProperty("uid", uid);
                r.store.add("evaluation_collects", c);
            } else if (r.num("collect", 0) != 1 && mine != null) {
                r.store.remove("evaluation_collects", mine);
            }
            return null;
        });
        // 试用报告列表（某个评测的，或某个商品的评测的），新的在前；comment 是结论（pid -2）
        server.on("shop/ld/ereport-list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject report : r.store.list("evaluation_reports")) {
                JsonObject e = r.store.find("evaluations", "evaluation_id", report.get("evaluation_id").getAsString());
                boolean wanted = r.num("goods_id", 0) > 0 ? e.has("goods_id") && e.get("goods_id").getAsInt() == r.num("goods_id", 0)
                        : e.get("evaluation_id").getAsInt() == r.num("evaluation_id", 0);
                if (!wanted) {
                    continue;
                }
                JsonObject user = r.store.find("users", "uid", report.get("uid").getAsString());
                JsonObject pet = r.store.find("pets", "id", report.get("pet_id").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("ereport_id", report.get("id").getAsInt());
                item.add("title", report.get("title"));
                item.add("nickname", user.get("nickname"));
                item.addProperty("pet_type", pet == null ? "" : pet.get("dog_species_name").getAsString());
                item.addProperty("pet_age", petAge(pet));
                item.addProperty("pet_sex", pet == null ? 0 : pet.get("dog_gender").getAsInt());
                item.addProperty("comment", "");
                for (JsonElement c : report.getAsJsonArray("commentinfo")) {
                    if (c.getAsJsonObject().get("pid").getAsInt() == -2) {
                        item.add("comment", c.getAsJsonObject().get("comment"));
                    }
                }
                out.add(0, item);
            }
            return ShopArea.page(out, Math.max(1, r.num("page", 1)), r.num("count", 20));
        });
        // 试用报告的评论，新的在前；回复的带上被回复的人
        server.on("shop/ld/ereport-comment", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.store.where("evaluation_report_comments", "report_id", r.str("id"))) {
                JsonObject user = r.store.find("users", "uid", c.get("uid").getAsString());
                JsonObject replyTo = r.store.find("evaluation_report_comments", "id", c.get("parent_id").getAsString());
                JsonObject replyUser = replyTo == null ? null : r.store.find("users", "uid", replyTo.get("uid").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("id", c.get("id").getAsInt());
                item.addProperty("userid", user.get("uid").getAsString());
                item.add("nickname", user.get("nickname"));
                item.add("avatar", user.get("avatar"));
                item.add("content", c.get("content"));
                item.addProperty("created", c.get("created").getAsString());
                item.addProperty("reply_userid", replyUser == null ? 0 : replyUser.get("uid").getAsInt());
                item.addProperty("reply_user_nickname", replyUser == null ? "" : replyUser.get("nickname").getAsString());
                out.add(0, item);
            }
            return ShopArea.page(out, Math.max(1, r.num("page", 1)), r.num("count", 20));
        });
        // 评论试用报告（parent_id 为 0），或回复其中一条评论（parent_id）
        server.on("shop/ld/ereport-comment/reply", r -> {
            String uid = r.user().get("uid").getAsString();
            if (r.store.find("evaluation_reports", "id", r.str("id")) == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "报告不存在");
            }
            String content = r.str("content") == null ? "" : r.str("content").trim();
            if (content.isEmpty()) {
                throw new StandInServer.ApiError(10001, "请输入内容");
            }
            JsonObject c = new JsonObject();
            c.addProperty("report_id", r.str("id"));
            c.addProperty("parent_id", r.str("parent_id") == null ? "0" : r.str("parent_id"));
            c.addProperty("uid", uid);
            c.addProperty("content", content);
            c.addProperty("created", System.currentTimeMillis() / 1000);
            r.store.add("evaluation_report_comments", c);
            JsonObject out = new JsonObject();
            out.addProperty("award", 0);
            out.addProperty("integral", 0);
            return out;
        });
        // 排行榜的评分项：这个类目的评测里的各评分项（综合评分由 app 自己加在最前）
        server.on("shop/ld/eranking-time", r -> {
            JsonObject category = r.store.find("evaluation_categories", "category_id", String.valueOf(r.num("category_id", 0)));
            List<JsonObject> out = new ArrayList<>();
            List<Integer> pids = new ArrayList<>();
            for (JsonObject e : rankedTests(r.store, r.num("category_id", 0))) {
                for (JsonElement p : e.getAsJsonArray("scoreinfo")) {
                    int pid = p.getAsJsonObject().get("pid").getAsInt();
                    if (pids.contains(pid)) {
                        continue;
                    }
                    pids.add(pid);
                    String title = p.getAsJsonObject().get("title").getAsString();
                    JsonObject item = new JsonObject();
                    item.addProperty("pid", pid);
                    item.addProperty("title", title);
                    item.addProperty("descrip", "按" + title + "评分，为你推荐最好的" + (category == null ? "" : category.get("name").getAsString()));
                    item.addProperty("share", "");
                    out.add(item);
                }
            }
            return out;
        });
        // 排行榜：类目里有评分的评测按平均分（pid 0 为各项综合）从高到低
        server.on("shop/ld/eranking-goods", r -> ShopArea.page(ranking(r.store, r.num("category_id", 0), r.num("pid", 0), 0),
                Math.max(1, r.num("page", 1)), r.num("count", 20)));
        // 历史排行：只算今年 month 月写下的点评与报告
        server.on("shop/ld/eranking-history", r -> ShopArea.page(ranking(r.store, r.num("category_id", 0), 0, r.num("month", 0)),
                Math.max(1, r.num("page", 1)), r.num("count", 20)));
    }

    /** The evaluations of a category (all when 0). */
    private static List<JsonObject> rankedTests(Store store, int categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : store.list("evaluations")) {
            if (categoryId == 0 || e.has("category_id") && e.get("category_id").getAsInt() == categoryId) {
                out.add(e);
            }
        }
        return out;
    }

    /** The category's scored evaluations, best mean score (of point pid, all points when 0) first; month 1-12 counts only that month of this year. */
    private static List<JsonObject> ranking(Store store, int categoryId, int pid, int month) {
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : rankedTests(store, categoryId)) {
            String id = e.get("evaluation_id").getAsString();
            List<JsonObject> written = new ArrayList<>(store.where("evaluation_comments", "evaluation_id", id));
            written.addAll(store.where("evaluation_reports", "evaluation_id", id));
            float sum = 0f;
            int n = 0;
            for (JsonObject w : written) {
                java.time.ZonedDateTime at = java.time.Instant.ofEpochSecond(w.get("created").getAsLong()).atZone(now.getZone());
                float m = mean(w.getAsJsonArray("scoreinfo"), pid == 0 ? -1 : pid);
                if (m > 0 && (month == 0 || at.getYear() == now.getYear() && at.getMonthValue() == month)) {
                    sum += m;
                    n++;
                }
            }
            if (n == 0) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("goods_name", e.get("name"));
            item.add("sku_name", e.get("sku_name"));
            item.add("image", e.get("image"));
            item.addProperty("score", String.format(java.util.Locale.US, "%.1f", sum / n));
            item.addProperty("price", e.has("price") ? e.get("price").getAsString() : "");
            item.addProperty("sku_id", e.has("sku_id") ? e.get("sku_id").getAsInt() : 0);
            item.addProperty("evaluation_id", e.get("evaluation_id").getAsInt());
            out.add(item);
        }
        out.sort((a, b) -> Float.compare(b.get("score").getAsFloat(), a.get("score").getAsFloat()));
        return out;
    }

    /** The form of a review or a report: the goods and the points to score. */
    private static JsonObject scoreForm(JsonObject e) {
        JsonObject out = new JsonObject();
        out.add("image", e.get("image"));
        out.add("goods_name", e.get("name"));
        out.add("sku_name", e.get("sku_name"));
        out.add("scoreinfo", e.get("scoreinfo"));
        return out;
    }

    /** Every point of the evaluation must get a score of 1 to 5. */
    private static void scored(JsonObject e, JsonArray scores) throws StandInServer.ApiError {
        for (JsonElement point : e.getAsJsonArray("scoreinfo")) {
            boolean given = false;
            for (JsonElement s : scores == null ? new JsonArray() : scores) {
                int score = s.getAsJsonObject().get("score").getAsInt();
                given |= s.getAsJsonObject().get("pid").getAsInt() == point.getAsJsonObject().get("pid").getAsInt()
                        && score >= 1 && score <= 5;
            }
            if (!given) {
                throw new StandInServer.ApiError(10001, "请进行评分");
            }
        }
    }

    /** The uid of the logged-in user when they may write that review or report (once each; a report only as an applicant). */
    private static String mayWrite(StandInServer.Request r, JsonObject e, String collection) throws StandInServer.ApiError {
        String uid = r.user().get("uid").getAsString();
        String id = e.get("evaluation_id").getAsString();
        if ("evaluation_reports".equals(collection) && mineOf(r.store, "evaluation_applicants", id, uid) == null) {
            throw new StandInServer.ApiError(10001, "只有试用用户才能写试用报告");
        }
        if (mineOf(r.store, collection, id, uid) != null) {
            throw new StandInServer.ApiError(10001, "您已经提交过了");
        }
        return uid;
    }

    private static JsonObject mineOf(Store store, String collection, String evaluationId, String uid) {
        for (JsonObject o : store.where(collection, "evaluation_id", evaluationId)) {
            if (uid.equals(o.get("uid").getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** Today's start (seconds), by the stand-in's clock. */
    private static long today() {
        long now = System.currentTimeMillis() / 1000;
        return now - now % 86400;
    }

    /** Done today of a member task, by its log. */
    private static int doneToday(Store store, String uid, int type) {
        int n = 0;
        for (JsonObject log : store.where("integral_logs", "uid", uid)) {
            n += log.get("type").getAsInt() == type && log.get("created").getAsLong() >= today() ? 1 : 0;
        }
        return n;
    }

    /**
     * Logs a member task done and adds its points while today's limit is not reached; returns the points, which are
     * the points stored (a user without points yet gets a row).
     */
    static int earn(Store store, String uid, int type) {
        JsonObject task = store.find("integral_tasks", "type", String.valueOf(type));
        int got = task != null && doneToday(store, uid, type) < task.get("num").getAsInt() ? task.get("integral").getAsInt() : 0;
        JsonObject log = new JsonObject();
        log.addProperty("uid", uid);
        log.addProperty("type", type);
        log.addProperty("created", System.currentTimeMillis() / 1000);
        store.add("integral_logs", log);
        JsonObject points = store.find("member_points", "uid", uid);
        if (got > 0 && points == null) {
            points = new JsonObject();
            points.addProperty("uid", uid);
            points.addProperty("integral", 0);
            store.add("member_points", points);
        }
        if (got > 0) {
            points.addProperty("integral", points.get("integral").getAsInt() + got);
        }
        return got;
    }

    /** 会员任务、给 APP 评分的任务、勋章奖励、邀请得到的券、优惠券适用商品、专家的服务设置 */
    private static void member(StandInServer server) {
        server.on("api/v3/member/integral", r -> {
            String uid = r.user().get("uid").getAsString();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject task : r.store.list("integral_tasks")) {
                if (task.get("type").getAsInt() == 18) {
                    continue; // 给 APP 评分由 member/app/info 给出
                }
                JsonObject item = task.deepCopy();
                int done = doneToday(r.store, uid, task.get("type").getAsInt());
                item.addProperty("todayNum", done);
                item.addProperty("is_finish", done >= task.get("num").getAsInt() ? 1 : 0);
                out.add(item);
            }
            return out;
        });
        server.on("api/v3/member/app/info", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject task = r.store.find("integral_tasks", "type", "18");
            JsonObject out = new JsonObject();
            out.addProperty("status", task == null ? 0 : 1);
            out.addProperty("num", task == null ? 0 : task.get("num").getAsInt());
            out.addProperty("day_num", doneToday(r.store, uid, 18));
            out.addProperty("integral", task == null ? 0 : task.get("integral").getAsInt());
            out.addProperty("is_finish", task != null && doneToday(r.store, uid, 18) >= task.get("num").getAsInt() ? 1 : 0);
            return out;
        });
        // 给 APP 评分的任务：今天还没做满时加积分
        server.on("api/v3/member/app/evaluate", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("award", 0);
            out.addProperty("integral", earn(r.store, r.user().get("uid").getAsString(), 18));
            return out;
        });
        // 分享成功：分享任务（类型 8）今天还没做满时加积分
        server.on("api/v2/sharereward", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("award", 0);
            out.addProperty("integral", earn(r.store, r.user().get("uid").getAsString(), 8));
            return out;
        });
        // 推送来的优惠券礼包：礼包里的券发给本人（已有的不重复发），列出这些券
        server.on("shop/ld/coupon-bonus", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject bonus = r.store.find("coupon_bonuses", "id", String.valueOf(r.num("id", 0)));
            if (bonus == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "礼包不存在");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement id : bonus.getAsJsonArray("coupon_ids")) {
                JsonObject c = r.store.find("shop_coupons", "id", id.getAsString());
                boolean held = r.store.where("user_coupons", "uid", uid).stream()
                        .anyMatch(u -> u.get("coupon_id").getAsString().equals(c.get("id").getAsString()));
                if (!held) {
                    JsonObject mine = new JsonObject();
                    mine.addProperty("uid", uid);
                    mine.addProperty("coupon_id", c.get("id").getAsString());
                    mine.addProperty("status", 0);
                    r.store.add("user_coupons", mine);
                }
                JsonObject item = Store.without(c, "nums", "get_nums", "code", "goods_ids");
                item.addProperty("status", 3); // 已领
                out.add(item);
            }
            return out;
        });
        // 领取勋章奖励（type 1 勋章奖励，2 分享好文奖励）：只有已获得的勋章、它有这项奖励且还没领过；积分记入会员积分，优惠券发给本人
        server.on("api/v3/medal/reward", r -> {
            String uid = r.user().get("uid").getAsString();
            String reward = r.num("type", 1) == 2 ? "share_reward" : "medal_reward";
            JsonObject medal = r.store.find("medals", "id", String.valueOf(r.num("mid", 0)));
            JsonObject got = null;
            for (JsonObject um : r.store.where("user_medals", "uid", uid)) {
                if (medal != null && um.get("medal_id").getAsString().equals(medal.get("id").getAsString())) {
                    got = um;
                }
            }
            if (got == null) {
                throw new StandInServer.ApiError(10001, "还没有获得这枚勋章");
            }
            if (!medal.has(reward) || got.has(reward)) {
                throw new StandInServer.ApiError(10001, "没有可领的奖励");
            }
            JsonObject gift = medal.getAsJsonObject(reward);
            if (gift.get("type").getAsInt() == 2) {
                JsonObject points = r.store.find("member_points", "uid", uid);
                if (points == null) {
                    points = new JsonObject();
                    points.addProperty("uid", uid);
                    points.addProperty("integral", 0);
                    r.store.add("member_points", points);
                }
                points.addProperty("integral", points.get("integral").getAsInt() + gift.get("points").getAsInt());
            } else if (gift.get("type").getAsInt() == 1) {
                JsonObject mine = new JsonObject();
                mine.addProperty("uid", uid);
                mine.addProperty("coupon_id", gift.get("coupon_id").getAsString());
                mine.addProperty("status", 0);
                r.store.add("user_coupons", mine);
            }
            got.addProperty(reward, 1);
            return null;
        });
        // 邀请收益：每邀请一位好友得到的奖励（收益以分计），新的在前
        server.on("api/v2/invite-profit-list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject i : r.store.where("invite_records", "inviter_uid", r.user().get("uid").getAsString())) {
                JsonObject invited = r.store.find("users", "uid", i.get("uid").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("id", i.get("uid").getAsInt());
                item.addProperty("coupon_name", "邀请" + invited.get("nickname").getAsString());
                item.addProperty("price", i.get("profit").getAsInt()); // 分
                item.addProperty("threshold", 0);
                item.add("start_date", i.get("created"));
                item.add("end_date", i.get("created"));
                item.addProperty("type", 1);
                item.addProperty("overall", 1);
                item.addProperty("is_app", 1);
                item.addProperty("bussiness", "邀请好友奖励");
                out.add(0, item);
            }
            return ShopArea.page(out, Math.max(1, r.num("page", 1)), r.num("count", 20));
        });
        // 优惠券适用的商品：店铺券的 id 在 cp_coupon_id，商城券的在 coupon_id
        server.on("shop/ld/coupon-goods", r -> {
            int id = r.num("coupon_id", 0) != 0 ? r.num("coupon_id", 0) : r.num("cp_coupon_id", 0);
            JsonObject c = r.store.find("shop_coupons", "coupon_id", String.valueOf(id));
            if (c == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "优惠券不存在");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject goods : r.store.list("shop_goods")) {
                if (ShopArea.couponCovers(c, goods)) {
                    out.add(ShopArea.goodsItem(goods));
                }
            }
            return ShopArea.page(ShopArea.sorted(out, r), r.num("page", 1), r.num("count", 20));
        });
    }

    /** The agent row of a user, or null. */
    private static JsonObject agent(Store store, String uid) {
        return store.find("agents", "uid", uid);
    }

    /** What an agent earns on an order (fen): its rate of the order's price; the rate is in thousandths of a percent, as the app reads it (10000 is 10%). */
    private static int earnings(JsonObject agent, JsonObject order) {
        return (int) (Math.round(order.get("total_price").getAsFloat() * 100) * agent.get("percent_rate").getAsLong() / 100000);
    }

    /** 0 待结算（已付款未完成），2 已结算（已完成，或付款满 15 天）；未付款或取消的订单不算，为 -1 */
    private static int settlement(JsonObject order) {
        int status = order.get("status").getAsInt();
        return status == 5 ? 2 : status >= 2 && status <= 4 ? (dueTime(order) <= System.currentTimeMillis() / 1000 ? 2 : 0) : -1;
    }

    /** 未完成订单的返利到期结算的时间：付款满 15 天（先完成的订单完成时就结算） */
    private static long dueTime(JsonObject order) {
        return order.get("pay_time").getAsLong() + 15 * 86400;
    }

    /** The orders of the users under an agent (agents whose parent is it), with what it earns. */
    private static List<JsonObject> agentOrders(Store store, JsonObject agent, int status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject child : store.where("agents", "parent_uid", agent.get("uid").getAsString())) {
            JsonObject user = store.find("users", "uid", child.get("uid").getAsString());
            for (JsonObject o : store.where("shop_orders", "uid", child.get("uid").getAsString())) {
                int settled = settlement(o);
                if (settled < 0 || (status == 0 || status == 2) && settled != status) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("order_uid", child.get("uid").getAsInt());
                item.addProperty("phone", user.get("phone").getAsString());
                item.addProperty("order_id", o.get("id").getAsString());
                item.add("order_time", o.get("created"));
                item.add("created", o.get("created"));
                item.add("order_status", o.get("status"));
                item.addProperty("plan_time", dueTime(o));
                // 金额都以分计
                item.addProperty("total_price", Math.round(o.get("total_price").getAsFloat() * 100));
                item.add("percent_rate", agent.get("percent_rate"));
                item.addProperty("earnings", earnings(agent, o));
                out.add(item);
            }
        }
        out.sort((a, b) -> Long.compare(b.get("order_time").getAsLong(), a.get("order_time").getAsLong()));
        return out;
    }

    /** The logged-in user's agent row, or 11112 when they are no agent. */
    private static JsonObject myAgent(StandInServer.Request r) throws StandInServer.ApiError {
        JsonObject me = agent(r.store, r.user().get("uid").getAsString());
        if (me == null) {
            throw new StandInServer.ApiError(StandInServer.NO_DATA, "您还不是代理");
        }
        return me;
    }

    /** 代理：1 一级代理，2 二级代理，3 普通用户代理；下级、下级的订单与收益（分）、邀请下级的码、短链 */
    private static void agents(StandInServer server) {
        server.on("shop/ld/agent-info", r -> {
            JsonObject me = myAgent(r);
            int income = 0;
            for (JsonObject o : agentOrders(r.store, me, 2)) {
                income += o.get("earnings").getAsInt();
            }
            JsonObject out = new JsonObject();
            out.addProperty("percent_rate", me.get("percent_rate").getAsString());
            for (String key : new String[]{"named", "code", "type", "is_show_share"}) {
                out.add(key, me.get(key));
            }
            out.addProperty("income", String.valueOf(income));
            out.addProperty("children_count", r.store.where("agents", "parent_uid", me.get("uid").getAsString()).size());
            return out;
        });
        // 下级列表：全部（type 1）或某一类（2 二级代理，3 普通用户）
        server.on("shop/ld/agent-child-type", r -> ShopArea.page(children(r, r.num("type", 0)), Math.max(1, r.num("page", 1)), r.num("count", 20)));
        server.on("shop/ld/agent-sub-list", r -> ShopArea.page(children(r, 0), Math.max(1, r.num("page", 1)), r.num("count", 20)));
        // 下级代理（一、二级）及其收益
        server.on("shop/ld/agent-child-agent", r -> {
            JsonObject me = myAgent(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject child : r.store.where("agents", "parent_uid", me.get("uid").getAsString())) {
                if (child.get("type").getAsInt() == 3) {
                    continue;
                }
                int income = 0;
                for (JsonObject o : agentOrders(r.store, child, 2)) {
                    income += o.get("earnings").getAsInt();
                }
                JsonObject item = new JsonObject();
                item.addProperty("uid", child.get("uid").getAsInt());
                item.addProperty("percent_rate", child.get("percent_rate").getAsInt());
                item.add("named", child.get("named"));
                item.addProperty("income", income);
                item.addProperty("children_count", r.store.where("agents", "parent_uid", child.get("uid").getAsString()).size());
                out.add(item);
            }
            return ShopArea.page(out, Math.max(1, r.num("page", 1)), r.num("count", 20));
        });
        // uid 为 0（全部）或自己时是自己名下用户的订单，否则是自己某个下级代理名下的
        server.on("shop/ld/agent-child-order", r -> ShopArea.page(agentOrders(r.store, orderAgent(r), r.num("status", -1)),
                Math.max(1, r.num("page", 1)), r.num("count", 20)));
        server.on("shop/ld/agent-order-income", r -> {
            int total = 0;
            for (JsonObject o : agentOrders(r.store, orderAgent(r), r.num("status", -1))) {
                total += o.get("earnings").getAsInt();
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", total);
            return out;
        });
        // 邀请下级代理的码：分成比例要低于自己的
        server.on("shop/ld/agent-child-code", r -> {
            JsonObject me = myAgent(r);
            int rate = r.num("rate", 0);
            if (me.get("type").getAsInt() == 3 || rate <= 0 || rate >= me.get("percent_rate").getAsInt()) {
                throw new StandInServer.ApiError(10001, "分成比例须低于" + me.get("percent_rate").getAsInt() / 1000f + "%");
            }
            JsonObject code = new JsonObject();
            code.add("parent_uid", me.get("uid"));
            code.addProperty("rate", rate);
            code.addProperty("named", r.str("named") == null ? "" : r.str("named"));
            r.store.add("agent_codes", code);
            code.addProperty("code", "A" + code.get("id").getAsString());
            JsonObject out = new JsonObject();
            out.add("code", code.get("code"));
            return out;
        });
        // 短链：存下原链接，给出它的短地址
        server.on("shop/ld/agent-make-short", r -> {
            r.user();
            String link = r.str("link");
            if (link == null || link.isEmpty()) {
                throw new StandInServer.ApiError(10001, "链接不能为空");
            }
            JsonObject s = r.store.find("short_links", "link", link);
            if (s == null) {
                s = new JsonObject();
                s.addProperty("link", link);
                r.store.add("short_links", s);
            }
            JsonObject out = new JsonObject();
            out.addProperty("link", link.replaceAll("^(https?://[^/]+).*$", "$1") + "/s/" + s.get("id").getAsString());
            return out;
        });
    }

    private static JsonObject orderAgent(StandInServer.Request r) throws StandInServer.ApiError {
        JsonObject me = myAgent(r);
        if (r.num("uid", 0) == 0 || r.str("uid").equals(me.get("uid").getAsString())) {
            return me;
        }
        JsonObject child = agent(r.store, r.str("uid"));
        if (child == null || !child.get("parent_uid").getAsString().equals(me.get("uid").getAsString())) {
            throw new StandInServer.ApiError(10001, "不是您的下级代理");
        }
        return child;
    }

    /** My direct children of a type (0 or 1 all: the app sends 1 for 全部), each with whether they made a paid order (1) or not (0). */
    private static List<JsonObject> children(StandInServer.Request r, int type) throws StandInServer.ApiError {
        JsonObject me = myAgent(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject child : r.store.where("agents", "parent_uid", me.get("uid").getAsString())) {
            if (type > 1 && child.get("type").getAsInt() != type) {
                continue;
            }
            int saled = 0;
            for (JsonObject o : r.store.where("shop_orders", "uid", child.get("uid").getAsString())) {
                saled = settlement(o) >= 0 ? 1 : saled;
            }
            JsonObject item = new JsonObject();
            item.addProperty("agent_id", child.get("uid").getAsInt());
            item.addProperty("phone", r.store.find("users", "uid", child.get("uid").getAsString()).get("phone").getAsString());
            item.add("created", child.get("created"));
            item.addProperty("saled", saled);
            out.add(item);
        }
        return out;
    }

    /** The mean of the scores given (pid -1: of all), 0 when none. */
    private static float mean(JsonArray scores, int pid) {
        float sum = 0f;
        int n = 0;
        for (JsonElement s : scores == null ? new JsonArray() : scores) {
            if (pid == -1 || s.getAsJsonObject().get("pid").getAsInt() == pid) {
                sum += s.getAsJsonObject().get("score").getAsFloat();
                n++;
            }
        }
        return n == 0 ? 0f : sum / n;
    }

    /** 报告里宠物的年龄：整岁数（app 原样显示，如 "1"），由生日算出 */
    private static String petAge(JsonObject pet) {
        return pet == null ? "" : String.valueOf((System.currentTimeMillis() / 1000 - pet.get("dog_birthday").getAsLong()) / (365L * 24 * 3600));
    }
}
