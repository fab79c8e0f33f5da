/*
 * Follows one review from the pending-review list of order 80002 to the server store. The row's
 * comment button starts the edit screen. That screen refuses content that is too short and stays
 * open, then takes longer content with a four-star rating set by touch. After the send, the stored
 * comment is checked, and the pending list of the first screen must drop to zero rows. That last
 * check needs the first screen to still be alive.
 */
package com.sytalio.forum.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Writing a review of a finished order's goods. */
public class OrderCommentTest extends AppTest {


    @Test
    public void reviewGoodsOfFinishedOrder() {
        logIn("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitCommentGoodsActivity.class);
        intent.putExtra(WaitCommentGoodsActivity.KEY_ORDER_ID, "80002");
        WaitCommentGoodsActivity wait = open(WaitCommentGoodsActivity.class, intent);
        assertTrue(waitUntil(() -> wait.adapter.getCount() == 1));
        // The adapter's views are built with the inner ListView as their parent;
        // getRefreshableView returns it from the pull-to-refresh wrapper.
        ListView listView = ((PullToRefreshListView) wait.findViewById(R.id.lvContent)).getRefreshableView();
        wait.adapter.getView(0, null, listView).findViewById(R.id.btn_goods_comment).performClick();

        EditOrderCommentActivity edit = open(EditOrderCommentActivity_.class, nextStarted());
        EditText content = edit.findViewById(R.id.edit_goods_comment);
        content.setText("好用");
        edit.findViewById(R.id.btn_send).performClick();
        // The two-character text is shorter than the five the screen requires, so it shows this
        // toast and does not finish.
        assertEquals("评论不能少于5个字哦~", lastToast());
        assertFalse(edit.isFinishing());

        content.setText("猫咪很喜欢，每天都抓");
        // 点第四颗星的右半边，评四星
        RatingBar stars = edit.findViewById(R.id.rb_evaluation);
        // This treats the progress drawable's intrinsic width as one star. 3.75 widths to the
        // right of the left padding falls three quarters of the way into the fourth star, which
        // spans widths 3 to 4.
        float x = stars.getPaddingLeft() + 3.75f * stars.getProgressDrawable().getIntrinsicWidth();
        // A down and an up at the same point, at half the bar's height, make a tap that sets the
        // rating.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, stars.getHeight() / 2f, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, stars.getHeight() / 2f, 0));
        edit.findViewById(R.id.btn_send).performClick();
        assertTrue(waitUntil(edit::isFinishing));
        // The first stored comment for the order must carry the new text and a point value of 4.
        JsonObject comment = server.store.where("goods_comments", "order_id", "80002").get(0);
        assertEquals("猫咪很喜欢，每天都抓", comment.get("content").getAsString());
        assertEquals(4, comment.get("point").getAsInt());
        // 评价后待评价列表清空
        assertTrue(waitUntil(() -> wait.adapter.getCount() == 0));
    }
}
