// Part of the backend stand-in (stubs/server): the home tab's feeds.
package com.sytalio.forum.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
                    page.add(feedRow(r, post));
                }
            }
            return page;
        });
    
        // 推荐：按点赞数从多到少，第 page 页的 count 条
        server.on("api/v6/home-recommend", r -> {
            int page = Math.max(r.num("page", 1), 1);
            int count = r.num("count", 20);
            List<JsonObject> posts = new ArrayList<>();
            r.store.list("posts").forEach(post -> posts.add(feedRow(r, post)));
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
                    page.add(feedRow(r, post));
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
        // 看过关注页：记下看过的时间，关注的小红点消失
        server.on("api/v6/follow-update-dot", r -> {
            r.user().addProperty("follow_seen", (int) (System.currentTimeMillis() / 1000));
            return null;
        });
        // 关注的小红点：上次看过关注页之后，我关注的人发的帖子数
        server.on("api/v6/follow-dot", r -> {
            JsonObject user = r.user();
            int seen = user.has("follow_seen") ? user.get("follow_seen").getAsInt() : 0;
            int count = 0;
            for (JsonObject follow : r.store.where("follows", "uid", user.get("uid").getAsString())) {
                for (JsonObject post : r.store.where("posts", "uid", follow.get("follow_uid").getAsString())) {
                    count += post.get("created").getAsInt() > seen ? 1 : 0;
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", count);
            out.addProperty("type", 0);
            out.addProperty("follow", count > 0 ? 1 : 0);
            return out;
        });
        // 热搜词：库里的热搜词，第一条放在首页搜索框
        server.on("api/v6/hotsearch", r -> {
            List<JsonObject> words = r.store.list("hot_words");
            if (words.isEmpty()) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无数据");
            }
            return words.get(0);
        });
    
        // 搜索跳转：库里有这个关键词的落地页就跳过去，否则在搜索页里看结果（类型 67）
        server.on("api/v6/keyword-search", r -> {
            JsonObject found = r.store.find("search_redirects", "keyword", r.str("keyword"));
            if (found != null) {
                return Store.without(found, "keyword");
            }
            JsonObject redirect = new JsonObject();
            redirect.addProperty("type", 67);
            redirect.addProperty("url", r.str("keyword"));
            redirect.addProperty("title", r.str("keyword"));
            return redirect;
        });
        // 搜索结果：type 0 全部，1 帖子（标题或正文含关键词），3 问答，4 商品（名称），5 用户（昵称）
        server.on("api/v3/search/home", r -> {
            String words = r.str("words") == null ? "" : r.str("words").trim();
            int type = r.num("type", 0);
            List<JsonObject> results = new ArrayList<>();
            if (words.isEmpty()) {
                return results;
            }
            if (type == 0 || type == 1) {
                for (JsonObject p : r.store.list("posts")) {
                    if (p.get("content").getAsString().contains(words)) {
                        results.add(result("post", postItem(r, p)));
                    }
                }
            }
            if (type == 0 || type == 3) {
                for (JsonObject q : r.store.list("ask_questions")) {
                    if (q.get("subject").getAsString().contains(words) || q.get("content").getAsString().contains(words)) {
                        results.add(result("ask", askItem(r, q)));
                    }
                }
            }
            if (type == 0 || type == 4) {
                for (JsonObject g : r.store.list("shop_goods")) {
                    if (g.get("goods_name").getAsString().contains(words)) {
                        JsonObject goods = new JsonObject();
                        goods.addProperty("goodsid", g.get("goods_id").getAsInt());
                        goods.addProperty("name", g.get("goods_name").getAsString());
                        goods.addProperty("image", g.getAsJsonArray("imageInfo").size() > 0 ? g.getAsJsonArray("imageInfo").get(0).getAsString() : "");
                        // 价格以分计
                        goods.addProperty("price", Math.round(Double.parseDouble(g.get("price").getAsString()) * 100));
                        results.add(result("goods", goods));
                    }
                }
            }
            if (type == 0 || type == 5) {
                for (JsonObject u : r.store.list("users")) {
                    if (u.get("nickname").getAsString().contains(words)) {
                        JsonObject user = new JsonObject();
                        user.addProperty("user_id", u.get("uid").getAsString());
                        user.addProperty("nickname", u.get("nickname").getAsString());
                        user.addProperty("avatar", u.get("avatar").getAsString());
                        user.addProperty("grouptitle", "");
                        user.addProperty("is_follow", follows(r, u.get("uid").getAsString()) ? 1 : 0);
                        results.add(result("user", user));
                    }
                }
            }
            return page(results, r.num("page", 1), r.num("count", 20));
        });
        // 搜索页的热门标签：库里的热搜词，点开它的网页
        server.on("api/v2/hottags", r -> {
            List<JsonObject> tags = new ArrayList<>();
            for (JsonObject word : r.store.list("hot_words")) {
                JsonObject tag = new JsonObject();
                tag.addProperty("title", word.get("keyword").getAsString());
                tag.addProperty("url", word.get("url").getAsString());
                tags.add(tag);
            }
            return tags;
        });
        // 热搜关键词：点开在搜索页里看结果（类型 67）
        server.on("api/v6/search/hot-keyword", r -> {
            List<JsonObject> words = new ArrayList<>();
            for (JsonObject word : r.store.list("hot_words")) {
                JsonObject item = new JsonObject();
                item.addProperty("type", 67);
                item.addProperty("keyword", word.get("keyword").getAsString());
                item.addProperty("url", word.get("keyword").getAsString());
                words.add(item);
            }
            return page(words, r.num("page", 1), r.num("count", 20));
        });
        // 热门标签：按参与人数（标签下帖子的作者数）从多到少
        server.on("api/v6/search/hot-tag", r -> {
            List<JsonObject> tags = new ArrayList<>();
            for (JsonObject tag : r.store.list("tags")) {
                List<String> authors = new ArrayList<>();
                for (JsonObject post : postsOf(r, tag, false)) {
                    if (!authors.contains(post.get("uid").getAsString())) {
                        authors.add(post.get("uid").getAsString());
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", tag.get("id").getAsInt());
                item.addProperty("name", tag.get("name").getAsString());
                item.addProperty("join_num", authors.size());
                tags.add(item);
            }
            tags.sort((a, b) -> b.get("join_num").getAsInt() - a.get("join_num").getAsInt());
            return page(tags, 1, r.num("count", 20));
        });
        // 首页焦点图：专题（类型 36）和好物（类型 21），新的在前
        server.on("api/v2/focus/new", r -> {
            List<JsonObject> focus = new ArrayList<>();
            for (JsonObject special : r.store.list("specials")) {
                focus.add(focusItem(36, special.get("id").getAsString(), special.get("title").getAsString(),
                        special.get("summary").getAsString(), special.get("image").getAsString(), ""));
            }
            for (JsonObject good : r.store.list("well_goods")) {
                focus.add(focusItem(21, good.get("id").getAsString(), good.get("title").getAsString(),
                        good.get("summary").getAsString(), good.get("image").getAsString(), good.get("created").getAsString()));
            }
            focus.sort((a, b) -> b.get("timestamp").getAsString().compareTo(a.get("timestamp").getAsString()));
            return focus;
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
            addVotes(r, theme, detail);
            detail.addProperty("vote_status", detail.get("vote").getAsInt());
            detail.addProperty("vote", theme.has("first") ? 1 : 0);
            return detail;
        });
        // 话题投票：support 1 投第一项（红），2 投第二项（蓝）；每人一票
        server.on("api/v3/theme/vote", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject theme = found(r.store.find("themes", "id", String.valueOf(r.num("tid", 0))));
            int support = r.num("support", 0);
            if (!theme.has("first") || (support != 1 && support != 2)) {
                throw new StandInServer.ApiError(20007, "这个话题不能投票");
            }
            for (JsonObject vote : r.store.where("theme_votes", "tid", theme.get("id").getAsString())) {
                if (vote.get("uid").getAsString().equals(uid)) {
                    throw new StandInServer.ApiError(20006, "已经投过票了");
                }
            }
            JsonObject vote = new JsonObject();
            vote.addProperty("tid", theme.get("id").getAsString());
            vote.addProperty("uid", uid);
            vote.addProperty("support", support);
            r.store.add("theme_votes", vote);
            JsonObject out = new JsonObject();
            out.addProperty("id", theme.get("id").getAsInt());
            out.addProperty("title", theme.get("title").getAsString());
            out.addProperty("first", theme.get("first").getAsString());
            out.addProperty("second", theme.get("second").getAsString());
            addVotes(r, theme, out);
            return out;
        });
        // 话题下的帖子：type 0 最热，1 最新；回答的 type 3 表示帖子列表
        server.on("api/v3/theme/content", r -> {
            JsonObject theme = found(r.store.find("themes", "id", String.valueOf(r.num("tid", 0))));
            JsonArray posts = new JsonArray();
            for (JsonObject p : page(postsOf(r, theme, r.num("type", 0) == 0), r.num("page", 1), r.num("count", 20))) {
                posts.add(postItem(r, p));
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
                post.addProperty("avatar", PostArea.avatar(r.store, p));
                JsonObject item = new JsonObject();
                item.add("post", post);
                content.add(item);
            }
            resp.add("content", content);
            return resp;
        });
        // 专题列表：新的在前；列表按 spid 打开专题
        server.on("api/v3/special/summary", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject special : r.store.list("specials")) {
                JsonObject item = Store.without(special, "post_ids");
                item.addProperty("spid", special.get("id").getAsLong());
                list.add(0, item);
            }
            return page(list, r.num("page", 1), r.num("count", 20));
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
        server.on("api/v3/well/goods/comment", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : r.store.where("well_good_comments", "good_id", r.str("id"))) {
                JsonObject item = Store.without(c, "uid", "good_id");
                item.addProperty("userid", c.get("uid").getAsString());
                list.add(item);
            }
            return page(list, r.num("page", 1), r.num("count", 20));
        });
        // 评论好物（parent_id 为空或 0），或回复其中一条评论（parent_id）
        server.on("api/v3/well/goods/comment/replay", r -> {
            JsonObject user = r.user();
            String content = r.str("content");
            found(r.store.find("well_goods", "id", r.str("id")));
            if (content == null || content.trim().isEmpty()) {
                throw new StandInServer.ApiError(20002, "请输入内容");
            }
            JsonObject replyTo = r.store.find("well_good_comments", "id", r.str("parent_id"));
            JsonObject comment = new JsonObject();
            comment.addProperty("good_id", r.str("id"));
            comment.addProperty("uid", user.get("uid").getAsString());
            comment.addProperty("nickname", user.get("nickname").getAsString());
            comment.addProperty("avatar", user.get("avatar").getAsString());
            comment.addProperty("content", content);
            comment.addProperty("created", String.valueOf(System.currentTimeMillis() / 1000));
            comment.addProperty("reply_id", replyTo == null ? "" : replyTo.get("id").getAsString());
            comment.addProperty("reply_userid", replyTo == null ? 0 : replyTo.get("uid").getAsInt());
            comment.addProperty("reply_user_nickname", replyTo == null ? "" : replyTo.get("nickname").getAsString());
            r.store.add("well_good_comments", comment);
            JsonObject out = new JsonObject();
            out.addProperty("award", 0);
            out.addProperty("integral", OrderArea.earn(r.store, user.get("uid").getAsString(), 3));
            return out;
        });
        // 好物页的广告：浏览多的好物（类型 21），count 条
        server.on("api/v3/well/goods/advertisement", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject good : r.store.list("well_goods")) {
                JsonObject ad = focusItem(21, good.get("id").getAsString(), good.get("title").getAsString(),
                        good.get("summary").getAsString(), good.get("image").getAsString(), good.get("created").getAsString());
                ad.addProperty("weight", good.get("view_num").getAsInt());
                list.add(ad);
            }
            list.sort((a, b) -> b.get("weight").getAsInt() - a.get("weight").getAsInt());
            return page(list, 1, r.num("count", 1));
        });
        // 发现页的达人：前 count 位，带分类、资料和我是否关注
        server.on("api/v3/well/user/topn", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject talent : r.store.list("talents")) {
                JsonObject user = r.store.find("users", "uid", talent.get("user_id").getAsString());
                if (user == null) {
                    continue;
                }
                JsonObject item = talent.deepCopy();
                item.remove("type_id");
                item.add("type", r.store.find("talent_types", "id", talent.get("type_id").getAsString()));
                item.addProperty("nickname", user.get("nickname").getAsString());
                item.addProperty("avatar", user.get("avatar").getAsString());
                item.addProperty("is_follow", follows(r, user.get("uid").getAsString()) ? 1 : 0);
                list.add(item);
            }
            return page(list, 1, r.num("count", 3));
        });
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
        // 问答入口：入口图（ask_entrances 的第一条），没有时无数据
        server.on("api/h5/scene/ask-entrance", r -> {
            List<JsonObject> entrances = r.store.list("ask_entrances");
            if (entrances.isEmpty()) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无数据");
            }
            return entrances.get(0);
        });
    }

    /** 话题两项的票数，vote 为当前用户是否已投。 */
    private static void addVotes(StandInServer.Request r, JsonObject theme, JsonObject out) {
        String me = r.envelope.has("uid") ? r.envelope.get("uid").getAsString() : "";
        int first = 0;
        int second = 0;
        boolean voted = false;
        for (JsonObject vote : r.store.where("theme_votes", "tid", theme.get("id").getAsString())) {
            first += vote.get("support").getAsInt() == 1 ? 1 : 0;
            second += vote.get("support").getAsInt() == 2 ? 1 : 0;
            voted |= vote.get("uid").getAsString().equals(me);
        }
        out.addProperty("first_vote", first);
        out.addProperty("second_vote", second);
        out.addProperty("vote", voted ? 1 : 0);
    }

    private static JsonObject result(String kind, JsonObject item) {
        JsonObject result = new JsonObject();
        result.add(kind, item);
        return result;
    }

    /**
     * 首页列表的一条（posts）：点赞数和我是否赞过取自帖子本身（threads）的点赞人，赞按钮用主楼的 pid；
     * 头像是作者现在的头像。
     */
    private static JsonObject feedRow(StandInServer.Request r, JsonObject post) {
        JsonObject row = post.deepCopy();
        JsonObject thread = r.store.find("threads", "tid", post.get("info_id").getAsString());
        String me = r.envelope.has("uid") ? r.envelope.get("uid").getAsString() : "";
        if (thread != null) {
            row.add("pid", thread.get("pid"));
            row.add("like_num", thread.get("like_num"));
            row.addProperty("is_like", thread.has("likers") && thread.getAsJsonArray("likers").contains(new JsonPrimitive(me)) ? 1 : 0);
        }
        row.addProperty("avatar", PostArea.avatar(r.store, post));
        return row;
    }

    /** 列表里的一个帖子：标题、正文、作者、发帖时间、点赞、回复和浏览数、图片。 */
    private static JsonObject postItem(StandInServer.Request r, JsonObject p) {
        String tid = p.get("info_id").getAsString();
        int replies = r.store.where("thread_floors", "tid", tid).size();
        // 标题、正文和点赞取自帖子本身（threads），没有帖子时用首页条目的文字
        JsonObject thread = r.store.find("threads", "tid", tid);
        JsonObject t = thread != null ? thread : p;
        String me = r.envelope.has("uid") ? r.envelope.get("uid").getAsString() : "";
        JsonObject post = new JsonObject();
        post.addProperty("tid", tid);
        post.addProperty("subject", t.has("subject") ? t.get("subject").getAsString() : "");
        post.addProperty("firstPost", t.get("content").getAsString());
        post.addProperty("uid", p.get("uid").getAsString());
        post.addProperty("nickname", p.get("nickname").getAsString());
        post.addProperty("avatar", PostArea.avatar(r.store, p));
        post.addProperty("city", p.get("city").getAsString());
        post.addProperty("created", p.get("created").getAsString());
        post.addProperty("likecount", t.get("like_num").getAsString());
        post.addProperty("islike", t.has("likers") && t.getAsJsonArray("likers").contains(new JsonPrimitive(me)) ? 1 : 0);
        post.addProperty("replies", replies);
        post.addProperty("commentcount", replies);
        post.addProperty("views", thread != null && thread.has("views") ? thread.get("views").getAsString() : "0");
        JsonArray images = new JsonArray();
        if (!p.get("image").getAsString().isEmpty()) {
            images.add(p.get("image").getAsString());
        }
        post.add("post_img_arr", images);
        post.addProperty("post_img_count", String.valueOf(images.size()));
        return post;
    }

    /** 搜索结果里的问题：付费问题带回答的专家，答过的带回答。 */
    private static JsonObject askItem(StandInServer.Request r, JsonObject q) {
        JsonObject ask = new JsonObject();
        ask.addProperty("qst_id", q.get("id").getAsString());
        ask.addProperty("title", q.get("subject").getAsString());
        ask.addProperty("content", q.get("content").getAsString());
        ask.addProperty("views", q.get("browse_num").getAsString());
        ask.addProperty("comment_count", q.get("ans_num").getAsInt());
        ask.addProperty("has_img", q.getAsJsonArray("images").size() > 0 ? 1 : 0);
        ask.addProperty("uid", q.get("uid").getAsString());
        ask.addProperty("nickname", q.get("nickname").getAsString());
        ask.addProperty("avatar", q.get("avatar").getAsString());
        if (q.get("is_charge").getAsInt() == 1) {
            JsonObject expert = r.store.find("users", "uid", q.get("answer_uid").getAsString());
            JsonObject answerUser = new JsonObject();
            answerUser.addProperty("user_id", q.get("answer_uid").getAsString());
            answerUser.addProperty("nickname", expert == null ? "" : expert.get("nickname").getAsString());
            answerUser.addProperty("avatar", expert == null ? "" : expert.get("avatar").getAsString());
            ask.add("answer_user", answerUser);
            addAnswerInfo(r.store, q, ask);
        }
        return ask;
    }

    /** 答过的问题带语音回答（answer_info）；时长按 app 上传的小数读，取整秒。 */
    static void addAnswerInfo(Store store, JsonObject q, JsonObject item) {
        JsonObject answer = q.has("answer_id") ? store.find("ask_answers", "id", q.get("answer_id").getAsString()) : null;
        if (answer != null && answer.has("audio")) {
            JsonObject info = new JsonObject();
            info.addProperty("answerType", 1);
            info.addProperty("url", answer.getAsJsonObject("audio").get("url").getAsString());
            info.addProperty("duration", (long) answer.getAsJsonObject("audio").get("duration").getAsDouble());
            item.add("answer_info", info);
        }
    }

    /** 当前用户（未登录为空）是否关注了 uid。 */
    private static boolean follows(StandInServer.Request r, String uid) {
        String me = r.envelope.has("uid") ? r.envelope.get("uid").getAsString() : "";
        for (JsonObject follow : r.store.where("follows", "uid", me)) {
            if (follow.get("follow_uid").getAsString().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject focusItem(int type, String id, String title, String description, String icon, String timestamp) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("url", id);
        item.addProperty("title", title);
        item.addProperty("description", description);
        item.addProperty("icon", icon);
        item.addProperty("icon_round", icon);
        item.addProperty("timestamp", timestamp);
        return item;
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
