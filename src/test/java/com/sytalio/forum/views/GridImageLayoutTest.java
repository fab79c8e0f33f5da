/*
 * Checks GridImageLayout's measured and laid-out height for two and six images. One test measures
 * a detached grid directly, and the other attaches it, changes the count and lets layout run
 * again.
 */
package com.sytalio.forum.views;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.sytalio.forum.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The image grid is as tall as its rows of square cells: one row for up to three images, two for six. */
public class GridImageLayoutTest extends AppTest {

    /**
     * Sets the count before attaching, then idles so the grid is laid out once at full width.
     */
    private static GridImageLayout shown(int count) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GridImageLayout grid = new GridImageLayout(host);
        grid.setCount(count);
        host.setContentView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        idle(100);
        return grid;
    }

    @Test
    public void twoImagesShowInOneRow() {
        GridImageLayout grid = new GridImageLayout(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        grid.setCount(2);
        // An exact width of 480 with an unspecified height leaves the grid to pick its own height.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 一排三格：(480 - 2 × 20) / 3 = 146
        assertEquals(146, grid.getMeasuredHeight());
    }

    @Test
    public void sixImagesAfterTwoShowInTwoRows() {
        GridImageLayout grid = shown(2);
        grid.setCount(6);
        // The count changed after the first layout, so another idle is needed before reading the
        // new height.
        idle(100);
        // 两排：第二排从一个格子加 30 的行距处开始
        assertEquals(grid.childWidth * 2 + 30, grid.getHeight());
        // Index 5 is the sixth image, in the second row, so its top is one cell plus the 30 gap.
        assertEquals(grid.childWidth + 30, grid.getChildAt(5).getTop());
        // Cells are square, so the height equals childWidth.
        assertEquals(grid.childWidth, grid.getChildAt(5).getHeight());
    }
}
