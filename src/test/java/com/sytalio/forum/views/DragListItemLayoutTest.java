/*
 * Lays out a DragListItemLayout in a Robolectric activity and checks its geometry and its first
 * touch handling. The shown helper builds every row the same way: the item comes first and an 80
 * by 100 menu second. The tests measure after layout and then send one ACTION_DOWN.
 */
package com.sytalio.forum.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytalio.forum.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** A drag row shows its item across the row, with its menu laid just beyond it. */
public class DragListItemLayoutTest extends AppTest {

    @Test
    public void itemFillsTheRowAndMenuLiesBeyondIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TextView item = new TextView(host);
        DragListItemLayout row = shown(host, item);
        // The menu was added second, so it is child index 1.
        View menu = row.getChildAt(1);

        // The row wraps its content, so its height comes from the 100-tall children.
        assertEquals(100, row.getHeight());
        assertEquals(row.getWidth(), item.getWidth());
        assertEquals(100, item.getHeight());
        // The menu's left edge is the row's width, so it starts just past the right edge and stays
        // off screen until dragged.
        assertEquals(row.getWidth(), menu.getLeft());
        assertEquals(80, menu.getWidth());
    }

    /** A row of the given item (full width) and an 80-wide "删除" menu, laid out in the host. */
    private static DragListItemLayout shown(FragmentActivity host, TextView item) {
        DragListItemLayout row = new DragListItemLayout(host);
        item.setText("豆豆今天第一次去公园");
        TextView menu = new TextView(host);
        menu.setText("删除");
        row.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        row.addView(menu, new ViewGroup.LayoutParams(80, 100));
        // The row fills the width but wraps its height, and the assertions on height depend on
        // that.
        host.setContentView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs AppTest's idle so the layout pass finishes before sizes are read.
        idle(100);
        return row;
    }

    @Test
    public void aTouchDownOnTheRowIsTakenSoTheSwipeReachesIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DragListItemLayout row = shown(host, new TextView(host));
        long t = SystemClock.uptimeMillis();

        // The point (200, 50) lies inside the row, since 50 is under the 100 height, and a true
        // result means the row consumed the down.
        assertTrue(row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0)));
    }

    @Test
    public void aSwipeThatStartsOnAClickableItemReachesTheDragHelper() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TextView item = new TextView(host);
        // An empty click listener makes the item clickable, and on Android a clickable child would
        // normally consume the down itself.
        item.setOnClickListener(v -> { });
        DragListItemLayout row = shown(host, item);
        long t = SystemClock.uptimeMillis();

        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));

        // Reads the private field mDragHelper by reflection, so renaming that field breaks this
        // test.
        ViewDragHelper helper = ReflectionHelpers.getField(row, "mDragHelper");
        // Pointer id 0 is the single pointer that MotionEvent.obtain creates.
        assertTrue(helper.isPointerDown(0));
    }
}
