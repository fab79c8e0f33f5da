/*
 * Tests the older post flow. A SendPostReq goes into an Intent under
 * SendContentPostsService.KEY_RequestParam, the service is built and started through Robolectric,
 * and the stored threads, posts and drafts are then checked. A helper adds extra clubs by
 * deep-copying club 11 with a new fid, name, single member and theme list. The second test goes
 * through EditPostActivity's club list and SelectClubThemeActivity, and reads the choice back from
 * the editor's sendPostReq.
 */
package com.sytalio.forum.ui.tab_club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.PostDraftModel;
import com.sytalio.forum.entity.club.PostDrafts;
import com.sytalio.forum.entity.club.SendPostReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The older editor's post goes out through SendContentPostsService, as EditPostActivity starts it. */
public class PublishContentPostTest extends AppTest {

    /** A club of my own: its themes, after 全部, are 晒娃 and 求助. */
    private void addClub(String fid, String name, String member) {
        // The deep copy keeps club 11's other fields while members and threadclasses are replaced,
        // so the new club has exactly one member; club 11 itself stays unchanged.
        JsonObject club = server.store.find("clubs", "fid", "11").deepCopy();
        club.addProperty("fid", fid);
        club.addProperty("name", name);
        club.add("members", JsonParser.parseString("[\"" + member + "\"]"));
        // typeid 5, 晒娃, is the type_id used in the edit below and the one expected after picking
        // the club's first theme.
        club.add("threadclasses", JsonParser.parseString("[{\"typeid\": \"\", \"typename\": \"全部\"},"
                + " {\"typeid\": \"5\", \"typename\": \"晒娃\"}, {\"typeid\": \"6\", \"typename\": \"求助\"}]"));
        server.store.add("clubs", club);
    }

    private static void send(SendPostReq req) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendContentPostsService.class);
        intent.putExtra(SendContentPostsService.KEY_RequestParam, req);
        // create() and then startCommand(0, 1) run onCreate and onStartCommand with flags 0 and
        // start id 1, as for one start of the service.
        Robolectric.buildService(SendContentPostsService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void publishesPostAndDropsItsDraft() {
        logIn("1001");
        PostDraftModel draft = new PostDraftModel();
        draft.fid = "11";
        draft.subject = "豆豆会握手了";
        draft.message = "教了三天终于学会了";
        PostDrafts.getInstance().add(draft);
        SendPostReq req = new SendPostReq();
        // The draft also sits in PostDrafts, so its removal after the send can be checked.
        req.reset(draft);
        send(req);

        // The wait is on the posts store, matched on content equal to the subject; the thread is
        // then read once and its fields are checked.
        assertTrue(waitUntil(() -> server.store.find("posts", "content", "豆豆会握手了") != null));
        JsonObject thread = server.store.find("threads", "subject", "豆豆会握手了");
        assertEquals("教了三天终于学会了", thread.get("content").getAsString());
        assertEquals(1001, thread.get("uid").getAsInt());
        // The draft is looked for as the same object with contains, and it must be gone after the
        // send succeeds.
        assertTrue(waitUntil(() -> !PostDrafts.getInstance().getPostDraftModels().contains(draft)));

        // 编辑这篇帖子，换到我的另一个圈子：帖子随之换圈，发帖时间不变
        addClub("12", "柯基俱乐部", "1001");
        // dateline is read before the edit, so the test can show that the edit leaves it as it
        // was.
        int dateline = thread.get("dateline").getAsInt();
        SendPostReq edit = new SendPostReq();
        // Setting tid makes this an edit of the thread just created. fid 12 is the club added
        // above, of which 1001 is the only member.
        edit.tid = thread.get("tid").getAsInt();
        edit.fid = "12";
        edit.type_id = "5";
        edit.subject = "豆豆会握手了";
        edit.message = "教了三天终于学会了，还会转圈";
        send(edit);
        // thread is the stored object itself, so its fid changes in place when the edit arrives.
        assertTrue(waitUntil(() -> thread.get("fid").getAsInt() == 12));
        assertEquals(dateline, thread.get("dateline").getAsInt());
    }

    /** The 长文章 editor offers the clubs I joined, with their themes, and the one I pick goes with the post. */
    @Test
    public void editorOffersMyClubs() {
        logIn("1002");
        addClub("12", "柯基俱乐部", "1002");
        EditPostActivity_ editor = open(EditPostActivity_.class);
        // myClubs arrives from a request; the checks expect club 11 first and the added club 12
        // second.
        assertTrue(waitUntil(() -> editor.myClubs != null));
        assertEquals(EditPostActivity.next, editor.rightBtn.getText().toString());
        assertEquals("金毛俱乐部", editor.myClubs.get(0).forum_name);
        assertEquals("柯基俱乐部", editor.myClubs.get(1).forum_name);
        // The stored list starts with 全部 but typelist starts with 晒娃, so the all-themes entry is
        // not at index 0.
        assertEquals("晒娃", editor.myClubs.get(1).typelist.get(0).typename);

        // 下一步：圈子和主题；点柯基俱乐部（选中它的第一个主题），发布
        SelectClubThemeActivity.launch(editor, editor.myClubs);
        SelectClubThemeActivity_ select = open(SelectClubThemeActivity_.class, nextStarted());
        ListView clubs = select.selectClubThemeFragment.listView;
        // Adapter items minus headers and footers gives the number of club rows, which must be 2.
        assertTrue(waitUntil(() -> clubs.getAdapter() != null
                && clubs.getAdapter().getCount() - clubs.getHeaderViewsCount() - clubs.getFooterViewsCount() == 2));
        // Row header count + 1 is the second club, 柯基俱乐部. Clicking its theme item layout picks a
        // theme, and the title bar's first right child confirms the choice.
        clubs.getAdapter().getView(clubs.getHeaderViewsCount() + 1, null, clubs).findViewById(R.id.ll_theme_item_layout).performClick();
        select.title_bar.getRightLayout().getChildAt(0).performClick();
        // The choice goes back to the editor, whose sendPostReq must then hold fid 12 and type_id
        // 5.
        assertTrue(waitUntil(() -> "12".equals(editor.sendPostReq.fid)));
        assertEquals("5", editor.sendPostReq.type_id);
    }
}
