/*
 * Covers the drafts screen. A draft is made either by sending a request with is_draft 1 through
 * SendPostsService or by storing a thread row with is_draft 1; DraftsActivity then lists it, a
 * click opens the editor filled with it, and a long-press menu deletes it. row() and lists()
 * search the decor view for shown ListViews and build the first item after the headers, so the
 * tests reach the row without knowing the list's id. The second test also rebinds a deleted row by
 * hand.
 */
package com.sytalio.forum.ui.tab_mine.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.PostDraftModel;
import com.sytalio.forum.entity.club.SendPostNewReq;
import com.sytalio.forum.ui.tab_club.NewEditPostActivity_;
import com.sytalio.forum.ui.tab_club.SendPostsService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A post saved as a draft is listed under 我的草稿, opens in the editor and can be deleted. */
public class DraftsTest extends AppTest {

    @Test
    public void listsOpensAndDeletesDraft() {
        logIn("1001");
        // 编辑器“存草稿”：SendPostsService 发出 is_draft = 1 的帖子
        PostDraftModel draft = new PostDraftModel();
        draft.type = SendPostNewReq.PUBLISH_THREAD;
        draft.subject = "豆豆的周末";
        draft.message = "还没写完";
        SendPostNewReq req = new SendPostNewReq();
        req.reset(draft);
        // is_draft is set after reset so that building the request from the draft cannot overwrite
        // it.
        req.is_draft = 1;
        Intent send = new Intent(RuntimeEnvironment.getApplication(), SendPostsService.class);
        send.putExtra("KEY_RequestParam", req);
        Robolectric.buildService(SendPostsService.class, send).create().startCommand(0, 1);
        assertTrue(waitUntil(() -> server.store.find("threads", "subject", "豆豆的周末") != null));

        DraftsActivity screen = open(DraftsActivity.class);
        // The list fills after a request, so row is polled until a DraftsItemView can be built.
        assertTrue(waitUntil(() -> row(screen) != null));
        View row = row(screen);
        TextView title = row.findViewById(R.id.tv_draft_post_title);
        assertEquals("豆豆的周末", title.getText().toString());

        View item = row.findViewById(R.id.draft_layout);
        item.performClick();
        // nextStarted returns the intent the click started; its component is checked and then it
        // is opened for real to see the draft's fields.
        Intent editor = nextStarted();
        assertNotNull(editor);
        assertEquals(NewEditPostActivity_.class.getName(), editor.getComponent().getClassName());
        // 编辑器取回草稿（post-detail），标题和正文回到输入框
        NewEditPostActivity_ page = open(NewEditPostActivity_.class, editor);
        assertTrue(waitUntil(() -> shown(page.getWindow().getDecorView(), "豆豆的周末")));
        assertTrue(shown(page.getWindow().getDecorView(), "还没写完"));

        item.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 of the long-press menu is the delete entry, picked with performItemClick.
        menu.getListView().performItemClick(null, 0, 0);
        assertTrue(waitUntil(() -> server.store.find("threads", "subject", "豆豆的周末") == null));
        // The result of this wait is ignored and visibility is asserted next, so a timeout shows
        // as an assertEquals failure naming GONE.
        waitUntil(() -> item.getVisibility() == View.GONE);
        assertEquals(View.GONE, item.getVisibility());
    }

    /** A row whose draft was deleted shows the next draft it is bound to. */
    @Test
    public void deletedRowShowsTheDraftItIsReusedFor() {
        logIn("1001");
        // The draft thread is written to the store with is_draft 1 and message_type 1, so the list
        // shows it without going through the send service.
        com.google.gson.JsonObject thread = new com.google.gson.JsonObject();
        thread.addProperty("tid", 9901);
        thread.addProperty("uid", "1001");
        thread.addProperty("message_type", 1);
        thread.addProperty("subject", "豆豆的周末");
        thread.addProperty("content", "还没写完");
        thread.addProperty("is_draft", 1);
        server.store.add("threads", thread);
        DraftsActivity screen = open(DraftsActivity.class);
        assertTrue(waitUntil(() -> row(screen) != null));
        com.sytalio.forum.ui.tab_mine.draft.adapter.view.DraftsItemView row =
                (com.sytalio.forum.ui.tab_mine.draft.adapter.view.DraftsItemView) row(screen);
        View item = row.findViewById(R.id.draft_layout);
        item.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertTrue(waitUntil(() -> item.getVisibility() == View.GONE));

        PostDraftModel next = new PostDraftModel();
        next.subject = "花花的体检";
        // The same row object, now hidden, is rebound with a new draft by setData; it must become
        // visible again and show the new subject. The null check on title turns a missing title
        // view into a failed comparison rather than a NullPointerException.
        row.setData(next);
        TextView title = row.findViewById(R.id.tv_draft_post_title);
        assertEquals(View.VISIBLE, item.getVisibility());
        assertEquals("花花的体检", title == null ? null : title.getText().toString());
    }

    /** The first draft row on the screen, or null. */
    private static View row(DraftsActivity screen) {
        // Shown ListViews are tried in order; for the first whose adapter has more items than
        // headers, the first position after the headers is built with getView and no convertView,
        // and it counts only if it is a DraftsItemView.
        for (ListView list : lists(screen.getWindow().getDecorView())) {
            if (list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()) {
                View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
                if (row instanceof com.sytalio.forum.ui.tab_mine.draft.adapter.view.DraftsItemView) {
                    return row;
                }
            }
        }
        // null means no list holds a draft row yet, which callers poll on.
        return null;
    }

    /**
     * Collects ListViews depth first: a shown ListView is added without searching inside it, while
     * a hidden one is not added and its children are searched like any other ViewGroup's.
     */
    private static java.util.List<ListView> lists(View v) {
        java.util.List<ListView> out = new java.util.ArrayList<>();
        if (v instanceof ListView && v.isShown()) {
            out.add((ListView) v);
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(lists(g.getChildAt(i)));
            }
        }
        return out;
    }
}
