/*
 * Fills a list or grid with square images from a list of URL strings. Each cell is a
 * SimpleDraweeView that is reused when the host passes one back, and the image is loaded through
 * ImageLoaderUtil with a square resize and a placeholder shown while loading and on error.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

public class SampleAspectImageAdapter extends ArrayListAdapter<String> {

    public SampleAspectImageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is assumed to be one this adapter built, so the cast and its earlier
        // setup can be reused.
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) convertView;
        if (convertView == null) {
            simpleDraweeView = new SimpleDraweeView(mContext);
            simpleDraweeView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An aspect ratio of 1 makes the height equal the matched width, so WRAP_CONTENT still
            // gives a square cell.
            simpleDraweeView.setAspectRatio(1);
        }
        if (mList.size() > 0) {
            String item = mList.get(position);
            ImageLoaderUtil.init(mContext).withResize(ImageLoaderUtil.getSquareReSize6()).withDefaultRes(R.drawable.img_loading).withErrorRes(R.drawable.img_loading).withUrl(item).load(simpleDraweeView);
        }
        return simpleDraweeView;
    }
}
