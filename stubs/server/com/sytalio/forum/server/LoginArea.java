// Part of the backend stand-in (stubs/server): the account module's calls on the user host: sign-up, log-in, codes, passwords, binding, pay password.
package com.sytalio.forum.server;

import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Registers the account handlers on a StandInServer. Each handler checks request fields against
 * the users and codes records in the request's Store, changes those records in place, and answers
 * with a login token, a status flag or the empty DONE array. No code is sent anywhere: sentCode
 * only stores it, and checkCode or lastCode match it later.
 */
final class LoginArea {

    /** 登录失败（账号或密码错误），界面只看是否失败 */
    static final int LOGIN_FAIL = 20201;
    /** com.gm.login.entity.ErrorCode */
    static final int PHONE_NOT_EXIST = 12005;
    static final int PHONE_EXIST = 12007;
    static final int PHONE_EXIST_BIND = 101002;
    static final int FAIL = 10001;
    /** 支付密码与登录密码相同 */
    static final int PAY_PWD_SAME_AS_LOGIN = 10009;

    /** 只表示"办好了"的接口，后台回 data:[]，app 据此给出 ResultModel(10000) */
    private static final Object[] DONE = new Object[0];

    private static final Random RANDOM = new Random();

    private LoginArea() {
    }

    static void register(StandInServer server) {
        // 账号密码登录：账号可以是手机号或用户名（昵称），密码明文比对
        server.on("user/v4/login", r -> {
            String account = r.str("phone_username");
            JsonObject user = r.store.find("users", "phone", account);
            if (user == null) {
                user = r.store.find("users", "nickname", account);
            }
            // Phone is tried before nickname, so an account string that is one user's phone and
            // another user's nickname logs in the phone's owner.
            if (user == null || !user.get("password").getAsString().equals(r.str("password"))) {
                throw new StandInServer.ApiError(LOGIN_FAIL, "账号或密码错误");
            }
            return loginAnswer(r.store, user);
        });

        // 发验证码前问是否要图形验证码：这里只要短信（status 1）
        server.on("user/v4/get-captcha", r -> {
            JsonObject resp = new JsonObject();
            resp.addProperty("status", 1);
            resp.addProperty("captcha", "");
            resp.addProperty("hash", Long.toHexString(RANDOM.nextLong()));
            return resp;
        });

        // 发验证码：status 0 发到填写的手机/邮箱，1 发到当前用户的手机，2 发到当前用户的邮箱。
        // 验证码记在 codes 里（短信的替身），vid 是这条记录的 id
        server.on("user/v4/send-code", r -> {
            String number;
            int status = r.num("status", 0);
            if (status == 1 || status == 2) {
                JsonObject user = r.user();
                number = str(user, status == 1 ? "phone" : "email");
            } else {
                number = isEmpty(r.str("phone")) ? r.str("email") : r.str("phone");
            }
            if (isEmpty(number)) {
                throw new StandInServer.ApiError(FAIL, "请输入手机号或邮箱");
            }
            return sentCode(r.store, number);
        });

        // 注册：手机号未注册、验证码对，建用户并登录
        server.on("user/v4/signup", r -> {
            String phone = r.str("phone");
            if (r.store.find("users", "phone", phone) != null) {
                throw new StandInServer.ApiError(PHONE_EXIST, "该手机号已注册");
            }
            checkCode(r.store, r.str("vid"), r.str("code"), phone);
            JsonObject user = new JsonObject();
            user.addProperty("phone", phone);
            user.addProperty("country_code", r.str("country_code"));
            user.addProperty("password", r.str("password"));
            // The default nickname ends with the phone's last four characters, e.g. "13800001234"
            // gives 宠友1234; a phone shorter than four characters is used whole.
            user.addProperty("nickname", "宠友" + phone.substring(Math.max(0, phone.length() - 4)));
            user.addProperty("avatar", "");
            r.store.add("users", user);
            // uid is copied from the id the store put on the record during add, so it must come
            // after add.
            user.addProperty("uid", user.get("id").getAsString());
            return loginAnswer(r.store, user);
        });

        // 短信验证码登录：手机号已注册、验证码对
        server.on("user/v4/quick", r -> {
            JsonObject user = r.store.find("users", "phone", r.str("phone"));
            if (user == null) {
                throw new StandInServer.ApiError(PHONE_NOT_EXIST, "该手机号未注册");
            }
            checkCode(r.store, r.str("vid"), r.str("code"), r.str("phone"));
            return loginAnswer(r.store, user);
        });
        // 校验验证码：status 0 按 vid + 号码；1/2 校验发到当前用户手机/邮箱的码（vid 里是号码）
        server.on("user/v4/check-code", r -> {
            int status = r.num("status", 0);
            JsonObject sent;
            if (status == 1 || status == 2) {
                String number = str(r.user(), status == 1 ? "phone" : "email");
                sent = lastCode(r.store, number, r.str("vcode"));
            } else {
                sent = checkCode(r.store, r.str("vid"), r.str("vcode"), r.str("number"));
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("vid", sent.get("id").getAsString());
            resp.addProperty("vcode", sent.get("code").getAsString());
            return resp;
        });

        // 找回密码：验证码对上手机号或邮箱，两次密码一致，改成新密码
        server.on("user/v4/update-password", r -> {
            String number = r.str("number");
            checkCode(r.store, r.str("vid"), r.str("vcode"), number);
            JsonObject user = r.store.find("users", "phone", number);
            if (user == null) {
                user = r.store.find("users", "email", number);
            }
            if (user == null) {
                throw new StandInServer.ApiError(PHONE_NOT_EXIST, "该账号未注册");
            }
            if (isEmpty(r.str("password")) || !r.str("password").equals(r.str("repassword"))) {
                throw new StandInServer.ApiError(FAIL, "两次输入的密码不一致");
            }
            user.addProperty("password", r.str("password"));
            return DONE;
        });

        // 绑定手机：新号码的验证码要对，号码不能已被别人绑定；status 1 是换绑，还要验旧手机收到的码
        server.on("user/v4/bind-phone", r -> {
            JsonObject user = r.user();
            String phone = r.str("phone");
            JsonObject owner = r.store.find("users", "phone", phone);
            if (owner != null && owner != user) {
                throw new StandInServer.ApiError(PHONE_EXIST_BIND, "该手机号已绑定其他账号");
            }
            if (r.num("status", 0) == 1) {
                checkCode(r.store, r.str("last_vid"), r.str("last_code"), str(user, "phone"));
            }
            checkCode(r.store, r.str("vid"), r.str("code"), phone);
            user.addProperty("phone", phone);
            user.addProperty("country_code", r.str("country_code"));
            return DONE;
        });

        // 绑定邮箱：新邮箱的验证码要对，邮箱不能已被别人绑定；status 2 是换绑，还要验旧邮箱收到的码
        server.on("user/v4/bind-email", r -> {
            JsonObject user = r.user();
            String email = r.str("email");
            JsonObject owner = r.store.find("users", "email", email);
            if (owner != null && owner != user) {
                throw new StandInServer.ApiError(FAIL, "该邮箱已绑定其他账号");
            }
            if (r.num("status", 0) == 2) {
                checkCode(r.store, r.str("last_vid"), r.str("last_code"), str(user, "email"));
            }
            checkCode(r.store, r.str("vid"), r.str("code"), email);
            user.addProperty("email", email);
            // status 0 带上的密码成为登录密码（强制绑定邮箱时设置）；不带密码（空）时原密码不变
            if (r.num("status", 0) == 0 && !isEmpty(r.str("password"))) {
                user.addProperty("password", r.str("password"));
            }
            return DONE;
        });

        // 支付密码：是否已设置（status 1 已设置）
        server.on("user/v3/isset-paypwd", r -> status(!str(r.user(), "pay_password").isEmpty()));

        // 是否绑定了手机（status 1 已绑定）
        server.on("user/v3/isbind-phone", r -> status(!str(r.user(), "phone").isEmpty()));

        // 设置支付密码：不能和登录密码相同（10009，界面提示）
        server.on("user/v3/set-paypwd", r -> {
            JsonObject user = r.user();
            String pwd = r.str("password");
            if (isEmpty(pwd)) {
                throw new StandInServer.ApiError(FAIL, "请输入支付密码");
            }
            if (pwd.equals(str(user, "password"))) {
                throw new StandInServer.ApiError(PAY_PWD_SAME_AS_LOGIN, "支付密码不能与登录密码相同");
            }
            user.addProperty("pay_password", pwd);
            return DONE;
        });

        // 修改支付密码前验证原支付密码（status 1 正确，0 错误）
        server.on("user/v3/check-oldpwd", r -> {
            String pwd = str(r.user(), "pay_password");
            return status(!pwd.isEmpty() && pwd.equals(r.str("password")));
        });

        // 忘记支付密码：验证发到当前用户手机的码（status 1 正确，0 错误）
        server.on("user/v3/check-vcode", r -> {
            JsonObject user = r.user();
            JsonObject sent = r.store.find("codes", "id", r.str("vid"));
            // Unlike checkCode, a wrong or unknown code here answers status 0 instead of throwing.
            return status(sent != null && str(sent, "code").equals(r.str("vcode")) && str(sent, "number").equals(str(user, "phone")));
        });

        // 第三方登录：平台 + openid 已绑定到某个用户就登录；没绑定时 uid/token 为空，app 转去绑定手机注册
        server.on("user/v4/platlogin", r -> {
            JsonObject user = r.store.find("users", r.str("plat") + "_openid", r.str("openid"));
            if (user == null || isEmpty(r.str("openid"))) {
                JsonObject resp = new JsonObject();
                resp.addProperty("uid", "");
                resp.addProperty("token", "");
                return resp;
            }
            return loginAnswer(r.store, user);
        });

        // 第三方账号首次登录：验证手机号后把平台 openid 绑到这个手机号的用户（没有就新建），然后登录
        server.on("user/v4/plat-register", r -> {
            String plat = r.str("plat");
            String phone = r.str("phone");
            if (isEmpty(plat) || isEmpty(r.str("openid"))) {
                throw new StandInServer.ApiError(FAIL, "授权信息不完整");
            }
            checkCode(r.store, r.str("vid"), r.str("code"), phone);
            JsonObject user = r.store.find("users", "phone", phone);
            JsonObject owner = r.store.find("users", plat + "_openid", r.str("openid"));
            if (owner != null && owner != user) {
                throw new StandInServer.ApiError(PHONE_EXIST_BIND, "该第三方账号已绑定其他手机号");
            }
            if (user == null) {
                user = new JsonObject();
                user.addProperty("phone", phone);
                user.addProperty("country_code", r.str("country_code"));
                user.addProperty("password", "");
                user.addProperty("nickname", "宠友" + phone.substring(Math.max(0, phone.length() - 4)));
                user.addProperty("avatar", "");
                r.store.add("users", user);
                user.addProperty("uid", user.get("id").getAsString());
            }
            user.addProperty(plat + "_openid", r.str("openid"));
            return loginAnswer(r.store, user);
        });

        // 账号绑定情况：手机（区号、号码）、邮箱和三个平台是否已绑定
        server.on("user/v4/bind-list", r -> {
            JsonObject user = r.user();
            JsonObject resp = new JsonObject();
            resp.addProperty("email", str(user, "email"));
            JsonObject phone = new JsonObject();
            // A user with no country_code is reported as "86".
            phone.addProperty("code", isEmpty(str(user, "country_code")) ? "86" : str(user, "country_code"));
            phone.addProperty("number", str(user, "phone"));
            resp.add("phone", phone);
            for (String plat : new String[]{"wx", "qq", "weibo"}) {
                JsonObject bind = new JsonObject();
                boolean bound = !str(user, plat + "_openid").isEmpty();
                bind.addProperty("is_bind", bound ? 1 : 0);
                // Bound platforms report the user's own nickname, not one from the platform.
                bind.addProperty("nickname", bound ? str(user, "nickname") : "");
                resp.add(plat, bind);
            }
            return resp;
        });

        // 登录后绑定 / 解绑第三方账号：一个平台账号只能绑一个用户
        server.on("user/v4/bind-plat", r -> {
            JsonObject user = r.user();
            String plat = r.str("plat");
            if (isEmpty(plat) || isEmpty(r.str("openid"))) {
                throw new StandInServer.ApiError(FAIL, "授权信息不完整");
            }
            JsonObject owner = r.store.find("users", plat + "_openid", r.str("openid"));
            if (owner != null && owner != user) {
                throw new StandInServer.ApiError(FAIL, "该账号已绑定其他用户");
            }
            user.addProperty(plat + "_openid", r.str("openid"));
            return DONE;
        });
        server.on("user/v4/unbind-plat", r -> {
            JsonObject user = r.user();
            if (isEmpty(r.str("plat")) || str(user, r.str("plat") + "_openid").isEmpty()) {
                throw new StandInServer.ApiError(FAIL, "尚未绑定该账号");
            }
            user.remove(r.str("plat") + "_openid");
            return DONE;
        });

        // 用原密码改登录密码：原密码要对，两次新密码一致
        server.on("user/v4/update-password-byold", r -> {
            JsonObject user = r.user();
            if (!str(user, "password").equals(r.str("oldpassword"))) {
                throw new StandInServer.ApiError(FAIL, "原密码错误");
            }
            if (isEmpty(r.str("password")) || !r.str("password").equals(r.str("repassword"))) {
                throw new StandInServer.ApiError(FAIL, "两次输入的密码不一致");
            }
            user.addProperty("password", r.str("password"));
            return DONE;
        });

        // 海外手机号的国家和地区区号
        server.on("user/v4/country-code-list", r -> r.store.list("country_codes"));

        // 验证码方式（CodeView）：这里只发短信（status 1）
        server.on("user/signup/check-status", r -> status(true));

        // 电话咨询前验证手机：发验证码到填写的手机
        server.on("user/signup/phone-code", r -> {
            String phone = r.str("phone");
            if (isEmpty(phone)) {
                throw new StandInServer.ApiError(FAIL, "请输入手机号");
            }
            return sentCode(r.store, phone);
        });

        // 发验证码到当前用户已绑定的手机（忘记支付密码、换绑手机）
        server.on("user/signup/replace-phone-code", r -> {
            String phone = str(r.user(), "phone");
            if (phone.isEmpty()) {
                throw new StandInServer.ApiError(FAIL, "请先绑定手机");
            }
            return sentCode(r.store, phone);
        });
    }

    private static JsonObject status(boolean yes) {
        JsonObject resp = new JsonObject();
        resp.addProperty("status", yes ? 1 : 0);
        return resp;
    }

    /** 发出一条验证码（短信的替身：记在 codes 里），回 vid */
    static JsonObject sentCode(Store store, String number) {
        JsonObject code = new JsonObject();
        code.addProperty("number", number);
        // Six digits, zero-padded; a draw of 42 gives "000042".
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        JsonObject resp = new JsonObject();
        resp.addProperty("vid", store.add("codes", code).get("id").getAsString());
        return resp;
    }

    /** 验证码对得上（vid、号码、验证码）才通过；找回密码先验码再改密码，同一个码用两次 */
    static JsonObject checkCode(Store store, String vid, String code, String number) throws StandInServer.ApiError {
        JsonObject sent = store.find("codes", "id", vid);
        if (sent == null || !sent.get("code").getAsString().equals(code)
                || (number != null && !sent.get("number").getAsString().equals(number))) {
            throw new StandInServer.ApiError(FAIL, "验证码错误");
        }
        return sent;
    }

    /** 最近发到这个号码的验证码，码要对得上 */
    static JsonObject lastCode(Store store, String number, String code) throws StandInServer.ApiError {
        java.util.List<JsonObject> sent = store.where("codes", "number", number);
        // Only the newest code stored for the number counts, so an earlier code fails once another
        // has been sent.
        if (isEmpty(number) || sent.isEmpty() || !sent.get(sent.size() - 1).get("code").getAsString().equals(code)) {
            throw new StandInServer.ApiError(FAIL, "验证码错误");
        }
        return sent.get(sent.size() - 1);
    }

    private static JsonObject loginAnswer(Store store, JsonObject user) {
        JsonObject resp = new JsonObject();
        resp.addProperty("uid", user.get("uid").getAsString());
        resp.addProperty("token", store.newToken(user));
        return resp;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
