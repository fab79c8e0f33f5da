/*
 * Passes the banner list and the target width and height unchanged to GalleryAdapter, typed to
 * FocusResp; all other behaviour is inherited.
 */
package com.sytalio.forum.ui.tab_homepage.adapter;

import android.content.Context;

import com.sytalio.forum.entity.homepage.FocusResp;

import java.util.List;

/**
 * 首页轮播图，按给定宽高显示每张 banner
 */
public class BannerAdapter extends GalleryAdapter<FocusResp> {

    public BannerAdapter(Context context, List<FocusResp> banners, int width, int height) {
        super(context, banners, width, height);
    }
}
