/*
 * Supplies image views to a Gallery of DiscoverResp items, each showing the item's icon loaded at
 * a fixed size. With two or more items it reports Integer.MAX_VALUE entries and maps each position
 * back by modulo the real count, so the gallery scrolls around without end. getRealCount gives the
 * true size.
 */
package com.sytalio.forum.ui.tab_homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.entity.find.DiscoverResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.util.List;

public class GalleryAdapter<T extends DiscoverResp> extends BaseAdapter {
    private List<T> mDataList;
    Context mContext;
    ReSize reSize;
    private int count = 0;

    private int width;
    private int height;

    public GalleryAdapter(Context context, List<T> dataList, int width, int height) {
        reSize=new ReSize(width,height);
        this.mContext = context;
        this.mDataList = dataList;
        // Taken once here, so items added to or removed from the list later are not counted.
        this.count = dataList.size();
        this.width = width;
        this.height = height;
    }

    /**
     * Defaults to the screen width, with a height of 7/15 of it; a 1080-pixel-wide screen gives
     * 1080 by 504.
     */
    public GalleryAdapter(Context context, List<T> dataList) {
        this(context, dataList,
                GMViewUtil.getDisplayWidth(context),
                GMViewUtil.getDisplayWidth(context) * 7 / 15);
    }

    public int getRealCount() {
        return this.count;
    }

    @Override
    public int getCount() {
        // One item or none is reported as is, so a single image does not repeat.
        return (count > 1) ? Integer.MAX_VALUE : count;
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position % mDataList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //复用
        if (convertView == null) {
            convertView = new SimpleDraweeView(mContext);
            convertView.setLayoutParams(new Gallery.LayoutParams(width, height));
            ((SimpleDraweeView) convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // With no items the view is returned without an image, which avoids a modulo by zero.
        // Example: with 3 items, position 7 shows item 7 % 3 = 1.
        if (count > 0) {
            String imgPath = mDataList.get(position % count).icon;
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(imgPath).load(((SimpleDraweeView) convertView));
        }
        return convertView;
    }
}
