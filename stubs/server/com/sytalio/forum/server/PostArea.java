// Part of the backend stand-in (stubs/server): clubs, posts, replies, publishing, diaries and videos.
package com.sytalio.forum.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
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
            out.addProperty("replys", r.store.where("thread_floors", "tid", r.str("tid")).size());
            return out;
        });
        // 回复列表：按时间正序，latest_time 之后的 count 条
        server.on("api/v6/thread/replylist", r -> {
            int latest = r.num("latest_time", 0);
            int count = r.num("count", 20);
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject floor : r.store.where("thread_floors", "tid", r.str("tid"))) {
                if (floor.get("dateline").getAsInt() > latest && page.size() < count) {
                    page.add(floor);
                }
            }
            return page;
        });
        for (JsonObject thread : server.store.list("threads")) {
            onReply(server, thread.get("tid").getAsString());
        }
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
        // 删除自己的楼层（type 2：cid 为楼层 pid）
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
            return new JsonObject();
        });
        // 上传图片（multipart）：每个文件得到一个附件 id
        server.on("api/v2/upload", r -> {
            JsonObject uploader = r.user();
            JsonObject attachment = r.store.add("attachments", new JsonObject());
            attachment.addProperty("uid", uploader.get("uid").getAsString());
            attachment.addProperty("type", r.num("type", 0));
            attachment.addProperty("url", "attachment/" + attachment.get("id").getAsString() + ".jpg");
            List<JsonObject> out = new ArrayList<>();
            out.add(attachment);
            return out;
        });
        // 发帖/提问：进入帖子库，也进入首页“最新”
        server.on("api/v6/thread", r -> {
            JsonObject user = r.user();
            String subject = r.str("subject");
            String message = r.str("message");
            if ((subject == null || subject.isEmpty()) && (message == null || message.isEmpty())) {
                throw new StandInServer.ApiError(20003, "内容不能为空");
            }
            int now = (int) (System.currentTimeMillis() / 1000);
            JsonObject thread = new JsonObject();
            thread.addProperty("fid", 11);
            thread.addProperty("message_type", 1);
            thread.addProperty("content_type", r.num("type", 1));
            thread.addProperty("uid", user.get("uid").getAsInt());
            thread.addProperty("username", user.get("nickname").getAsString());
            thread.addProperty("avatar", user.get("avatar").getAsString());
            thread.addProperty("subject", subject);
            thread.addProperty("content", message);
            thread.add("aids", r.data.get("aids"));
            thread.add("tag_ids", r.data.get("tag_ids"));
            thread.addProperty("like_num", 0);
            thread.addProperty("is_like", 0);
            thread.addProperty("dateline", now);
            thread.addProperty("show_time", "刚刚");
            thread.addProperty("is_draft", r.num("is_draft", 0));
            r.store.add("threads", thread);
            String tid = thread.get("id").getAsString();
            thread.addProperty("tid", Integer.parseInt(tid));
            thread.addProperty("pid", Integer.parseInt(tid) * 10);
            if (r.num("is_draft", 0) == 0) {
                JsonObject post = new JsonObject();
                post.addProperty("info_id", Integer.parseInt(tid));
                post.addProperty("info_type", 1);
                post.addProperty("uid", user.get("uid").getAsInt());
                post.addProperty("nickname", user.get("nickname").getAsString());
                post.addProperty("avatar", user.get("avatar").getAsString());
                post.addProperty("content", subject == null || subject.isEmpty() ? message : subject);
                post.addProperty("image", "");
                post.addProperty("like_num", 0);
                post.addProperty("is_like", 0);
                post.addProperty("city", "");
                post.addProperty("created", now);
                r.store.add("posts", post);
                onReply(server, tid);
            }
            JsonObject out = new JsonObject();
            out.addProperty("tid", Integer.parseInt(tid));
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
                    item.addProperty("nickname", u.get("nickname").getAsString());
                    item.addProperty("avatar", u.get("avatar").getAsString());
                    out.add(item);
                }
            }
            return out;
        });
    }

    /** 回复帖子：路径里带帖子 id（/newreply/{tid}），新帖发出后也登记一次。 */
    static void onReply(StandInServer server, String tid) {
        server.on("api/v2/newreply/" + tid, r -> {
            JsonObject user = r.user();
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
            return out;
        });
    }
}
