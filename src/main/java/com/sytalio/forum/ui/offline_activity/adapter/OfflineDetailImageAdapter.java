/*
 * Gallery adapter that shows each URL string in a center-cropped SimpleDraweeView as wide as the
 * screen and three fifths as tall.
 */
package com.sytalio.forum.ui.offline_activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

public class OfflineDetailImageAdapter extends ArrayListAdapter<String> {

	private int width;
	private int height;

	public OfflineDetailImageAdapter(Context context) {
		super(context);
		// 获取屏幕宽度
		width = context.getApplicationContext().getResources()
				.getDisplayMetrics().widthPixels;
		// 则高度为屏幕宽度的 3/5
		height = width * 3 / 5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			SimpleDraweeView iv = new SimpleDraweeView(mContext);
			convertView = iv;
			// Size and scaling are set only when the view is first created; for a 1080-pixel-wide
			// screen the item is 1080 by 648.
			iv.setLayoutParams(new Gallery.LayoutParams(width, height));
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Loading is skipped when the adapter holds no URLs.
		if (getCount() > 0) {
			String data = getItem(position);

			// The decoded image is resized with getSquareReSize at factor 0.6, independent of the
			// view's own size.
			ImageLoaderUtil.init(mContext)
					.withResize(ImageLoaderUtil.getSquareReSize(0.6f))
					.withUrl(data)
					.load((SimpleDraweeView)convertView);
		}
		return convertView;
	}

}
