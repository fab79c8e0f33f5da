// Part of the backend stand-in (stubs/server): the shop: home, categories, merchants, goods, cart and placing an order.
package com.sytalio.forum.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopArea {

    private ShopArea() {
    }

    static void register(StandInServer server) {
        // 我的默认会员卡：用户持有的卡，优先平台默认卡；没有卡时无数据
        server.on("shop/ld/vipcard/my-default-card", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject mine = null;
            JsonObject holder = null;
            for (JsonObject card : r.store.list("vip_cards")) {
                for (JsonElement h : card.getAsJsonArray("holders")) {
                    if (h.getAsJsonObject().get("uid").getAsString().equals(uid)
                            && (mine == null || card.get("is_default").getAsInt() == 1)) {
                        mine = card;
                        holder = h.getAsJsonObject();
                    }
                }
            }
            if (mine == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无会员卡");
            }
            JsonObject out = new JsonObject();
            out.add("card_id", mine.get("card_id"));
            out.add("card_name", mine.get("card_name"));
            out.add("discount", mine.get("discount"));
            out.add("card_order_id", holder.get("card_order_id"));
            out.add("expire_time", holder.get("expire_time"));
            return out;
        });
        // 平台（cp_id，5 为安卓）默认出售的会员卡
        server.on("shop/ld/vipcard/card-default", r -> {
            // Only cp_id is read: the caller is not looked up, and the first default card sold on
            // that platform is answered.
            for (JsonObject card : r.store.list("vip_cards")) {
                boolean onPlatform = false;
                for (JsonElement cp : card.getAsJsonArray("cp_ids")) {
                    onPlatform |= cp.getAsInt() == r.num("cp_id", 0);
                }
                if (onPlatform && card.get("is_default").getAsInt() == 1) {
                    JsonObject out = new JsonObject();
                    out.add("card_id", card.get("card_id"));
                    out.add("card_name", card.get("card_name"));
                    out.add("discount", card.get("discount"));
                    return out;
                }
            }
            throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无会员卡");
        });
        // 商品详情
        server.on("shop/act/goods-detail", r -> {
            JsonObject detail = goods(r.store, r.str("id")).deepCopy();
            String viewer = null;
            try {
                viewer = r.user().get("uid").getAsString();
            } catch (StandInServer.ApiError notLoggedIn) {
                // 未登录也能看商品，只是没有收藏状态
            }
            boolean collected = false;
            for (JsonObject c : viewer == null ? new ArrayList<JsonObject>() : r.store.where("goods_collects", "uid", viewer)) {
                collected |= c.get("goods_id").getAsString().equals(detail.get("goods_id").getAsString());
            }
            detail.addProperty("is_collect", collected ? 1 : 0);
            // 评价: the reviews written for this goods (newest first, three shown), their count and mean score
            List<JsonObject> reviews = r.store.where("goods_comments", "goods_id", detail.get("goods_id").getAsString());
            JsonArray shown = new JsonArray();
            int points = 0;
            for (int i = reviews.size() - 1; i >= 0; i--) {
                JsonObject c = reviews.get(i);
                points += c.get("point").getAsInt();
                if (shown.size() < 3) {
                    JsonObject user = r.store.find("users", "uid", c.get("uid").getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("id", c.get("id").getAsInt());
                    item.addProperty("uid", c.get("uid").getAsInt());
                    item.add("nickname", user == null ? null : user.get("nickname"));
                    item.add("uname", user == null ? null : user.get("nickname"));
                    item.add("avatar", user == null ? null : user.get("avatar"));
                    item.add("content", c.get("content"));
                    item.add("point", c.get("point"));
                    item.add("modified", c.get("created"));
                    shown.add(item);
                }
            }
            detail.add("comment", shown);
            detail.addProperty("count", reviews.size());
            detail.addProperty("points", reviews.isEmpty() ? 0 : points / reviews.size());
            return detail;
        });
        // 收藏商品（type 0）或取消收藏（type 1）；good_ids 可以是 "1,2"
        server.on("shop/ld/collect-goods", r -> {
            String uid = r.user().get("uid").getAsString();
            String ids = r.str("good_ids");
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                goods(r.store, id.trim());
                JsonObject held = null;
                for (JsonObject c : r.store.where("goods_collects", "uid", uid)) {
                    held = c.get("goods_id").getAsString().equals(id.trim()) ? c : held;
                }
                if (r.num("type", 0) == 0 && held == null) {
                    JsonObject c = new JsonObject();
                    c.addProperty("uid", uid);
                    c.addProperty("goods_id", id.trim());
                    c.addProperty("created", System.currentTimeMillis() / 1000);
                    r.store.add("goods_collects", c);
                } else if (r.num("type", 0) == 1 && held != null) {
                    r.store.remove("goods_collects", held);
                }
            }
            return null;
        });
        // 加入购物车 / 修改数量: quantity is added to what the cart holds; the SKU's stock is checked
        server.on("shop/act/cart", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonElement items = r.data.get("items");
            for (JsonElement e : items == null ? new JsonArray() : items.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                JsonObject goods = goods(r.store, item.get("goods_id").getAsString());
                JsonObject sku = sku(goods, item.get("sku_id").getAsString());
                JsonObject row = null;
                for (JsonObject c : r.store.where("shop_cart", "uid", uid)) {
                    if (c.get("sku_id").getAsString().equals(sku.get("id").getAsString())) {
                        row = c;
                    }
                }
                int quantity = (row == null ? 0 : row.get("quantity").getAsInt()) + item.get("quantity").getAsInt();
                if (quantity > sku.get("stock").getAsInt()) {
                    throw new StandInServer.ApiError(10001, "库存不足");
                }
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("uid", uid);
                    row.addProperty("goods_id", goods.get("goods_id").getAsString());
                    row.addProperty("sku_id", sku.get("id").getAsString());
                    r.store.add("shop_cart", row);
                }
                if (quantity <= 0) {
                    r.store.remove("shop_cart", row);
                } else {
                    row.addProperty("quantity", quantity);
                }
            }
            return null;
        });
        // 我的购物车: the user's cart rows grouped by shop
        server.on("shop/act/mycart", r -> {
            String uid = r.user().get("uid").getAsString();
            Map<String, JsonObject> shops = new LinkedHashMap<>();
            for (JsonObject c : r.store.where("shop_cart", "uid", uid)) {
                JsonObject goods = goods(r.store, c.get("goods_id").getAsString());
                JsonObject sku = sku(goods, c.get("sku_id").getAsString());
                String shopId = goods.get("shop_id").getAsString();
                JsonObject shop = shops.get(shopId);
                if (shop == null) {
                    shop = new JsonObject();
                    shop.addProperty("cp_id", shopId);
                    JsonObject brands = new JsonObject();
                    brands.addProperty("id", goods.get("shop_id").getAsInt());
                    brands.addProperty("name", goods.get("shop_name").getAsString());
                    shop.add("brands", brands);
                    // coupon is always 0 for every shop, whatever coupons the user holds.
                    shop.addProperty("coupon", 0);
                    shop.add("goods_info", new JsonArray());
                    shops.put(shopId, shop);
                }
                shop.getAsJsonArray("goods_info").add(cartGoods(c, goods, sku));
            }
            return new ArrayList<>(shops.values());
        });
        // 删除购物车商品: cart_ids "12,34"
        server.on("shop/ld/del-goods", r -> {
            String uid = r.user().get("uid").getAsString();
            String ids = r.str("cart_ids");
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                JsonObject row = r.store.find("shop_cart", "id", id.trim());
                if (row != null && row.get("uid").getAsString().equals(uid)) {
                    r.store.remove("shop_cart", row);
                }
            }
            return null;
        });
        order(server);
        browse(server);
        shop(server);
        scenes(server);
        sceneCollects(server);
        sections(server);
        checkoutCoupons(server);
    }

    /** 商城首页与浏览: the tabs, goods lists */
    private static void browse(StandInServer server) {
        // 商城首页顶部标签
        server.on("shop/ld/shop-top", r -> r.store.list("shop_tops"));
        // 首页/标签下的商品列表: top_id 0 is every goods
        server.on("shop/act/groupon", r -> {
            int topId = r.num("top_id", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject goods : r.store.list("shop_goods")) {
                if (topId == 0 || goods.get("top_id").getAsInt() == topId) {
                    out.add(goodsItem(goods));
                }
            }
            return page(out, r.num("page", 1), r.num("count", 20));
        });
        // 商品分类: the category tree
        server.on("shop/ld/category", r -> r.store.list("shop_categories"));
        // 限时抢购: the scenes with the server's time, and each scene's goods
        server.on("shop/act/purchase-scene", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject scene : r.store.list("shop_spikes")) {
                JsonObject copy = scene.deepCopy();
                copy.addProperty("now_time", System.currentTimeMillis() / 1000);
                out.add(copy);
            }
            return out;
        });
        server.on("shop/act/purchase-scene-goods", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject spike : r.store.where("shop_spike_goods", "pid", r.str("pid"))) {
                JsonObject item = goodsItem(goods(r.store, spike.get("goods_id").getAsString()));
                for (String key : new String[]{"pid", "purchase_price", "stock", "totalstock", "sku_name", "recommend"}) {
                    item.add(key, spike.get(key));
                }
                out.add(item);
            }
            return page(out, r.num("page", 1), r.num("count", 20));
        });
        // 搜索商品: words found in the name or the brand
        server.on("shop/act/search", r -> {
            String words = r.str("words") == null ? "" : r.str("words").trim();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject goods : r.store.list("shop_goods")) {
                if (!words.isEmpty() && (goods.get("goods_name").getAsString().contains(words)
                        || goods.get("goods_brand").getAsString().contains(words))) {
                    out.add(goodsItem(goods));
                }
            }
            return page(sorted(out, r), r.num("page", 1), r.num("count", 20));
        });
    }

    /** 店铺: the shop page and its goods */
    private static void shop(StandInServer server) {
        server.on("shop/act/shop", r -> {
            JsonObject shop = r.store.find("shops", "shop_id", r.str("id"));
            if (shop == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "店铺不存在");
            }
            return shop;
        });
        server.on("shop/act/shop-goods", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject goods : r.store.where("shop_goods", "shop_id", r.str("shop_id"))) {
                out.add(goodsItem(goods));
            }
            return page(sorted(out, r), r.num("page", 1), r.num("count", 20));
        });
        // 分类页的品牌街：店铺即品牌（type 4），点开进它的店铺
        server.on("shop/act/brandstreet", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject shop : r.store.list("shops")) {
                JsonObject item = new JsonObject();
                item.add("id", shop.get("shop_id"));
                item.add("name", shop.get("name"));
                item.add("image", shop.get("image"));
                // type is fixed at 4 for every shop.
                item.addProperty("type", 4);
                out.add(item);
            }
            return page(out, r.num("page", 1), r.num("count", 20));
        });
    }

    /** 场景页与品牌活动页: the header by id, and its goods (goods_ids) sorted and paged */
    private static void scenes(StandInServer server) {
        server.on("shop/ld/scene-detail", r -> Store.without(picked(r.store, "shop_scenes", r.str("id")), "goods_ids"));
        server.on("shop/ld/scene-goods", r -> pickedGoods(r, picked(r.store, "shop_scenes", r.str("scene_id"))));
        server.on("shop/act/brand-activity", r -> Store.without(picked(r.store, "shop_brand_activities", r.str("act_id")), "goods_ids"));
        server.on("shop/ld/activity-goods", r -> pickedGoods(r, picked(r.store, "shop_brand_activities", r.str("act_id"))));
    }

    /** 我的收藏·场景: the user's collected shop scenes (newest first), and collecting (type 1) or uncollecting (type 2) one */
    private static void sceneCollects(StandInServer server) {
        server.on("shop/h5/scene/collect-list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.store.where("scene_collects", "uid", r.user().get("uid").getAsString())) {
                JsonObject scene = picked(r.store, "shop_scenes", c.get("sid").getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("sid", scene.get("id").getAsInt());
                // status is always 1 for every listed row.
                row.addProperty("status", 1);
                row.add("image", scene.get("image"));
                row.add("name", scene.get("title"));
                out.add(0, row);
            }
            return page(out, r.num("page", 1), r.num("count", 20));
        });
        server.on("shop/h5/scene/collect-change", r -> {
            String uid = r.user().get("uid").getAsString();
            String sid = picked(r.store, "shop_scenes", r.str("sid")).get("id").getAsString();
            JsonObject held = null;
            for (JsonObject c : r.store.where("scene_collects", "uid", uid)) {
                held = c.get("sid").getAsString().equals(sid) ? c : held;
            }
            if (r.num("type", 0) == 1 && held == null) {
                JsonObject c = new JsonObject();
                c.addProperty("uid", uid);
                c.addProperty("sid", sid);
                r.store.add("scene_collects", c);
            } else if (r.num("type", 0) == 2 && held != null) {
                r.store.remove("scene_collects", held);
            }
            return null;
        });
    }

    private static JsonObject picked(Store store, String collection, String id) throws StandInServer.ApiError {
        JsonObject found = id == null ? null : store.find(collection, "id", id);
        if (found == null) {
            throw new StandInServer.ApiError(StandInServer.NO_DATA, "活动不存在");
        }
        return found;
    }

    private static List<JsonObject> pickedGoods(StandInServer.Request r, JsonObject picked) throws StandInServer.ApiError {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : picked.getAsJsonArray("goods_ids")) {
            out.add(goodsItem(goods(r.store, id.getAsString())));
        }
        return page(sorted(out, r), r.num("page", 1), r.num("count", 20));
    }

    /** Sorts a goods list as asked: sale 2 most sold first, price 1 cheapest first, price 2 dearest first. */
    static List<JsonObject> sorted(List<JsonObject> list, StandInServer.Request r) {
        if (r.num("sale", 0) == 2) {
            list.sort((a, b) -> b.get("sale_count").getAsInt() - a.get("sale_count").getAsInt());
        } else if (r.num("price", 0) != 0) {
            int sign = r.num("price", 0) == 1 ? 1 : -1;
            list.sort((a, b) -> sign * Float.compare(a.get("price").getAsFloat(), b.get("price").getAsFloat()));
        }
        return list;
    }

    /** One goods as the lists show it (GoodsResp). */
    static JsonObject goodsItem(JsonObject goods) {
        JsonObject sku = goods.getAsJsonArray("goods_sku").get(0).getAsJsonObject();
        JsonObject g = new JsonObject();
        g.add("goods_id", goods.get("goods_id"));
        g.add("goods_name", goods.get("goods_name"));
        g.add("short_name", goods.get("goods_name"));
        g.add("goods_brand", goods.get("goods_brand"));
        g.add("goods_img", sku.get("image"));
        g.add("image", sku.get("image"));
        g.add("sale_count", goods.get("sale_count"));
        g.add("price", goods.get("price"));
        g.add("market_price", goods.get("market_price"));
        g.add("sku_id", sku.get("sku_id"));
        return g;
    }

    static List<JsonObject> page(List<JsonObject> all, int page, int count) {
        int from = Math.max(0, (page - 1) * count);
        return all.subList(Math.min(from, all.size()), Math.min(from + count, all.size()));
    }

    /**
     * 下单与支付: postage, create-order, pay-order, payment (payment never marks an order paid), payzero (settles
     * only an order with nothing due) and the open groups of a group buy
     */
    private static void order(StandInServer server) {
        // 运费: each shop's postage is the highest postage of its goods
        server.on("shop/ld/postage", r -> {
            // The user's row is fetched and dropped; the postage answered does not depend on who
            // asks.
            r.user();
            Map<String, Float> shops = postages(r.store, r.data.getAsJsonArray("goods_info"));
            JsonObject out = new JsonObject();
            JsonArray list = new JsonArray();
            float total = 0f;
            for (Map.Entry<String, Float> shop : shops.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("cp_id", shop.getKey());
                item.addProperty("fare", String.valueOf(shop.getValue()));
                list.add(item);
                total += shop.getValue();
            }
            out.addProperty("postage", total);
            out.add("shop_postage", list);
            return out;
        });
        // 创建订单: from the goods sent (the cart rows named by cart_id leave the cart), to the user's address;
        // one order per shop with its goods (total_price is their sum), postage, shop coupons and remark (memo,
        // by cp_id); the platform coupon goes on the first shop's order, whose id is answered and pays for all
        // of them. An activity (activity_id) prices its goods: a group buy at the SKU's group price, opening a
        // group or joining the one named (groupon_num); a bargain (shop_bargains) at the bargain's price
        server.on("shop/ld/create-order", r -> {
            JsonObject user = r.user();
            String uid = user.get("uid").getAsString();
            JsonObject address = r.store.find("addresses", "id", r.str("address"));
            if (address == null || !uid.equals(address.get("uid").getAsString())) {
                throw new StandInServer.ApiError(10001, "请选择收货地址");
            }
            JsonArray items = r.data.getAsJsonArray("goods_info");
            if (items == null || items.size() == 0) {
                throw new StandInServer.ApiError(10001, "请选择商品");
            }
            JsonObject groupon = null;
            JsonObject bargain = r.num("activity_id", 0) == 0 ? null : r.store.find("shop_bargains", "activity_id", r.str("activity_id"));
            Map<String, JsonObject> orders = new LinkedHashMap<>();
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                JsonObject goods = goods(r.store, item.get("goods_id").getAsString());
                JsonObject sku = sku(goods, item.get("sku_id").getAsString());
                int quantity = item.get("quantity").getAsInt();
                if (quantity > sku.get("stock").getAsInt()) {
                    throw new StandInServer.ApiError(10001, "库存不足");
                }
                JsonObject order = orders.get(goods.get("shop_id").getAsString());
                if (order == null) {
                    order = new JsonObject();
                    order.addProperty("uid", uid);
                    order.addProperty("shop_id", goods.get("shop_id").getAsString());
                    order.addProperty("shop_name", goods.get("shop_name").getAsString());
                    order.addProperty("shop_logo", goods.get("shop_logo").getAsString());
                    order.addProperty("brand_id", goods.get("brand_id").getAsInt());
                    order.addProperty("coupon_price", 0f);
                    order.addProperty("total_price", 0f);
                    order.add("goods_info", new JsonArray());
                    orders.put(goods.get("shop_id").getAsString(), order);
                }
                float price = Float.parseFloat(sku.get("price").getAsString());
                JsonObject info = sku.getAsJsonObject("groupon_info");
                if (info != null && r.num("order_type", 0) != 0 && info.get("activity_id").getAsInt() == r.num("activity_id", 0)) {
                    groupon = info;
                    price = Float.parseFloat(info.get("groupon_price").getAsString());
                } else if (bargain != null && bargain.get("sku_id").getAsString().equals(sku.get("id").getAsString())) {
                    price = bargain.get("base_price").getAsInt() / 100f; // 分
                }
                JsonObject g = new JsonObject();
                g.addProperty("goods_id", goods.get("goods_id").getAsInt());
                g.addProperty("goods_name", sku.get("sku_goods_name").getAsString());
                g.addProperty("goods_image", sku.get("image").getAsString());
                // goods_tag, comment_id, status, is_globe and refund_status get the same fixed
                // values on every new order line.
                g.addProperty("goods_tag", "");
                g.addProperty("quantity", quantity);
                g.addProperty("goods_price", price);
                g.addProperty("sku_id", sku.get("sku_id").getAsInt());
                g.addProperty("goods_sku_id", sku.get("id").getAsString());
                g.addProperty("comment_id", "");
                g.addProperty("status", 1);
                g.addProperty("is_globe", 0);
                g.addProperty("refund_status", -1); // 未申请退款
                order.getAsJsonArray("goods_info").add(g);
                order.addProperty("total_price", order.get("total_price").getAsFloat() + price * quantity);
            }
            Map<String, Float> postages = postages(r.store, items);
            JsonObject first = orders.values().iterator().next();
            List<JsonObject> used = new ArrayList<>();
            JsonElement coupons = r.data.get("coupons");
            for (JsonElement e : coupons == null ? new JsonArray() : coupons.getAsJsonArray()) {
                JsonObject mine = usable(r.store, uid, e.getAsJsonObject().get("user_coupon_id").getAsString());
                JsonObject order = orders.getOrDefault(e.getAsJsonObject().get("cp_id").getAsString(), first);
                order.addProperty("coupon_price", order.get("coupon_price").getAsFloat() + couponPrice(r.store, mine, items));
                used.add(mine);
            }
            if (r.num("all_coupon_id", 0) != 0) {
                JsonObject mine = usable(r.store, uid, r.str("all_coupon_id"));
                first.addProperty("coupon_price", first.get("coupon_price").getAsFloat() + couponPrice(r.store, mine, items));
                used.add(mine);
            }
            JsonObject group = groupon == null ? null : joinGroup(r, groupon, uid);
            for (JsonObject mine : used) {
                mine.addProperty("status", 1); // 已使用
            }
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                JsonObject sku = sku(goods(r.store, item.get("goods_id").getAsString()), item.get("sku_id").getAsString());
                sku.addProperty("stock", sku.get("stock").getAsInt() - item.get("quantity").getAsInt());
                JsonElement cartId = item.get("cart_id");
                JsonObject row = cartId == null ? null : r.store.find("shop_cart", "id", cartId.getAsString());
                if (row != null && uid.equals(row.get("uid").getAsString())) {
                    r.store.remove("shop_cart", row);
                }
            }
            JsonElement memo = r.data.get("memo");
            for (JsonObject order : orders.values()) {
                float postage = postages.get(order.get("shop_id").getAsString());
                order.addProperty("ship_price", postage);
                // bonus_price is always 0 here, so due() takes only coupon_price off these orders.
                order.addProperty("bonus_price", 0);
                order.addProperty("receiver", address.get("name").getAsString());
                for (String key : new String[]{"phone", "province", "city", "area", "address", "zip"}) {
                    order.add(key, address.get(key));
                }
                order.addProperty("memo", "");
                for (JsonElement m : memo == null ? new JsonArray() : memo.getAsJsonArray()) {
                    if (m.getAsJsonObject().get("cp_id").getAsString().equals(order.get("shop_id").getAsString())) {
                        order.add("memo", m.getAsJsonObject().get("remark"));
                    }
                }
                order.addProperty("created", System.currentTimeMillis() / 1000);
                order.addProperty("pay_time", 0);
                order.addProperty("status", 1); // 待付款
                order.addProperty("paid_price", 0);
                order.addProperty("order_type", r.num("order_type", 0));
                order.addProperty("activity_id", r.num("activity_id", 0));
                r.store.add("shop_orders", order);
            }
            for (JsonObject order : orders.values()) {
                order.add("pay_id", first.get("id")); // 一次下单的几家店的订单一起支付
            }
            JsonObject out = new JsonObject();
            out.addProperty("order_id", first.get("id").getAsString());
            if (group != null) {
                first.add("groupon_num", group.get("groupon_num"));
                out.add("groupon_num", group.get("groupon_num"));
            }
            return out;
        });
        // 待支付订单信息
        server.on("shop/ld/pay-order", r -> {
            JsonObject ask = askOrder(r, r.str("id"));
            if (ask != null) { // 付费提问的订单（价格以分计）
                if (ask.get("paid").getAsInt() == 1) {
                    throw new StandInServer.ApiError(10001, "订单已支付");
                }
                JsonObject out = new JsonObject();
                out.addProperty("order_id", ask.get("id").getAsString());
                out.add("created", ask.get("created"));
                out.addProperty("pay_price", ask.get("price").getAsInt() / 100f);
                return out;
            }
            JsonObject order = unpaidOrder(r, r.str("id"));
            JsonObject out = new JsonObject();
            out.addProperty("order_id", order.get("id").getAsString());
            out.add("created", order.get("created"));
            out.addProperty("pay_price", due(paidTogether(r, order)));
            return out;
        });
        // 账户余额 (yuan; the balance is kept in fen)
        server.on("shop/act/my-account", r -> {
            JsonObject balance = r.store.find("balances", "uid", r.user().get("uid").getAsString());
            JsonObject out = new JsonObject();
            out.addProperty("money", balance == null ? 0f : balance.get("my_balance").getAsInt() / 100f);
            return out;
        });
        // 余额支付: needs the user's pay password; takes what the balance covers
        server.on("shop/act/use-balance", r -> {
            JsonObject user = r.user();
            JsonObject order = unpaidOrder(r, r.str("order_id"));
            JsonElement payPassword = user.get("pay_password");
            if (payPassword == null || payPassword.getAsString().isEmpty()) {
                throw new StandInServer.ApiError(10001, "请先设置支付密码");
            }
            if (!payPassword.getAsString().equals(r.str("password"))) {
                throw new StandInServer.ApiError(10001, "支付密码错误");
            }
            JsonObject balance = r.store.find("balances", "uid", user.get("uid").getAsString());
            List<JsonObject> together = paidTogether(r, order);
            int owed = Math.round(due(together) * 100); // 一起付的几单合计应付
            boolean covered = (balance == null ? 0 : balance.get("my_balance").getAsInt()) >= owed;
            for (JsonObject o : together) {
                int left = balance == null ? 0 : balance.get("my_balance").getAsInt();
                int due = Math.min(owed, Math.round(due(Collections.singletonList(o)) * 100));
                owed -= due;
                int used = Math.min(left, due);
                if (used > 0) {
                    balance.addProperty("my_balance", left - used);
                    JsonObject record = new JsonObject();
                    record.add("uid", user.get("uid"));
                    record.addProperty("created", System.currentTimeMillis() / 1000);
                    record.addProperty("rec_money", -used);
                    record.addProperty("balance", left - used);
                    record.addProperty("source", "订单支付");
                    r.store.add("balance_records", record);
                    o.addProperty("paid_price", o.get("paid_price").getAsFloat() + used / 100f);
                }
                if (covered) {
                    o.addProperty("status", 2); // 待发货
                    o.addProperty("pay_time", System.currentTimeMillis() / 1000);
                }
            }
            return null;
        });
        // 支付: hands the pay SDK an order string; only the SDK's answer could mark it paid
        server.on("shop/pay/payment", r -> {
            JsonObject order = unpaidOrder(r, r.str("order_id"));
            // pay_method is stored and echoed as sent, with no check of its value.
            order.addProperty("pay_method", r.str("pay_method"));
            JsonObject out = new JsonObject();
            out.addProperty("status", 0);
            out.addProperty("pay_info", "out_trade_no=" + order.get("id").getAsString()
                    + "&total_amount=" + due(paidTogether(r, order)) + "&method=" + r.str("pay_method"));
            // sign is always empty, sign_type fixed and status always 0: pay_info goes out
            // unsigned.
            out.addProperty("sign", "");
            out.addProperty("sign_type", "RSA");
            return out;
        });
        // 零元订单: coupons left nothing to pay, so the order (with those paid together) is settled without a
        // payment; one with anything due is refused. A paid question's order (ask_orders) is settled the same way
        server.on("shop/ld/payzero", r -> {
            JsonObject ask = askOrder(r, r.str("order_id"));
            if (ask != null) {
                if (ask.get("paid").getAsInt() == 1) {
                    throw new StandInServer.ApiError(10001, "订单已支付");
                }
                if (ask.get("price").getAsInt() > 0) {
                    throw new StandInServer.ApiError(10001, "订单需要支付");
                }
                ask.addProperty("paid", 1);
                ask.addProperty("pay_time", System.currentTimeMillis() / 1000);
                return null;
            }
            List<JsonObject> together = paidTogether(r, unpaidOrder(r, r.str("order_id")));
            if (Math.round(due(together) * 100) > 0) {
                throw new StandInServer.ApiError(10001, "订单需要支付");
            }
            for (JsonObject o : together) {
                o.addProperty("status", 2); // 待发货
                o.addProperty("pay_time", System.currentTimeMillis() / 1000);
            }
            return null;
        });
        // 正在拼的团: the open groups (not full, not ended) of a group-buy activity, and how many people are in them
        server.on("shop/ld/groupon/pendinglist", r -> {
            long now = System.currentTimeMillis() / 1000;
            JsonObject out = new JsonObject();
            JsonArray list = new JsonArray();
            int people = 0;
            for (JsonObject g : r.store.where("groupons", "activity_id", r.str("activity_id"))) {
                int members = g.getAsJsonArray("members").size();
                if (members >= g.get("limit_num").getAsInt() || g.get("end_time").getAsLong() <= now) {
                    continue;
                }
                JsonObject founder = r.store.find("users", "uid", g.get("founder_uid").getAsString());
                JsonObject item = new JsonObject();
                item.add("groupon_num", g.get("groupon_num"));
                item.addProperty("founder_uid", g.get("founder_uid").getAsInt());
                item.add("nickname", founder == null ? null : founder.get("nickname"));
                item.add("avatar", founder == null ? null : founder.get("avatar"));
                item.add("end_time", g.get("end_time"));
                item.addProperty("lack_num", g.get("limit_num").getAsInt() - members);
                item.addProperty("remaining_time", g.get("end_time").getAsLong() - now);
                list.add(item);
                people += members;
            }
            if (list.size() == 0) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无拼团");
            }
            out.addProperty("num", people);
            out.add("list", list);
            return out;
        });
    }

    /**
     * A group-buy order's group: the open group of the activity that groupon_num names, which the user joins
     * (it is full at limit_num), or, when it names none, a new group the user opens, open till the activity ends.
     */
    private static JsonObject joinGroup(StandInServer.Request r, JsonObject grouponInfo, String uid) throws StandInServer.ApiError {
        String num = r.str("groupon_num");
        if (num == null || num.isEmpty()) {
            JsonObject group = new JsonObject();
            group.addProperty("activity_id", grouponInfo.get("activity_id").getAsString());
            group.addProperty("founder_uid", uid);
            group.add("limit_num", grouponInfo.get("limit_num"));
            group.add("end_time", grouponInfo.get("end_date"));
            group.add("members", new JsonArray());
            r.store.add("groupons", group).addProperty("groupon_num", "G" + group.get("id").getAsString());
            group.getAsJsonArray("members").add(uid);
            return group;
        }
        JsonObject group = r.store.find("groupons", "groupon_num", num);
        if (group == null || !group.get("activity_id").getAsString().equals(grouponInfo.get("activity_id").getAsString())
                || group.getAsJsonArray("members").size() >= group.get("limit_num").getAsInt()
                || group.get("end_time").getAsLong() <= System.currentTimeMillis() / 1000) {
            throw new StandInServer.ApiError(10001, "该团已满或已结束");
        }
        for (JsonElement m : group.getAsJsonArray("members")) {
            if (m.getAsString().equals(uid)) {
                throw new StandInServer.ApiError(10001, "您已在该团中");
            }
        }
        group.getAsJsonArray("members").add(uid);
        return group;
    }

    /**
     * What is left to pay on orders paid together, as the pay centre sums them: their goods (total_price) less
     * coupons, never below 0, with postage, less what was paid.
     */
    static float due(List<JsonObject> orders) {
        float goods = 0f;
        float rest = 0f;
        for (JsonObject order : orders) {
            goods += order.get("total_price").getAsFloat() - money(order, "bonus_price") - money(order, "coupon_price");
            rest += money(order, "ship_price") - order.get("paid_price").getAsFloat();
        }
        return Math.max(0f, goods) + rest;
    }

    private static float money(JsonObject order, String key) {
        return order.has(key) ? order.get(key).getAsFloat() : 0f;
    }

    /** The user's paid-question order (ask_orders, its price in fen) of that id, or null. */
    private static JsonObject askOrder(StandInServer.Request r, String id) throws StandInServer.ApiError {
        JsonObject order = id == null ? null : r.store.find("ask_orders", "id", id);
        return order != null && order.get("uid").getAsString().equals(r.user().get("uid").getAsString()) ? order : null;
    }

    /** The unpaid orders one pay request pays: any order of a cart's shops pays for all of them (pay_id). */
    static List<JsonObject> paidTogether(StandInServer.Request r, JsonObject order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : r.store.where("shop_orders", "pay_id", order.get(order.has("pay_id") ? "pay_id" : "id").getAsString())) {
            if (o.get("status").getAsInt() == 1) {
                out.add(o);
            }
        }
        return out.isEmpty() ? Collections.singletonList(order) : out;
    }

    static JsonObject unpaidOrder(StandInServer.Request r, String id) throws StandInServer.ApiError {
        String uid = r.user().get("uid").getAsString();
        JsonObject order = id == null ? null : r.store.find("shop_orders", "id", id);
        if (order == null || !uid.equals(order.get("uid").getAsString())) {
            throw new StandInServer.ApiError(StandInServer.NO_DATA, "订单不存在");
        }
        if (order.get("status").getAsInt() != 1) {
            throw new StandInServer.ApiError(10001, "订单已支付");
        }
        return order;
    }

    static JsonObject goods(Store store, String goodsId) throws StandInServer.ApiError {
        JsonObject goods = goodsId == null ? null : store.find("shop_goods", "goods_id", goodsId);
        if (goods == null) {
            throw new StandInServer.ApiError(StandInServer.NO_DATA, "商品不存在");
        }
        return goods;
    }

    /** The SKU of the goods by its "id" (what the app sends as sku_id). */
    static JsonObject sku(JsonObject goods, String skuId) throws StandInServer.ApiError {
        for (JsonElement e : goods.getAsJsonArray("goods_sku")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(skuId)) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.ApiError(10001, "商品规格不存在");
    }

    static JsonObject cartGoods(JsonObject row, JsonObject goods, JsonObject sku) {
        JsonObject g = new JsonObject();
        int quantity = row.get("quantity").getAsInt();
        float price = Float.parseFloat(sku.get("price").getAsString());
        g.addProperty("cart_id", row.get("id").getAsString());
        g.addProperty("goods_id", goods.get("goods_id").getAsInt());
        g.addProperty("sku_id", sku.get("id").getAsString());
        g.addProperty("skuid", sku.get("sku_id").getAsInt());
        g.addProperty("unit_price", price);
        g.addProperty("goods_price", price);
        g.addProperty("quantity", quantity);
        g.addProperty("stock", sku.get("stock").getAsInt());
        g.addProperty("total_price", price * quantity);
        // status is always 0 for every cart line.
        g.addProperty("status", 0);
        g.addProperty("goods_name", sku.get("sku_goods_name").getAsString());
        g.addProperty("image", sku.get("image").getAsString());
        JsonObject prop = new JsonObject();
        prop.addProperty("name", sku.get("name").getAsString());
        g.add("skuproperty", prop);
        return g;
    }

    /** Each shop's postage for the goods sent: the highest postage of its goods (shop id to fare). */
    static Map<String, Float> postages(Store store, JsonArray items) throws StandInServer.ApiError {
        Map<String, Float> shops = new LinkedHashMap<>();
        for (JsonElement e : items == null ? new JsonArray() : items) {
            JsonObject goods = goods(store, e.getAsJsonObject().get("goods_id").getAsString());
            float fare = goods.has("postage") ? goods.get("postage").getAsFloat() : 0f;
            shops.merge(goods.get("shop_id").getAsString(), fare, Math::max);
        }
        return shops;
    }

    /** The user's own unused coupon (user_coupons id), or an error. */
    static JsonObject usable(Store store, String uid, String userCouponId) throws StandInServer.ApiError {
        JsonObject mine = store.find("user_coupons", "id", userCouponId);
        if (mine == null || !uid.equals(mine.get("uid").getAsString()) || mine.get("status").getAsInt() != 0) {
            throw new StandInServer.ApiError(10001, "优惠券不可用");
        }
        return mine;
    }

    /**
     * What a coupon takes off the goods sent: the goods it applies to (its shop's for a shop coupon,
     * overall 0; those of goods_ids where it names them) must reach its threshold; a cash coupon
     * (type 1, 2) takes at most their sum. 0 when it does not apply or has expired.
     */
    static float couponPrice(Store store, JsonObject userCoupon, JsonArray items) throws StandInServer.ApiError {
        JsonObject c = store.find("shop_coupons", "id", userCoupon.get("coupon_id").getAsString());
        long now = System.currentTimeMillis() / 1000;
        if (c.get("start_date").getAsLong() > now || c.get("end_date").getAsLong() < now) {
            return 0f;
        }
        float sum = 0f;
        for (JsonElement e : items == null ? new JsonArray() : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject goods = goods(store, item.get("goods_id").getAsString());
            if (couponCovers(c, goods)) {
                sum += Float.parseFloat(sku(goods, item.get("sku_id").getAsString()).get("price").getAsString())
                        * item.get("quantity").getAsInt();
            }
        }
        if (sum <= 0f || sum < c.get("threshold").getAsFloat()) {
            return 0f;
        }
        int type = c.get("type").getAsInt();
        return type == 1 || type == 2 ? Math.min(c.get("price").getAsFloat(), sum) : c.get("price").getAsFloat();
    }

    /** Whether the coupon applies to the goods. */
    static boolean couponCovers(JsonObject coupon, JsonObject goods) {
        if (coupon.get("overall").getAsInt() == 0 && !coupon.get("shop_id").getAsString().equals(goods.get("shop_id").getAsString())) {
            return false;
        }
        if (coupon.has("goods_ids")) {
            for (JsonElement id : coupon.getAsJsonArray("goods_ids")) {
                if (id.getAsString().equals(goods.get("goods_id").getAsString())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /** 结算页的优惠券：店铺券（overall 0）、全场券（overall 1）与全场券对这些商品的抵扣 */
    private static void checkoutCoupons(StandInServer server) {
        server.on("shop/ld/shopuse-coupon", r -> usableCoupons(r, 0));
        server.on("shop/ld/alluse-coupon", r -> usableCoupons(r, 1));
        server.on("shop/ld/coupon/price", r -> {
            JsonObject mine = usable(r.store, r.user().get("uid").getAsString(), r.str("all_coupon_id"));
            JsonObject out = new JsonObject();
            out.addProperty("coupon_price", String.valueOf(couponPrice(r.store, mine, r.data.getAsJsonArray("goods_info"))));
            return out;
        });
    }

    /** The user's unused, unexpired coupons of that scope for the shops of the goods sent; avail 1 when it applies. */
    private static List<JsonObject> usableCoupons(StandInServer.Request r, int overall) throws StandInServer.ApiError {
        String uid = r.user().get("uid").getAsString();
        JsonArray items = r.data.getAsJsonArray("goods_info");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject mine : r.store.where("user_coupons", "uid", uid)) {
            JsonObject c = r.store.find("shop_coupons", "id", mine.get("coupon_id").getAsString());
            if (mine.get("status").getAsInt() != 0 || c.get("overall").getAsInt() != overall
                    || c.get("end_date").getAsLong() < System.currentTimeMillis() / 1000) {
                continue;
            }
            boolean forTheseGoods = false;
            for (JsonElement e : items == null ? new JsonArray() : items) {
                forTheseGoods |= couponCovers(c, goods(r.store, e.getAsJsonObject().get("goods_id").getAsString()));
            }
            if (!forTheseGoods) {
                continue;
            }
            JsonObject item = Store.without(c, "nums", "get_nums", "code", "goods_ids");
            item.addProperty("id", mine.get("id").getAsInt());
            item.addProperty("uid", Integer.parseInt(uid));
            boolean avail = couponPrice(r.store, mine, items) > 0f;
            item.addProperty("avail", avail ? 1 : 0);
            // Every coupon that does not apply gets the same fixed fail_reason.
            item.addProperty("fail_reason", avail ? "" : "未满足使用条件");
            out.add(item);
        }
        return out;
    }

    /** The pictures and links a place shows (shop_adverts rows of that place and target), by weight. */
    static List<JsonObject> adverts(Store store, String place, int target) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.where("shop_adverts", "place", place)) {
            if (a.get("target").getAsInt() == target) {
                out.add(Store.without(a, "place", "target", "group"));
            }
        }
        out.sort((a, b) -> b.get("weight").getAsInt() - a.get("weight").getAsInt());
        return out;
    }

    /** The ids of a category and every category under it (the tree of shop_categories). */
    private static List<String> categoryIds(Store store, int id) {
        List<String> out = new ArrayList<>();
        for (JsonObject one : store.list("shop_categories")) {
            for (JsonElement e2 : one.getAsJsonArray("twolevel")) {
                JsonObject two = e2.getAsJsonObject();
                for (JsonElement e3 : two.getAsJsonArray("threelevel")) {
                    int three = e3.getAsJsonObject().get("id").getAsInt();
                    if (id == one.get("id").getAsInt() || id == two.get("id").getAsInt() || id == three) {
                        out.add(String.valueOf(three));
                    }
                }
            }
        }
        return out;
    }

    /** 商城首页与分类页的各栏：焦点图、广告位、场景、抢购、三级分类、自定义栏；分类的商品；店铺的分类与焦点图 */
    private static void sections(StandInServer server) {
        server.on("shop/ld/cate-focus", r -> adverts(r.store, "cate-focus", r.num("id", 0)));
        server.on("shop/ld/advertising", r -> {
            // Only adverts with target 0 are read here; no id from the request is used.
            List<JsonObject> out = adverts(r.store, "advertising", 0);
            return out.subList(0, Math.min(out.size(), r.num("count", 4)));
        });
        server.on("shop/ld/advert", r -> adverts(r.store, "advert", r.num("id", 0)));
        // 商品详情页的广告：这个商品（target）权重最高的一条（image、app_type、app_url）
        server.on("shop/ld/goods-ad", r -> {
            List<JsonObject> out = adverts(r.store, "goods-ad", r.num("goods_id", 0));
            if (out.isEmpty()) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无广告");
            }
            return out.get(0);
        });
        // 自定义栏：同一 group 的广告为一栏
        server.on("shop/ld/custom", r -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject a : r.store.where("shop_adverts", "place", "custom")) {
                if (a.get("target").getAsInt() == r.num("id", 0)) {
                    JsonObject group = groups.computeIfAbsent(a.get("group").getAsString(), title -> {
                        JsonObject g = new JsonObject();
                        g.addProperty("title", title);
                        g.add("ads", new JsonArray());
                        return g;
                    });
                    group.getAsJsonArray("ads").add(Store.without(a, "place", "target", "group"));
                }
            }
            return new ArrayList<>(groups.values());
        });
        // 场景栏：首页（top_id 0）或某个标签页上列出的场景（行里写明 top_id；没有的只从链接进入），各带前 good_count 个商品
        server.on("shop/ld/scene", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject scene : r.store.list("shop_scenes")) {
                if (!scene.has("top_id") || scene.get("top_id").getAsInt() != r.num("top_id", 0)) {
                    continue;
                }
                JsonObject item = Store.without(scene, "goods_ids", "top_id");
                JsonArray goodsInfo = new JsonArray();
                for (JsonElement id : scene.getAsJsonArray("goods_ids")) {
                    if (goodsInfo.size() < r.num("good_count", 6)) {
                        goodsInfo.add(goodsItem(goods(r.store, id.getAsString())));
                    }
                }
                item.add("goods_info", goodsInfo);
                out.add(item);
            }
            return out.subList(0, Math.min(out.size(), r.num("count", 20)));
        });
        // 首页抢购：正在进行的一场及其商品
        server.on("shop/act/home-purchase-goods", r -> {
            long now = System.currentTimeMillis() / 1000;
            for (JsonObject scene : r.store.list("shop_spikes")) {
                if (scene.get("start_date").getAsLong() <= now && now <= scene.get("end_date").getAsLong()) {
                    JsonObject out = scene.deepCopy();
                    out.addProperty("now_time", now);
                    JsonArray goodsInfo = new JsonArray();
                    for (JsonObject spike : r.store.where("shop_spike_goods", "pid", scene.get("id").getAsString())) {
                        JsonObject item = goodsItem(goods(r.store, spike.get("goods_id").getAsString()));
                        for (String key : new String[]{"pid", "purchase_price", "stock", "sku_name", "recommend"}) {
                            item.add(key, spike.get(key));
                        }
                        goodsInfo.add(item);
                    }
                    out.add("goods_info", goodsInfo);
                    return out;
                }
            }
            throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无抢购");
        });
        // 标签页的三级分类：标签所绑分类（cate_id）所在二级分类下的三级分类
        server.on("shop/ld/cate-three", r -> {
            JsonObject top = r.store.find("shop_tops", "id", String.valueOf(r.num("id", 0)));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject one : top == null ? new ArrayList<JsonObject>() : r.store.list("shop_categories")) {
                for (JsonElement e2 : one.getAsJsonArray("twolevel")) {
                    JsonObject two = e2.getAsJsonObject();
                    if (!categoryIds(r.store, two.get("id").getAsInt()).contains(top.get("cate_id").getAsString())) {
                        continue;
                    }
                    for (JsonElement e3 : two.getAsJsonArray("threelevel")) {
                        JsonObject three = e3.getAsJsonObject();
                        JsonObject item = new JsonObject();
                        item.add("id", three.get("id"));
                        item.add("title", three.get("name"));
                        item.add("image", three.get("image"));
                        item.add("secondId", two.get("id"));
                        out.add(item);
                    }
                }
            }
            return out;
        });
        // 分类下的商品：cat_id 及其下级分类的商品
        server.on("shop/act/goods", r -> {
            List<String> ids = categoryIds(r.store, r.num("cat_id", 0));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject goods : r.store.list("shop_goods")) {
                if (ids.contains(goods.get("category_id").getAsString())) {
                    out.add(goodsItem(goods));
                }
            }
            return page(sorted(out, r), r.num("page", 1), r.num("count", 20));
        });
        // 店铺内的分类及其商品
        server.on("shop/act/shop-category", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.store.where("shop_inner_categories", "shop_id", String.valueOf(r.num("shop_id", 0)))) {
                out.add(Store.without(c, "shop_id", "goods_ids"));
            }
            return out;
        });
        // category_id 0 是“全部商品”；店铺页不传每页数量（0），按 20
        server.on("shop/act/shop-category-goods", r -> {
            int count = r.num("count", 0) > 0 ? r.num("count", 0) : 20;
            List<JsonObject> out = new ArrayList<>();
            if (r.num("category_id", 0) == 0) {
                for (JsonObject goods : r.store.where("shop_goods", "shop_id", String.valueOf(r.num("shop_id", 0)))) {
                    out.add(goodsItem(goods));
                }
                return page(sorted(out, r), r.num("page", 1), count);
            }
            JsonObject c = r.store.find("shop_inner_categories", "id", String.valueOf(r.num("category_id", 0)));
            if (c == null || c.get("shop_id").getAsInt() != r.num("shop_id", 0)) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无商品");
            }
            for (JsonElement id : c.getAsJsonArray("goods_ids")) {
                out.add(goodsItem(goods(r.store, id.getAsString())));
            }
            return page(sorted(out, r), r.num("page", 1), count);
        });
        server.on("shop/act/shop-config", r -> adverts(r.store, "shop-config", r.num("shop_id", 0)));
        server.on("shop/act/shop-focus", r -> adverts(r.store, "shop-focus", r.num("shop_id", 0)));
        // 商品评价列表，新的在前
        server.on("shop/act/comment-detail", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.store.where("goods_comments", "goods_id", r.str("goods_id"))) {
                JsonObject user = r.store.find("users", "uid", c.get("uid").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("id", c.get("id").getAsInt());
                item.addProperty("uid", c.get("uid").getAsInt());
                item.add("uname", user == null ? null : user.get("nickname"));
                item.add("nickname", user == null ? null : user.get("nickname"));
                item.add("avatar", user == null ? null : user.get("avatar"));
                item.add("content", c.get("content"));
                item.add("point", c.get("point"));
                item.add("modified", c.get("created"));
                item.add("name", c.get("sku_name"));
                JsonArray images = new JsonArray();
                String ids = c.has("image_ids") && !c.get("image_ids").isJsonNull() ? c.get("image_ids").getAsString() : "";
                for (String img : ids.isEmpty() ? new String[0] : ids.split(",")) {
                    images.add(img);
                }
                item.add("image", images);
                out.add(0, item);
            }
            return page(out, Math.max(1, r.num("page", 1)), r.num("count", 20));
        });
    }
}
