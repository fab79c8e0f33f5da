// Part of the backend stand-in (stubs/server): the home tab's feeds.
package com.sytalio.forum.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
        // 标签详情：标签资料，参与人数为标签下帖子的作者数
        server.on("api/v6/tag/baseinfo", r -> {
            JsonObject tag = found(r.store.find("tags", "id", String.valueOf(r.num("tag_id", 0))));
            JsonObject info = Store.without(tag, "post_ids");
            List<String> authors = new ArrayList<>();
            for (JsonObject post : postsOf(r, tag, false)) {
                if (!authors.contains(post.get("uid").getAsString())) {
                    authors.add(post.get("uid").getAsString());
                }
            }
            info.addProperty("join_num", String.valueOf(authors.size()));
            return info;
        });
        // 标签下的帖子：type 2 最热（点赞数），1 最新（发布时间）
        server.on("api/v6/tag/list", r -> {
            JsonObject tag = found(r.store.find("tags", "id", String.valueOf(r.num("tag_id", 0))));
            return page(postsOf(r, tag, r.num("type", 1) == 2), r.num("page", 1), r.num("count", 20));
        });
        // 热门话题列表
        server.on("api/v3/hottheme", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject theme : r.store.list("themes")) {
                JsonObject item = Store.without(theme, "post_ids");
                item.addProperty("count", String.valueOf(theme.getAsJsonArray("post_ids").size()));
                list.add(item);
            }
            return page(list, r.num("page", 1), r.num("count", 20));
        });
        // 话题详情
        server.on("api/v3/theme/detail", r -> {
            JsonObject theme = found(r.store.find("themes", "id", String.valueOf(r.num("tid", 0))));
            JsonObject detail = Store.without(theme, "post_ids");
            detail.addProperty("count", theme.getAsJsonArray("post_ids").size());
            return detail;
        });
        // 话题下的帖子：type 0 最热，1 最新；回答的 type 3 表示帖子列表
        server.on("api/v3/theme/content", r -> {
            JsonObject theme = found(r.store.find("themes", "id", String.valueOf(r.num("tid", 0))));
            JsonArray posts = new JsonArray();
            for (JsonObject p : page(postsOf(r, theme, r.num("type", 0) == 0), r.num("page", 1), r.num("count", 20))) {
                JsonObject post = new JsonObject();
                post.addProperty("tid", p.get("info_id").getAsString());
                post.addProperty("subject", p.get("content").getAsString());
                post.addProperty("firstPost", p.get("content").getAsString());
                post.addProperty("uid", p.get("uid").getAsString());
                post.addProperty("nickname", p.get("nickname").getAsString());
                posts.add(post);
            }
            if (posts.size() == 0) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无数据");
            }
            JsonObject content = new JsonObject();
            content.addProperty("type", 3);
            content.add("post", posts);
            return content;
        });
        // 专题：专题资料和其中的帖子
        server.on("api/v3/special/content", r -> {
            JsonObject special = found(r.store.find("specials", "id", String.valueOf(r.num("id", 0))));
            JsonObject resp = Store.without(special, "post_ids");
            JsonArray content = new JsonArray();
            for (JsonObject p : postsOf(r, special, false)) {
                JsonObject post = new JsonObject();
                post.addProperty("tid", p.get("info_id").getAsString());
                post.addProperty("title", p.get("content").getAsString());
                post.addProperty("article", p.get("content").getAsString());
                post.addProperty("post_img", p.get("image").getAsString());
                post.addProperty("uid", p.get("uid").getAsInt());
                post.addProperty("nickname", p.get("nickname").getAsString());
                post.addProperty("avatar", p.get("avatar").getAsString());
                JsonObject item = new JsonObject();
                item.add("post", post);
                content.add(item);
            }
            resp.add("content", content);
            return resp;
        });
        // 好物列表
        server.on("api/v3/well/goods/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject good : r.store.list("well_goods")) {
                JsonObject item = Store.without(good, "title_pic", "url", "share_url");
                item.addProperty("comment_num", r.store.where("well_good_comments", "good_id", good.get("id").getAsString()).size());
                list.add(item);
            }
            return page(list, r.num("page", 1), r.num("count", 20));
        });
        // 好物详情：每打开一次浏览数加一
        server.on("api/v3/well/goods/content", r -> {
            JsonObject good = found(r.store.find("well_goods", "id", r.str("id")));
            good.addProperty("view_num", good.get("view_num").getAsInt() + 1);
            JsonObject content = good.deepCopy();
            content.addProperty("comment_num", r.store.where("well_good_comments", "good_id", r.str("id")).size());
            return content;
        });
        // 好物评论
        server.on("api/v3/well/goods/comment", r ->
                page(r.store.where("well_good_comments", "good_id", r.str("id")), r.num("page", 1), r.num("count", 20)));
        // 达人墙：达人分类
        server.on("api/v3/well/user/type", r -> page(r.store.list("talent_types"), r.num("page", 1), r.num("count", 20)));
        // 达人墙：某一类的达人，带昵称、头像和粉丝数
        server.on("api/v3/well/user/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject talent : r.store.where("talents", "type_id", String.valueOf(r.num("type_id", 0)))) {
                JsonObject user = r.store.find("users", "uid", talent.get("user_id").getAsString());
                if (user == null) {
                    continue;
                }
                JsonObject item = talent.deepCopy();
                item.addProperty("nickname", user.get("nickname").getAsString());
                item.addProperty("avatar", user.get("avatar").getAsString());
                item.addProperty("fans_num", r.store.where("follows", "follow_uid", user.get("uid").getAsString()).size());
                list.add(item);
            }
            return page(list, r.num("page", 1), r.num("count", 20));
        });
    }

    private static JsonObject found(JsonObject record) throws StandInServer.ApiError {
        if (record == null) {
            throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无数据");
        }
        return record;
    }

    /** 记录 post_ids 里的帖子，hottest 时按点赞数，否则按发布时间倒序 */
    private static List<JsonObject> postsOf(StandInServer.Request r, JsonObject record, boolean hottest) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement id : record.getAsJsonArray("post_ids")) {
            JsonObject post = r.store.find("posts", "info_id", id.getAsString());
            if (post != null) {
                posts.add(post);
            }
        }
        String key = hottest ? "like_num" : "created";
        posts.sort((a, b) -> b.get(key).getAsInt() - a.get(key).getAsInt());
        return posts;
    }

    /** 第 page 页（从 1 起）的 count 条 */
    private static List<JsonObject> page(List<JsonObject> list, int page, int count) {
        int from = Math.min((Math.max(page, 1) - 1) * count, list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + count, list.size())));
    }
}
