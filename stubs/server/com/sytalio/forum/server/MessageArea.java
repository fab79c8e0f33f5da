// Part of the backend stand-in (stubs/server): messages and chat, profiles, follows, settings and feedback.
package com.sytalio.forum.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the profile, follow, chat, notice, favourite and profile-tab handlers on a
 * StandInServer. Each answers from records in the request's Store and shapes them into the JSON
 * the app's response models read. Lists are rebuilt by scanning Store collections on every call,
 * so each answer reflects the store at that moment. Some handlers also write back: fetching a chat
 * marks received messages read, opening a notice list's first page records seen counts in
 * message_reads, and profile records are made on first use.
 */
final class MessageArea {

    private MessageArea() {
    }

    static void register(StandInServer server) {
        // 我的资料（UserDetailInfoReq）与修改（UpdateUserReq）
        server.on("api/v2/myinfo", r -> {
            JsonObject d = detail(r.store, r.user());
            d.addProperty("phone", text(r.user(), "phone"));
            // 专家带认证信息，可以设置自己的服务
            JsonObject expert = r.store.find("ask_experts", "uid", uid(r.user()));
            if (expert != null) {
                d.add("user_extend", extend(r, expert));
                d.add("rauth_all", authAll(expert));
                d.addProperty("is_service", 1);
            }
            return d;
        });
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
        server.on("api/v6/user/other-page-info", r -> {
            JsonObject d = detail(r.store, user(r.store, r.str("userid")));
            JsonObject expert = r.store.find("ask_experts", "uid", r.str("userid"));
            if (expert != null) {
                d.add("user_extend", extend(r, expert));
                d.add("rauth_all", authAll(expert));
            }
            return d;
        });
        // 新用户推荐关注（FreshUserRecommendReq）：type 1 与我养同类宠物的人，2 认证专家，3 其他人
        server.on("api/v3/recommend/users", r -> {
            String me = uid(r.user());
            List<String> kinds = new ArrayList<>();
            for (JsonObject pet : r.store.where("pets", "uid", me)) {
                kinds.add(text(pet, "dog_breed_s"));
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject user : r.store.list("users")) {
                String uid = uid(user);
                boolean samePet = false;
                for (JsonObject pet : r.store.where("pets", "uid", uid)) {
                    samePet |= kinds.contains(text(pet, "dog_breed_s"));
                }
                JsonObject expert = r.store.find("ask_experts", "uid", uid);
                int type = samePet ? 1 : expert != null ? 2 : 3;
                // Type 1 takes precedence over 2, so an expert who keeps a matching pet appears
                // only under type 1. Once count users are collected, every remaining user is
                // skipped.
                if (uid.equals(me) || type != r.num("type", 0) || out.size() >= r.num("count", 5)) {
                    continue;
                }
                JsonObject p = profile(r.store, uid);
                JsonObject info = new JsonObject();
                info.addProperty("user_id", uid);
                info.addProperty("nickname", text(user, "nickname"));
                info.addProperty("avatar", avatar(r.store, user));
                info.addProperty("grouptitle", text(p, "group_title"));
                if (expert != null) {
                    info.add("user_extend", extend(r, expert));
                }
                JsonObject item = new JsonObject();
                item.add("userinfo", info);
                item.addProperty("is_follow", findFollow(r.store, me, uid) == null ? 0 : 1);
                item.addProperty("province", text(p, "province"));
                item.addProperty("city", text(p, "city"));
                item.addProperty("fans_num", String.valueOf(r.store.where("follows", "follow_uid", uid).size()));
                out.add(item);
            }
            return out;
        });
        registerChat(server);
        registerNotices(server);
        registerFavourites(server);
        registerProfileTabs(server);
        // 收藏（CollectReq：action 1 收藏，0 取消）与我的收藏列表（帖子）
        server.on("api/v2/collect", r -> {
            String me = uid(r.user());
            String infoid = r.str("infoid");
            String type = String.valueOf(r.num("type", 1));
            if (r.store.find("posts", "info_id", infoid) == null && r.store.find("threads", "tid", infoid) == null) {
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
                c.addProperty("created", System.currentTimeMillis() / 1000);
                r.store.add("collects", c);
            } else if (r.num("action", 0) == 0 && found != null) {
                r.store.remove("collects", found);
            }
            return null;
        });
        server.on("api/v2/collectlist", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            // Every page after the first is empty, so all collected posts come back on page 1.
            if (r.num("page", 1) > 1) {
                return out;
            }
            if (r.num("type", 0) == 3) {
                return collectedSpecials(r.store, r.str("userid"));
            }
            List<JsonObject> mine = r.store.where("collects", "uid", r.str("userid"));
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject c = mine.get(i);
                JsonObject p = r.store.find("posts", "info_id", text(c, "infoid"));
                JsonObject t = r.store.find("threads", "tid", text(c, "infoid"));
                if (p == null && t != null) {
                    // 帖子页按 tid 收藏的帖子：用主楼的标题、作者和时间
                    p = new JsonObject();
                    p.addProperty("info_id", text(t, "tid"));
                    p.addProperty("content", text(t, "subject").isEmpty() ? text(t, "content") : text(t, "subject"));
                    p.addProperty("created", text(t, "dateline"));
                    p.addProperty("uid", text(t, "uid"));
                    p.addProperty("nickname", text(t, "username"));
                    p.addProperty("avatar", text(t, "avatar"));
                    p.addProperty("like_num", t.has("like_num") ? t.get("like_num").getAsInt() : 0);
                }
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
                // follow_status is 3 for the viewer themself, 2 for mutual follows, 1 when only
                // the viewer follows, and 0 otherwise.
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
                // A type with no stored record reports 0 (on). A record exists only after
                // api/v4/private has set it.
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
        // 关注 / 取消关注标签（LikeTagReq：type 1 关注，0 取消）
        server.on("api/v6/follow/tag", r -> {
            String me = uid(r.user());
            String tag = r.str("tag_id");
            if (r.store.find("tags", "id", tag) == null) {
                throw new StandInServer.ApiError(10001, "标签不存在");
            }
            JsonObject found = null;
            for (JsonObject f : r.store.where("tag_follows", "uid", me)) {
                if (text(f, "tag_id").equals(tag)) {
                    found = f;
                }
            }
            if (r.num("type", 0) == 1 && found == null) {
                JsonObject f = new JsonObject();
                f.addProperty("uid", me);
                f.addProperty("tag_id", tag);
                r.store.add("tag_follows", f);
            } else if (r.num("type", 0) == 0 && found != null) {
                r.store.remove("tag_follows", found);
            }
            return null;
        });
        // 某人的动态（DynamicItemModel）：发的帖子（1）、回帖（2）、赞过的帖子（20），新的在前，按页
        server.on("api/v4/dynamicevent", r -> {
            String of = r.str("userid");
            String me = viewer(r);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject t : r.store.list("threads")) {
                JsonObject post = dynamicPost(r.store, t, me);
                if (text(t, "uid").equals(of) && !text(t, "is_draft").equals("1")) {
                    // Drafts are left out of the author's posts. Liked threads are not filtered
                    // for drafts.
                    all.add(dynamic(1, "post", post, (int) num(text(t, "dateline"))));
                }
                if (t.has("likers") && t.getAsJsonArray("likers").contains(new JsonPrimitive(of))) {
                    // dynamic deep-copies the item, so this pid appears only in the like entry and
                    // not in the post entry added just before.
                    post.addProperty("pid", text(t, "pid"));
                    all.add(dynamic(20, "post_like", post, (int) num(text(t, "dateline"))));
                }
            }
            for (JsonObject f : r.store.where("thread_floors", "uid", of)) {
                JsonObject t = r.store.find("threads", "tid", text(f, "tid"));
                if (t == null) {
                    continue;
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("tid", text(t, "tid"));
                reply.addProperty("title", text(t, "subject"));
                reply.addProperty("content", text(f, "content"));
                reply.add("images", imageUrls(f));
                reply.addProperty("pid", num(text(f, "pid")));
                all.add(dynamic(2, "post_reply", reply, (int) num(text(f, "dateline"))));
            }
            // Posts, likes and replies are merged and then ordered newest first by created, before
            // paging.
            all.sort((a, b) -> Integer.compare(b.get("created").getAsInt(), a.get("created").getAsInt()));
            return firstPages(r, all);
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
                f.addProperty("created", System.currentTimeMillis() / 1000);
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
                // The match is a substring test on plid, so uid "1" also matches "1001_1002".
                if (text(m, "plid").contains(me)) {
                    // Removing before putting moves the plid to the end of the LinkedHashMap. The
                    // map therefore ends up ordered by each conversation's latest message, and m
                    // is that latest message.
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
                c.addProperty("isnew", text(m, "to_uid").equals(me) && !m.has("read") ? 1 : 0);
                // Inserting at index 0 reverses that order, putting the most recently active
                // conversation first.
                out.add(0, c);
            }
            return out;
        });
        server.on("api/v2/msgview", r -> {
            String me = uid(r.user());
            String plid = r.str("plid");
            // 从用户主页进入时，plid 是对方的 uid
            if (plid != null && !plid.contains("_")) {
                // plid is rebuilt as both uids in sorted order, the same way createmsg stores it.
                plid = plid(me, plid);
            }
            long after = num(r.str("lastpmid"));
            long before = num(r.str("firstpmid"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : r.store.where("chats", "plid", plid == null ? "" : plid)) {
                long id = num(text(m, "id"));
                // lastpmid keeps only newer ids and firstpmid only older ones; 0 or an unparsable
                // value turns that bound off.
                if (!plid.contains(me) || (after > 0 && id <= after) || (before > 0 && id >= before)) {
                    continue;
                }
                // 收到的消息拉下来就算读过，会话列表不再标红点
                if (text(m, "to_uid").equals(me)) {
                    m.addProperty("read", 1);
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

    /**
     * 通知：赞与收藏、评论、新粉丝（按 last_time 往前翻页）、三者合起来的列表（按页）、各自的红点数，
     * 以及系统消息和活动、物流、钱包、推荐通知。都由库里本人内容上的赞、收藏、回帖和关注算出。
     */
    static void registerNotices(StandInServer server) {
        server.on("api/v6/message/like-list", r -> {
            String me = uid(r.user());
            seen(r, "like", likes(r.store, me).size());
            return byTime(r, likes(r.store, me));
        });
        server.on("api/v6/message/comment-list", r -> {
            String me = uid(r.user());
            seen(r, "comment", comments(r.store, me).size());
            return byTime(r, comments(r.store, me));
        });
        server.on("api/v6/message/follow-list", r -> {
            String me = uid(r.user());
            seen(r, "follow", fans(r.store, me).size());
            return byTime(r, fans(r.store, me));
        });
        server.on("api/v6/message/red-dot", r -> {
            String me = uid(r.user());
            JsonObject read = reads(r.store, me);
            JsonObject d = new JsonObject();
            // Each badge is the current total minus the count last seen, floored at 0. For
            // example, 7 likes with 5 seen gives 2, and 3 likes after a removal with 5 seen gives
            // 0.
            d.addProperty("like_collect_num", Math.max(0, likes(r.store, me).size() - read.get("like").getAsInt()));
            d.addProperty("comment_at_num", Math.max(0, comments(r.store, me).size() - read.get("comment").getAsInt()));
            d.addProperty("follow_num", Math.max(0, fans(r.store, me).size() - read.get("follow").getAsInt()));
            return d;
        });
        // 赞、评论、关注合在一起（FollowCommentLikeResp：type 10 赞、1 评论帖子，follow 为新粉丝）
        server.on("api/v3/message/follow-comment-like", r -> {
            String me = uid(r.user());
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject like : likes(r.store, me)) {
                // Favourites (type 16) are counted by the like badge but left out of this combined
                // list.
                if (like.get("type").getAsInt() == 16) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("type", 10);
                item.add("like", noticeItem(like, like.get("like_content").getAsString(), ""));
                item.addProperty("created", like.get("created").getAsInt());
                all.add(item);
            }
            for (JsonObject comment : comments(r.store, me)) {
                JsonObject item = new JsonObject();
                item.addProperty("type", 1);
                item.add("post", noticeItem(comment, comment.get("subject").getAsString(), comment.get("content").getAsString()));
                item.addProperty("created", comment.get("created").getAsInt());
                all.add(item);
            }
            for (JsonObject fan : fans(r.store, me)) {
                JsonObject item = new JsonObject();
                item.addProperty("type", 0);
                item.add("follow", noticeItem(fan, "", ""));
                item.addProperty("created", fan.get("created").getAsInt());
                all.add(item);
            }
            all.sort((a, b) -> Integer.compare(b.get("created").getAsInt(), a.get("created").getAsInt()));
            return r.page(all);
        });
        // 系统消息（SystemMessageActivity）：发给本人或发给所有人（uid 0）的，按 last_time 往前翻页
        server.on("api/v6/message/system-message", r -> byTime(r, systemMessages(r.store, uid(r.user()))));
        server.on("api/v2/servenotice", r -> r.page(systemMessages(r.store, uid(r.user()))));
        // 活动通知：线下活动
        server.on("api/v2/activitynotice", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : r.store.list("offline_activities")) {
                out.add(0, notice(1, text(a, "title"), "活动报名开始啦，快来参加", text(a, "picture"), text(a, "share_link"), text(a, "create_time")));
            }
            return r.page(out);
        });
        // 物流通知：本人已发货的订单
        server.on("api/v2/actnotice", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : r.store.where("shop_orders", "uid", uid(r.user()))) {
                if (text(o, "express_no").isEmpty()) {
                    continue;
                }
                String goods = o.has("goods_info") && o.getAsJsonArray("goods_info").size() > 0
                        ? text(o.getAsJsonArray("goods_info").get(0).getAsJsonObject(), "goods_name") : "";
                out.add(0, notice(3, "订单已发货", "您购买的" + goods + "已由" + text(o, "kdgs") + "发出，运单号" + text(o, "express_no"),
                        "", "", text(o, "pay_time")));
            }
            return r.page(out);
        });
        // 钱包通知：本人的余额变动（金额以分记）
        server.on("api/v2/wealthnotice", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : r.store.where("balance_records", "uid", uid(r.user()))) {
                // rec_money is in cents: 1250 is shown as "12.50".
                out.add(notice(4, "余额变动", text(b, "source") + "，余额增加" + String.format("%.2f", b.get("rec_money").getAsInt() / 100.0) + "元",
                        "", "", text(b, "created")));
            }
            return r.page(out);
        });
        // 推荐通知：专题
        server.on("api/v2/hotcommend", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sp : r.store.list("specials")) {
                out.add(0, notice(7, text(sp, "title"), text(sp, "summary"), text(sp, "image"), text(sp, "share_url"), text(sp, "created")));
            }
            return r.page(out);
        });
    }

    /** 赞和收藏本人帖子与回帖的消息（LikeCollectResp），新的在前：11 赞了帖子、10 赞了回帖、16 收藏了帖子 */
    static List<JsonObject> likes(Store store, String me) {
        List<JsonObject> out = new ArrayList<>();
        for (String kind : new String[]{"threads", "thread_floors"}) {
            for (JsonObject t : store.where(kind, "uid", me)) {
                JsonObject thread = kind.equals("threads") ? t : store.find("threads", "tid", text(t, "tid"));
                String content = kind.equals("threads") ? text(t, "subject") : text(t, "content");
                if (t.has("likers")) {
                    for (JsonElement liker : t.getAsJsonArray("likers")) {
                        if (!liker.getAsString().equals(me)) {
                            out.add(likeRow(store, kind.equals("threads") ? 11 : 10, liker.getAsString(), content, t, thread));
                        }
                    }
                }
            }
        }
        for (JsonObject t : store.where("threads", "uid", me)) {
            for (JsonObject c : store.where("collects", "infoid", text(t, "tid"))) {
                if (!text(c, "uid").equals(me)) {
                    out.add(likeRow(store, 16, text(c, "uid"), text(t, "subject"), t, t));
                }
            }
        }
        out.sort((a, b) -> Integer.compare(b.get("created").getAsInt(), a.get("created").getAsInt()));
        return out;
    }

    static JsonObject likeRow(Store store, int type, String from, String content, JsonObject target, JsonObject thread) {
        JsonObject u = store.find("users", "uid", from);
        JsonObject like = new JsonObject();
        like.addProperty("type", type);
        like.addProperty("content_type", 1);
        like.addProperty("userid", from);
        like.addProperty("nickname", u == null ? "" : text(u, "nickname"));
        like.addProperty("avatar", u == null ? "" : text(u, "avatar"));
        like.addProperty("image", firstImage(target));
        like.addProperty("like_content", content);
        like.addProperty("info_id", thread == null ? "" : text(thread, "tid"));
        like.addProperty("pid", text(target, "pid"));
        like.addProperty("created", (int) num(text(target, "dateline")));
        return like;
    }

    /** 别人在本人帖子下的回帖（CommentAtResp，type 1 评论了帖子），新的在前 */
    static List<JsonObject> comments(Store store, String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : store.where("threads", "uid", me)) {
            for (JsonObject f : store.where("thread_floors", "tid", text(t, "tid"))) {
                if (text(f, "uid").equals(me)) {
                    continue;
                }
                JsonObject c = new JsonObject();
                c.addProperty("type", 1);
                c.addProperty("content_type", 1);
                c.addProperty("userid", text(f, "uid"));
                c.addProperty("nickname", text(f, "username"));
                c.addProperty("avatar", text(f, "avatar"));
                c.addProperty("content", text(f, "content"));
                c.addProperty("subject", text(t, "subject"));
                c.addProperty("image", firstImage(t));
                c.addProperty("info_id", text(t, "tid"));
                c.addProperty("pid", text(f, "pid"));
                c.addProperty("created", (int) num(text(f, "dateline")));
                out.add(c);
            }
        }
        out.sort((a, b) -> Integer.compare(b.get("created").getAsInt(), a.get("created").getAsInt()));
        return out;
    }

    /** 关注了本人的用户（FollowListResp），is_follow 为本人是否已回关，新的在前 */
    static List<JsonObject> fans(Store store, String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : store.where("follows", "follow_uid", me)) {
            JsonObject u = store.find("users", "uid", text(f, "uid"));
            JsonObject fan = new JsonObject();
            fan.addProperty("userid", text(f, "uid"));
            fan.addProperty("nickname", u == null ? "" : text(u, "nickname"));
            fan.addProperty("avatar", u == null ? "" : text(u, "avatar"));
            fan.addProperty("created", (int) num(text(f, "created")));
            fan.addProperty("is_follow", findFollow(store, me, text(f, "uid")) == null ? 0 : 1);
            out.add(0, fan);
        }
        return out;
    }

    /** NoticeItemModel of a like, comment or follow row */
    static JsonObject noticeItem(JsonObject row, String title, String content) {
        JsonObject item = new JsonObject();
        item.addProperty("uid", text(row, "userid"));
        item.addProperty("nickname", text(row, "nickname"));
        item.addProperty("avatar", text(row, "avatar"));
        item.addProperty("tid", text(row, "info_id"));
        item.addProperty("pid", text(row, "pid"));
        item.addProperty("title", title);
        item.addProperty("content", content);
        item.addProperty("message", title);
        item.addProperty("created", text(row, "created"));
        return item;
    }

    static String firstImage(JsonObject o) {
        JsonArray images = imageUrls(o);
        return images.size() > 0 ? images.get(0).getAsString() : "";
    }

    /** The addresses of a record's images, kept as text or as {id, url} */
    static JsonArray imageUrls(JsonObject o) {
        JsonArray urls = new JsonArray();
        JsonElement images = o.get("images");
        if (images != null && images.isJsonArray()) {
            for (JsonElement image : images.getAsJsonArray()) {
                urls.add(image.isJsonObject() ? text(image.getAsJsonObject(), "url") : image.getAsString());
            }
        }
        return urls;
    }

    /** 本人已看过的赞、评论、新粉丝条数（红点只数比这多出来的） */
    static JsonObject reads(Store store, String me) {
        JsonObject read = store.find("message_reads", "uid", me);
        if (read == null) {
            read = new JsonObject();
            read.addProperty("uid", me);
            read.addProperty("like", 0);
            read.addProperty("comment", 0);
            read.addProperty("follow", 0);
            store.add("message_reads", read);
        }
        return read;
    }

    /** 打开列表第一页即算看过 */
    static void seen(StandInServer.Request r, String kind, int count) throws StandInServer.ApiError {
        // Only the first page (last_time 0) records the count as seen. Later pages leave the badge
        // as it is.
        if (r.num("last_time", 0) == 0) {
            reads(r.store, uid(r.user())).addProperty(kind, count);
        }
    }

    /** 按时间往前翻页：last_time 为 0 是第一页，否则取比它早的 */
    static List<JsonObject> byTime(StandInServer.Request r, List<JsonObject> newestFirst) {
        int last = r.num("last_time", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : newestFirst) {
            // Scanning continues after count items are taken, but nothing more is added. The input
            // must already be newest first, or the page is not the newest items.
            if ((last == 0 || o.get("created").getAsInt() < last) && out.size() < r.num("count", 20)) {
                out.add(o);
            }
        }
        return out;
    }

    /** 发给本人或所有人（uid 0）的系统消息（SystemMessageResp），新的在前 */
    static List<JsonObject> systemMessages(Store store, String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.list("system_messages")) {
            if (text(m, "uid").equals(me) || text(m, "uid").equals("0")) {
                JsonObject copy = m.deepCopy();
                // A copy is changed so the stored message keeps uid "0" for everyone.
                // Integer.parseInt needs me to be numeric.
                copy.addProperty("uid", Integer.parseInt(me));
                out.add(0, copy);
            }
        }
        return out;
    }

    /** NoticesResp */
    static JsonObject notice(int type, String title, String content, String image, String url, String created) {
        JsonObject n = new JsonObject();
        n.addProperty("type", type);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("image", image);
        n.addProperty("url_type", 0);
        n.addProperty("url", url);
        n.addProperty("isnew", 1);
        n.addProperty("created", created);
        return n;
    }

    /** 收藏的商品、店铺（品牌）和专题 */
    static void registerFavourites(StandInServer server) {
        // 收藏的商品：goods_collects 里本人的（uid、goods_id），新的在前
        server.on("shop/act/collect-goodslist", r -> {
            String me = uid(r.user());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.store.where("goods_collects", "uid", me)) {
                JsonObject g = r.store.find("shop_goods", "goods_id", text(c, "goods_id"));
                if (g == null) {
                    continue;
                }
                // The lowest price is the smaller of the goods price and every SKU price. For
                // example, a goods price of 59 with SKUs at 49 and 69 gives 49.
                float lowest = Float.parseFloat(text(g, "price"));
                for (JsonElement sku : g.getAsJsonArray("goods_sku")) {
                    lowest = Math.min(lowest, Float.parseFloat(text(sku.getAsJsonObject(), "price")));
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", Integer.parseInt(text(c, "id")));
                item.addProperty("uid", Integer.parseInt(me));
                item.addProperty("goods_id", Integer.parseInt(text(g, "goods_id")));
                item.addProperty("goods_name", text(g, "goods_name"));
                item.addProperty("goods_image", g.getAsJsonArray("imageInfo").size() > 0 ? g.getAsJsonArray("imageInfo").get(0).getAsString() : "");
                item.addProperty("lowest_price", lowest);
                out.add(0, item);
            }
            return firstPages(r, out);
        });
        // 收藏 / 取消收藏店铺（type 0 收藏，1 取消），店铺 id 在路径里
        server.on("shop/act/collect-shop/*", r -> {
            String me = uid(r.user());
            // The shop id is the last path segment: "shop/act/collect-shop/7" gives "7".
            String id = r.path.substring(r.path.lastIndexOf('/') + 1);
            if (r.store.find("shops", "shop_id", id) == null) {
                throw new StandInServer.ApiError(10001, "店铺不存在");
            }
            JsonObject found = null;
            for (JsonObject c : r.store.where("shop_collects", "uid", me)) {
                if (text(c, "shop_id").equals(id)) {
                    found = c;
                }
            }
            // Here type 0 adds and type 1 removes, the reverse of api/v2/follow and
            // api/v6/follow/tag.
            if (r.num("type", 0) == 0 && found == null) {
                JsonObject c = new JsonObject();
                c.addProperty("uid", me);
                c.addProperty("shop_id", id);
                r.store.add("shop_collects", c);
            } else if (r.num("type", 0) == 1 && found != null) {
                r.store.remove("shop_collects", found);
            }
            return null;
        });
        // 收藏的店铺（品牌）
        server.on("shop/act/collect-brandlist", r -> {
            String me = uid(r.user());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.store.where("shop_collects", "uid", me)) {
                JsonObject shop = r.store.find("shops", "shop_id", text(c, "shop_id"));
                if (shop == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", Integer.parseInt(text(c, "id")));
                item.addProperty("uid", Integer.parseInt(me));
                item.addProperty("brand_id", Integer.parseInt(text(shop, "shop_id")));
                item.addProperty("brand_name", text(shop, "name"));
                item.addProperty("logo", text(shop, "image"));
                out.add(0, item);
            }
            return firstPages(r, out);
        });
        // 收藏 / 取消收藏专题（type 0 收藏，1 取消）
        server.on("api/v6/special-content/collect", r -> {
            String me = uid(r.user());
            String id = r.str("id");
            if (r.store.find("specials", "id", id) == null) {
                throw new StandInServer.ApiError(10001, "专题不存在");
            }
            JsonObject found = null;
            for (JsonObject c : r.store.where("special_collects", "uid", me)) {
                if (text(c, "special_id").equals(id)) {
                    found = c;
                }
            }
            if (r.num("type", 0) == 0 && found == null) {
                JsonObject c = new JsonObject();
                c.addProperty("uid", me);
                c.addProperty("special_id", id);
                r.store.add("special_collects", c);
            } else if (r.num("type", 0) == 1 && found != null) {
                r.store.remove("special_collects", found);
            }
            return null;
        });
    }

    /** 收藏的专题（SpecialtCollectListResp），新的在前 */
    static List<JsonObject> collectedSpecials(Store store, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.where("special_collects", "uid", uid == null ? "" : uid)) {
            JsonObject sp = store.find("specials", "id", text(c, "special_id"));
            if (sp == null) {
                continue;
            }
            JsonObject special = new JsonObject();
            special.addProperty("id", sp.get("id").getAsLong());
            special.addProperty("spid", sp.get("id").getAsLong());
            for (String key : new String[]{"title", "image", "summary", "share_url"}) {
                special.addProperty(key, text(sp, key));
            }
            special.addProperty("view_num", sp.get("view_num").getAsLong());
            JsonObject item = new JsonObject();
            item.add("special", special);
            out.add(0, item);
        }
        return out;
    }

    /** 商城收藏列表的页码从 0 或 1 起，都当第一页 */
    static List<JsonObject> firstPages(StandInServer.Request r, List<JsonObject> all) {
        int count = r.num("count", 20);
        // Pages 0 and 1 both start at 0. With count 20, page 3 starts at 40. The returned subList
        // is a view of all, not a copy.
        int from = (Math.max(1, r.num("page", 1)) - 1) * count;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + count));
    }

    /** 个人主页的子页：动态、问答、收藏、评论、赞过（uid 为主页的主人，按 last_time 往前翻页） */
    static void registerProfileTabs(StandInServer server) {
        // 动态：本人发的帖子（posts 即首页列表项的样子）
        server.on("api/v6/user/love-pet-time", r -> {
            List<JsonObject> mine = r.store.where("posts", "uid", r.str("uid"));
            mine.sort((a, b) -> Integer.compare(b.get("created").getAsInt(), a.get("created").getAsInt()));
            return byTime(r, mine);
        });
        // 问答：本人提的问题（问题只记了显示用的时间，全部放在第一页）
        server.on("api/v6/user/ask-list", r -> {
            List<JsonObject> out = new ArrayList<>();
            if (r.num("last_time", 0) != 0) {
                return out;
            }
            for (JsonObject q : r.store.where("ask_questions", "uid", r.str("uid"))) {
                JsonObject a = new JsonObject();
                a.addProperty("ask_id", Integer.parseInt(text(q, "id")));
                a.addProperty("ask_title", text(q, "subject"));
                a.addProperty("ask_content", text(q, "content"));
                // ask_created is always 0, so every question shares one time, which is why they
                // all go on the first page.
                a.addProperty("ask_created", 0);
                a.addProperty("datetime", text(q, "created"));
                a.addProperty("answer_num", q.has("ans_num") ? q.get("ans_num").getAsInt() : 0);
                a.addProperty("ask_avatar", text(q, "avatar"));
                a.addProperty("ask_uid", text(q, "uid"));
                out.add(0, a);
            }
            return out;
        });
        // 收藏：本人收藏的帖子（帖子页按 tid 收藏的）
        server.on("api/v6/user/collect-list", r -> {
            String me = viewer(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.store.where("collects", "uid", r.str("uid"))) {
                JsonObject t = r.store.find("threads", "tid", text(c, "infoid"));
                if (t != null) {
                    JsonObject item = threadItem(r.store, t, me);
                    item.addProperty("created", (int) num(text(c, "created")));
                    out.add(0, item);
                }
            }
            return byTime(r, out);
        });
        // 赞过：本人赞过的帖子
        server.on("api/v6/user/like-list", r -> {
            String me = viewer(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : r.store.list("threads")) {
                if (t.has("likers") && t.getAsJsonArray("likers").contains(new JsonPrimitive(r.str("uid")))) {
                    out.add(0, threadItem(r.store, t, me));
                }
            }
            return byTime(r, out);
        });
        // 评论：本人在帖子下的回帖
        server.on("api/v6/user/comment-page", r -> {
            String me = viewer(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : r.store.where("thread_floors", "uid", r.str("uid"))) {
                JsonObject t = r.store.find("threads", "tid", text(f, "tid"));
                if (t == null) {
                    continue;
                }
                JsonObject c = new JsonObject();
                c.addProperty("first_title", text(t, "subject"));
                c.addProperty("first_content", text(t, "content"));
                c.addProperty("first_image", firstImage(t));
                c.addProperty("first_like_num", t.has("like_num") ? t.get("like_num").getAsInt() : 0);
                // first_comment_num counts every floor of the thread, the viewer's included.
                c.addProperty("first_comment_num", r.store.where("thread_floors", "tid", text(t, "tid")).size());
                c.addProperty("first_tid", Integer.parseInt(text(t, "tid")));
                c.addProperty("is_like", f.has("likers") && f.getAsJsonArray("likers").contains(new JsonPrimitive(me)) ? 1 : 0);
                c.addProperty("reply_uid", Integer.parseInt(text(f, "uid")));
                c.addProperty("reply_avatar", text(f, "avatar"));
                c.addProperty("reply_nickname", text(f, "username"));
                c.addProperty("datetime", text(f, "show_time"));
                c.addProperty("type", 0);
                c.addProperty("reply_created", (int) num(text(f, "dateline")));
                c.addProperty("created", (int) num(text(f, "dateline")));
                c.addProperty("reply_id", Integer.parseInt(text(f, "pid")));
                c.addProperty("reply_content", text(f, "content"));
                out.add(0, c);
            }
            out.sort((a, b) -> Integer.compare(b.get("created").getAsInt(), a.get("created").getAsInt()));
            return byTime(r, out);
        });
    }

    /** DynamicPostModel of a thread */
    static JsonObject dynamicPost(Store store, JsonObject t, String me) {
        JsonObject post = new JsonObject();
        post.addProperty("tid", text(t, "tid"));
        post.addProperty("likecount", t.has("like_num") ? t.get("like_num").getAsInt() : 0);
        post.addProperty("islike", t.has("likers") && t.getAsJsonArray("likers").contains(new JsonPrimitive(me)) ? 1 : 0);
        post.addProperty("replies", store.where("thread_floors", "tid", text(t, "tid")).size());
        post.addProperty("title", text(t, "subject"));
        post.addProperty("descrip", text(t, "content"));
        post.add("images", imageUrls(t));
        post.addProperty("image_num", imageUrls(t).size());
        return post;
    }

    static JsonObject dynamic(int type, String key, JsonObject item, int created) {
        JsonObject d = new JsonObject();
        d.addProperty("type", type);
        d.addProperty("created", created);
        d.addProperty("showtime", created);
        d.add(key, item.deepCopy());
        return d;
    }

    /** The uid of whoever looks at a profile, or "" when not logged in. */
    static String viewer(StandInServer.Request r) {
        try {
            return uid(r.user());
        } catch (StandInServer.ApiError e) {
            return "";
        }
    }

    /** CollectionModel / UpvoteModel of a thread */
    static JsonObject threadItem(Store store, JsonObject t, String me) {
        JsonObject item = new JsonObject();
        item.addProperty("tid", Integer.parseInt(text(t, "tid")));
        item.addProperty("thread_pid", (int) num(text(t, "pid")));
        item.addProperty("thread_image_cover", firstImage(t));
        item.addProperty("thread_creator_avatar", text(t, "avatar"));
        item.addProperty("thread_creator_nickname", text(t, "username"));
        item.addProperty("thread_title", text(t, "subject"));
        item.addProperty("thread_content", text(t, "content"));
        item.addProperty("thread_comment_num", store.where("thread_floors", "tid", text(t, "tid")).size());
        item.addProperty("thread_like_num", t.has("like_num") ? t.get("like_num").getAsInt() : 0);
        item.addProperty("is_like", t.has("likers") && t.getAsJsonArray("likers").contains(new JsonPrimitive(me)) ? 1 : 0);
        item.addProperty("thread_author_uid", (int) num(text(t, "uid")));
        // is_video is always 0 here.
        item.addProperty("is_video", 0);
        item.addProperty("created", (int) num(text(t, "dateline")));
        item.addProperty("type", 0);
        return item;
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
        // The order comes from comparing the uids as strings: "1001" and "1002" give "1001_1002",
        // while "999" and "1000" give "1000_999".
        return a.compareTo(b) < 0 ? a + "_" + b : b + "_" + a;
    }

    static long num(String s) {
        try {
            // Null, empty and non-numeric text all become 0.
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

    /** The user's profile record (gender, city, bio, level, join time), made when first needed (after sign-up). */
    static JsonObject profile(Store store, String uid) {
        JsonObject p = store.find("profiles", "uid", uid);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("uid", uid);
            p.addProperty("created", System.currentTimeMillis() / 1000);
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

    /** The user's one avatar (users.avatar): the seed's, or the last picture uploaded as a user avatar (api/v2/upload type 5). */
    static String avatar(Store store, JsonObject user) {
        // The store argument is ignored; only the user record's avatar field is read.
        return text(user, "avatar");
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

    /**
     * UserExtendModel of an expert: the auth info (rid and eid are the user id) with the expert's data;
     * ques_num counts the paid questions the expert has taken, as the expert lists do (today_num).
     */
    static JsonObject extend(StandInServer.Request r, JsonObject expert) {
        JsonObject data = new JsonObject();
        data.add("eid", expert.get("uid"));
        data.add("type", expert.get("type"));
        data.add("introduce", expert.get("description"));
        data.add("experience", expert.get("description"));
        data.add("price", expert.get("price"));
        data.add("day_num", expert.get("daynum"));
        data.add("ques_num", PetArea.expertModel(r, expert).get("today_num"));
        JsonObject auth = new JsonObject();
        auth.add("rid", expert.get("uid"));
        auth.add("real_name", expert.get("nickname"));
        auth.add("type", expert.get("type"));
        auth.add("positional", expert.get("positional"));
        // 咨询服务开关：专家在「我的服务」里存的 online，没设过就是开
        auth.addProperty("service", expert.has("online") ? expert.get("online").getAsInt() : 1);
        auth.add("expert", data);
        JsonObject extend = new JsonObject();
        extend.add("rauth_info", auth);
        return extend;
    }

    /** rauth_all of an expert (UserAuthTypeModel): his one auth type, named by the app */
    static JsonArray authAll(JsonObject expert) {
        JsonObject auth = new JsonObject();
        auth.add("type", expert.get("type"));
        JsonArray all = new JsonArray();
        all.add(auth);
        return all;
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
        d.addProperty("created", (int) num(text(p, "created")));
        d.addProperty("is_follow", findFollow(r.store, uid(me), uid) == null ? 0 : 1);
        JsonObject expert = r.store.find("ask_experts", "uid", uid);
        if (expert != null) {
            d.add("rauth_all", authAll(expert));
        }
        // 个人页的宠物：存的宠物行就是 PetResp 的样子
        d.add("pet_list", StandInServer.GSON.toJsonTree(r.store.where("pets", "uid", uid)));
        return d;
    }
}
