// Part of the backend stand-in (stubs/server): the home tab's feeds.
package com.sytalio.forum.server;

import com.google.gson.JsonArray;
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
    
        // 推荐：按点赞数从多到少，第 page 页的 count 条
        server.on("api/v6/home-recommend", r -> {
            int page = Math.max(r.num("page", 1), 1);
            int count = r.num("count", 20);
            List<JsonObject> posts = r.store.list("posts");
            posts.sort((a, b) -> b.get("like_num").getAsInt() != a.get("like_num").getAsInt()
                    ? b.get("like_num").getAsInt() - a.get("like_num").getAsInt()
                    : b.get("created").getAsInt() - a.get("created").getAsInt());
            int from = Math.min((page - 1) * count, posts.size());
            return new ArrayList<>(posts.subList(from, Math.min(from + count, posts.size())));
        });
        // 关注：我关注的人发的帖子，按发布时间倒序，last_time 之前的 count 条
        server.on("api/v6/followlist", r -> {
            String uid = r.user().get("uid").getAsString();
            int lastTime = r.num("last_time", 0);
            int count = r.num("count", 20);
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject post : r.store.list("posts")) {
                boolean followed = false;
                for (JsonObject follow : r.store.where("follows", "uid", uid)) {
                    followed |= follow.get("follow_uid").getAsString().equals(post.get("uid").getAsString());
                }
                if (followed && (lastTime == 0 || post.get("created").getAsInt() < lastTime)) {
                    page.add(post);
                }
            }
            page.sort((a, b) -> b.get("created").getAsInt() - a.get("created").getAsInt());
            return page.size() > count ? new ArrayList<>(page.subList(0, count)) : page;
        });
        // 推荐达人：除自己以外的用户，带粉丝数和我是否已关注；is_follow_user 表示我是否关注了任何人
        server.on("api/v6/recommend-expert", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonArray list = new JsonArray();
            for (JsonObject user : r.store.list("users")) {
                String other = user.get("uid").getAsString();
                if (other.equals(uid) || list.size() >= r.num("count", 20)) {
                    continue;
                }
                JsonObject expert = new JsonObject();
                expert.addProperty("uid", Integer.parseInt(other));
                expert.addProperty("nickname", user.get("nickname").getAsString());
                expert.addProperty("avatar", user.get("avatar").getAsString());
                expert.addProperty("follow_num", r.store.where("follows", "follow_uid", other).size());
                boolean isFollow = false;
                for (JsonObject follow : r.store.where("follows", "uid", uid)) {
                    isFollow |= follow.get("follow_uid").getAsString().equals(other);
                }
                expert.addProperty("is_follow", isFollow ? 1 : 0);
                list.add(expert);
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("is_follow_user", r.store.where("follows", "uid", uid).isEmpty() ? 0 : 1);
            resp.add("list", list);
            return resp;
        });
        // 看过关注页：关注的小红点消失
        server.on("api/v6/follow-update-dot", r -> {
            r.user();
            return null;
        });
        // 热搜词：库里的热搜词，第一条放在首页搜索框
        server.on("api/v6/hotsearch", r -> {
            List<JsonObject> words = r.store.list("hot_words");
            if (words.isEmpty()) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无数据");
            }
            return words.get(0);
        });
    
        // 搜索跳转：没有专门的落地页，一律在搜索页里看结果（类型 67）
        server.on("api/v6/keyword-search", r -> {
            JsonObject redirect = new JsonObject();
            redirect.addProperty("type", 67);
            redirect.addProperty("url", r.str("keyword"));
            redirect.addProperty("title", r.str("keyword"));
            return redirect;
        });
        // 搜索结果：type 0 全部，1 帖子（正文含关键词），5 用户（昵称含关键词）
        server.on("api/v3/search/home", r -> {
            String words = r.str("words") == null ? "" : r.str("words");
            int type = r.num("type", 0);
            List<JsonObject> results = new ArrayList<>();
            if (type == 0 || type == 1) {
                for (JsonObject p : r.store.list("posts")) {
                    if (!words.isEmpty() && p.get("content").getAsString().contains(words)) {
                        JsonObject post = new JsonObject();
                        post.addProperty("tid", p.get("info_id").getAsString());
                        post.addProperty("subject", p.get("content").getAsString());
                        post.addProperty("firstPost", p.get("content").getAsString());
                        JsonObject result = new JsonObject();
                        result.add("post", post);
                        results.add(result);
                    }
                }
            }
            if (type == 0 || type == 5) {
                for (JsonObject u : r.store.list("users")) {
                    if (!words.isEmpty() && u.get("nickname").getAsString().contains(words)) {
                        JsonObject result = new JsonObject();
                        result.add("user", Store.without(u, "password", "phone"));
                        results.add(result);
                    }
                }
            }
            return results;
        });
    }
}
