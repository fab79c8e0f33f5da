// Part of the backend stand-in (stubs/server): the shop: home, categories, merchants, goods, cart and placing an order.
package com.sytalio.forum.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopArea {

    private ShopArea() {
    }

    static void register(StandInServer server) {
        // 商品详情
        server.on("shop/act/goods-detail", r -> goods(r.store, r.str("id")));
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
        g.addProperty("status", 0);
        g.addProperty("goods_name", sku.get("sku_goods_name").getAsString());
        g.addProperty("image", sku.get("image").getAsString());
        JsonObject prop = new JsonObject();
        prop.addProperty("name", sku.get("name").getAsString());
        g.add("skuproperty", prop);
        return g;
    }

    static List<JsonObject> cartOf(Store store, String uid) {
        return store.where("shop_cart", "uid", uid);
    }
}
