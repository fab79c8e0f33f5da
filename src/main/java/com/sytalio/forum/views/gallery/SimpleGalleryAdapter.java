/*
 * Fills a Gallery with SimpleDraweeView cells, each loading one image URL that the subclass picks
 * through getImage. The cell size is worked out once by fixResize from the parent's measured size
 * and kept in mReSize. Both the cell layout params and the image loader's resize request reuse
 * that size.
 */
package com.sytalio.forum.views.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.util.List;

public abstract class SimpleGalleryAdapter<T> extends BaseGalleryAdapter<T> {
    ReSize mReSize;

    public SimpleGalleryAdapter(Context context, List<T> list) {
        super(context, list);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new SimpleDraweeView(mContext);
            // fixResize must run before mReSize is read on the next line; it computes the size
            // only while mReSize is still null.
            fixResize(parent);
            convertView.setLayoutParams(new Gallery.LayoutParams(mReSize.width, mReSize.height));
            ((SimpleDraweeView) convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (count > 0) {
            // pos % count wraps the position into the list, so positions past its size repeat
            // images; count and mDataList come from the base class.
            String imageUrl = getImage(pos % count, mDataList);
            ImageLoaderUtil.init(mContext)
                    .withErrorRes(R.drawable.home_loading_corner)
                    .withDefaultRes(R.drawable.home_loading_corner)
                    .withRound(ResUtil.getDimen(R.dimen.home_common_corner))
                    .withResize(mReSize)
                    .withUrl(imageUrl)
                    .load((SimpleDraweeView) convertView);
        }
        return convertView;
    }

    public abstract String getImage(int position, List<T> list);

    public void fixResize(ViewGroup parent) {
        if (mReSize == null) {
            int width = parent.getMeasuredWidth();
            int height = parent.getMeasuredHeight();

            if (width > 0 && height > 0) {
                mReSize = new ReSize(width, height);
                return;
            }
            // A missing dimension is derived at a 2:1 width-to-height ratio, e.g. width 720 with
            // height 0 gives 720x360. With neither dimension measured, the display width is used.
            if (width > 0) {
                height = width / 2;
            } else if (height > 0) {
                width = height * 2;
            } else {
                width = GMViewUtil.getDisplayWidth(mContext);
                height = width / 2;
            }
            mReSize = new ReSize(width, height);
        }
    }
}
