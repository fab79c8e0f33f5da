/*
 * Supplies square image cells for a Gallery, one per image URL in the list. Each cell is a
 * SimpleDraweeView as wide and as tall as the screen. The image is loaded through ImageLoaderUtil
 * only when the list passes CollectionUtil.isListMoreOne.
 */
package com.sytalio.forum.ui.goods_detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

/**
 * 顶部商品大图相册适配器
 */
public class GoodsGalleryAdapter extends ArrayListAdapter<String> {
    private int width;
    private int height;

    public GoodsGalleryAdapter(Context context) {
        super(context);
        // The application context's display metrics give the full screen width. Height is set to
        // the same value, so on a 1080-pixel-wide screen every cell is 1080 by 1080.
        width = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        height = width;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = new SimpleDraweeView(mContext);
            // Gallery.LayoutParams is used because the parent these cells go into is a Gallery.
            // Size and scale type are set only when a cell is created, and recycled cells keep
            // them.
            view.setLayoutParams(new Gallery.LayoutParams(width, height));
            ((SimpleDraweeView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // If the check fails, the cell is returned without a new image, so a recycled cell still
        // shows whatever it loaded before.
        if (CollectionUtil.isListMoreOne(mList)) {
            SimpleDraweeView draweeView = (SimpleDraweeView) view;
            String imgUrl = mList.get(position);
            ImageLoaderUtil.init(mContext).withUrl(imgUrl).load(draweeView);
        }
        return view;
    }

}
