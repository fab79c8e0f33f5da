// Part of the backend stand-in (stubs/server): clubs, posts, replies, publishing, diaries and videos.
package com.sytalio.forum.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class PostArea {

    private PostArea() {
    }

    static void register(StandInServer server) {
        // 帖子主楼
        server.on("api/v6/thread/baseinfo", r -> {
            JsonObject thread = r.store.find("threads", "tid", r.str("tid"));
            if (thread == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "帖子不存在");
            }
            JsonObject out = thread.deepCopy();
            out.addProperty("avatar", avatar(r.store, thread));
            out.addProperty("is_like", liked(thread, viewer(r)) ? 1 : 0);
            out.addProperty("replys", r.store.where("thread_floors", "tid", r.str("tid")).size());
            // 圈子版主可以加精、删除
            JsonObject club = r.store.find("clubs", "fid", thread.get("fid").getAsString());
            boolean moderator = club != null && club.has("moderators") && club.getAsJsonArray("moderators").contains(new JsonPrimitive(viewer(r)));
            out.addProperty("is_admin", moderator ? 1 : 0);
            out.addProperty("digest", thread.has("digest") ? thread.get("digest").getAsInt() : 0);
            List<String> collectors = collectors(r.store, r.str("tid"));
            out.addProperty("collect", collectors.size());
            out.addProperty("is_collect", collectors.contains(viewer(r)) ? 1 : 0);
            return out;
        });
        // 回复列表：按时间正序，latest_time 之后的 count 条
        server.on("api/v6/thread/replylist", r -> {
            int latest = r.num("latest_time", 0);
            int count = r.num("count", 20);
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject floor : r.store.where("thread_floors", "tid", r.str("tid"))) {
                if (floor.get("dateline").getAsInt() > latest && page.size() < count) {
                    JsonObject item = floor.deepCopy();
                    item.addProperty("avatar", avatar(r.store, floor));
                    item.addProperty("is_like", liked(floor, viewer(r)) ? 1 : 0);
                    for (JsonObject c : comments(item)) {
                        c.addProperty("is_like", liked(c, viewer(r)) ? 1 : 0);
                    }
                    page.add(item);
                }
            }
            return page;
        });
        onReply(server);
        // 赞/取消赞 主楼或楼层（type 1 赞，0 取消）
        server.on("api/v2/postlike", r -> {
            JsonObject user = r.user();
            JsonObject target = r.store.find("threads", "pid", r.str("pid"));
            if (target == null) {
                target = r.store.find("thread_floors", "pid", r.str("pid"));
            }
            if (target == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "内容不存在");
            }
            JsonArray likers = target.has("likers") ? target.getAsJsonArray("likers") : new JsonArray();
            target.add("likers", likers);
            likers.remove(user.get("uid"));
            if (r.num("type", 1) == 1) {
                likers.add(user.get("uid"));
            }
            target.addProperty("like_num", likers.size());
            return new JsonObject();
        });
        // 点赞的人（type 1 为帖子主楼）
        server.on("api/v2/likeusers", r -> {
            JsonObject thread = r.store.find("threads", "tid", r.str("tid"));
            List<JsonObject> users = new ArrayList<>();
            if (thread != null && thread.has("likers") && r.num("page", 1) <= 1) {
                for (JsonElement uid : thread.getAsJsonArray("likers")) {
                    JsonObject u = r.store.find("users", "uid", uid.getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("uid", uid.getAsString());
                    item.addProperty("nickname", u.get("nickname").getAsString());
                    item.addProperty("username", u.get("nickname").getAsString());
                    item.addProperty("avatar", u.get("avatar").getAsString());
                    users.add(item);
                }
            }
            return users;
        });
        // 删除自己的楼层（type 2：cid 为楼层 pid）、帖子（type 1）、楼层评论（type 3）
        server.on("api/v4/del-content", r -> {
            JsonObject user = r.user();
            if (r.num("type", 0) == 2) {
                JsonObject floor = r.store.find("thread_floors", "pid", r.str("cid"));
                if (floor == null) {
                    throw new StandInServer.ApiError(StandInServer.NO_DATA, "内容不存在");
                }
                if (!floor.get("uid").getAsString().equals(user.get("uid").getAsString())) {
                    throw new StandInServer.ApiError(20001, "只能删除自己的回复");
                }
                r.store.remove("thread_floors", floor);
            }
            // 删除帖子（type 1：cid 为 tid）：作者或圈子版主；首页里的这条一起删
            if (r.num("type", 0) == 1) {
                JsonObject thread = r.store.find("threads", "tid", r.str("cid"));
                if (thread == null) {
                    throw new StandInServer.ApiError(StandInServer.NO_DATA, "内容不存在");
                }
                JsonObject club = r.store.find("clubs", "fid", thread.get("fid").getAsString());
                boolean moderator = club != null && club.has("moderators") && club.getAsJsonArray("moderators").contains(user.get("uid"));
                if (!thread.get("uid").getAsString().equals(user.get("uid").getAsString()) && !moderator) {
                    throw new StandInServer.ApiError(20001, "只能删除自己的帖子");
                }
                r.store.remove("threads", thread);
                for (JsonObject post : r.store.where("posts", "info_id", r.str("cid"))) {
                    r.store.remove("posts", post);
                }
            }
            // 删除楼层里自己的评论（type 3：cid 为评论 id，tid 所在帖子）
            if (r.num("type", 0) == 3) {
                JsonObject floor = null;
                JsonObject comment = null;
                for (JsonObject f : r.store.where("thread_floors", "tid", r.str("tid"))) {
                    if (comment(f, r.num("cid", 0)) != null) {
                        floor = f;
                        comment = comment(f, r.num("cid", 0));
                    }
                }
                if (floor == null) {
                    throw new StandInServer.ApiError(StandInServer.NO_DATA, "内容不存在");
                }
                if (!comment.get("uid").getAsString().equals(user.get("uid").getAsString())) {
                    throw new StandInServer.ApiError(20001, "只能删除自己的回复");
                }
                floor.getAsJsonArray("comments").remove(comment);
                floor.addProperty("comment_nums", comments(floor).size());
                r.store.remove("floor_comments", comment);
            }
            return new JsonObject();
        });
        // 上传图片（multipart）：每个文件得到一个附件 id
        server.on("api/v2/upload", r -> {
            JsonObject uploader = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (String file : r.files) {
                JsonObject attachment = r.store.add("attachments", new JsonObject());
                attachment.addProperty("uid", uploader.get("uid").getAsString());
                attachment.addProperty("type", r.num("type", 0));
                attachment.addProperty("url", "attachment/" + attachment.get("id").getAsString() + ".jpg");
                attachment.addProperty("size", file.length());
                if (r.num("type", 0) == 5) { // 头像：帖子、评论和列表都读用户的这一个头像
                    uploader.addProperty("avatar", attachment.get("url").getAsString());
                }
                out.add(attachment);
            }
            return out;
        });
        // 上传视频（multipart）：发帖（带 duration）先传缩略图再传视频，视频得到一个附件，答这一个；
        // 网页上传（不带 duration）每个文件得到一个附件，答数组
        server.on("api/h5/uploadvideo", r -> {
            JsonObject uploader = r.user();
            boolean post = r.data.has("duration");
            List<JsonObject> out = new ArrayList<>();
            for (String file : post && !r.files.isEmpty() ? r.files.subList(r.files.size() - 1, r.files.size()) : r.files) {
                JsonObject attachment = r.store.add("attachments", new JsonObject());
                String id = attachment.get("id").getAsString();
                attachment.addProperty("uid", uploader.get("uid").getAsString());
                attachment.addProperty("type", r.num("type", 2));
                attachment.addProperty("url", "attachment/" + id + ".mp4");
                attachment.addProperty("thumb", "attachment/" + id + ".jpg");
                attachment.addProperty("duration", r.num("duration", 0));
                attachment.addProperty("size", file.length());
                out.add(attachment);
            }
            if (out.isEmpty()) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "没有收到视频");
            }
            return post ? out.get(0) : out;
        });
        // 发帖/提问：进入帖子库，也进入首页“最新”
        server.on("api/v6/thread", r -> publish(server, r, r.data.get("aids"), r.data.get("tag_ids")));
        // 旧版发帖（SendContentPostsService）：同上，附件与标签字段名不同
        server.on("api/v2/thread", r -> publish(server, r, r.data.get("aid"), r.data.get("tagids")));
        // 帖子详情（/thread/{tid}）：主楼信息与第一页楼层，主楼为第一层
        server.on("api/v2/thread/*", r -> {
            String tid = r.path.substring("api/v2/thread/".length());
            JsonObject thread = r.store.find("threads", "tid", tid);
            if (thread == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "帖子不存在");
            }
            List<JsonObject> floors = new ArrayList<>();
            floors.add(thread);
            floors.addAll(r.store.where("thread_floors", "tid", tid));
            int count = r.num("count", 20);
            int from = (r.num("page", 1) - 1) * count;
            JsonArray posts = new JsonArray();
            for (int i = from; i < floors.size() && posts.size() < count; i++) {
                JsonObject f = floors.get(i);
                JsonObject floor = new JsonObject();
                floor.addProperty("pid", f.get("pid").getAsInt());
                floor.addProperty("tid", tid);
                floor.addProperty("authorid", f.get("uid").getAsInt());
                floor.addProperty("author", f.get("username").getAsString());
                floor.addProperty("avatar", avatar(r.store, f));
                floor.addProperty("message", f.get("content").getAsString());
                floor.addProperty("dateline", f.get("dateline").getAsInt());
                floor.addProperty("floor", i + 1);
                floor.addProperty("count", f.has("like_num") ? f.get("like_num").getAsInt() : 0);
                floor.addProperty("islike", liked(f, viewer(r)) ? 1 : 0);
                posts.add(floor);
            }
            JsonObject out = new JsonObject();
            out.addProperty("tid", thread.get("tid").getAsLong());
            out.addProperty("fid", thread.get("fid").getAsInt());
            out.addProperty("subject", thread.get("subject").getAsString());
            out.addProperty("louzhuid", thread.get("uid").getAsInt());
            out.addProperty("louzhu", thread.get("username").getAsString());
            out.addProperty("share", thread.has("share") ? thread.get("share").getAsString() : "");
            out.addProperty("is_collect", collectors(r.store, tid).contains(viewer(r)) ? 1 : 0);
            out.addProperty("postcount", floors.size());
            out.add("posts", posts);
            return out;
        });
        // 圈子分类列表：1 热门，其他按分类；is_follow 按当前用户算
        server.on("api/v3/club/type/list", r -> {
            int type = r.num("type", 1);
            String uid = r.envelope.has("uid") ? r.envelope.get("uid").getAsString() : "";
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject club : r.store.list("clubs")) {
                if (type == 1 ? club.get("is_hot").getAsInt() == 1 : club.get("club_type").getAsInt() == type) {
                    JsonObject item = Store.without(club, "members");
                    item.addProperty("is_follow", club.getAsJsonArray("members").contains(new JsonPrimitive(uid)) ? 1 : 0);
                    out.add(item);
                }
            }
            return r.num("page", 1) <= 1 ? out : new ArrayList<>();
        });
        // 加入（type 1）/退出（type 0）圈子
        server.on("api/v2/forumfollow", r -> {
            JsonPrimitive uid = new JsonPrimitive(r.user().get("uid").getAsString());
            JsonElement ids = r.data.get("forum_id");
            List<String> fids = new ArrayList<>();
            if (ids != null && ids.isJsonArray()) {
                ids.getAsJsonArray().forEach(e -> fids.add(e.getAsString()));
            } else if (ids != null) {
                fids.add(ids.getAsString());
            }
            for (String fid : fids) {
                JsonObject club = r.store.find("clubs", "fid", fid);
                if (club == null) {
                    throw new StandInServer.ApiError(StandInServer.NO_DATA, "圈子不存在");
                }
                club.getAsJsonArray("members").remove(uid);
                if (r.num("type", 1) == 1) {
                    club.getAsJsonArray("members").add(uid);
                }
            }
            return new JsonObject();
        });
        // 圈子成员
        server.on("api/v3/club/member/topn", r -> {
            JsonObject club = r.store.find("clubs", "fid", r.str("fid"));
            List<JsonObject> out = new ArrayList<>();
            if (club != null) {
                for (JsonElement uid : club.getAsJsonArray("members")) {
                    JsonObject u = r.store.find("users", "uid", uid.getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("uid", uid.getAsString());
                    item.addProperty("user_id", uid.getAsString());
                    item.addProperty("nickname", u.get("nickname").getAsString());
                    item.addProperty("avatar", u.get("avatar").getAsString());
                    out.add(item);
                }
            }
            return out;
        });
        registerClubs(server);
        registerFloors(server);
        registerDrafts(server);
        registerDiaries(server);
        registerPetMark(server);
        registerVideos(server);
    }

    /** 圈子首页的推荐模板、模板下的圈子、我加入的圈子，圈子详情（头部、主题分类、版主、帖子）。 */
    static void registerClubs(StandInServer server) {
        // 推荐模板：每个模板一组圈子，只给有圈子的模板
        server.on("api/v3/club/recommend/template", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject template : r.store.list("club_templates")) {
                if (!templateClubs(r.store, template).isEmpty()) {
                    out.add(template);
                }
            }
            out.sort((a, b) -> a.get("sort").getAsInt() - b.get("sort").getAsInt());
            return r.page(out);
        });
        // 一个模板下的圈子：type 1 为热门圈子，其他为该分类的圈子
        server.on("api/v3/club/recommend/list", r -> {
            JsonObject template = r.store.find("club_templates", "id", r.str("id"));
            List<JsonObject> out = new ArrayList<>();
            if (template != null) {
                for (JsonObject club : templateClubs(r.store, template)) {
                    out.add(clubItem(club, viewer(r)));
                }
            }
            return out;
        });
        // 我加入的圈子，带各圈最新的三个帖子
        server.on("api/v3/club/joined", r -> {
            JsonPrimitive uid = new JsonPrimitive(r.user().get("uid").getAsString());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject club : r.store.list("clubs")) {
                if (club.getAsJsonArray("members").contains(uid)) {
                    JsonObject item = clubItem(club, uid.getAsString());
                    item.addProperty("today_posts_total", club.get("today_posts_total").getAsInt());
                    JsonArray hot3 = new JsonArray();
                    for (JsonObject thread : clubThreads(r.store, club.get("fid").getAsString())) {
                        if (hot3.size() < 3) {
                            JsonObject hot = new JsonObject();
                            hot.addProperty("tid", thread.get("tid").getAsString());
                            hot.addProperty("title", thread.get("subject").getAsString());
                            hot.addProperty("user_id", thread.get("uid").getAsString());
                            hot.addProperty("nickname", thread.get("username").getAsString());
                            hot3.add(hot);
                        }
                    }
                    item.add("hot3", hot3);
                    out.add(item);
                }
            }
            return r.page(out);
        });
        // 圈子详情头部：资料、置顶帖、我是否已加入
        server.on("api/v3/club/detail", r -> {
            JsonObject club = club(r.store, r.str("fid"));
            JsonObject out = new JsonObject();
            out.addProperty("fid", club.get("fid").getAsString());
            out.addProperty("forum_name", club.get("name").getAsString());
            out.addProperty("threads_total", String.valueOf(clubThreads(r.store, club.get("fid").getAsString()).size()));
            out.addProperty("posts_total", club.get("posts_total").getAsString());
            out.addProperty("today_posts_total", club.get("today_posts_total").getAsString());
            out.addProperty("icon", club.get("icon").getAsString());
            JsonArray top = new JsonArray();
            for (JsonObject thread : clubThreads(r.store, club.get("fid").getAsString())) {
                if (thread.has("is_top") && thread.get("is_top").getAsInt() == 1) {
                    JsonObject item = new JsonObject();
                    item.addProperty("tid", thread.get("tid").getAsString());
                    item.addProperty("subject", thread.get("subject").getAsString());
                    top.add(item);
                }
            }
            out.add("top_thread", top);
            out.addProperty("is_follow", club.getAsJsonArray("members").contains(new JsonPrimitive(viewer(r))) ? 1 : 0);
            return out;
        });
        // 版主给帖子加精（/essenceadd/{tid}，level 为精华等级）或取消（/essencedel/{tid}）
        for (String action : new String[]{"essenceadd", "essencedel"}) {
            server.on("api/v2/" + action + "/*", r -> {
                String uid = r.user().get("uid").getAsString();
                JsonObject thread = r.store.find("threads", "tid", r.path.substring(("api/v2/" + action + "/").length()));
                if (thread == null) {
                    throw new StandInServer.ApiError(StandInServer.NO_DATA, "帖子不存在");
                }
                JsonObject club = club(r.store, thread.get("fid").getAsString());
                if (!club.has("moderators") || !club.getAsJsonArray("moderators").contains(new JsonPrimitive(uid))) {
                    throw new StandInServer.ApiError(20005, "只有版主可以操作");
                }
                thread.addProperty("digest", action.equals("essenceadd") ? Math.max(r.num("level", 1), 1) : 0);
                return new JsonObject();
            });
        }
        // 发帖时可选的圈子：我发过帖的（published）、加入的（followed）、管理的（master），各带可发的主题分类（不含“全部”）
        server.on("api/v2/forumbypost", r -> {
            JsonPrimitive uid = new JsonPrimitive(r.user().get("uid").getAsString());
            JsonObject out = new JsonObject();
            for (String group : new String[]{"published", "followed", "master"}) {
                out.add(group, new JsonArray());
            }
            for (JsonObject club : r.store.list("clubs")) {
                boolean posted = false;
                for (JsonObject thread : clubThreads(r.store, club.get("fid").getAsString())) {
                    posted |= thread.get("uid").getAsString().equals(uid.getAsString());
                }
                JsonObject item = new JsonObject();
                item.addProperty("fid", club.get("fid").getAsString());
                item.addProperty("forum_name", club.get("name").getAsString());
                JsonArray types = new JsonArray();
                if (club.has("threadclasses")) {
                    for (JsonElement type : club.getAsJsonArray("threadclasses")) {
                        if (!type.getAsJsonObject().get("typeid").getAsString().isEmpty()) {
                            types.add(type);
                        }
                    }
                }
                item.add("typelist", types);
                if (posted) {
                    out.getAsJsonArray("published").add(item);
                }
                if (club.getAsJsonArray("members").contains(uid)) {
                    out.getAsJsonArray("followed").add(item);
                }
                if (club.has("moderators") && club.getAsJsonArray("moderators").contains(uid)) {
                    out.getAsJsonArray("master").add(item);
                }
            }
            return out;
        });
        // 圈子首页的圈子数：我加入了几个圈子
        server.on("api/v3/club/view/limit", r -> {
            JsonPrimitive uid = new JsonPrimitive(r.user().get("uid").getAsString());
            int joined = 0;
            for (JsonObject club : r.store.list("clubs")) {
                joined += club.getAsJsonArray("members").contains(uid) ? 1 : 0;
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", String.valueOf(joined));
            return out;
        });
        // 圈子首页的公告：新的在前
        server.on("api/v3/club/notice", r -> newestFirst(r.store.list("club_notices")));
        // 新用户推荐圈子：成员多的在前，count 个
        server.on("api/v3/recommend/club", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject club : r.store.list("clubs")) {
                out.add(clubItem(club, viewer(r)));
            }
            out.sort((a, b) -> b.get("membernum").getAsInt() - a.get("membernum").getAsInt());
            return out.subList(0, Math.min(out.size(), r.num("count", 6)));
        });
        // 发帖时推荐的标签：帖子多的在前
        server.on("api/v6/tag/recommend", r -> {
            List<JsonObject> tags = new ArrayList<>(r.store.list("tags"));
            tags.sort((a, b) -> b.getAsJsonArray("post_ids").size() - a.getAsJsonArray("post_ids").size());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject tag : tags.subList(0, Math.min(tags.size(), r.num("count", 20)))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", tag.get("id").getAsInt());
                item.addProperty("name", tag.get("name").getAsString());
                item.addProperty("is_main_page", 0);
                out.add(item);
            }
            return out;
        });
        // 圈子的主题分类（/threadclass/{fid}），第一项为全部
        server.on("api/v2/threadclass/*", r -> {
            JsonObject club = club(r.store, r.path.substring("api/v2/threadclass/".length()));
            JsonObject out = new JsonObject();
            out.add("typelists", club.has("threadclasses") ? club.get("threadclasses") : new JsonArray());
            return out;
        });
        // 版主：带本月在圈内的发帖数和我是否关注
        server.on("api/v3/club/moderator/list", r -> {
            JsonObject club = club(r.store, r.str("fid"));
            List<JsonObject> out = new ArrayList<>();
            if (club.has("moderators") && r.num("page", 1) <= 1) {
                for (JsonElement uid : club.getAsJsonArray("moderators")) {
                    JsonObject u = r.store.find("users", "uid", uid.getAsString());
                    int posts = 0;
                    for (JsonObject thread : clubThreads(r.store, club.get("fid").getAsString())) {
                        posts += thread.get("uid").getAsString().equals(uid.getAsString()) ? 1 : 0;
                    }
                    boolean follow = false;
                    for (JsonObject f : r.store.where("follows", "uid", viewer(r))) {
                        follow |= f.get("follow_uid").getAsString().equals(uid.getAsString());
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("user_id", uid.getAsString());
                    item.addProperty("nickname", u.get("nickname").getAsString());
                    item.addProperty("avatar", u.get("avatar").getAsString());
                    item.addProperty("grouptitle", "版主");
                    item.addProperty("monthly_num", posts);
                    item.addProperty("is_follow", follow ? 1 : 0);
                    out.add(item);
                }
            }
            return out;
        });
        // 圈子的帖子（/threads/{fid}）：order 0 按最后回复，1 按发帖时间；is_best 只要精华；type_id 按主题分类
        server.on("api/v2/threads/*", r -> {
            JsonObject club = club(r.store, r.path.substring("api/v2/threads/".length()));
            boolean byCreated = r.num("order", 0) == 1;
            long before = byCreated ? r.num("created", 0) : r.num("lastpost", 0);
            String typeId = r.str("type_id") == null ? "" : r.str("type_id");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject thread : clubThreads(r.store, club.get("fid").getAsString())) {
                List<JsonObject> floors = r.store.where("thread_floors", "tid", thread.get("tid").getAsString());
                long created = thread.get("dateline").getAsLong();
                long lastpost = floors.isEmpty() ? created : floors.get(floors.size() - 1).get("dateline").getAsLong();
                boolean digest = thread.has("digest") && thread.get("digest").getAsInt() > 0;
                String type = thread.has("typeid") ? thread.get("typeid").getAsString() : "";
                if ((r.num("is_best", 0) == 1 && !digest) || (!typeId.isEmpty() && !typeId.equals("0") && !typeId.equals(type))
                        || (before > 0 && (byCreated ? created : lastpost) >= before)) {
                    continue;
                }
                JsonObject post = new JsonObject();
                post.addProperty("infoid", thread.get("tid").getAsLong());
                post.addProperty("uid", thread.get("uid").getAsLong());
                post.addProperty("avatar", avatar(r.store, thread));
                post.addProperty("nickname", thread.get("username").getAsString());
                post.addProperty("created", created);
                post.addProperty("group_title", "");
                post.addProperty("subject", thread.get("subject").getAsString());
                post.addProperty("message", thread.get("content").getAsString());
                post.addProperty("img_num", thread.has("aids") && thread.get("aids").isJsonArray() ? thread.getAsJsonArray("aids").size() : 0);
                post.addProperty("digest", digest ? 1 : 0);
                post.addProperty("views", thread.has("views") ? thread.get("views").getAsLong() : 0);
                post.addProperty("lastpost", lastpost);
                post.addProperty("replies", floors.size());
                JsonObject item = new JsonObject();
                item.addProperty("type", 1);
                item.add("post", post);
                posts.add(item);
            }
            String key = byCreated ? "created" : "lastpost";
            posts.sort((a, b) -> Long.compare(b.getAsJsonObject("post").get(key).getAsLong(), a.getAsJsonObject("post").get(key).getAsLong()));
            if (posts.isEmpty()) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无数据");
            }
            JsonObject out = new JsonObject();
            out.addProperty("fid", club.get("fid").getAsString());
            out.addProperty("forum_name", club.get("name").getAsString());
            JsonArray threads = new JsonArray();
            posts.subList(0, Math.min(posts.size(), r.num("count", 20))).forEach(threads::add);
            out.add("threads", threads);
            return out;
        });
    }

    private static JsonObject club(Store store, String fid) throws StandInServer.ApiError {
        JsonObject club = store.find("clubs", "fid", fid);
        if (club == null) {
            throw new StandInServer.ApiError(StandInServer.NO_DATA, "圈子不存在");
        }
        return club;
    }

    private static List<JsonObject> templateClubs(Store store, JsonObject template) {
        return template.get("type").getAsInt() == 1
                ? store.where("clubs", "is_hot", "1") : store.where("clubs", "club_type", template.get("type").getAsString());
    }

    /** 圈子列表里的一项：不带成员名单，带成员数和我是否已加入。 */
    private static JsonObject clubItem(JsonObject club, String uid) {
        JsonObject item = Store.without(club, "members", "moderators", "threadclasses");
        item.addProperty("membernum", club.getAsJsonArray("members").size());
        item.addProperty("is_follow", club.getAsJsonArray("members").contains(new JsonPrimitive(uid)) ? 1 : 0);
        return item;
    }

    /** 圈子里发出的帖子（不含草稿），新的在前。 */
    private static List<JsonObject> clubThreads(Store store, String fid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject thread : store.where("threads", "fid", fid)) {
            if (!thread.has("is_draft") || thread.get("is_draft").getAsInt() == 0) {
                out.add(0, thread);
            }
        }
        return out;
    }

    /** 楼层详情：一层楼和它的评论；给楼层发评论；赞楼层或评论。 */
    static void registerFloors(StandInServer server) {
        // 楼层详情（/post/{pid}）：评论按时间正序分页
        server.on("api/v2/post/*", r -> {
            JsonObject floor = floor(r.store, r.path.substring("api/v2/post/".length()));
            if (floor == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "该楼层已被删除");
            }
            String viewer = viewer(r);
            String tid = floor.get("tid").getAsString();
            JsonObject thread = r.store.find("threads", "tid", tid);
            List<JsonObject> siblings = r.store.where("thread_floors", "tid", tid);
            JsonArray comments = new JsonArray();
            for (JsonObject c : r.page(comments(floor))) {
                JsonObject comment = Store.without(c, "likers", "pid");
                comment.addProperty("is_like", liked(c, viewer) ? 1 : 0);
                comments.add(comment);
            }
            JsonObject out = new JsonObject();
            out.addProperty("pid", floor.get("pid").getAsInt());
            out.addProperty("tid", tid);
            out.addProperty("authorid", floor.get("uid").getAsInt());
            out.addProperty("author", floor.get("username").getAsString());
            out.addProperty("avatar", avatar(r.store, floor));
            out.addProperty("grouptitle", floor.has("group_title") ? floor.get("group_title").getAsString() : "");
            out.addProperty("dateline", floor.get("dateline").getAsInt());
            out.addProperty("message", floor.get("content").getAsString());
            out.addProperty("message_html", floor.get("content").getAsString());
            out.addProperty("floor", siblings.indexOf(floor) + 2);
            out.addProperty("count", floor.has("like_num") ? floor.get("like_num").getAsInt() : 0);
            out.addProperty("islike", liked(floor, viewer) ? 1 : 0);
            out.addProperty("comment_count", comments(floor).size());
            out.addProperty("louzhuid", thread == null ? "" : thread.get("uid").getAsString());
            out.addProperty("is_video", thread != null && thread.has("video_url") ? 1 : 0);
            out.add("image", new JsonArray());
            out.add("users", new JsonArray());
            out.add("comment", comments);
            return out;
        });
        // 给楼层发评论，可回复其中一条评论（reply_comment_id）
        server.on("api/v2/comment", r -> {
            JsonObject user = r.user();
            JsonObject floor = floor(r.store, r.str("pid"));
            String content = r.str("content");
            if (floor == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "该楼层已被删除");
            }
            if (content == null || content.trim().isEmpty()) {
                throw new StandInServer.ApiError(20002, "至少输入1个字!");
            }
            JsonObject replyTo = comment(floor, r.num("reply_comment_id", 0));
            JsonObject comment = new JsonObject();
            comment.addProperty("pid", floor.get("pid").getAsInt());
            comment.addProperty("uid", user.get("uid").getAsInt());
            comment.addProperty("author", user.get("nickname").getAsString());
            comment.addProperty("com_avatar", user.get("avatar").getAsString());
            comment.addProperty("content", content);
            comment.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
            comment.addProperty("show_time", "刚刚");
            comment.addProperty("is_like", 0);
            comment.addProperty("like_num", 0);
            comment.addProperty("reply_comment_id", replyTo == null ? 0 : replyTo.get("id").getAsInt());
            comment.addProperty("reply_comment_user", replyTo == null ? "" : replyTo.get("author").getAsString());
            comment.addProperty("reply_comment_userid", replyTo == null ? 0 : replyTo.get("uid").getAsInt());
            comment.add("likers", new JsonArray());
            r.store.add("floor_comments", comment);
            comment.addProperty("id", comment.get("id").getAsInt());
            if (!floor.has("comments")) {
                floor.add("comments", new JsonArray());
            }
            floor.getAsJsonArray("comments").add(comment);
            floor.addProperty("comment_nums", comments(floor).size());
            JsonObject out = new JsonObject();
            out.addProperty("id", comment.get("id").getAsInt());
            out.addProperty("award", 0);
            out.addProperty("integral", OrderArea.earn(r.store, user.get("uid").getAsString(), 3));
            return out;
        });
        // 赞/取消赞楼层（id 为 0）或楼层里的一条评论（id）；type 1 赞，0 取消
        server.on("api/v6/post-comment-like", r -> {
            JsonPrimitive uid = new JsonPrimitive(r.user().get("uid").getAsString());
            JsonObject floor = floor(r.store, r.str("pid"));
            JsonObject target = floor == null || r.num("id", 0) == 0 ? floor : comment(floor, r.num("id", 0));
            if (target == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "内容不存在");
            }
            JsonArray likers = target.has("likers") ? target.getAsJsonArray("likers") : new JsonArray();
            target.add("likers", likers);
            likers.remove(uid);
            if (r.num("type", 1) == 1) {
                likers.add(uid);
            }
            target.addProperty("like_num", likers.size());
            JsonObject out = new JsonObject();
            out.addProperty("award", 0);
            out.addProperty("integral", r.num("type", 1) == 1 ? OrderArea.earn(r.store, uid.getAsString(), 6) : 0);
            return out;
        });
    }

    /** 楼层：回帖楼层，或帖子主楼（主楼的 pid）。 */
    private static JsonObject floor(Store store, String pid) {
        JsonObject floor = store.find("thread_floors", "pid", pid);
        return floor != null ? floor : store.find("threads", "pid", pid);
    }

    private static List<JsonObject> comments(JsonObject floor) {
        List<JsonObject> out = new ArrayList<>();
        if (floor.has("comments")) {
            floor.getAsJsonArray("comments").forEach(c -> out.add(c.getAsJsonObject()));
        }
        return out;
    }

    private static JsonObject comment(JsonObject floor, int id) {
        for (JsonObject c : comments(floor)) {
            if (c.get("id").getAsInt() == id) {
                return c;
            }
        }
        return null;
    }

    /** The uid the request names (logged in or not), "" when none. */
    private static String viewer(StandInServer.Request r) {
        JsonElement uid = r.envelope.get("uid");
        return uid == null || uid.isJsonNull() ? "" : uid.getAsString();
    }

    /** 作者（记录的 uid）现在的头像：帖子、楼层和首页条目都读用户资料里的这一个，不读发帖时记下的。 */
    static String avatar(Store store, JsonObject record) {
        JsonObject author = store.find("users", "uid", record.get("uid").getAsString());
        return author != null ? author.get("avatar").getAsString() : record.get("avatar").getAsString();
    }

    /** 收藏了这个帖子的人：collects 里 type 1 的行。 */
    private static List<String> collectors(Store store, String tid) {
        List<String> out = new ArrayList<>();
        for (JsonObject c : store.where("collects", "infoid", tid)) {
            if (c.get("type").getAsString().equals("1")) {
                out.add(c.get("uid").getAsString());
            }
        }
        return out;
    }

    private static boolean liked(JsonObject record, String uid) {
        return record.has("likers") && record.getAsJsonArray("likers").contains(new JsonPrimitive(uid));
    }

    /** 草稿、日记、宠家号、视频（posts2）。 */
    static void registerDrafts(StandInServer server) {
        // 我的帖子草稿：发帖时 is_draft 为 1 的帖子
        server.on("api/v2/draft-list", r -> {
            String uid = r.user().get("uid").getAsString();
            List<JsonObject> out = new ArrayList<>();
            if (r.num("page", 1) <= 1) {
                for (JsonObject thread : r.store.where("threads", "is_draft", "1")) {
                    if (thread.get("uid").getAsString().equals(uid)) {
                        JsonObject draft = new JsonObject();
                        draft.addProperty("id", thread.get("id").getAsInt());
                        draft.addProperty("tid", thread.get("tid").getAsInt());
                        draft.addProperty("message_type", thread.get("message_type").getAsInt());
                        draft.addProperty("subject", thread.get("subject").getAsString());
                        draft.addProperty("message", thread.get("content").getAsString());
                        out.add(draft);
                    }
                }
            }
            return out;
        });
        // 编辑帖子（tid）或打开草稿（draft_id）：自己的帖子，带图片和标签
        server.on("api/v2/post-detail", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject thread = r.num("draft_id", 0) > 0
                    ? r.store.find("threads", "id", r.str("draft_id"))
                    : r.store.find("threads", "tid", r.str("tid"));
            if (thread == null || !thread.get("uid").getAsString().equals(uid)) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "帖子不存在");
            }
            JsonArray images = new JsonArray();
            JsonElement aids = thread.get("aids");
            if (aids != null && aids.isJsonArray()) {
                for (JsonElement aid : aids.getAsJsonArray()) {
                    JsonObject attachment = r.store.find("attachments", "id", aid.getAsString());
                    if (attachment != null) {
                        JsonObject image = new JsonObject();
                        image.addProperty("imageType", 2);
                        image.addProperty("id", attachment.get("id").getAsString());
                        image.addProperty("url", attachment.get("url").getAsString());
                        images.add(image);
                    }
                }
            }
            JsonArray tags = new JsonArray();
            JsonElement tagIds = thread.get("tag_ids");
            if (tagIds != null && tagIds.isJsonArray()) {
                for (JsonElement id : tagIds.getAsJsonArray()) {
                    JsonObject tag = r.store.find("tags", "id", id.getAsString());
                    if (tag != null) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", tag.get("id").getAsInt());
                        item.addProperty("name", tag.get("name").getAsString());
                        tags.add(item);
                    }
                }
            }
            boolean draft = thread.has("is_draft") && thread.get("is_draft").getAsInt() == 1;
            JsonObject out = new JsonObject();
            out.addProperty("id", draft ? thread.get("id").getAsInt() : 0);
            out.addProperty("tid", thread.get("tid").getAsInt());
            out.addProperty("pid", thread.get("pid").getAsInt());
            out.addProperty("fid", thread.get("fid").getAsString());
            out.addProperty("type", thread.has("content_type") ? thread.get("content_type").getAsInt() : 1);
            out.addProperty("subject", thread.get("subject").isJsonNull() ? "" : thread.get("subject").getAsString());
            out.addProperty("message", thread.get("content").isJsonNull() ? "" : thread.get("content").getAsString());
            out.addProperty("message_type", thread.get("message_type").getAsInt());
            out.add("images", images);
            out.add("tagInfo", tags);
            out.add("atUserInfo", new JsonArray());
            out.add("location", new JsonObject());
            return out;
        });
        // 删除自己的草稿
        server.on("api/v6/thread/del-draft", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject draft = r.store.find("threads", "id", r.str("draft_id"));
            if (draft == null || draft.get("is_draft").getAsInt() != 1 || !draft.get("uid").getAsString().equals(uid)) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "草稿不存在");
            }
            r.store.remove("threads", draft);
            return new JsonObject();
        });
    }

    /** 日记：发表（图片先上传，带附件 id）、标签、详情。 */
    static void registerDiaries(StandInServer server) {
        // 发日记时可选的标签：type 1 图片，2 视频
        server.on("api/v2/tags", r -> r.store.where("diary_tags", "type", String.valueOf(r.num("type", 1))));
        server.on("api/v2/diary", r -> {
            JsonObject user = r.user();
            JsonArray images = new JsonArray();
            JsonElement ids = r.data.get("pictureids");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement aid : ids.getAsJsonArray()) {
                    JsonObject attachment = r.store.find("attachments", "id", aid.getAsString());
                    if (attachment == null) {
                        throw new StandInServer.ApiError(20004, "图片不存在");
                    }
                    images.add(attachment.get("url"));
                }
            }
            JsonObject diary = new JsonObject();
            diary.addProperty("uid", user.get("uid").getAsString());
            diary.addProperty("nickname", user.get("nickname").getAsString());
            diary.addProperty("avatar", user.get("avatar").getAsString());
            diary.addProperty("location", "");
            diary.addProperty("created", String.valueOf(System.currentTimeMillis() / 1000));
            diary.addProperty("content", r.str("content"));
            diary.add("images", images);
            diary.addProperty("likecount", 0);
            diary.add("likeusers", new JsonArray());
            diary.add("tags", new JsonArray());
            diary.addProperty("views", "0");
            diary.addProperty("commentcount", 0);
            r.store.add("diaries", diary);
            diary.addProperty("did", diary.get("id").getAsString());
            diary.addProperty("share", "http://bbs.petclub.example/share/detail/diary-" + diary.get("did").getAsString() + ".html");
            JsonObject out = new JsonObject();
            out.addProperty("id", diary.get("did").getAsString());
            out.addProperty("share", diary.get("share").getAsString());
            out.addProperty("award", 0);
            out.addProperty("integral", OrderArea.earn(r.store, user.get("uid").getAsString(), 4));
            return out;
        });
        // 发视频：一次上传封面和视频两个文件，带文字和时长
        server.on("api/v2/video", r -> {
            JsonObject user = r.user();
            if (r.files.size() < 2) {
                throw new StandInServer.ApiError(20004, "请选择视频");
            }
            JsonObject video = new JsonObject();
            video.addProperty("uid", user.get("uid").getAsString());
            video.addProperty("nickname", user.get("nickname").getAsString());
            video.addProperty("avatar", user.get("avatar").getAsString());
            video.addProperty("location", "");
            video.addProperty("created", String.valueOf(System.currentTimeMillis() / 1000));
            video.addProperty("content", r.str("content"));
            video.addProperty("duration", r.num("duration", 0));
            video.addProperty("views", "0");
            video.addProperty("likecount", 0);
            video.add("likeusers", new JsonArray());
            video.add("tags", new JsonArray());
            video.addProperty("commentcount", 0);
            r.store.add("videos", video);
            video.addProperty("video_id", video.get("id").getAsString());
            video.addProperty("share", "http://bbs.petclub.example/share/detail/video-" + video.get("video_id").getAsString() + ".html");
            video.addProperty("thumb", "video/" + video.get("id").getAsString() + ".jpg");
            video.addProperty("url", "video/" + video.get("id").getAsString() + ".mp4");
            JsonObject out = new JsonObject();
            out.addProperty("id", video.get("video_id").getAsString());
            out.addProperty("share", video.get("share").getAsString());
            out.addProperty("award", 0);
            out.addProperty("integral", OrderArea.earn(r.store, user.get("uid").getAsString(), 5));
            return out;
        });
        // 日记、视频详情：路径里带 id（/diary/{did}、/video/{video_id}），评论数按评论算
        onDetail(server, "diary", "diaries", "did");
        onDetail(server, "video", "videos", "video_id");
        // 导购网店：详情、评论列表（倒序分页）、发评论（comid 为回复的评论）
        server.on("api/v2/sharedetail", r -> {
            JsonObject share = r.store.find("shop_shares", "id", r.str("id"));
            if (share == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "内容不存在");
            }
            JsonObject out = share.deepCopy();
            out.addProperty("comcount", comments(r.store, "share", r.str("id")).size());
            return out;
        });
        // 赞/取消赞导购分享
        server.on("api/v2/sharelike", r -> {
            JsonPrimitive uid = new JsonPrimitive(r.user().get("uid").getAsString());
            JsonObject share = r.store.find("shop_shares", "id", r.str("id"));
            if (share == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "内容不存在");
            }
            JsonArray likers = share.has("likers") ? share.getAsJsonArray("likers") : new JsonArray();
            share.add("likers", likers);
            likers.remove(uid);
            if (r.num("type", 1) == 1) {
                likers.add(uid);
            }
            share.addProperty("likecount", String.valueOf(likers.size()));
            JsonObject out = new JsonObject();
            out.addProperty("award", 0);
            out.addProperty("integral", r.num("type", 1) == 1 ? OrderArea.earn(r.store, uid.getAsString(), 6) : 0);
            return out;
        });
        // 删除自己的导购分享
        server.on("api/v2/sharedelete", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject share = r.store.find("shop_shares", "id", r.str("id"));
            if (share == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "内容不存在");
            }
            if (!share.get("uid").getAsString().equals(uid)) {
                throw new StandInServer.ApiError(20001, "只能删除自己的内容");
            }
            r.store.remove("shop_shares", share);
            return new JsonObject();
        });
        server.on("api/v2/sharecomlist", r -> {
            return r.page(newestFirst(comments(r.store, "share", r.str("id"))));
        });
        server.on("api/v2/sharecomment", r -> {
            JsonObject user = r.user();
            String content = r.str("content");
            if (r.store.find("shop_shares", "id", r.str("id")) == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "内容不存在");
            }
            if (content == null || content.trim().isEmpty()) {
                throw new StandInServer.ApiError(20002, "请输入内容");
            }
            addComment(r, user, "share", r.str("id"), content, r.str("comid"));
            return new JsonObject();
        });
    }

    /** 详情、评论列表（/{kind}comment/{id}，倒序分页）与发评论（/{kind}comment）。 */
    static void onDetail(StandInServer server, String kind, String collection, String idField) {
        server.on("api/v2/" + kind + "/*", r -> {
            String id = r.path.substring(("api/v2/" + kind + "/").length());
            JsonObject item = r.store.find(collection, idField, id);
            if (item == null) {
                throw new StandInServer.ApiError(10001, "内容已被删除");
            }
            JsonObject out = item.deepCopy();
            out.addProperty("commentcount", comments(r.store, kind, id).size());
            out.addProperty("is_liked", likeUsers(item).contains(viewer(r)));
            return out;
        });
        // 赞/取消赞（type 1 赞，0 取消），赞过的人带头像
        server.on("api/v2/" + kind + "like", r -> {
            JsonObject user = r.user();
            JsonObject item = r.store.find(collection, idField, r.str(kind.equals("diary") ? "diary_id" : "video_id"));
            if (item == null) {
                throw new StandInServer.ApiError(10001, "内容已被删除");
            }
            JsonArray users = item.has("likeusers") ? item.getAsJsonArray("likeusers") : new JsonArray();
            item.add("likeusers", users);
            for (JsonElement u : users.deepCopy()) {
                if (u.getAsJsonObject().get("uid").getAsString().equals(user.get("uid").getAsString())) {
                    users.remove(u);
                }
            }
            if (r.num("type", 1) == 1) {
                JsonObject liker = new JsonObject();
                liker.addProperty("uid", user.get("uid").getAsString());
                liker.addProperty("nickname", user.get("nickname").getAsString());
                liker.addProperty("avatar", user.get("avatar").getAsString());
                users.add(liker);
            }
            item.addProperty("likecount", users.size());
            JsonObject out = new JsonObject();
            out.addProperty("award", 0);
            out.addProperty("integral", r.num("type", 1) == 1 ? OrderArea.earn(r.store, user.get("uid").getAsString(), 6) : 0);
            return out;
        });
        // 删除自己的日记、视频
        server.on("api/v2/del" + kind, r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject item = r.store.find(collection, idField, r.str(kind.equals("diary") ? "diary_id" : "video_id"));
            if (item == null) {
                throw new StandInServer.ApiError(10001, "内容已被删除");
            }
            if (!item.get("uid").getAsString().equals(uid)) {
                throw new StandInServer.ApiError(20001, "只能删除自己的内容");
            }
            r.store.remove(collection, item);
            return new JsonObject();
        });
        server.on("api/v2/" + kind + "comment/*", r -> {
            return r.page(newestFirst(comments(r.store, kind, r.path.substring(("api/v2/" + kind + "comment/").length()))));
        });
        server.on("api/v2/" + kind + "comment", r -> {
            JsonObject user = r.user();
            String target = r.str(kind.equals("diary") ? "diary_id" : "video_id");
            String content = r.str("content");
            if (r.store.find(collection, idField, target) == null) {
                throw new StandInServer.ApiError(10001, "内容已被删除");
            }
            if (content == null || content.trim().isEmpty()) {
                throw new StandInServer.ApiError(20002, "请输入内容");
            }
            addComment(r, user, kind, target, content, r.str("reply_id"));
            JsonObject out = new JsonObject();
            out.addProperty("award", 0);
            out.addProperty("integral", OrderArea.earn(r.store, user.get("uid").getAsString(), 3));
            return out;
        });
    }

    private static List<String> likeUsers(JsonObject item) {
        List<String> out = new ArrayList<>();
        if (item.has("likeusers")) {
            item.getAsJsonArray("likeusers").forEach(u -> out.add(u.getAsJsonObject().get("uid").getAsString()));
        }
        return out;
    }

    /** 一条详情页评论；replyId 是被回复的评论。 */
    private static void addComment(StandInServer.Request r, JsonObject user, String kind, String target, String content, String replyId) {
        JsonObject replyTo = r.store.find("detail_comments", "id", replyId);
        JsonObject comment = new JsonObject();
        comment.addProperty("kind", kind);
        comment.addProperty("target", target);
        comment.addProperty("userid", user.get("uid").getAsString());
        comment.addProperty("nickname", user.get("nickname").getAsString());
        comment.addProperty("avatar", user.get("avatar").getAsString());
        comment.addProperty("grouptitle", "");
        comment.addProperty("content", content);
        comment.addProperty("created", String.valueOf(System.currentTimeMillis() / 1000));
        comment.addProperty("reply_userid", replyTo == null ? 0 : replyTo.get("userid").getAsInt());
        comment.addProperty("reply_user_nickname", replyTo == null ? "" : replyTo.get("nickname").getAsString());
        comment.addProperty("status", 0);
        r.store.add("detail_comments", comment);
    }

    private static List<JsonObject> comments(Store store, String kind, String target) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.where("detail_comments", "target", target)) {
            if (c.get("kind").getAsString().equals(kind)) {
                out.add(c);
            }
        }
        return out;
    }

    /** 宠家号文章和视频：详情（/chong-jia/detail/{id}）、评论列表、发评论。 */
    static void registerPetMark(StandInServer server) {
        server.on("api/v4/chong-jia/detail/*", r -> {
            JsonObject item = r.store.find("petmark_items", "tid", r.path.substring("api/v4/chong-jia/detail/".length()));
            if (item == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "内容不存在");
            }
            if (r.num("page", 1) > 1) {
                return new ArrayList<>();
            }
            JsonObject out = item.deepCopy();
            if (out.get("posts").isJsonObject()) {
                out.getAsJsonObject("posts").addProperty("islike", liked(item.getAsJsonObject("posts"), viewer(r)) ? 1 : 0);
                out.getAsJsonObject("posts").addProperty("comment_count", r.store.where("petmark_comments", "object_id", item.get("tid").getAsString()).size());
            } else {
                // 文章各楼层的评论数
                for (JsonElement post : out.getAsJsonArray("posts")) {
                    int count = 0;
                    for (JsonObject c : r.store.where("petmark_comments", "object_id", item.get("tid").getAsString())) {
                        count += c.has("reply_id") && c.get("reply_id").getAsString().equals(post.getAsJsonObject().get("pid").getAsString()) ? 1 : 0;
                    }
                    post.getAsJsonObject().addProperty("comment_count", count);
                    post.getAsJsonObject().addProperty("islike", liked(post.getAsJsonObject(), viewer(r)) ? 1 : 0);
                }
            }
            return out;
        });
        // 评论：按时间倒序，每页 count 条
        server.on("api/v4/chong-jia/article-reply", r -> {
            return r.page(newestFirst(r.store.where("petmark_comments", "object_id", r.str("object_id"))));
        });
        server.on("api/v4/chong-jia/comment", r -> {
            JsonObject user = r.user();
            String content = r.str("content");
            if (content == null || content.trim().isEmpty()) {
                throw new StandInServer.ApiError(20002, "请输入内容");
            }
            if (r.store.find("petmark_items", "tid", r.str("object_id")) == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "内容不存在");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("object_id", r.str("object_id"));
            comment.addProperty("author", user.get("nickname").getAsString());
            comment.addProperty("authorid", user.get("uid").getAsInt());
            comment.addProperty("avatar", user.get("avatar").getAsString());
            comment.addProperty("grouptitle", "");
            comment.addProperty("dateline", (int) (System.currentTimeMillis() / 1000));
            comment.addProperty("message", content);
            comment.addProperty("message_html", content);
            comment.addProperty("count", 0);
            comment.addProperty("islike", 0);
            // 文章楼层里的评论：reply_id 为楼层，comment_id 为被回复的评论
            JsonObject replyTo = r.store.find("petmark_comments", "pid", r.str("comment_id"));
            comment.addProperty("reply_id", r.num("reply_id", 0));
            comment.addProperty("reply_comment_id", replyTo == null ? 0 : replyTo.get("pid").getAsInt());
            comment.addProperty("reply_comment_user", replyTo == null ? "" : replyTo.get("author").getAsString());
            comment.addProperty("reply_comment_userid", replyTo == null ? 0 : replyTo.get("authorid").getAsInt());
            r.store.add("petmark_comments", comment);
            comment.addProperty("pid", comment.get("id").getAsInt());
            JsonObject out = new JsonObject();
            out.addProperty("award", 0);
            out.addProperty("integral", OrderArea.earn(r.store, user.get("uid").getAsString(), 3));
            out.addProperty("comment_id", comment.get("pid").getAsInt());
            return out;
        });
        // 某个标签下的宠家号文章和视频，新的在前，第 page 页
        server.on("api/v4/chong-jia/tag-list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject item : r.store.list("petmark_items")) {
                if (tagNames(item).contains(new JsonPrimitive(String.valueOf(r.str("tag_name"))))) {
                    out.add(0, petMarkListItem(r.store, item, viewer(r)));
                }
            }
            int count = r.num("count", 20);
            int from = (Math.max(r.num("page", 1), 1) - 1) * count;
            return from >= out.size() ? new ArrayList<>() : out.subList(from, Math.min(out.size(), from + count));
        });
        // 宠家号首页：新的在前；last_time 不为 0 时取它之前的 count 条
        server.on("api/v4/chong-jia/index", r -> {
            int lastTime = r.num("last_time", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject item : r.store.list("petmark_items")) {
                JsonObject row = petMarkListItem(r.store, item, viewer(r));
                if (lastTime == 0 || row.get("created").getAsInt() < lastTime) {
                    out.add(row);
                }
            }
            out.sort((a, b) -> b.get("created").getAsInt() - a.get("created").getAsInt());
            return out.subList(0, Math.min(out.size(), r.num("count", 20)));
        });
        // 宠家号的标签：各文章、视频用到的标签，不重复
        server.on("api/v4/chong-jia/tags", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject item : r.store.list("petmark_items")) {
                for (JsonElement tag : item.getAsJsonArray("tag")) {
                    if (!out.contains(tag.getAsJsonObject())) {
                        out.add(tag.getAsJsonObject());
                    }
                }
            }
            return out;
        });
        // 赞/取消赞宠家号文章的一层楼或视频（infoid 为楼层 pid 或视频 id），type 1 赞，0 取消
        server.on("api/v4/chong-jia/like", r -> {
            JsonPrimitive uid = new JsonPrimitive(r.user().get("uid").getAsString());
            JsonObject target = petMarkPost(r.store, r.str("object_id"), r.str("infoid"));
            if (target == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "内容不存在");
            }
            JsonArray likers = target.has("likers") ? target.getAsJsonArray("likers") : new JsonArray();
            target.add("likers", likers);
            likers.remove(uid);
            if (r.num("type", 1) == 1) {
                likers.add(uid);
            }
            target.addProperty("count", likers.size());
            return new JsonObject();
        });
        // 赞过的人
        server.on("api/v4/chong-jia/like-user", r -> {
            JsonObject target = petMarkPost(r.store, r.str("object_id"), r.str("infoid"));
            List<JsonObject> out = new ArrayList<>();
            if (target != null && target.has("likers")) {
                for (JsonElement uid : target.getAsJsonArray("likers")) {
                    JsonObject u = r.store.find("users", "uid", uid.getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("uid", uid.getAsString());
                    item.addProperty("username", u.get("nickname").getAsString());
                    item.addProperty("nickname", u.get("nickname").getAsString());
                    item.addProperty("avatar", u.get("avatar").getAsString());
                    item.addProperty("grouptitle", "");
                    out.add(item);
                }
            }
            return r.page(out);
        });
        // 回复文章：成为文章的一层楼
        server.on("api/v4/chong-jia/reply", r -> {
            JsonObject user = r.user();
            String content = r.str("content");
            JsonObject item = r.store.find("petmark_items", "tid", r.str("object_id"));
            if (item == null || !item.get("posts").isJsonArray()) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "内容不存在");
            }
            if (content == null || content.trim().isEmpty()) {
                throw new StandInServer.ApiError(20002, "请输入内容");
            }
            JsonObject floor = new JsonObject();
            floor.addProperty("author", user.get("nickname").getAsString());
            floor.addProperty("authorid", user.get("uid").getAsString());
            floor.addProperty("avatar", user.get("avatar").getAsString());
            floor.addProperty("grouptitle", "");
            floor.addProperty("dateline", System.currentTimeMillis() / 1000);
            floor.addProperty("message", content);
            floor.addProperty("message_html", content);
            floor.addProperty("count", 0);
            floor.addProperty("islike", 0);
            floor.addProperty("is_follow", 0);
            floor.addProperty("comment_count", 0);
            floor.add("comment", new JsonArray());
            r.store.add("petmark_floors", floor);
            floor.addProperty("pid", floor.get("id").getAsString());
            item.getAsJsonArray("posts").add(floor);
            return floor;
        });
        // 文章的一层楼（/chong-jia/post/{pid}）和楼里的评论，按时间正序分页
        server.on("api/v4/chong-jia/post/*", r -> {
            String pid = r.path.substring("api/v4/chong-jia/post/".length());
            JsonObject item = r.store.find("petmark_items", "tid", r.str("object_id"));
            JsonObject floor = null;
            if (item != null && item.get("posts").isJsonArray()) {
                for (JsonElement post : item.getAsJsonArray("posts")) {
                    floor = post.getAsJsonObject().get("pid").getAsString().equals(pid) ? post.getAsJsonObject() : floor;
                }
            }
            if (floor == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "该楼层已被删除");
            }
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : r.store.where("petmark_comments", "object_id", item.get("tid").getAsString())) {
                if (c.has("reply_id") && c.get("reply_id").getAsString().equals(pid)) {
                    all.add(c);
                }
            }
            JsonArray comments = new JsonArray();
            for (JsonObject c : r.page(all)) {
                JsonObject comment = new JsonObject();
                comment.addProperty("id", c.get("pid").getAsInt());
                comment.addProperty("uid", c.get("authorid").getAsInt());
                comment.addProperty("author", c.get("author").getAsString());
                comment.addProperty("com_avatar", c.get("avatar").getAsString());
                comment.addProperty("content", c.get("message").getAsString());
                comment.addProperty("dateline", c.get("dateline").getAsString());
                comment.addProperty("reply_comment_id", c.get("reply_comment_id").getAsInt());
                comment.addProperty("reply_comment_user", c.get("reply_comment_user").getAsString());
                comment.addProperty("reply_comment_userid", c.get("reply_comment_userid").getAsInt());
                comments.add(comment);
            }
            JsonObject out = new JsonObject();
            out.addProperty("tid", item.get("tid").getAsInt());
            out.addProperty("pid", floor.get("pid").getAsInt());
            out.addProperty("author", floor.get("author").getAsString());
            out.addProperty("authorid", floor.get("authorid").getAsInt());
            out.addProperty("avatar", floor.get("avatar").getAsString());
            out.addProperty("grouptitle", floor.get("grouptitle").getAsString());
            out.addProperty("dateling", floor.get("dateline").getAsLong());
            out.addProperty("message", floor.get("message").getAsString());
            out.addProperty("count", floor.get("count").getAsInt());
            out.addProperty("islike", liked(floor, viewer(r)) ? 1 : 0);
            out.addProperty("comment_count", all.size());
            out.add("comment", comments);
            return out;
        });
    }

    /** 宠家号列表的一项：type 18 文章（petcms），19 视频（petvideo）。 */
    static JsonObject petMarkListItem(Store store, JsonObject item, String viewer) {
        boolean article = item.get("posts").isJsonArray();
        JsonObject first = article ? item.getAsJsonArray("posts").get(0).getAsJsonObject() : item.getAsJsonObject("posts");
        JsonObject model = new JsonObject();
        model.addProperty("pid", item.get("tid").getAsString());
        model.addProperty("likecount", first.get("count").getAsInt());
        model.addProperty("islike", liked(first, viewer) ? 1 : 0);
        model.addProperty("replies", article ? item.getAsJsonArray("posts").size() - 1
                : store.where("petmark_comments", "object_id", item.get("tid").getAsString()).size());
        model.addProperty("title", item.get("subject").getAsString());
        model.addProperty("descrip", first.get("message").getAsString());
        JsonArray images = new JsonArray();
        if (!article && !first.get("image").getAsString().isEmpty()) {
            images.add(first.get("image"));
        }
        model.add("images", images);
        model.add("all_tags", tagNames(item));
        model.addProperty("uid", first.get("authorid").getAsString());
        model.addProperty("avatar", first.get("avatar").getAsString());
        model.addProperty("nickname", first.get("author").getAsString());
        if (!article) {
            model.addProperty("duration", first.get("duration").getAsInt());
            model.addProperty("url", first.get("video_url").getAsString());
        }
        JsonObject out = new JsonObject();
        out.addProperty("type", article ? 18 : 19);
        out.add(article ? "petcms" : "petvideo", model);
        out.addProperty("created", first.get("dateline").getAsInt());
        out.addProperty("showtime", first.get("dateline").getAsInt());
        return out;
    }

    /** 宠家号文章（object_id）里 pid 为 infoid 的一层楼，或视频本身（video_id）。 */
    private static JsonObject petMarkPost(Store store, String objectId, String infoId) {
        JsonObject item = store.find("petmark_items", "tid", objectId);
        if (item == null) {
            return null;
        }
        if (item.get("posts").isJsonObject()) {
            return item.getAsJsonObject("posts");
        }
        for (JsonElement post : item.getAsJsonArray("posts")) {
            if (post.getAsJsonObject().get("pid").getAsString().equals(infoId)) {
                return post.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray tagNames(JsonObject item) {
        JsonArray names = new JsonArray();
        item.getAsJsonArray("tag").forEach(tag -> names.add(tag.getAsJsonObject().get("name")));
        return names;
    }

    /** 小视频：种子里的视频帖和楼层进入帖子库（可回复）；推荐视频流按时间倒序分页。 */
    static void registerVideos(StandInServer server) {
        for (JsonObject video : server.store.list("video_threads")) {
            server.store.add("threads", video.deepCopy());
        }
        for (JsonObject floor : server.store.list("video_thread_floors")) {
            server.store.add("thread_floors", floor.deepCopy());
        }
        server.on("api/v6/thread/recommend-video", r -> {
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject thread : r.store.list("threads")) {
                if (thread.has("video_url") && (!thread.has("is_draft") || thread.get("is_draft").getAsInt() == 0)) {
                    JsonObject item = thread.deepCopy();
                    item.addProperty("replies", r.store.where("thread_floors", "tid", thread.get("tid").getAsString()).size());
                    videos.add(0, item);
                }
            }
            int count = r.num("count", 10);
            int from = Math.max(r.num("page", 1), 1) * count - count;
            return from >= videos.size() ? new ArrayList<>() : videos.subList(from, Math.min(from + count, videos.size()));
        });
    }

    /** 发帖：进入 threads；不是草稿时也进入首页 posts，并可回复。 */
    static JsonObject publish(StandInServer server, StandInServer.Request r, JsonElement aids, JsonElement tags)
            throws StandInServer.ApiError {
        JsonObject user = r.user();
        String subject = r.str("subject");
        String message = r.str("message");
        if ((subject == null || subject.isEmpty()) && (message == null || message.isEmpty())) {
            throw new StandInServer.ApiError(20003, "内容不能为空");
        }
        int now = (int) (System.currentTimeMillis() / 1000);
        // 编辑自己的帖子（tid）或发表自己的草稿（draft_id）：改这一条，不另加；没有发来的圈子和类型照旧
        JsonObject own = r.num("draft_id", 0) > 0
                ? r.store.find("threads", "id", r.str("draft_id")) : r.store.find("threads", "tid", r.str("tid"));
        own = own != null && own.get("uid").getAsString().equals(user.get("uid").getAsString()) ? own : null;
        // 草稿发出去时算新发的帖子：发帖时间为现在，也算发帖任务；编辑已发的帖子不改时间
        boolean fresh = own == null || own.has("is_draft") && own.get("is_draft").getAsInt() == 1;
        JsonObject thread = new JsonObject();
        thread.addProperty("fid", r.num("fid", own == null ? 11 : own.get("fid").getAsInt()));
        thread.addProperty("typeid", r.str("type_id") != null ? r.str("type_id").trim()
                : own != null && own.has("typeid") ? own.get("typeid").getAsString() : "");
        thread.addProperty("message_type", 1);
        thread.addProperty("content_type", r.num("type", own == null || !own.has("content_type") ? 1 : own.get("content_type").getAsInt()));
        thread.addProperty("uid", user.get("uid").getAsInt());
        thread.addProperty("username", user.get("nickname").getAsString());
        thread.addProperty("avatar", user.get("avatar").getAsString());
        thread.addProperty("subject", subject);
        thread.addProperty("content", message);
        thread.add("aids", aids);
        thread.add("tag_ids", tags);
        thread.addProperty("like_num", 0);
        thread.addProperty("is_like", 0);
        thread.add("dateline", fresh ? new JsonPrimitive(now) : own.get("dateline"));
        thread.add("show_time", fresh ? new JsonPrimitive("刚刚") : own.get("show_time"));
        thread.addProperty("is_draft", r.num("is_draft", 0));
        // 视频帖：video_id 是上传的视频附件，帖子带它的地址、时长和缩略图
        JsonObject video = r.num("video_id", 0) > 0 ? r.store.find("attachments", "id", r.str("video_id")) : null;
        if (video != null && video.has("thumb")) {
            thread.add("video_url", video.get("url"));
            thread.add("duration", video.get("duration"));
            JsonObject thumb = new JsonObject();
            thumb.add("id", video.get("id"));
            thumb.add("url", video.get("thumb"));
            JsonArray images = new JsonArray();
            images.add(thumb);
            thread.add("images", images);
        }
        if (own != null) {
            for (String key : new String[]{"fid", "typeid", "content_type", "subject", "content", "aids", "tag_ids", "is_draft", "dateline", "show_time"}) {
                own.add(key, thread.get(key));
            }
            thread = own;
        } else {
            r.store.add("threads", thread);
            thread.addProperty("tid", Integer.parseInt(thread.get("id").getAsString()));
            thread.addProperty("pid", thread.get("tid").getAsInt() * 10);
            thread.addProperty("share", "http://bbs.petclub.example/thread-" + thread.get("tid").getAsString() + "-1-1.html");
        }
        String tid = thread.get("tid").getAsString();
        JsonObject post = r.store.find("posts", "info_id", tid);
        if (r.num("is_draft", 0) == 0 && post == null) {
            post = new JsonObject();
            post.addProperty("info_id", Integer.parseInt(tid));
            post.addProperty("info_type", 1);
            post.addProperty("uid", user.get("uid").getAsInt());
            post.addProperty("nickname", user.get("nickname").getAsString());
            post.addProperty("avatar", user.get("avatar").getAsString());
            post.addProperty("image", "");
            post.addProperty("like_num", 0);
            post.addProperty("is_like", 0);
            post.addProperty("city", "");
            post.addProperty("created", now);
            r.store.add("posts", post);
        }
        if (post != null) {
            post.addProperty("content", subject == null || subject.isEmpty() ? message : subject);
        }
        JsonObject out = new JsonObject();
        out.addProperty("tid", Integer.parseInt(tid));
        out.addProperty("award", 0);
        out.addProperty("integral", fresh && r.num("is_draft", 0) == 0 ? OrderArea.earn(r.store, user.get("uid").getAsString(), 1) : 0);
        return out;
    }

    /** 回复帖子：路径里带帖子 id（/newreply/{tid}），库里的任何帖子都可回复。 */
    static void onReply(StandInServer server) {
        server.on("api/v2/newreply/*", r -> {
            String tid = r.path.substring("api/v2/newreply/".length());
            JsonObject user = r.user();
            JsonObject thread = r.store.find("threads", "tid", tid);
            if (thread == null || thread.has("is_draft") && thread.get("is_draft").getAsInt() == 1) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "帖子不存在");
            }
            String message = r.str("message");
            if (message == null || message.trim().isEmpty()) {
                throw new StandInServer.ApiError(20002, "至少输入1个字!");
            }
            JsonObject floor = new JsonObject();
            floor.addProperty("tid", Integer.parseInt(tid));
            floor.addProperty("uid", user.get("uid").getAsInt());
            floor.addProperty("username", user.get("nickname").getAsString());
            floor.addProperty("avatar", user.get("avatar").getAsString());
            floor.addProperty("group_title", "");
            floor.addProperty("content", message);
            floor.add("images", new JsonArray());
            floor.addProperty("comment_nums", 0);
            floor.add("comments", new JsonArray());
            floor.addProperty("is_like", 0);
            floor.addProperty("like_num", 0);
            floor.addProperty("dateline", (int) (System.currentTimeMillis() / 1000));
            floor.addProperty("show_time", "刚刚");
            floor.addProperty("is_filed", 0);
            r.store.add("thread_floors", floor);
            floor.addProperty("pid", floor.get("id").getAsInt());
            // 回帖应答是 PostFloorModel 的样子
            JsonObject out = new JsonObject();
            out.addProperty("tid", tid);
            out.addProperty("pid", floor.get("pid").getAsInt());
            out.addProperty("authorid", user.get("uid").getAsInt());
            out.addProperty("author", user.get("nickname").getAsString());
            out.addProperty("avatar", user.get("avatar").getAsString());
            out.addProperty("message", message);
            out.addProperty("dateline", floor.get("dateline").getAsInt());
            out.addProperty("award", 0);
            out.addProperty("integral", OrderArea.earn(r.store, user.get("uid").getAsString(), 3));
            return out;
        });
    }

    /** A copy of the records, newest (last added) first. */
    private static List<JsonObject> newestFirst(List<JsonObject> all) {
        List<JsonObject> out = new ArrayList<>(all);
        Collections.reverse(out);
        return out;
    }
}
