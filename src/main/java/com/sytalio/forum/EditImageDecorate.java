/*
 * Supplies sticker thumbnails to a Gallery through MyAdapter, which holds a list of drawable
 * resource ids and turns each one into a fixed-size ImageView. The list comes from DEFAULT_SOURCE
 * or from ids the caller passes in. Each getView call scales the 88-unit item size by the screen
 * density.
 */
package com.sytalio.forum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸
 */
public class EditImageDecorate {
    /**
     * 
     * 自定义Adapter
     */
    public static class MyAdapter extends BaseAdapter {
        /**
         * Size in density-independent units; getView multiplies it by mDensity to get pixels.
         */
        private static final int ITEM_HEIGHT = 88; // 显示尺寸
        private static final int ITEM_WIDTH = 88; // 显示尺寸

        /**
         * The eight built-in sticker drawables used by the one-argument constructor; their order
         * is the display order and the item index.
         */
        public final static int[] DEFAULT_SOURCE = {
                R.drawable.decoration01,
                R.drawable.decoration02,
                R.drawable.decoration03,
                R.drawable.decoration04,
                R.drawable.decoration05,
                R.drawable.decoration06,
                R.drawable.decoration07,
                R.drawable.decoration08 };

        public MyAdapter(Context context) {
            this.mContext = context;
            mDataList.clear();
            for (int i = 0; i < DEFAULT_SOURCE.length; i++) {
                mDataList.add(DEFAULT_SOURCE[i]);
            }

            mDensity = context.getResources().getDisplayMetrics().density;
        }

        /**
         * Copies the caller's ids into mDataList, so later changes to sourceUri don't reach the
         * adapter; passing null throws from addAll.
         */
        public MyAdapter(Context context, List<Integer> sourceUri) {
            this.mContext = context;
            mDataList.clear();
            mDataList.addAll(sourceUri);

            mDensity = context.getResources().getDisplayMetrics().density;
        }

        List<Integer> mDataList = new ArrayList<Integer>();

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int index) {
            return mDataList.get(index);
        }

        @Override
        public long getItemId(int index) {
            // The position doubles as the id, so an id stays tied to its item only while the list
            // is unchanged.
            return index;
        }

        private Context mContext;
        private final float mDensity;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call builds a new ImageView; convertView is not reused.
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 88 × 1.5
            // + 0.5 = 132.5 becomes 132; at 2.0 it becomes 176.
            imageView.setLayoutParams(new Gallery.LayoutParams((int) (ITEM_WIDTH * mDensity + 0.5f),
                    (int) (ITEM_HEIGHT * mDensity + 0.5f)));
            imageView.setImageResource(mDataList.get(position));
            return imageView;
        }
    }
}
