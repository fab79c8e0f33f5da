package com.sytalio.forum.ui.tab_club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.entity.club.PostDraftModel;
import com.sytalio.forum.entity.club.PostDrafts;
import com.sytalio.forum.entity.club.SendPostReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 58: the older editor's post goes out through SendContentPostsService, as EditPostActivity starts it. */
public class PublishContentPostTest extends AppTest {

    @Test
    public void publishesPostAndDropsItsDraft() {
        logIn("1001");
        PostDraftModel draft = new PostDraftModel();
        draft.fid = "11";
        draft.subject = "豆豆会握手了";
        draft.message = "教了三天终于学会了";
        PostDrafts.getInstance().add(draft);
        SendPostReq req = new SendPostReq();
        req.reset(draft);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendContentPostsService.class);
        intent.putExtra(SendContentPostsService.KEY_RequestParam, req);
        Robolectric.buildService(SendContentPostsService.class, intent).create().startCommand(0, 1);

        assertTrue(waitUntil(() -> server.store.find("posts", "content", "豆豆会握手了") != null));
        JsonObject thread = server.store.find("threads", "subject", "豆豆会握手了");
        assertEquals("教了三天终于学会了", thread.get("content").getAsString());
        assertEquals(1001, thread.get("uid").getAsInt());
        assertTrue(waitUntil(() -> !PostDrafts.getInstance().getPostDraftModels().contains(draft)));
    }
}
