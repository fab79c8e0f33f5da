// Part of the backend stand-in (stubs/server): the account module's calls on the user host: sign-up, log-in, codes, passwords, binding, pay password.
package com.sytalio.forum.server;

import com.google.gson.JsonObject;

final class LoginArea {

    /** 登录失败（账号或密码错误），界面只看是否失败 */
    static final int LOGIN_FAIL = 20201;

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
            if (user == null || !user.get("password").getAsString().equals(r.str("password"))) {
                throw new StandInServer.ApiError(LOGIN_FAIL, "账号或密码错误");
            }
            return loginAnswer(r.store, user);
        });
    }

    private static JsonObject loginAnswer(Store store, JsonObject user) {
        JsonObject resp = new JsonObject();
        resp.addProperty("uid", user.get("uid").getAsString());
        resp.addProperty("token", store.newToken(user));
        return resp;
    }
}
