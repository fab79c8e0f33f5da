package com.sytalio.forum.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.Test;

public class ScratchTest {
    @Test
    public void run() throws Exception {
        StandInServer s = new StandInServer();
        JsonObject u = s.store.find("users", "uid", "1001");
        String t = s.store.newToken(u);
        JsonArray likers = new JsonArray();
        likers.add("1002");
        s.store.find("threads", "tid", "601").add("likers", likers);
        for (String p : new String[]{"api/v6/message/like-list", "api/v6/message/follow-list", "api/v6/message/comment-list", "api/v6/message/red-dot", "api/v3/message/follow-comment-like", "api/v2/actnotice", "api/v2/wealthnotice", "api/v6/message/system-message"}) {
            System.out.println(p + " -> " + s.answer(p, "{\"uid\":\"1001\",\"token\":\"" + t + "\",\"data\":{\"page\":1,\"count\":20,\"last_time\":0}}"));
        }
    }
}
