/*
 * Shows a list of image URLs as square, screen-wide images in a Gallery. It creates one
 * SimpleDraweeView per new cell and loads the URL for each position into it.
 */
package com.sytalio.forum.ui.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

public class DiaryImageAdapter extends ArrayListAdapter<String> {
    private int width;
    private int height;

    public DiaryImageAdapter(Context context) {
        super(context);
        // 取屏幕宽度，高与宽相同
        width = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        height = width;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 处理当前显示的图片：这里是处理convertView
        if (convertView == null) {
            // mContext is not declared in this class and comes from the ArrayListAdapter base.
            SimpleDraweeView imageView = new SimpleDraweeView(mContext);

            // 设置当前图片适配的宽和高
            Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(width, height);
            imageView.setLayoutParams(layoutParams);
            // 设置图片缩放方式
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            convertView = imageView;
        }

        // 根据不同的位置，动态替换显示图片的内容
        if (getCount() > 0) {
            String url = getItem(position);

            ImageLoaderUtil.init(mContext).withUrl(url).load((SimpleDraweeView) convertView);

        }

        return convertView;
    }
}
