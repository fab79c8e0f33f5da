/*
 * Adapter for a grid or list that shows each item's getImage() URL in a square SimpleDraweeView,
 * loaded with one resize target shared by all cells.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.entity.club.IBaseImageModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

public class AspectImageAdapter<T extends IBaseImageModel> extends ArrayListAdapter<T> {

    private ReSize reSize;

    public AspectImageAdapter(Context context) {
        super(context);
        // Computed once per adapter and reused for every cell's load.
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleDraweeView imageView;
        // A new cell is built only when there is no recycled view. It fills the parent's width and
        // takes its height from the 1:1 aspect ratio, so it comes out square.
        if (convertView == null) {
            imageView = new SimpleDraweeView(mContext);
            convertView = imageView;
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setAspectRatio(1f);
        }

        // Recycled views are assumed to be the SimpleDraweeView cells made above.
        imageView = (SimpleDraweeView) convertView;
        imageView.setAspectRatio(1f);
        // Skips loading when the list is empty. Otherwise position is expected to lie within
        // mList.
        if (mList.size() > 0) {
            String url = mList.get(position).getImage();
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(url).load(imageView);
        }
        return convertView;
    }


}
