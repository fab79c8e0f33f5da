/*
 * Supplies speech-bubble images for adding text through MyAdapter, which holds drawable resource
 * ids and turns each one into a fixed-size ImageView for a Gallery. The ids come from
 * DEFAULT_SOURCE or from a list the caller passes in. getView scales the 88-unit item size by the
 * screen density.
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
 * 添加文本
 */
public class EditImageText {
    /**
     * 
     * 自定义Adapter
     */
    public static class MyAdapter extends BaseAdapter {
        private static final int ITEM_HEIGHT = 88; // 显示尺寸
        private static final int ITEM_WIDTH = 88; // 显示尺寸

        /**
         * The five built-in bubble drawables used by the one-argument constructor; list order is
         * display order and item index.
         */
        public final static int[] DEFAULT_SOURCE = {
                R.drawable.bubble01,
                R.drawable.bubble02,
                R.drawable.bubble03,
                R.drawable.bubble04,
                R.drawable.bubble05 };

        public MyAdapter(Context context) {
            this.mContext = context;
            mDataList.clear();
            for (int i = 0; i < DEFAULT_SOURCE.length; i++) {
                mDataList.add(DEFAULT_SOURCE[i]);
            }

            mDensity = context.getResources().getDisplayMetrics().density;
        }

        /**
         * Copies the ids, so later changes to sourceUri don't reach the adapter; passing null
         * throws from addAll.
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
            // The position serves as the id.
            return index;
        }

        private Context mContext;
        private final float mDensity;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built for each position; convertView is not reused.
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Rounds to the nearest pixel: at density 3.0, 88 × 3 + 0.5 = 264.5 becomes 264.
            imageView.setLayoutParams(new Gallery.LayoutParams((int) (ITEM_WIDTH * mDensity + 0.5f),
                    (int) (ITEM_HEIGHT * mDensity + 0.5f)));
            imageView.setImageResource(mDataList.get(position));
            return imageView;
        }
    }
}
