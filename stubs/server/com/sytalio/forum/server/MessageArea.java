// Part of the backend stand-in (stubs/server): messages and chat, profiles, follows, settings and feedback.
package com.sytalio.forum.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessageArea {

    private MessageArea() {
    }

    static void register(StandInServer server) {
        // 我的资料（UserDetailInfoReq）与修改（UpdateUserReq）
        server.on("api/v2/myinfo", r -> detail(r.store, r.user()));
        server.on("api/v2/updateuser", r -> {
            JsonObject user = r.user();
            String nickname = r.str("nickname");
            if (nickname == null || nickname.trim().isEmpty()) {
                throw new StandInServer.ApiError(10001, "昵称不能为空");
            }
            user.addProperty("nickname", nickname);
            JsonObject profile = profile(r.store, uid(user));
            for (String key : new String[]{"bio", "province", "city", "gender"}) {
                if (r.data.has(key)) {
                    profile.add(key, r.data.get(key));
                }
            }
            return null;
        });
        // 用户主页（自己或他人）：UserProfileReq / OtherUserDetailInfoReq
        server.on("api/v6/user/mine-page-info", r -> page(r, String.valueOf(r.num("uid", 0))));
        server.on("api/v6/user/other-page-info", r -> detail(r.store, user(r.store, r.str("userid"))));
        registerChat(server);
        // 收藏（CollectReq：action 1 收藏，0 取消）与我的收藏列表（帖子）
        server.on("api/v2/collect", r -> {
            String me = uid(r.user());
            String infoid = r.str("infoid");
            String type = String.valueOf(r.num("type", 1));
            if (r.store.find("posts", "info_id", infoid) == null) {
                throw new StandInServer.ApiError(10001, "内容不存在");
            }
            JsonObject found = null;
            for (JsonObject c : r.store.where("collects", "uid", me)) {
                if (text(c, "infoid").equals(infoid) && text(c, "type").equals(type)) {
                    found = c;
                }
            }
            if (r.num("action", 0) == 1 && found == null) {
                JsonObject c = new JsonObject();
                c.addProperty("uid", me);
                c.addProperty("infoid", infoid);
                c.addProperty("type", type);
                r.store.add("collects", c);
            } else if (r.num("action", 0) == 0 && found != null) {
                r.store.remove("collects", found);
            }
            return null;
        });
        server.on("api/v2/collectlist", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            if (r.num("page", 1) > 1) {
                return out;
            }
            List<JsonObject> mine = r.store.where("collects", "uid", r.str("userid"));
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject c = mine.get(i);
                JsonObject p = r.store.find("posts", "info_id", text(c, "infoid"));
                if (p == null || !text(c, "type").equals("1")) {
                    continue;
                }
                JsonObject post = new JsonObject();
                post.addProperty("tid", text(p, "info_id"));
                post.addProperty("subject", text(p, "content"));
                post.addProperty("created", text(p, "created"));
                post.addProperty("post_img", text(p, "image"));
                post.addProperty("uid", text(p, "uid"));
                post.addProperty("nickname", text(p, "nickname"));
                post.addProperty("avatar", text(p, "avatar"));
                post.addProperty("likecount", p.has("like_num") ? p.get("like_num").getAsInt() : 0);
                post.addProperty("is_collect", 1);
                JsonObject item = new JsonObject();
                item.addProperty("id", text(c, "id"));
                item.addProperty("type", 1);
                item.add("post", post);
                out.add(item);
            }
            return out;
        });
        // 关注列表（type 0）和粉丝列表（type 1）
        server.on("api/v2/followlist", r -> {
            String me = uid(r.user());
            String of = uid(user(r.store, r.str("userid")));
            boolean fans = r.num("type", 0) == 1;
            List<JsonObject> out = new ArrayList<>();
            if (r.num("page", 1) > 1) {
                return out;
            }
            for (JsonObject f : r.store.where("follows", fans ? "follow_uid" : "uid", of)) {
                String other = text(f, fans ? "uid" : "follow_uid");
                JsonObject u = user(r.store, other);
                boolean iFollow = findFollow(r.store, me, other) != null;
                boolean followsMe = findFollow(r.store, other, me) != null;
                JsonObject item = new JsonObject();
                item.addProperty("uid", other);
                item.addProperty("nickname", text(u, "nickname"));
                item.addProperty("avatar", text(u, "avatar"));
                item.addProperty("grouptitle", text(profile(r.store, other), "group_title"));
                item.addProperty("is_follow", iFollow ? 1 : 0);
                item.addProperty("follow_status", other.equals(me) ? 3 : iFollow && followsMe ? 2 : iFollow ? 1 : 0);
                out.add(item);
            }
            return out;
        });
        // 意见反馈（UserFeedBackReq）
        server.on("api/v2/feedback", r -> {
            String content = r.str("content");
            if (content == null || content.trim().isEmpty()) {
                throw new StandInServer.ApiError(10001, "请填写反馈内容");
            }
            JsonObject feedback = new JsonObject();
            for (String key : new String[]{"platform", "app_version", "system_version", "contact_way", "content"}) {
                feedback.addProperty(key, r.str(key));
            }
            r.store.add("feedbacks", feedback);
            return null;
        });
        // 隐私设置（PrivacySettingResultReq / PrivacySettingReq）：每项 status 0 开启、1 关闭，未设过的为开启
        server.on("api/v4/privacy-list", r -> {
            String me = uid(r.user());
            List<JsonObject> out = new ArrayList<>();
            for (int type : PRIVACY_TYPES) {
                JsonObject item = new JsonObject();
                item.addProperty("type", type);
                item.addProperty("status", privacy(r.store, me, type) == null ? 0 : privacy(r.store, me, type).get("status").getAsInt());
                out.add(item);
            }
            return out;
        });
        server.on("api/v4/private", r -> {
            String me = uid(r.user());
            for (JsonElement e : r.data.getAsJsonArray("privates")) {
                int type = e.getAsJsonObject().get("type").getAsInt();
                JsonObject record = privacy(r.store, me, type);
                if (record == null) {
                    record = new JsonObject();
                    record.addProperty("uid", me);
                    record.addProperty("type", type);
                    r.store.add("privacy", record);
                }
                record.addProperty("status", e.getAsJsonObject().get("status").getAsInt());
            }
            return null;
        });
        // 举报（ReportReq）：记下举报人、对象、类型和原因
        server.on("api/v2/tip-off", r -> {
            JsonObject report = new JsonObject();
            report.addProperty("report_uid", uid(r.user()));
            for (String key : new String[]{"cid", "uid", "type", "reson"}) {
                report.addProperty(key, r.str(key));
            }
            r.store.add("reports", report);
            return null;
        });
        // 关注 / 取消关注（LikeFriendReq：type 1 关注，0 取消）
        server.on("api/v2/follow", r -> {
            String me = uid(r.user());
            String other = r.str("userid");
            user(r.store, other);
            JsonObject follow = findFollow(r.store, me, other);
            if (r.num("type", 0) == 1 && follow == null) {
                JsonObject f = new JsonObject();
                f.addProperty("uid", me);
                f.addProperty("follow_uid", other);
                r.store.add("follows", f);
            } else if (r.num("type", 0) == 0 && follow != null) {
                r.store.remove("follows", follow);
            }
            return null;
        });
    }

    /** 私信：消息中心的会话列表、会话内容、发送与删除。plid 是两人的会话号，如 "1001_1002"。 */
    static void registerChat(StandInServer server) {
        server.on("api/v6/message/center", r -> {
            String me = uid(r.user());
            Map<String, JsonObject> last = new LinkedHashMap<>();
            for (JsonObject m : r.store.list("chats")) {
                if (text(m, "plid").contains(me)) {
                    last.remove(text(m, "plid"));
                    last.put(text(m, "plid"), m);
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : last.values()) {
                String other = text(m, "from_uid").equals(me) ? text(m, "to_uid") : text(m, "from_uid");
                JsonObject u = user(r.store, other);
                JsonObject c = new JsonObject();
                c.addProperty("type", 6);
                c.addProperty("userid", other);
                c.addProperty("nickname", text(u, "nickname"));
                c.addProperty("avatar", text(u, "avatar"));
                c.addProperty("lastmessage", text(m, "message"));
                c.addProperty("lastdateline", text(m, "dateline"));
                c.addProperty("created", Long.parseLong(text(m, "dateline")));
                c.addProperty("plid", text(m, "plid"));
                c.addProperty("isnew", text(m, "to_uid").equals(me) ? 1 : 0);
                out.add(0, c);
            }
            return out;
        });
        server.on("api/v2/msgview", r -> {
            String me = uid(r.user());
            String plid = r.str("plid");
            // 从用户主页进入时，plid 是对方的 uid
            if (plid != null && !plid.contains("_")) {
                plid = plid(me, plid);
            }
            long after = num(r.str("lastpmid"));
            long before = num(r.str("firstpmid"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : r.store.where("chats", "plid", plid == null ? "" : plid)) {
                long id = num(text(m, "id"));
                if (!plid.contains(me) || (after > 0 && id <= after) || (before > 0 && id >= before)) {
                    continue;
                }
                JsonObject u = user(r.store, text(m, "from_uid"));
                JsonObject c = new JsonObject();
                c.addProperty("userid", text(m, "from_uid"));
                c.addProperty("avatar", text(u, "avatar"));
                c.addProperty("message", text(m, "message"));
                c.addProperty("dateline", text(m, "dateline"));
                c.addProperty("type", 0);
                c.addProperty("status", 0);
                c.addProperty("pmid", text(m, "id"));
                out.add(c);
            }
            return out;
        });
        server.on("api/v2/createmsg", r -> {
            String me = uid(r.user());
            String to = uid(user(r.store, r.str("user_id")));
            String message = r.str("message");
            if (message == null || message.trim().isEmpty()) {
                throw new StandInServer.ApiError(10001, "内容不能为空");
            }
            JsonObject m = new JsonObject();
            m.addProperty("plid", plid(me, to));
            m.addProperty("from_uid", me);
            m.addProperty("to_uid", to);
            m.addProperty("message", message);
            m.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
            r.store.add("chats", m);
            JsonObject d = new JsonObject();
            d.addProperty("pmid", text(m, "id"));
            return d;
        });
        server.on("api/v2/msgdel", r -> {
            String me = uid(r.user());
            String plid = r.str("plid");
            if (plid == null || !plid.contains(me)) {
                throw new StandInServer.ApiError(10001, "会话不存在");
            }
            for (JsonObject m : r.store.where("chats", "plid", plid)) {
                r.store.remove("chats", m);
            }
            return null;
        });
    }

    /** 隐私设置的各项：帖子、日记、视频、免费问、宠物内容、被赞、评论、偷听、同城会 */
    static final int[] PRIVACY_TYPES = {1, 5, 6, 8, 18, 20, 21, 26, 29};

    static JsonObject privacy(Store store, String uid, int type) {
        for (JsonObject p : store.where("privacy", "uid", uid)) {
            if (text(p, "type").equals(String.valueOf(type))) {
                return p;
            }
        }
        return null;
    }

    static String plid(String a, String b) {
        return a.compareTo(b) < 0 ? a + "_" + b : b + "_" + a;
    }

    static long num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    static JsonObject user(Store store, String uid) throws StandInServer.ApiError {
        JsonObject user = uid == null ? null : store.find("users", "uid", uid);
        if (user == null) {
            throw new StandInServer.ApiError(10001, "用户不存在");
        }
        return user;
    }

    /** The user's profile record (gender, city, bio, level), made when first needed. */
    static JsonObject profile(Store store, String uid) {
        JsonObject p = store.find("profiles", "uid", uid);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("uid", uid);
            store.add("profiles", p);
        }
        return p;
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject findFollow(Store store, String uid, String other) {
        for (JsonObject f : store.where("follows", "uid", uid)) {
            if (text(f, "follow_uid").equals(other)) {
                return f;
            }
        }
        return null;
    }

    /** The user's avatar: the last picture uploaded as a user avatar (UploadReq type 5), else the seed's. */
    static String avatar(Store store, JsonObject user) {
        String avatar = text(user, "avatar");
        for (JsonObject a : store.where("attachments", "uid", uid(user))) {
            if (text(a, "type").equals("5")) {
                avatar = text(a, "url");
            }
        }
        return avatar;
    }

    /** UserDetailInfoResp of a user. */
    static JsonObject detail(Store store, JsonObject user) {
        String uid = uid(user);
        JsonObject p = profile(store, uid);
        JsonObject d = new JsonObject();
        d.addProperty("userid", uid);
        d.addProperty("nickname", text(user, "nickname"));
        d.addProperty("avatar", avatar(store, user));
        d.addProperty("grouptitle", text(p, "group_title"));
        d.addProperty("gender", p.has("gender") ? p.get("gender").getAsInt() : 0);
        d.addProperty("province", text(p, "province"));
        d.addProperty("city", text(p, "city"));
        d.addProperty("bio", text(p, "bio"));
        d.addProperty("created", text(p, "created"));
        d.addProperty("fansnums", store.where("follows", "follow_uid", uid).size());
        d.addProperty("follownums", store.where("follows", "uid", uid).size());
        return d;
    }

    /** UserProfileResp: the page of a user as the asker sees it. */
    static JsonObject page(StandInServer.Request r, String uid) throws StandInServer.ApiError {
        JsonObject user = user(r.store, uid);
        JsonObject me = r.user();
        JsonObject p = profile(r.store, uid);
        JsonObject d = new JsonObject();
        d.addProperty("uid", Integer.parseInt(uid));
        d.addProperty("nickname", text(user, "nickname"));
        d.addProperty("avatar", avatar(r.store, user));
        d.addProperty("follow_num", r.store.where("follows", "uid", uid).size());
        d.addProperty("fan_num", r.store.where("follows", "follow_uid", uid).size());
        d.addProperty("gender", p.has("gender") ? p.get("gender").getAsInt() : 0);
        d.addProperty("province", text(p, "province"));
        d.addProperty("city", text(p, "city"));
        d.addProperty("group_title", text(p, "group_title"));
        d.addProperty("bio", text(p, "bio"));
        d.addProperty("is_follow", findFollow(r.store, uid(me), uid) == null ? 0 : 1);
        return d;
    }
}
