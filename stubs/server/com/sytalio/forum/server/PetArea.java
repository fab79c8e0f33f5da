// Part of the backend stand-in (stubs/server): pets, pet reminders, the pet-raise tab, the knowledge school and paid Q&A.
package com.sytalio.forum.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers request handlers on the given server for pets, pet reminders, species, the pet-raise
 * tab, the knowledge school, paid and free Q&A, and a few reminder switches. Every handler reads
 * its arguments through the request and keeps all state in the request's store collections,
 * editing records in place after finding them. A paid question moves through several handlers in
 * turn: asking creates the question and an unpaid order, the pay handler builds a payment request
 * from that order, and answering, the conversation, listening and the question detail each check
 * whether that order is paid. The helpers at the end build shared shapes (expert rows, payment
 * requests, conversation lines) and do the ownership checks.
 */
final class PetArea {

    private PetArea() {
    }

    static void register(StandInServer server) {
        // 宠物：列表（当前用户或按 dogids）、另一用户的宠物、新增、修改、删除
        server.on("api/v2/doginfo", r -> {
            JsonObject user = r.user();
            JsonElement ids = r.data.get("dogids");
            if (ids != null && ids.isJsonArray() && ids.getAsJsonArray().size() > 0) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject pet = r.store.find("pets", "dog_id", id.getAsString());
                    if (pet != null) {
                        out.add(pet);
                    }
                }
                return out;
            }
            return r.store.where("pets", "uid", user.get("uid").getAsString());
        });
        server.on("api/v4/doginfo", r -> r.store.where("pets", "uid", r.str("uid")));
        server.on("api/v2/petcreate", r -> {
            JsonObject user = r.user();
            if (r.str("dog_name") == null || r.str("dog_name").trim().isEmpty()) {
                throw new StandInServer.ApiError(11115, "请输入昵称");
            }
            JsonObject pet = r.store.add("pets", petFields(r, new JsonObject()));
            pet.addProperty("uid", user.get("uid").getAsString());
            pet.addProperty("dog_id", pet.get("id").getAsString());
            pet.addProperty("dog_default", 0);
            JsonObject out = new JsonObject();
            out.addProperty("id", pet.get("dog_id").getAsString());
            return out;
        });
        // 品种：大类（狗狗、猫咪），某一大类下的品种，热门品种（排在列表最前）
        server.on("api/v2/breed", r -> r.store.list("pet_breeds"));
        server.on("api/v2/species", r -> r.store.list("pet_species"));
        server.on("api/v2/species/*", r -> r.store.where("pet_species", "type_id", petId(r)));
        server.on("api/v2/hotspecies", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject species : r.store.where("pet_species", "type_id", String.valueOf(r.num("breed", 0)))) {
                if (species.has("hot") && species.get("hot").getAsInt() == 1) {
                    out.add(species);
                }
            }
            return out;
        });
        // 宠物提醒：每只宠物五种提醒（疫苗、体内驱虫、体外驱虫、洗澡、体检），设置过的带完成时间
        server.on("api/v3/remind/home", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            for (int action = 1; action <= 5; action++) {
                JsonObject remind = remind(r, r.str("pid"), action);
                if (remind == null) {
                    remind = new JsonObject();
                    remind.addProperty("action", action);
                    remind.addProperty("status", 0);
                }
                out.add(remind);
            }
            return out;
        });
        server.on("api/v3/remind/create", r -> {
            ownPet(r, r.str("pid"));
            JsonObject remind = remind(r, r.str("pid"), r.num("action", 0));
            // 改已有的提醒（type 1）只改带来的：日子、频次、针次为 0 是没选，不变
            boolean edit = remind != null && r.num("type", 0) == 1;
            boolean created = remind == null;
            if (created) {
                // 新提醒填好了才放进库：别的线程读库时不会看到半条
                remind = new JsonObject();
                remind.addProperty("pid", r.str("pid"));
                remind.addProperty("action", r.num("action", 0));
            }
            remind.addProperty("status", 1);
            if (!edit || Long.parseLong(r.str("last_time")) != 0) {
                remind.addProperty("completion_time", Long.parseLong(r.str("last_time")));
            }
            if (!edit || r.num("frequency", 0) != 0) {
                remind.addProperty("frequency", r.num("frequency", 0));
            }
            if (!edit || r.num("injections_num", 0) != 0) {
                remind.addProperty("injections_num", r.num("injections_num", 0));
            }
            remind.addProperty("is_next", r.num("is_next", 0));
            // 隔几天重复：洗澡、体检的频次 1-6 是 7、15、30、90、180、365 天；用了药品的是药品的天数；改提醒时都没选就不变
            int frequency = r.num("frequency", 0);
            if (frequency >= 1 && frequency <= 6) {
                remind.addProperty("days", new int[]{7, 15, 30, 90, 180, 365}[frequency - 1]);
            }
            // 用了药品（疫苗、驱虫药）的，记进这一种提醒的历史：第几次使用
            JsonObject goods = r.store.find("pet_remind_goods", "goods_id", String.valueOf(r.num("goods_id", 0)));
            if (goods != null) {
                remind.add("goods_name", goods.get("goods_name"));
                remind.add("days", goods.get("days"));
                int used = 0;
                for (JsonObject record : r.store.where("pet_remind_records", "pid", r.str("pid"))) {
                    used += record.get("action").getAsInt() == r.num("action", 0) && record.get("goods_id").equals(goods.get("goods_id")) ? 1 : 0;
                }
                JsonObject record = goods.deepCopy();
                record.remove("action");
                record.addProperty("pid", r.str("pid"));
                record.addProperty("action", r.num("action", 0));
                record.addProperty("completion_time", remind.get("completion_time").getAsLong());
                record.addProperty("status", 1);
                record.addProperty("is_first", r.num("is_first", 0));
                record.addProperty("num", used + 1);
                r.store.add("pet_remind_records", record);
            }
            if (created) {
                r.store.add("pet_reminds", remind);
            }
            JsonObject out = new JsonObject();
            out.addProperty("completion_time", remind.get("completion_time").getAsLong());
            out.addProperty("days", remind.has("days") ? remind.get("days").getAsInt() : 0);
            return out;
        });
        // 提醒可选的药品（疫苗、驱虫药）；一种提醒的历史记录、清空历史；删除提醒（type -1）或改它的状态
        server.on("api/v3/remind/goods_list", r -> r.store.where("pet_remind_goods", "action", String.valueOf(r.num("action", 0))));
        server.on("api/v3/remind/next_info", r -> {
            ownPet(r, r.str("pid"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject record : r.store.where("pet_remind_records", "pid", r.str("pid"))) {
                if (record.get("action").getAsInt() == r.num("action", 0)) {
                    out.add(record);
                }
            }
            out.sort((a, b) -> Long.compare(a.get("completion_time").getAsLong(), b.get("completion_time").getAsLong()));
            return out;
        });
        server.on("api/v3/remind/delete", r -> {
            ownPet(r, r.str("pid"));
            for (JsonObject record : r.store.where("pet_remind_records", "pid", r.str("pid"))) {
                if (record.get("action").getAsInt() == r.num("action", 0)) {
                    r.store.remove("pet_remind_records", record);
                }
            }
            return done();
        });
        server.on("api/v3/remind/update-status", r -> {
            ownPet(r, r.str("pid"));
            JsonObject remind = remind(r, r.str("pid"), r.num("action", 0));
            if (remind == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无数据");
            }
            if (r.num("type", 0) == -1) {
                r.store.remove("pet_reminds", remind);
            } else {
                remind.addProperty("status", r.num("type", 0));
            }
            return done();
        });
        // 首页的宠物提醒：快到的（3 天内）、今天的、已过期要更新的
        server.on("api/v3/remind/list", r -> {
            JsonObject pet = ownPet(r, r.str("pid"));
            long now = System.currentTimeMillis() / 1000;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject remind : r.store.where("pet_reminds", "pid", r.str("pid"))) {
                long at = remind.get("completion_time").getAsLong();
                if (remind.get("status").getAsInt() == 1 && at < now + 3 * 86400) {
                    JsonObject item = new JsonObject();
                    item.add("dog_name", pet.get("dog_name"));
                    item.addProperty("type", at < now - 86400 ? 4 : at < now ? 2 : 1);
                    item.add("action", remind.get("action"));
                    item.addProperty("completion_time", at);
                    out.add(item);
                }
            }
            return out;
        });
        // 首页消息轮播：我的问题有了新回答（1 问答）；看过后不再提示
        server.on("api/v3/pets/remind", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : r.store.where("ask_questions", "uid", r.user().get("uid").getAsString())) {
                if (q.get("is_answer").getAsInt() == 1 && !q.has("remind_read")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", 1);
                    item.addProperty("mark", 1);
                    item.addProperty("id", q.get("id").getAsInt());
                    item.addProperty("message", "你的问题“" + q.get("subject").getAsString() + "”有了新回答");
                    out.add(item);
                }
            }
            return out;
        });
        server.on("api/v3/pets/update-remind", r -> {
            JsonObject qst = r.num("type", 0) == 1 ? ownQuestion(r, r.str("id")) : null;
            if (qst == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无数据");
            }
            qst.addProperty("remind_read", 1);
            return done();
        });
        // 新用户引导：关注的品种
        server.on("api/v2/followspe", r -> {
            JsonObject user = r.user();
            JsonArray followed = new JsonArray();
            JsonElement ids = r.data.get("speids");
            for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
                if (r.store.find("pet_species", "spe_id", id.getAsString()) != null) {
                    followed.add(id);
                }
            }
            user.add("follow_species", followed);
            return done();
        });
        // 学院首页的视频课
        server.on("api/v3/classvideo", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject video : r.store.list("videos")) {
                JsonObject item = new JsonObject();
                item.addProperty("id", video.get("video_id").getAsString());
                item.add("title", video.get("content"));
                item.add("image", video.get("thumb"));
                out.add(item);
            }
            return r.num("page", 0) < 1 ? out : r.page(out);
        });
        // 提醒开关：秒杀开抢提醒（type 0 关、1 开），测评报名、报告提醒（is_remind 1 开、2 关）
        server.on("shop/act/purchase-remind", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject remind = null;
            for (JsonObject p : r.store.where("purchase_reminds", "uid", uid)) {
                remind = p.get("pid").getAsInt() == r.num("pid", 0) && p.get("goods_id").getAsString().equals(r.str("goods_id")) ? p : remind;
            }
            if (r.num("type", 0) == 1 && remind == null) {
                remind = new JsonObject();
                remind.addProperty("uid", uid);
                remind.addProperty("pid", r.num("pid", 0));
                remind.addProperty("goods_id", r.str("goods_id"));
                remind.addProperty("sku_id", r.num("sku_id", 0));
                r.store.add("purchase_reminds", remind);
            } else if (r.num("type", 0) == 0 && remind != null) {
                r.store.remove("purchase_reminds", remind);
            }
            return done();
        });
        server.on("shop/ld/remind-sign", r -> evaluationRemind(r, "sign_remind"));
        server.on("shop/ld/remind-report", r -> evaluationRemind(r, "report_remind"));
        // 问答：提问前按宠物给出问题类型的选项，和宠物上次驱虫、免疫的时间（秒，没有记录为 0）；免费提问进入问题库
        server.on("ask/v3/question-type", r -> {
            r.user();
            JsonObject out = StandInServer.GSON.toJsonTree(r.store.list("ask_types").get(0)).getAsJsonObject().deepCopy();
            out.addProperty("is_insect", Math.max(doneAt(r, r.str("pet_id"), PET_WORM_INNER), doneAt(r, r.str("pet_id"), PET_WORM_OUT)));
            out.addProperty("is_immune", doneAt(r, r.str("pet_id"), PET_VACCINE));
            return out;
        });
        server.on("ask/v2/ask-question", r -> {
            JsonObject user = r.user();
            if (r.str("subject") == null || r.str("subject").trim().isEmpty()) {
                throw new StandInServer.ApiError(30001, "请输入问题标题");
            }
            // 向专家提问要付费：生成一张未支付的订单，选用的优惠券（all_coupon_id）从价格里抵扣（不低于 0）并用掉；只有有订单的才是付费问题
            JsonObject expert = r.store.find("ask_experts", "uid", String.valueOf(r.num("answer_uid", 0)));
            JsonObject coupon = r.num("all_coupon_id", 0) == 0 ? null : r.store.find("ask_coupons", "id", r.str("all_coupon_id"));
            if (expert != null && r.num("all_coupon_id", 0) != 0 && (coupon == null || !coupon.get("uid").getAsString().equals(user.get("uid").getAsString())
                    || coupon.get("status").getAsInt() != 0 || !askCouponFits(coupon, expert.get("price").getAsInt()))) {
                throw new StandInServer.ApiError(10001, "优惠券不可用");
            }
            JsonObject qst = r.store.add("ask_questions", new JsonObject());
            qst.addProperty("uid", user.get("uid").getAsString());
            qst.addProperty("nickname", user.get("nickname").getAsString());
            qst.addProperty("avatar", user.get("avatar").getAsString());
            for (String key : new String[]{"subject", "content", "type", "answer_uid", "age", "fid", "pet_cid", "gender", "weight", "is_sterilize",
                    "is_insect", "is_immune", "is_shit", "is_appetite", "is_cowardice", "duration", "video_id", "coupon", "all_coupon_id"}) {
                qst.add(key, r.data.get(key));
            }
            qst.addProperty("pet_id", r.num("pid", 0));
            qst.addProperty("varieties", r.str("pet_cname"));
            qst.add("images", r.data.get("images"));
            qst.addProperty("is_charge", expert != null ? 1 : 0);
            qst.addProperty("is_answer", 0);
            qst.addProperty("created", "刚刚");
            qst.addProperty("asked_at", System.currentTimeMillis() / 1000);
            JsonObject out = new JsonObject();
            out.addProperty("qst_id", qst.get("id").getAsInt());
            if (expert != null) {
                JsonObject order = r.store.add("ask_orders", new JsonObject());
                order.addProperty("qst_id", qst.get("id").getAsInt());
                order.addProperty("uid", user.get("uid").getAsString());
                int off = coupon == null ? 0 : Math.round(coupon.get("price").getAsFloat() * 100); // 券面以元计，价格以分计
                order.addProperty("price", Math.max(0, expert.get("price").getAsInt() - off));
                order.addProperty("type", ORDER_ASK);
                order.addProperty("paid", 0);
                order.addProperty("created", System.currentTimeMillis() / 1000);
                out.addProperty("order_id", order.get("id").getAsInt());
                if (coupon != null) {
                    coupon.addProperty("status", 1); // 已使用
                }
            }
            return out;
        });
        // 付费提问：用户未用的问诊券，avail 为能否用在向这位专家（answer_uid）的提问上（在有效期内、价格达到门槛）；支付总是未完成
        server.on("ask/v3/question/coupon", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject expert = r.store.find("ask_experts", "uid", String.valueOf(r.num("answer_uid", 0)));
            if (expert == null) {
                throw new StandInServer.ApiError(10001, "专家不存在");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.store.where("ask_coupons", "uid", uid)) {
                if (c.get("status").getAsInt() == 0) {
                    JsonObject item = Store.without(c, "status");
                    boolean avail = askCouponFits(c, expert.get("price").getAsInt());
                    item.addProperty("avail", avail ? 1 : 0);
                    item.addProperty("fail_reason", avail ? "" : "未满足使用条件");
                    out.add(item);
                }
            }
            return out;
        });
        server.on("ask/pay/v3/question/pay", r -> {
            JsonObject order = r.store.find("ask_orders", "id", r.str("order_id"));
            if (order == null || !order.get("uid").getAsString().equals(r.user().get("uid").getAsString())) {
                throw new StandInServer.ApiError(26001, "订单不存在");
            }
            if (order.get("paid").getAsInt() == 1) {
                throw new StandInServer.ApiError(26004, "订单已支付");
            }
            order.addProperty("pay_method", r.str("pay_method"));
            return payOrder(r.str("pay_method"), "ask" + order.get("id").getAsString(), order.get("price").getAsInt());
        });
        // 付费问题详情：问题、专家、支付状态（订单未支付时为 0）
        server.on("ask/pay/v3/question/detail", r -> {
            JsonObject qst = r.store.find("ask_questions", "id", r.str("qst_id"));
            if (qst == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "问题不存在");
            }
            JsonObject out = qst.deepCopy();
            out.addProperty("is_free", qst.get("is_charge").getAsInt() == 1 ? 2 : 1);
            out.addProperty("answer_id", qst.has("answer_id") ? qst.get("answer_id").getAsString() : "");
            out.addProperty("to_answer_uid", qst.get("answer_uid").getAsString());
            JsonObject expert = r.store.find("ask_experts", "uid", qst.get("answer_uid").getAsString());
            if (expert != null) {
                JsonObject answerUser = expert.deepCopy();
                answerUser.addProperty("user_id", expert.get("uid").getAsString());
                // 接单数（付过款的问题，同专家列表的 order_num）与提问者评价的平均星级
                answerUser.add("answer_num", expertModel(r, expert).get("order_num"));
                float stars = 0f;
                int rated = 0;
                for (JsonObject q : r.store.where("ask_questions", "answer_uid", expert.get("uid").getAsString())) {
                    if (q.has("evaluation")) {
                        stars += q.getAsJsonObject("evaluation").get("star").getAsFloat();
                        rated++;
                    }
                }
                answerUser.addProperty("comment_star", rated == 0 ? 0f : Math.round(stars * 10 / rated) / 10f);
                out.add("answer_user", answerUser);
            }
            JsonObject order = r.store.find("ask_orders", "qst_id", qst.get("id").getAsString());
            if (order != null) {
                // 0 未付款，1 已付款等回答，10 已回答，11 提问者已评价
                JsonObject payInfo = new JsonObject();
                payInfo.addProperty("price", order.get("price").getAsInt());
                payInfo.addProperty("status", order.get("paid").getAsInt() == 0 ? 0
                        : qst.has("evaluation") ? 11 : qst.get("is_answer").getAsInt() == 1 ? 10 : 1);
                out.add("pay_info", payInfo);
                out.addProperty("order_id", order.get("id").getAsInt());
            }
            // 2 提问者已结束，1 专家已停止回答（可以评价）
            out.addProperty("ask_status", qst.has("finished") ? 2 : qst.has("expert_stopped") ? 1 : 0);
            JsonElement viewer = r.envelope.get("uid");
            out.addProperty("is_pay", viewer != null && listened(r, qst, viewer.getAsString()) ? 1 : 0);
            return out;
        });
        // 专家当天还能不能接这个问题：每天可接的数量减去已付费的问题数
        server.on("ask/v3/expert/can-ask", r -> {
            JsonObject qst = r.store.find("ask_questions", "id", r.str("qst_id"));
            JsonObject expert = qst == null ? null : r.store.find("ask_experts", "uid", qst.get("answer_uid").getAsString());
            if (expert == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "专家信息不存在");
            }
            int taken = 0;
            for (JsonObject q : r.store.where("ask_questions", "answer_uid", expert.get("uid").getAsString())) {
                JsonObject order = r.store.find("ask_orders", "qst_id", q.get("id").getAsString());
                taken += order != null && order.get("paid").getAsInt() == 1 ? 1 : 0;
            }
            JsonObject out = new JsonObject();
            out.addProperty("daynum", expert.get("daynum").getAsInt());
            out.addProperty("qst_num", taken);
            return out;
        });
        // 我的问答：各入口（专家才有“问我的”和“已接订单”）和新回答数；我的免费问题、我的付费问题
        server.on("ask/pay/v3/myquestions", r -> {
            String uid = r.user().get("uid").getAsString();
            int paidAnswered = 0;
            int freeAnswered = 0;
            for (JsonObject q : r.store.where("ask_questions", "uid", uid)) {
                if (q.get("is_answer").getAsInt() == 1) {
                    paidAnswered += q.get("is_charge").getAsInt();
                    freeAnswered += 1 - q.get("is_charge").getAsInt();
                }
            }
            List<JsonObject> out = new ArrayList<>();
            if (r.store.find("ask_experts", "uid", uid) != null) {
                int waiting = 0;
                for (JsonObject q : r.store.where("ask_questions", "answer_uid", uid)) {
                    waiting += q.get("is_answer").getAsInt() == 0 ? 1 : 0;
                }
                out.add(entry(1, waiting));
                out.add(entry(2, r.store.where("ask_questions", "grab_uid", uid).size()));
            }
            out.add(entry(3, paidAnswered));
            out.add(entry(4, freeAnswered));
            int listened = 0;
            for (JsonObject o : r.store.where("ask_orders", "uid", uid)) {
                listened += r.store.find("ask_questions", "id", o.get("qst_id").getAsString()) != null && o.has("type")
                        && o.get("type").getAsInt() == ORDER_LISTEN && o.get("paid").getAsInt() == 1 ? 1 : 0;
            }
            out.add(entry(5, listened));
            return out;
        });
        server.on("ask/pay/v3/my/question", r -> r.page(mine(r, 0)));
        server.on("ask/pay/v3/my/pay-question", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : mine(r, 1)) {
                JsonObject order = r.store.find("ask_orders", "qst_id", q.get("id").getAsString());
                JsonObject item = q.deepCopy();
                item.addProperty("status", askStatus(q, order));
                out.add(item);
            }
            return r.page(out);
        });
        // 问答首页：免费次数和问题数、热门专家、推荐（已回答的）和最新问题、搜索
        server.on("ask/v3/ask/index", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("qst_num", r.store.list("ask_questions").size());
            out.addProperty("expert_num", r.store.list("ask_experts").size());
            out.addProperty("user_num", r.store.list("users").size());
            // 每天可免费提问的次数，减去当前用户今天已经提的免费问题
            int free = r.store.list("ask_quota").get(0).get("free_num").getAsInt();
            int asked = 0;
            JsonElement uid = r.envelope.get("uid");
            long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
            for (JsonObject q : r.store.where("ask_questions", "uid", uid == null ? "" : uid.getAsString())) {
                asked += q.get("is_charge").getAsInt() == 0 && q.has("asked_at") && q.get("asked_at").getAsLong() >= today ? 1 : 0;
            }
            out.addProperty("free_num", free);
            out.addProperty("left_num", Math.max(0, free - asked));
            return out;
        });
        server.on("ask/pay/v3/expert/hotExpert", r -> {
            List<JsonObject> all = r.store.list("ask_experts");
            return all.subList(0, Math.min(all.size(), r.num("count", 10)));
        });
        server.on("ask/v3/question/recommend/list", r -> r.page(r.store.where("ask_questions", "is_answer", "1")));
        server.on("ask/v3/newest/questions", r -> {
            List<JsonObject> newest = new ArrayList<>(r.store.list("ask_questions"));
            java.util.Collections.reverse(newest);
            return r.page(newest);
        });
        // 付费问题的语音回答：先上传语音（带时长），再用语音 id 回答；只有问题指定的专家能回答
        server.on("ask/pay/v3/upload/audio", r -> {
            JsonObject audio = new JsonObject();
            audio.addProperty("uid", r.user().get("uid").getAsString());
            audio.addProperty("duration", r.str("duration"));
            r.store.add("ask_audios", audio);
            audio.addProperty("url", "audio/" + audio.get("id").getAsString() + ".amr");
            return audio;
        });
        server.on("ask/pay/v3/answer/audio", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject qst = r.store.find("ask_questions", "id", r.str("qst_id"));
            JsonObject audio = r.store.find("ask_audios", "id", r.str("audio_id"));
            JsonObject order = qst == null ? null : r.store.find("ask_orders", "qst_id", qst.get("id").getAsString());
            if (qst == null || audio == null || !qst.get("answer_uid").getAsString().equals(uid)) {
                throw new StandInServer.ApiError(26003, "不能回答这个问题");
            }
            if (order == null || order.get("paid").getAsInt() != 1) {
                throw new StandInServer.ApiError(26005, "问题还没有付款");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("qst_id", qst.get("id").getAsString());
            answer.addProperty("uid", uid);
            answer.add("audio", audio);
            r.store.add("ask_answers", answer);
            qst.addProperty("is_answer", 1);
            qst.addProperty("answer_id", answer.get("id").getAsString());
            qst.addProperty("ans_num", qst.get("ans_num").getAsInt() + 1);
            comment(r, qst, uid, 1, audio.get("url").getAsString(), audio.get("duration").isJsonNull() ? 0 : (int) audio.get("duration").getAsDouble());
            JsonObject out = new JsonObject();
            out.addProperty("ans_id", answer.get("id").getAsString());
            return out;
        });
        // 专家：按类别列出可选的专家（今天还能接几个问题）；给还没付款的问题换一位专家
        server.on("ask/pay/v3/expert/avail", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject expert : r.store.list("ask_experts")) {
                if (r.num("type", 0) == 0 || expert.get("type").getAsInt() == r.num("type", 0)) {
                    out.add(expertModel(r, expert));
                }
            }
            // 换专家的列表不分页（page 总是 0），一次给全
            return r.num("page", 0) < 1 ? out : r.page(out);
        });
        server.on("ask/v3/expert/repay", r -> {
            JsonObject qst = ownQuestion(r, r.str("qst_id"));
            JsonObject order = r.store.find("ask_orders", "qst_id", qst.get("id").getAsString());
            JsonObject expert = r.store.find("ask_experts", "uid", String.valueOf(r.num("expert_uid", 0)));
            if (order == null || order.get("paid").getAsInt() == 1) {
                throw new StandInServer.ApiError(26004, "订单已支付");
            }
            if (expert == null || expertModel(r, expert).get("is_avail").getAsInt() != 1) {
                throw new StandInServer.ApiError(26006, "专家已经满额，请选择其他专家");
            }
            qst.add("answer_uid", expert.get("uid"));
            order.add("price", expert.get("price"));
            JsonObject out = new JsonObject();
            out.addProperty("order_id", order.get("id").getAsInt());
            return out;
        });
        // 付费问题里提问者和专家的对话（专家的语音回答在最前）；两人在问题结束前可以接着说
        server.on("ask/pay/v3/ask/comment/list", r -> r.page(r.store.where("ask_comments", "qst_id", String.valueOf(r.num("id", 0)))));
        server.on("ask/pay/v3/ask/comment/add", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject qst = r.store.find("ask_questions", "id", String.valueOf(r.num("qst_id", 0)));
            JsonObject order = qst == null ? null : r.store.find("ask_orders", "qst_id", qst.get("id").getAsString());
            if (qst == null || !(uid.equals(qst.get("uid").getAsString()) || uid.equals(qst.get("answer_uid").getAsString()))
                    || order == null || order.get("paid").getAsInt() != 1 || qst.has("finished")) {
                throw new StandInServer.ApiError(26003, "不能回复这个问题");
            }
            JsonObject audio = r.store.find("ask_audios", "id", r.str("audio_id"));
            JsonElement images = r.data.get("aid");
            JsonObject added;
            if (audio != null) {
                added = comment(r, qst, uid, 1, audio.get("url").getAsString(), r.num("duration", 0));
            } else if (images != null && images.isJsonArray() && images.getAsJsonArray().size() > 0) {
                JsonObject image = r.store.find("attachments", "id", images.getAsJsonArray().get(0).getAsString());
                added = comment(r, qst, uid, 3, image == null ? "" : image.get("url").getAsString(), 0);
            } else if (r.str("content") != null && !r.str("content").trim().isEmpty()) {
                added = comment(r, qst, uid, 2, r.str("content"), 0);
            } else {
                throw new StandInServer.ApiError(26007, "请输入内容");
            }
            JsonObject out = new JsonObject();
            out.addProperty("ans_id", added.get("id").getAsInt());
            return out;
        });
        // 提问者评价专家的回答
        server.on("ask/v3/comment/question", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject answer = r.store.find("ask_answers", "id", r.str("ans_id"));
            JsonObject qst = answer == null ? null : r.store.find("ask_questions", "id", answer.get("qst_id").getAsString());
            if (qst == null || !uid.equals(qst.get("uid").getAsString())) {
                throw new StandInServer.ApiError(26003, "不能评价这个回答");
            }
            if (qst.has("evaluation")) {
                throw new StandInServer.ApiError(26008, "已经评价过了");
            }
            JsonObject evaluation = new JsonObject();
            evaluation.addProperty("star", r.num("star", 0));
            evaluation.addProperty("content", r.str("content"));
            evaluation.add("tag", r.data.get("tag"));
            qst.add("evaluation", evaluation);
            return done();
        });
        // 旁听：生成一张旁听订单（未支付）；问过有没有听的资格（提问者、专家和付过款的人）
        server.on("ask/pay/v3/audio/order", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject qst = r.store.find("ask_questions", "id", r.str("id"));
            if (qst == null || qst.get("is_charge").getAsInt() != 1 || qst.get("is_answer").getAsInt() != 1) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "问题不存在");
            }
            JsonObject order = null;
            for (JsonObject o : r.store.where("ask_orders", "qst_id", qst.get("id").getAsString())) {
                order = o.get("uid").getAsString().equals(uid) && o.has("type") && o.get("type").getAsInt() == ORDER_LISTEN ? o : order;
            }
            if (order == null) {
                order = r.store.add("ask_orders", new JsonObject());
                order.addProperty("qst_id", qst.get("id").getAsInt());
                order.addProperty("uid", uid);
                order.addProperty("price", r.store.list("ask_quota").get(0).get("listen_price").getAsInt());
                order.addProperty("type", ORDER_LISTEN);
                order.addProperty("paid", 0);
            }
            JsonObject out = new JsonObject();
            out.addProperty("order_id", order.get("id").getAsInt());
            return out;
        });
        server.on("ask/pay/v3/question/question_pay", r -> {
            JsonObject qst = r.store.find("ask_questions", "id", r.str("qst_id"));
            if (qst == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "问题不存在");
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", listened(r, qst, r.user().get("uid").getAsString()) ? 1 : 0);
            return out;
        });
        // 打赏：和付款一样给出支付单，不会变成已支付
        server.on("api/v4/reward", r -> {
            String uid = r.user().get("uid").getAsString();
            if (r.num("money", 0) <= 0) {
                throw new StandInServer.ApiError(26009, "请选择打赏金额");
            }
            JsonObject reward = new JsonObject();
            reward.addProperty("uid", uid);
            reward.addProperty("info_id", r.num("info_id", 0));
            reward.addProperty("info_type", r.num("info_type", 0));
            reward.addProperty("reward_uid", r.num("reward_uid", 0));
            reward.addProperty("money", r.num("money", 0));
            reward.addProperty("pay_method", r.str("pay_method"));
            reward.addProperty("paid", 0);
            r.store.add("rewards", reward);
            return payOrder(r.str("pay_method"), "reward" + reward.get("id").getAsString(), r.num("money", 0));
        });
        // 专家答过的问题；我听过的问题；问我的问题（付过款的，按是否已回答分）；我抢到的问题
        server.on("ask/pay/v3/answer/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : r.store.where("ask_questions", "answer_uid", r.str("user_id"))) {
                if (q.get("is_answer").getAsInt() == 1) {
                    JsonObject item = withPayInfo(r, q);
                    HomeArea.addAnswerInfo(r.store, q, item);
                    out.add(0, item);
                }
            }
            return r.page(out);
        });
        server.on("ask/pay/v3/my/question/viewed", r -> {
            String uid = r.user().get("uid").getAsString();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : r.store.where("ask_orders", "uid", uid)) {
                JsonObject q = r.store.find("ask_questions", "id", o.get("qst_id").getAsString());
                if (q != null && o.has("type") && o.get("type").getAsInt() == ORDER_LISTEN && o.get("paid").getAsInt() == 1) {
                    JsonObject item = withPayInfo(r, q);
                    item.addProperty("is_pay", 1);
                    out.add(0, item);
                }
            }
            return r.page(out);
        });
        server.on("ask/pay/v3/expert/question-to-me-new", r -> {
            String uid = r.user().get("uid").getAsString();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : r.store.where("ask_questions", "answer_uid", uid)) {
                JsonObject order = r.store.find("ask_orders", "qst_id", q.get("id").getAsString());
                int answered = q.get("is_answer").getAsInt();
                if (order != null && order.get("paid").getAsInt() == 1 && (r.num("is_read", 0) == 0 || r.num("is_read", 0) == answered + 1)) {
                    JsonObject item = withPayInfo(r, q);
                    // 1 待回答，2 已回答
                    item.addProperty("status", answered + 1);
                    item.addProperty("is_finish", q.has("finished") ? 1 : 0);
                    out.add(0, item);
                }
            }
            return r.page(out);
        });
        server.on("ask/pay/v3/my/grab-question", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : r.store.where("ask_questions", "grab_uid", r.user().get("uid").getAsString())) {
                JsonObject item = withPayInfo(r, q);
                item.addProperty("status", q.get("is_answer").getAsInt() + 1);
                out.add(0, item);
            }
            return r.page(out);
        });
        // 结束咨询：专家停止回答（type 1，之后提问者可以评价）或提问者结束（type 2）
        server.on("ask/pay/v3/question/finish", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject qst = r.store.find("ask_questions", "id", r.str("id"));
            int type = r.num("type", 0);
            if (qst == null || !uid.equals(type == 1 ? qst.get("answer_uid").getAsString() : qst.get("uid").getAsString())) {
                throw new StandInServer.ApiError(26003, "不能结束这个问题");
            }
            qst.addProperty(type == 1 ? "expert_stopped" : "finished", 1);
            return done();
        });
        // 付费问题的语音回答（能听的人才给地址）；专家答过几个问题
        server.on("ask/pay/v3/question/audio", r -> {
            JsonObject qst = r.store.find("ask_questions", "id", r.str("qst_id"));
            JsonObject answer = qst == null || !qst.has("answer_id") ? null : r.store.find("ask_answers", "id", qst.get("answer_id").getAsString());
            if (answer == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "还没有回答");
            }
            if (!listened(r, qst, r.user().get("uid").getAsString())) {
                throw new StandInServer.ApiError(26010, "付费后才能听");
            }
            JsonObject audio = answer.getAsJsonObject("audio");
            JsonObject out = new JsonObject();
            out.addProperty("answerType", 1);
            out.add("url", audio.get("url"));
            out.addProperty("duration", audio.get("duration").isJsonNull() ? 0 : audio.get("duration").getAsLong());
            return out;
        });
        server.on("ask/pay/v3/answer/getnum", r -> {
            int num = 0;
            for (JsonObject q : r.store.where("ask_questions", "answer_uid", r.str("user_id"))) {
                num += q.get("is_answer").getAsInt();
            }
            JsonObject out = new JsonObject();
            out.addProperty("num", num);
            return out;
        });
        // 热门专家：按答过的问题数
        server.on("ask/pay/v3/expert/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject expert : r.store.list("ask_experts")) {
                if (r.num("type", 0) == 0 || expert.get("type").getAsInt() == r.num("type", 0)) {
                    out.add(expertModel(r, expert));
                }
            }
            out.sort((a, b) -> b.get("ask_num").getAsInt() - a.get("ask_num").getAsInt());
            return r.page(out);
        });
        // 专家：接不接系统派单；自己的服务（价格、每天可接数、经验、是否在线）
        server.on("ask/pay/v3/expert/allow-dispatch", r -> {
            ownExpert(r).addProperty("allow_dispatch", r.num("status", 0));
            return done();
        });
        server.on("ask/pay/v3/expert/myservice", r -> {
            JsonObject expert = ownExpert(r);
            JsonObject out = new JsonObject();
            out.addProperty("id", expert.get("uid").getAsInt());
            out.addProperty("rid", r.num("rid", 0));
            out.add("price", expert.get("price"));
            out.add("daynum", expert.get("daynum"));
            out.addProperty("qst_num", expertModel(r, expert).get("today_num").getAsInt());
            out.addProperty("an_num", r.store.where("ask_answers", "uid", expert.get("uid").getAsString()).size());
            out.add("new_daynum", expert.get("daynum"));
            out.add("new_price", expert.get("price"));
            out.addProperty("experience", expert.has("experience") ? expert.get("experience").getAsString() : "");
            out.addProperty("online", expert.has("online") ? expert.get("online").getAsInt() : 1);
            return out;
        });
        server.on("ask/pay/v3/expert/setservice", r -> {
            JsonObject expert = ownExpert(r);
            if (r.num("price", 0) <= 0 || r.num("daynum", 0) <= 0) {
                throw new StandInServer.ApiError(26011, "请填写价格和每天可接的数量");
            }
            expert.addProperty("price", r.num("price", 0));
            expert.addProperty("daynum", r.num("daynum", 0));
            expert.addProperty("experience", r.str("experience"));
            expert.addProperty("online", r.num("online", 1));
            return done();
        });
        // 抢单：付过款、没指定专家的问题，专家可以抢
        server.on("ask/pay/v3/grab/question", r -> {
            String uid = ownExpert(r).get("uid").getAsString();
            JsonObject qst = r.store.find("ask_questions", "id", r.str("qst_id"));
            JsonObject order = qst == null ? null : r.store.find("ask_orders", "qst_id", qst.get("id").getAsString());
            if (order == null || order.get("paid").getAsInt() != 1) {
                throw new StandInServer.ApiError(26003, "不能抢这个问题");
            }
            if (qst.has("grab_uid") || !"0".equals(qst.get("answer_uid").getAsString())) {
                throw new StandInServer.ApiError(26012, "问题已被抢");
            }
            qst.addProperty("grab_uid", uid);
            qst.addProperty("answer_uid", uid);
            return done();
        });
        // 提问者评价回答（改版的详情页）；看评价
        server.on("ask/pay/v3/question/comment", r -> {
            String uid = r.user().get("uid").getAsString();
            JsonObject answer = r.store.find("ask_answers", "id", r.str("ans_id"));
            JsonObject qst = answer == null ? null : r.store.find("ask_questions", "id", answer.get("qst_id").getAsString());
            if (qst == null || !uid.equals(qst.get("uid").getAsString())) {
                throw new StandInServer.ApiError(26003, "不能评价这个回答");
            }
            if (qst.has("evaluation")) {
                throw new StandInServer.ApiError(26008, "已经评价过了");
            }
            JsonObject evaluation = new JsonObject();
            evaluation.addProperty("star", r.num("star", 0));
            evaluation.addProperty("content", r.str("content") == null ? "" : r.str("content"));
            qst.add("evaluation", evaluation);
            return done();
        });
        server.on("ask/pay/v3/question/comment-info", r -> {
            JsonObject answer = r.store.find("ask_answers", "id", r.str("ans_id"));
            JsonObject qst = answer == null ? null : r.store.find("ask_questions", "id", answer.get("qst_id").getAsString());
            if (qst == null || !qst.has("evaluation")) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "还没有评价");
            }
            return qst.getAsJsonObject("evaluation");
        });
        // 付费问题换专家（付款后专家还没回答时）、换过几次，开放抢单、抢了单的专家
        server.on("ask/v3/change/expert-list", r -> {
            JsonObject qst = ownQuestion(r, r.str("qst_id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject expert : r.store.where("ask_experts", "type", qst.get("type").getAsString())) {
                if (!expert.get("uid").getAsString().equals(qst.get("answer_uid").getAsString())) {
                    out.add(expertModel(r, expert));
                }
            }
            return out;
        });
        server.on("ask/v3/change/expert", r -> {
            JsonObject qst = ownQuestion(r, r.str("qst_id"));
            JsonObject expert = r.store.find("ask_experts", "uid", String.valueOf(r.num("expert_uid", 0)));
            if (qst.get("is_answer").getAsInt() == 1) {
                throw new StandInServer.ApiError(26014, "专家已经回答，不能更换");
            }
            if (expert == null || expertModel(r, expert).get("is_avail").getAsInt() != 1) {
                throw new StandInServer.ApiError(26006, "专家已经满额，请选择其他专家");
            }
            qst.add("answer_uid", expert.get("uid"));
            qst.addProperty("changed_num", (qst.has("changed_num") ? qst.get("changed_num").getAsInt() : 0) + 1);
            return done();
        });
        server.on("ask/v3/question/change-grab-detail", r -> {
            JsonObject qst = ownQuestion(r, r.str("qst_id"));
            JsonObject expert = r.store.find("ask_experts", "uid", qst.get("answer_uid").getAsString());
            int changed = qst.has("changed_num") ? qst.get("changed_num").getAsInt() : 0;
            JsonObject out = new JsonObject();
            out.addProperty("changed_expert_uid", changed > 0 && expert != null ? expert.get("uid").getAsInt() : 0);
            out.addProperty("changed_expert_name", changed > 0 && expert != null ? expert.get("nickname").getAsString() : "");
            out.addProperty("can_change_num", Math.max(0, 1 - changed));
            out.addProperty("can_grab_num", qst.has("grab_open") ? 0 : 1);
            out.addProperty("grab_num", qst.has("grab_uid") ? 1 : 0);
            out.addProperty("created", qst.has("asked_at") ? qst.get("asked_at").getAsLong() : 0);
            return out;
        });
        server.on("ask/v3/grab/open", r -> {
            JsonObject qst = ownQuestion(r, r.str("qst_id"));
            JsonObject order = r.store.find("ask_orders", "qst_id", qst.get("id").getAsString());
            if (order == null || order.get("paid").getAsInt() != 1 || qst.get("is_answer").getAsInt() == 1) {
                throw new StandInServer.ApiError(26003, "这个问题不能开放抢单");
            }
            qst.add("grab_open", r.data.has("uids") ? r.data.get("uids") : new JsonArray());
            qst.addProperty("answer_uid", 0);
            return done();
        });
        server.on("ask/v3/order/grab-list", r -> {
            JsonObject qst = ownQuestion(r, r.str("qst_id"));
            List<JsonObject> out = new ArrayList<>();
            JsonObject expert = qst.has("grab_uid") ? r.store.find("ask_experts", "uid", qst.get("grab_uid").getAsString()) : null;
            if (expert != null) {
                out.add(expertModel(r, expert));
            }
            return out;
        });
        // 专家拒绝回答（给出原因）
        server.on("ask/v1/ask-refused", r -> {
            String uid = ownExpert(r).get("uid").getAsString();
            JsonObject qst = r.store.find("ask_questions", "id", r.str("qst_id"));
            if (qst == null || !uid.equals(qst.get("answer_uid").getAsString()) || qst.get("is_answer").getAsInt() == 1) {
                throw new StandInServer.ApiError(10001, "不能拒绝这个问题");
            }
            qst.addProperty("refused", r.num("type", 0));
            return done();
        });
        // 免费问题的回答楼层、楼里的评论、赞同；提问时上传图片
        server.on("ask/v1/floor", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject floor : r.store.where("ask_floors", "qst_id", r.str("qst_id"))) {
                if (r.str("ans_id") == null || r.str("ans_id").isEmpty() || r.str("ans_id").equals("0") || floor.get("ans_id").getAsString().equals(r.str("ans_id"))) {
                    JsonObject item = floor.deepCopy();
                    JsonElement viewer = r.envelope.get("uid");
                    item.addProperty("support_num", floor.getAsJsonArray("supporters").size());
                    item.addProperty("is_support", viewer != null && floor.getAsJsonArray("supporters").contains(viewer) ? 1 : 0);
                    item.remove("supporters");
                    out.add(item);
                }
            }
            return r.page(out);
        });
        server.on("ask/v1/comment", r -> {
            JsonObject user = r.user();
            JsonObject floor = r.store.find("ask_floors", "ans_id", r.str("id"));
            if (floor == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "回答不存在");
            }
            if (r.str("content") == null || r.str("content").trim().isEmpty()) {
                throw new StandInServer.ApiError(26007, "请输入内容");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("com_id", floor.getAsJsonArray("comment").size() + 1);
            comment.add("com_name", user.get("nickname"));
            comment.add("com_uid", user.get("uid"));
            comment.addProperty("content", r.str("content"));
            floor.getAsJsonArray("comment").add(comment);
            JsonObject out = new JsonObject();
            out.addProperty("ans_id", floor.get("ans_id").getAsInt());
            return out;
        });
        server.on("ask/v1/support", r -> {
            JsonElement uid = r.user().get("uid");
            JsonObject floor = r.store.find("ask_floors", "ans_id", r.str("id"));
            if (floor == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "回答不存在");
            }
            if (!floor.getAsJsonArray("supporters").contains(uid)) {
                floor.getAsJsonArray("supporters").add(uid);
            }
            JsonObject out = new JsonObject();
            out.addProperty("award", 0);
            out.addProperty("integral", 0);
            return out;
        });
        server.on("ask/v1/upload", r -> {
            JsonObject attachment = r.store.add("attachments", new JsonObject());
            attachment.addProperty("uid", r.user().get("uid").getAsString());
            attachment.addProperty("url", "attachment/" + attachment.get("id").getAsString() + ".jpg");
            List<JsonObject> out = new ArrayList<>();
            out.add(attachment);
            return out;
        });
        // 热心答主：按回答免费问题的数量排名（AskHotReq 也走这个地址，但它的页面没有入口）
        server.on("ask/v3/ardent/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            JsonElement viewer = r.envelope.get("uid");
            for (JsonObject user : r.store.list("users")) {
                int answers = r.store.where("ask_floors", "ans_uid", user.get("uid").getAsString()).size();
                if (answers > 0) {
                    JsonObject item = new JsonObject();
                    item.add("uid", user.get("uid"));
                    item.add("nickname", user.get("nickname"));
                    item.add("avatar", user.get("avatar"));
                    item.addProperty("ans_num", answers);
                    boolean followed = false;
                    for (JsonObject f : r.store.where("follows", "follow_uid", user.get("uid").getAsString())) {
                        followed |= viewer != null && f.get("uid").getAsString().equals(viewer.getAsString());
                    }
                    item.addProperty("is_followed", followed ? 1 : 0);
                    out.add(item);
                }
            }
            out.sort((a, b) -> b.get("ans_num").getAsInt() - a.get("ans_num").getAsInt());
            for (int i = 0; i < out.size(); i++) {
                out.get(i).addProperty("rank", i + 1);
            }
            return r.page(out);
        });
        // 电话咨询：手机号和发到这个号码的验证码对上，才记下咨询
        server.on("ask/pay/v3/question/phone", r -> {
            JsonObject user = r.user();
            JsonObject sent = r.str("vid") == null ? null : r.store.find("codes", "id", r.str("vid"));
            if (sent == null || !sent.get("code").getAsString().equals(r.str("code")) || !sent.get("number").getAsString().equals(r.str("phone"))) {
                throw new StandInServer.ApiError(26015, "验证码错误");
            }
            JsonObject advice = new JsonObject();
            advice.add("uid", user.get("uid"));
            advice.addProperty("type", r.num("type", 0));
            advice.addProperty("phone", r.str("phone"));
            r.store.add("ask_phone_advices", advice);
            return new JsonObject();
        });
        server.on("ask/v1/search-questions", r -> {
            String subject = r.str("subject") == null ? "" : r.str("subject").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject q : r.store.list("ask_questions")) {
                if (!subject.isEmpty() && (q.get("subject").getAsString().contains(subject) || q.get("content").getAsString().contains(subject))) {
                    found.add(q);
                }
            }
            return r.page(found);
        });
        // 养宠频道：每日贴士、宠友互助（问题和达人榜）、热议话题；分页的列表只有第一页
        server.on("api/v6/discover/today-knowledge", r -> r.store.list("raise_knowledge"));
        server.on("api/v6/discover/question-list", r -> r.page(r.store.list("raise_questions")));
        server.on("api/v6/discover/hot-people", r -> r.page(r.store.list("raise_rank")));
        server.on("api/v6/discover/topic-square", r -> r.page(r.store.list("raise_topics")));
        // 宠物学院：首页（场景、分类、热门话题）、分类列表、场景、搜索和热搜
        server.on("school/v1/petschool", r -> {
            JsonObject out = new JsonObject();
            out.add("scene", StandInServer.GSON.toJsonTree(r.store.list("school_scenes")));
            out.add("category", StandInServer.GSON.toJsonTree(r.store.list("school_categories")));
            out.add("hottopic", StandInServer.GSON.toJsonTree(r.page(r.store.list("school_topics"))));
            return out;
        });
        server.on("school/v1/category/list", r -> r.store.list("school_categories"));
        server.on("school/v1/scene", r -> {
            JsonObject scene = r.store.find("school_scenes", "sid", String.valueOf(r.num("sid", 0)));
            if (scene == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无数据");
            }
            return scene;
        });
        server.on("school/v1/schoolhotsearch", r -> r.store.where("school_knowledge", "hot", "1"));
        server.on("school/v1/schoolsearch", r -> {
            String words = r.str("words") == null ? "" : r.str("words");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject k : r.store.list("school_knowledge")) {
                if (k.get("name").getAsString().contains(words) || k.get("sub_name").getAsString().contains(words)) {
                    found.add(k);
                }
            }
            return r.page(found);
        });
        // 宠物学院：分类下的子分类和知识点、知识点详情（相关帖子和商品）、场景列表和场景下的帖子、商品
        server.on("school/v1/knowledge/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sub : r.store.where("school_subcategories", "cid", String.valueOf(r.num("cid", 0)))) {
                JsonArray knowledge = new JsonArray();
                for (JsonObject k : r.store.where("school_knowledge", "sub_cid", sub.get("sub_cid").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.add("kid", k.get("kid"));
                    item.add("knowledge_name", k.get("name"));
                    knowledge.add(item);
                }
                JsonObject group = new JsonObject();
                group.add("sub_cid", sub.get("sub_cid"));
                group.add("sub_name", sub.get("name"));
                group.add("catknowledge", knowledge);
                out.add(group);
            }
            return out;
        });
        server.on("school/v1/category", r -> {
            JsonObject category = r.store.find("school_categories", "cid", String.valueOf(r.num("cid", 0)));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sub : r.store.where("school_subcategories", "cid", String.valueOf(r.num("cid", 0)))) {
                JsonObject item = sub.deepCopy();
                item.add("cname", category.get("cname"));
                out.add(item);
            }
            return out;
        });
        server.on("school/v1/subcategory", r -> r.page(r.store.where("school_knowledge", "sub_cid", String.valueOf(r.num("sub_cid", 0)))));
        server.on("school/v1/knowledge", r -> {
            JsonObject k = r.store.find("school_knowledge", "kid", String.valueOf(r.num("kid", 0)));
            if (k == null) {
                throw new StandInServer.ApiError(StandInServer.NO_DATA, "暂无数据");
            }
            JsonObject out = new JsonObject();
            out.add("title", k.get("name"));
            out.add("des", k.get("des"));
            out.add("url", k.get("url"));
            out.add("subknowledge", k.get("subknowledge"));
            JsonArray experts = new JsonArray();
            for (JsonElement e : k.getAsJsonArray("experts")) {
                JsonObject expert = r.store.find("ask_experts", "uid", e.getAsJsonObject().get("uid").getAsString());
                if (expert != null && experts.size() < r.num("expert_count", 3)) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    item.add("nickname", expert.get("nickname"));
                    item.add("avatar", expert.get("avatar"));
                    experts.add(item);
                }
            }
            out.add("expert", experts);
            return out;
        });
        server.on("school/v3/bellpetschool/post", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject thread : tagged(r, "school_tags", "tagid", r.num("tagid", 0), "tids", "threads", "tid")) {
                JsonObject item = new JsonObject();
                item.addProperty("type", 0);
                item.add("id", thread.get("tid"));
                item.add("post", schoolPost(thread));
                out.add(item);
            }
            return r.page(out);
        });
        server.on("school/v3/bellpetschool/goods", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject goods : tagged(r, "school_tags", "tagid", r.num("tagid", 0), "goods_ids", "shop_goods", "goods_id")) {
                out.add(schoolGoods(r, goods));
            }
            return r.page(out);
        });
        server.on("school/v1/scene/list", r -> r.page(r.store.list("school_scenes")));
        server.on("school/v1/subscene", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject thread : tagged(r, "school_subscenes", "sub_sid", r.num("sub_sid", 0), "tids", "threads", "tid")) {
                JsonObject item = new JsonObject();
                item.add("pid", thread.get("tid"));
                item.add("uid", thread.get("uid"));
                item.add("title", thread.get("subject"));
                item.add("content", thread.get("content"));
                item.add("username", thread.get("username"));
                item.add("avatar", thread.get("avatar"));
                item.add("views", thread.get("views"));
                item.addProperty("comments", r.store.where("thread_floors", "tid", thread.get("tid").getAsString()).size());
                out.add(item);
            }
            return r.page(out);
        });
        server.on("school/v1/scenegoods", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject goods : tagged(r, "school_subscenes", "sub_sid", r.num("sub_sid", 0), "goods_ids", "shop_goods", "goods_id")) {
                out.add(schoolGoods(r, goods));
            }
            return r.page(out);
        });
        server.on("api/v2/updatepet/*", r -> {
            petFields(r, ownPet(r, petId(r)));
            return null;
        });
        server.on("api/v2/petdelete/*", r -> {
            JsonObject pet = ownPet(r, petId(r));
            if (r.store.where("pets", "uid", pet.get("uid").getAsString()).size() <= 1) {
                throw new StandInServer.ApiError(24002, "至少要保留一个");
            }
            r.store.remove("pets", pet);
            return null;
        });
    }


    /** The records of another collection that a tag (or sub-scene) names in one of its id lists. */
    private static List<JsonObject> tagged(StandInServer.Request r, String tags, String tagKey, int tagId,
                                           String idsKey, String collection, String idKey) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject tag = r.store.find(tags, tagKey, String.valueOf(tagId));
        if (tag != null && tag.has(idsKey)) {
            for (JsonElement id : tag.getAsJsonArray(idsKey)) {
                JsonObject found = r.store.find(collection, idKey, id.getAsString());
                if (found != null) {
                    out.add(found);
                }
            }
        }
        return out;
    }

    /** A thread in the shape of the school's post rows (BasePostListModel). */
    private static JsonObject schoolPost(JsonObject thread) {
        JsonObject post = new JsonObject();
        post.addProperty("tid", thread.get("tid").getAsString());
        post.add("subject", thread.get("subject"));
        post.add("firstPost", thread.get("content"));
        post.addProperty("uid", thread.get("uid").getAsString());
        post.add("nickname", thread.get("username"));
        post.add("avatar", thread.get("avatar"));
        post.addProperty("created", thread.get("dateline").getAsString());
        post.addProperty("views", thread.get("views").getAsString());
        post.addProperty("fid", thread.get("fid").getAsString());
        return post;
    }

    /** A shop goods record in the shape of the school's goods rows; the price in fen. */
    private static JsonObject schoolGoods(StandInServer.Request r, JsonObject goods) {
        JsonObject item = new JsonObject();
        item.addProperty("goodsid", goods.get("goods_id").getAsInt());
        item.add("name", goods.get("goods_name"));
        item.addProperty("image", goods.get("imageInfo").getAsJsonArray().size() > 0 ? goods.get("imageInfo").getAsJsonArray().get(0).getAsString() : "");
        item.addProperty("price", Math.round(Double.parseDouble(goods.get("price").getAsString()) * 100));
        item.addProperty("comments", r.store.where("goods_comments", "goods_id", goods.get("goods_id").getAsString()).size());
        return item;
    }

    static final int PET_VACCINE = 1;
    static final int PET_WORM_INNER = 2;
    static final int PET_WORM_OUT = 3;
    /** Ask orders: a paid question, or listening to an answer. */
    static final int ORDER_ASK = 1;
    static final int ORDER_LISTEN = 2;

    /** When the pet's reminder of that kind was last done (seconds), 0 when it has none. */
    private static long doneAt(StandInServer.Request r, String pid, int action) {
        JsonObject remind = remind(r, pid, action);
        return remind == null || remind.get("status").getAsInt() != 1 ? 0 : remind.get("completion_time").getAsLong();
    }

    /** Whether an ask coupon (price and threshold in yuan) can be used now on a question of that price (fen). */
    private static boolean askCouponFits(JsonObject coupon, int price) {
        long now = System.currentTimeMillis() / 1000;
        return coupon.get("start_date").getAsLong() <= now && now <= coupon.get("end_date").getAsLong()
                && coupon.get("threshold").getAsFloat() * 100 <= price;
    }

    /**
     * What a pay SDK is handed for an order, as the shop's payment gives it: an order string for
     * Alipay, a prepay order for WeChat. Only the SDK's answer could mark it paid.
     */
    private static JsonObject payOrder(String method, String tradeNo, int price) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 0);
        if ("alipaydirect".equals(method)) {
            out.addProperty("pay_info", "out_trade_no=" + tradeNo + "&total_amount=" + price + "&method=" + method);
        } else {
            JsonObject wx = new JsonObject();
            wx.addProperty("prepayid", tradeNo);
            wx.addProperty("packageValue", "Sign=WXPay");
            wx.addProperty("nonce_str", Integer.toHexString(tradeNo.hashCode()));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            out.add("pay_info", wx);
        }
        // Unlike a real Alipay or WeChat Pay request, which the app SDK only accepts when it is
        // signed, the sign here is empty and the WeChat prepay id is just the local trade number,
        // not one issued by WeChat. Nothing in this file sets an order's or reward's paid flag to
        // 1, so orders made here stay unpaid.
        out.addProperty("sign", "");
        out.addProperty("sign_type", "RSA");
        return out;
    }

    /** A paid question's state as my questions show it: 4 to pay, 3 paid and waiting, 2 see the answer, 1 finished. */
    private static int askStatus(JsonObject qst, JsonObject order) {
        if (qst.has("finished")) {
            return 1;
        } else if (qst.get("is_answer").getAsInt() == 1) {
            return 2;
        }
        return order != null && order.get("paid").getAsInt() == 1 ? 3 : 4;
    }

    /** The asker, the expert, and whoever paid to listen may hear the answer. */
    private static boolean listened(StandInServer.Request r, JsonObject qst, String uid) {
        if (uid.equals(qst.get("uid").getAsString()) || uid.equals(qst.get("answer_uid").getAsString())) {
            return true;
        }
        for (JsonObject o : r.store.where("ask_orders", "qst_id", qst.get("id").getAsString())) {
            if (o.get("uid").getAsString().equals(uid) && o.get("paid").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    /** Experts take as many paid questions as their daily number allows. */
    static JsonObject expertModel(StandInServer.Request r, JsonObject expert) {
        int taken = 0;
        for (JsonObject q : r.store.where("ask_questions", "answer_uid", expert.get("uid").getAsString())) {
            JsonObject order = r.store.find("ask_orders", "qst_id", q.get("id").getAsString());
            taken += order != null && order.get("paid").getAsInt() == 1 ? 1 : 0;
        }
        JsonObject model = new JsonObject();
        model.add("uid", expert.get("uid"));
        model.add("name", expert.get("nickname"));
        model.add("avatar", expert.get("avatar"));
        model.add("introduce", expert.get("description"));
        model.add("positional", expert.get("positional"));
        model.add("price", expert.get("price"));
        model.addProperty("online", 1);
        model.addProperty("ask_num", r.store.where("ask_questions", "answer_uid", expert.get("uid").getAsString()).size());
        model.addProperty("order_num", taken);
        model.addProperty("today_num", taken);
        model.addProperty("is_avail", taken < expert.get("daynum").getAsInt() ? 1 : 0);
        return model;
    }

    /** Turns a product-testing reminder of the user on (1) or off (2). */
    private static JsonObject evaluationRemind(StandInServer.Request r, String kind) throws StandInServer.ApiError {
        String uid = r.user().get("uid").getAsString();
        if (r.store.find("evaluations", "evaluation_id", String.valueOf(r.num("evaluation_id", 0))) == null) {
            throw new StandInServer.ApiError(StandInServer.NO_DATA, "测评不存在");
        }
        for (JsonObject remind : r.store.where("evaluation_reminds", "uid", uid)) {
            if (remind.get("evaluation_id").getAsInt() == r.num("evaluation_id", 0) && remind.get("kind").getAsString().equals(kind)) {
                r.store.remove("evaluation_reminds", remind);
            }
        }
        if (r.num("is_remind", 0) == 1) {
            JsonObject remind = new JsonObject();
            remind.addProperty("uid", uid);
            remind.addProperty("evaluation_id", r.num("evaluation_id", 0));
            remind.addProperty("kind", kind);
            r.store.add("evaluation_reminds", remind);
        }
        return done();
    }

    private static JsonObject ownExpert(StandInServer.Request r) throws StandInServer.ApiError {
        JsonObject expert = r.store.find("ask_experts", "uid", r.user().get("uid").getAsString());
        if (expert == null) {
            throw new StandInServer.ApiError(26013, "你还不是专家");
        }
        return expert;
    }

    private static JsonObject ownQuestion(StandInServer.Request r, String qstId) throws StandInServer.ApiError {
        JsonObject qst = r.store.find("ask_questions", "id", qstId);
        if (qst == null || !qst.get("uid").getAsString().equals(r.user().get("uid").getAsString())) {
            throw new StandInServer.ApiError(26001, "问题不存在");
        }
        return qst;
    }

    /** A question with its pay state and expert, as the lists of paid questions show it. */
    private static JsonObject withPayInfo(StandInServer.Request r, JsonObject qst) {
        JsonObject item = qst.deepCopy();
        JsonObject order = r.store.find("ask_orders", "qst_id", qst.get("id").getAsString());
        if (order != null) {
            JsonObject payInfo = new JsonObject();
            payInfo.add("price", order.get("price"));
            payInfo.addProperty("status", order.get("paid").getAsInt() == 0 ? 0 : qst.get("is_answer").getAsInt() == 1 ? 10 : 1);
            item.add("pay_info", payInfo);
            item.addProperty("price", String.format("%.2f", order.get("price").getAsInt() / 100.0));
        }
        JsonObject expert = r.store.find("ask_experts", "uid", qst.get("answer_uid").getAsString());
        if (expert != null) {
            JsonObject answerUser = expert.deepCopy();
            answerUser.addProperty("user_id", expert.get("uid").getAsString());
            item.add("answer_user", answerUser);
        }
        return item;
    }

    /** One line of a paid question's conversation: 1 audio, 2 text, 3 image. */
    private static JsonObject comment(StandInServer.Request r, JsonObject qst, String uid, int type, String message, int duration) {
        JsonObject user = r.store.find("users", "uid", uid);
        JsonObject expert = r.store.find("ask_experts", "uid", uid);
        JsonObject line = new JsonObject();
        line.addProperty("qst_id", qst.get("id").getAsString());
        line.addProperty("userid", uid);
        line.add("nickname", expert != null ? expert.get("nickname") : user.get("nickname"));
        line.add("avatar", expert != null ? expert.get("avatar") : user.get("avatar"));
        line.addProperty("type", type);
        line.addProperty("message", message);
        line.addProperty("duration", duration);
        return r.store.add("ask_comments", line);
    }

    /** The update and delete paths (and the species of a breed) end with the id. */
    private static String petId(StandInServer.Request r) {
        return r.path.substring(r.path.lastIndexOf('/') + 1);
    }

    /** The answer the app reads as a ResultModel (code and message) where it has no data of its own. */
    private static JsonObject done() {
        JsonObject out = new JsonObject();
        out.addProperty("code", StandInServer.OK);
        out.addProperty("message", "ok");
        return out;
    }

    private static JsonObject entry(int type, int num) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", type);
        entry.addProperty("num", num);
        return entry;
    }

    /** The logged-in user's questions, free (0) or paid (1), newest first. */
    private static List<JsonObject> mine(StandInServer.Request r, int charge) throws StandInServer.ApiError {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : r.store.where("ask_questions", "uid", r.user().get("uid").getAsString())) {
            if (q.get("is_charge").getAsInt() == charge) {
                out.add(0, q);
            }
        }
        return out;
    }

    private static JsonObject remind(StandInServer.Request r, String pid, int action) {
        for (JsonObject remind : r.store.where("pet_reminds", "pid", pid)) {
            if (remind.get("action").getAsInt() == action) {
                return remind;
            }
        }
        return null;
    }

    private static JsonObject ownPet(StandInServer.Request r, String dogId) throws StandInServer.ApiError {
        JsonObject user = r.user();
        JsonObject pet = r.store.find("pets", "dog_id", dogId);
        if (pet == null || !pet.get("uid").getAsString().equals(user.get("uid").getAsString())) {
            throw new StandInServer.ApiError(24001, "没有权限");
        }
        return pet;
    }

    /** Copies the fields a create or update sends; the species name comes from the species list. */
    private static JsonObject petFields(StandInServer.Request r, JsonObject pet) {
        pet.addProperty("dog_name", r.str("dog_name"));
        if (r.str("dog_avatar") != null) {
            JsonObject image = r.store.find("attachments", "id", r.str("dog_avatar"));
            pet.addProperty("dog_avatar", image == null ? r.str("dog_avatar") : image.get("url").getAsString());
        }
        pet.addProperty("dog_birthday", r.str("dog_birthday"));
        pet.addProperty("dog_gender", r.num("dog_gender", 2));
        pet.addProperty("dog_status", String.valueOf(r.num("dog_status", 0)));
        pet.addProperty("dog_breed_s", r.num("dog_breed", 0));
        pet.addProperty("dog_species", r.num("dog_species", 0));
        JsonObject species = r.store.find("pet_species", "spe_id", String.valueOf(r.num("dog_species", 0)));
        pet.addProperty("dog_species_name", species == null ? "" : species.get("spe_name").getAsString());
        return pet;
    }
}
