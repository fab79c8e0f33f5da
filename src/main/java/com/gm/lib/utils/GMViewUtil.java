/*
 * View sizing helpers on top of ViewUtil: content height for lists and grids, natural-size
 * measuring, dp/px conversion, text scaling against a 480x800 base, and screen-proportioned
 * heights. setAbsListViewHeight depends on getAbsListViewHeight, which measures every row of a
 * ListView but only the first cell of a GridView.
 */
package com.gm.lib.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.gm.common.utils.ViewUtil;

public class GMViewUtil extends ViewUtil {

    /**
     * Fixes the view to its full content height, for example inside a scroll container, and zeroes
     * its margins. The existing layout params must be MarginLayoutParams or the cast throws.
     */
    public static void setAbsListViewHeight(AbsListView absListView,
                                            int column,
                                            int padding) {
        int listViewHeight = getAbsListViewHeight(absListView, column, padding);
        ViewGroup.LayoutParams params = absListView.getLayoutParams();
        params.height = listViewHeight;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
        marginLayoutParams.setMargins(0, 0, 0, 0);
        absListView.setLayoutParams(params);
    }

    /**
     * The meaning of padding depends on the view type. For a GridView it is the vertical spacing
     * between rows. For a ListView it is only what is returned when the adapter is empty. A
     * missing adapter or any other AbsListView subtype gives 0.
     */
    public static int getAbsListViewHeight(AbsListView absListView,
                                           int column,
                                           int padding) {
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int desiredHeight = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        absListView.measure(desiredWidth, desiredHeight);
        ListAdapter listAdapter = absListView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return 0;
        }
        int count = listAdapter.getCount();
        int totalHeight;
        if (absListView instanceof ListView) {
            totalHeight = 0;
            for (int i = 0; i < count;i++) {
                // Builds a fresh, unrecycled view per item so each row is measured at its natural
                // size.
                View listItem = listAdapter.getView(i, null, absListView);
                listItem.measure(desiredWidth, desiredHeight);
                totalHeight += listItem.getMeasuredHeight();
            }
            if (count != 0) {
                // Adds dividers between rows only: three 50px rows with a 2px divider give 150 +
                // 2*2 = 154.
                padding = totalHeight + ((ListView) absListView).getDividerHeight() * (count - 1);
            }
            // an empty list yields the padding value unchanged
            return padding;
        } else if (absListView instanceof GridView) {
            // Row count is count divided by column, rounded up. For 7 items in 3 columns: 1 + 7/3
            // = 3 rows. A column of 0 throws ArithmeticException.
            int rowCount = (count % column > 0) ? 1 : 0;
            if (listAdapter.getCount() != 0) {
                View listItem = listAdapter.getView(0, null, absListView);
                listItem.measure(desiredWidth, desiredHeight);
                rowCount += count / column;
                // Assumes every cell is as tall as the first. With 100px cells, 3 rows and padding
                // 10: 300 + 2*10 = 320.
                totalHeight = listItem.getMeasuredHeight() * rowCount + (rowCount - 1) * padding;
                return totalHeight;
            }
            return padding;
        }
        return 0;
    }

    /**
     * Measures with UNSPECIFIED specs so getMeasuredWidth/Height report the view's natural size
     * before layout.
     */
    public static void measureView(View childView) {
        if (childView == null) {
            return;
        }
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int desiredHeight = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        childView.measure(desiredWidth, desiredHeight);
    }

    /**
     * 获取适应最小dp的文字尺寸
     *
     * @param designWidth  一般传入dimen/res/values/dimen 文件里定义的标准宽
     * @param designHeight 一般传入dimen/res/values/dimen 文件里定义的标准高
     * @param designSize   设计稿真正的文字尺寸
     * @return 根据dimen/res/values/dimen 文件里定义的标准宽高和设计稿给出的文字尺寸而计算得到的新的文字尺寸
     */
    public static int resizeTextSize(int designWidth, int designHeight, int designSize) {
        // Scales against a 480x800 base by the smaller axis ratio. 720x1280 gives min(1.5, 1.6) =
        // 1.5, so a designSize of 20 becomes 30.
        float ratioWidth = designWidth / 480f;
        float ratioHeight = designHeight / 800f;
        float ratio = 1f;
        try {
            ratio = Math.min(ratioWidth, ratioHeight);
        } catch (Exception e) {

        }
        int size = Math.round(designSize * ratio);
        return size;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to nearest: 30dp at density 2.0
        // gives 60px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px: 61px at density 2.0 gives (int)(30.5 + 0.5) = 31.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void setViewSize(Context context, View view, int designerWidth, int designerHeight) {
        // Keeps the designer's aspect ratio across the screen width. A 1080px screen with a
        // 750x300 design gives 432. It edits the existing params object in place, and a
        // designerWidth of 0 throws.
        int realHeight = getDisplayWidth(context) * designerHeight / designerWidth;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = realHeight;
    }
}
