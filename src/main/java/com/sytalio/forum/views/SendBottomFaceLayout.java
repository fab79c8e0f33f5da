/*
 * Paged face picker: initFaces lays out every entry of FaceManager.faceNames in pages of three
 * rows by six columns and hands the pages to a ViewPager added to this layout. Each cell is a
 * TextView with the face drawable on top and its index as its tag, and clicks go to
 * FaceItemClickListener. The listener passed to setOnFaceSelectListener is stored in listener.
 * Building happens once, in the constructor.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.DisplayUtil;
import com.sytalio.forum.utils.FaceManager;

import java.util.ArrayList;
import java.util.List;

public class SendBottomFaceLayout extends LinearLayout {

    private static String TAG = "SendBottomFaceLayout";

    /**
     * With 3 rows of 6, each page holds 18 faces.
     */
    int rowsPerPage = 3;
    int columnsPerRow = 6;
    List<View> pages = new ArrayList<View>();
    ViewPager viewPager;

    OnFaceSelectListener listener;

    public SendBottomFaceLayout(Context context) {
        super(context);
        initViewPager();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        viewPager = new ViewPager(getContext());
        initFaces();
    }

    /**
     * 初始化每个表情按钮
     */
    private void initFaces() {

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixel values, not converted from dp.
        rowParams.leftMargin = 16;
        rowParams.rightMargin =16;
        rowParams.topMargin=15;

        // Width 0 with weight 1 splits each row equally among its cells, so a short last row has
        // wider cells.
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        LinearLayout pageLayout = new LinearLayout(getContext());
        LinearLayout rowLayout = new LinearLayout(getContext());

        // faceResIds has to be at least as long as faceNames, since both are read with the same
        // index.
        int total = FaceManager.faceNames.length;

        for (int index = 0; index < FaceManager.faceNames.length; index++) {
            // A new page starts at every multiple of 18 and a new row at every multiple of 6. With
            // 20 faces, page one gets rows 0-5, 6-11 and 12-17, and page two gets a single row
            // holding 18 and 19.
            if (index % (columnsPerRow * rowsPerPage) == 0 && index != total) {
                pageLayout = new LinearLayout(getContext());
                pageLayout.setOrientation(LinearLayout.VERTICAL);
                pageLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                pages.add(pageLayout);
            }

            if (index % columnsPerRow == 0 && index != total) {
                rowLayout = new LinearLayout(getContext());
                pageLayout.addView(rowLayout, rowParams);
            }

            TextView faceTextView = new TextView(getContext());

            faceTextView.setGravity(Gravity.CENTER);
            faceTextView.setTextSize(12);

            Drawable drawable = getResources().getDrawable(FaceManager.faceResIds[index]);

            // The drawable is sized to 35 by 40 dp first, since setCompoundDrawables uses the
            // bounds as given.
            drawable.setBounds(0, 0, DisplayUtil.dip2px(getContext(), 35), DisplayUtil.dip2px(getContext(), 40));
            faceTextView.setCompoundDrawables(null, drawable, null, null);

            // The tag is the face's position in FaceManager's arrays.
            faceTextView.setTag(index);
            faceTextView.setOnClickListener(new FaceItemClickListener(this));
            rowLayout.addView(faceTextView, cellParams);
        }


        MyViewPagerAdapter mvAdapter = new MyViewPagerAdapter(pages);
        viewPager.setAdapter(mvAdapter);
        viewPager.setCurrentItem(0);

        addView(viewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
    }


    public void setOnFaceSelectListener(OnFaceSelectListener faceSelectListener) {
        this.listener = faceSelectListener;
    }


    /**
     * 表情选中的时候触发的事件
     */
    public static interface OnFaceSelectListener {
        void onFaceSelected(String faceName, int position);
    }

    /**
     * ViewPager的适配器
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> pageViews;

        /**
         * Holds the same list object as pages, so the page views are built once and reused across
         * instantiate and destroy calls.
         */
        public MyViewPagerAdapter(List<View> pageViews) {
            super();
            this.pageViews = pageViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inserts the page at child index 0 and returns the view itself, which
            // isViewFromObject then matches by identity.
            container.addView(pageViews.get(position), 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
            return pageViews.get(position);
        }

        public int getCount() {
            return pageViews.size();
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }


}
