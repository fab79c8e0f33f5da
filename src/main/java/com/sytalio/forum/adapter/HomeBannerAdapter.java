/*
 * Supplies banner image URLs to SimpleGalleryAdapter, which runs the gallery; this subclass only
 * maps a position to an item's image URL.
 */
package com.sytalio.forum.adapter;

import android.content.Context;

import com.sytalio.forum.views.gallery.SimpleGalleryAdapter;
import com.sytalio.forum.volley.entity.HomeBannerResp;

import java.util.List;

/**
 * 首页 banner 轮播图片的adapter
 */
public class HomeBannerAdapter extends SimpleGalleryAdapter<HomeBannerResp> {

    public HomeBannerAdapter(Context context, List<HomeBannerResp> list) {
        super(context, list);
    }

    @Override
    public String getImage(int position, List<HomeBannerResp> list) {
        // Reads from the list the base class passes in rather than from a field of its own.
        return list.get(position).getImgurl();
    }
}
