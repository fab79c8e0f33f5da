/*
 * Binds a list of HomeActivitysResp entries to rows of the tab1_activitys_item layout. getView
 * inflates a row only when there is no convertView, keeps its views in a Holder stored as the
 * row's tag, and then fills the texts. It then rebuilds two strips of child views: one thumbnail
 * sized from the screen, and up to six circular avatars. Both strips are emptied before they are
 * refilled, so a recycled row never keeps images from the item it showed before. Every row shares
 * the two DisplayImageOptions built in the constructor.
 */
package com.sytalio.forum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.view.CircleBitmapDisplayer;
import com.sytalio.forum.volley.entity.HomeActivitysResp;
import com.sytalio.forum.volley.entity.TieziImageModel;
import com.sytalio.forum.volley.entity.UserAvatarModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class HomeActivitysAdapter extends BaseAdapter {

	/**
	 * The list is stored by reference, so the caller's later changes show up after
	 * notifyDataSetChanged.
	 */
	public HomeActivitysAdapter(Context context, List<HomeActivitysResp> list) {
		mContext = context;
		mList = list;

		// avatarWidth is read once from a dimension resource, and half of it is passed to
		// CircleBitmapDisplayer.
		avatarWidth = (int) mContext.getResources().getDimension(
				R.dimen.img_logo_size_verysmall);
		// 显示图片的配置
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_image_user_logo)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new CircleBitmapDisplayer(avatarWidth / 2)).build();
		// Thumbnails skip the memory cache, use disk caching, and fade in over 300 ms, with
		// separate placeholders for loading, empty and failed URIs.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_image_loading)
				.showImageForEmptyUri(R.drawable.ic_image_empty)
				.showImageOnFail(R.drawable.ic_image_error).cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	Context mContext;
	List<HomeActivitysResp> mList;
	/**
	 * Pixel size of each square avatar. It is used both for the layout params in showUserView and
	 * for the circle displayer.
	 */
	final int avatarWidth;

	DisplayImageOptions avatarOptions;
	DisplayImageOptions imageOptions;

	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			// Inflating with a null parent means the root's layout_ attributes from the XML are
			// not applied.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.tab1_activitys_item, null);
			holder = new Holder();
			holder.title = (TextView) convertView
					.findViewById(R.id.tab1_activity_item_title);
			holder.message = (TextView) convertView
					.findViewById(R.id.tab1_activity_item_message);
			holder.total = (TextView) convertView
					.findViewById(R.id.tab1_activity_item_total);
			holder.imageLayout = (LinearLayout) convertView
					.findViewById(R.id.tab1_activity_item_imagelayout);

			holder.userLayout = (LinearLayout) convertView
					.findViewById(R.id.tab1_activity_item_userlayout);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.title.setText(mList.get(position).getSubject());
		holder.message.setText(mList.get(position).getSubject());
		// The reply count gets a tab and a plus sign in front; for example, 12 replies gives a
		// tab, then +12 and the suffix text.
		holder.total.setText("\t+" + mList.get(position).getReplies()
				+ "人参与");

		// Both strips are rebuilt on every bind, not just on inflate, because their content
		// depends on the current item.
		showImageView(holder.imageLayout, mList.get(position).getPost_img());
		showUserView(holder.userLayout, mList.get(position).getUsers());

		return convertView;
	}

	/**
	 * With MAX_COUNT set to 1, only the first thumbnail is shown. Its width is the display width
	 * minus both horizontal margins, split evenly across the shown images, and its height is a
	 * quarter of the display height. For example, a 1080 px display with 32 px margins and one
	 * image gives a width of 1016 px.
	 */
	private void showImageView(LinearLayout root, List<TieziImageModel> imgList) {
		int MAX_COUNT = 1; // 最多显示几个
		if (root != null) {
			if (imgList == null || imgList.size() == 0) {
				root.removeAllViews();
				return;
			}

			// Children are removed before any are added, so the thumbnails of a reused row do not
			// pile up.
			root.removeAllViews();

			if (imgList.size() < MAX_COUNT) {
				MAX_COUNT = imgList.size();
			}

			int horizontalMargin = (int) mContext.getResources().getDimension(
					R.dimen.activity_horizontal_margin);

			int paramW = (GMViewUtil.getDisplayWidth(mContext) - 2
					* horizontalMargin)
					/ MAX_COUNT;
			int paramH = GMViewUtil.getDisplayHeight(mContext) / 4;

			for (int i = 0; i < MAX_COUNT; i++) {
				String imageurl = imgList.get(i).getThumbImgUrl();
				ImageView imageView = new ImageView(mContext);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage(imageurl, imageView,
						imageOptions);

				root.addView(imageView, new ViewGroup.LayoutParams(paramW, paramH));
			}
		}
	}

	/**
	 * Shows at most the first six users as avatarWidth squares, each with a 10 px left margin; any
	 * further users are not shown. A single LayoutParams object is shared by all avatars.
	 */
	private void showUserView(LinearLayout root, List<UserAvatarModel> imgList) {
		if (root == null) {
			return;
		}
		if (imgList == null || imgList.size() == 0) {
			// 复用的行不能保留上一条的头像
			root.removeAllViews();
			return;
		}

		int MAX_COUNT = 6;
		root.removeAllViews();
		if (imgList.size() < MAX_COUNT) {
			MAX_COUNT = imgList.size();
		}

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
		param.leftMargin = 10;
		for (int i = 0; i < MAX_COUNT; i++) {
			String imageurl = imgList.get(i).getAvatar();
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			ImageLoader.getInstance().displayImage(imageurl, imageView,
					avatarOptions);

			root.addView(imageView, param);
		}
	}

	/**
	 * Caches a row's child views so that findViewById runs only when the row is inflated.
	 */
	class Holder {
		TextView title;
		TextView message;
		TextView total;
		LinearLayout imageLayout;
		LinearLayout userLayout;
	}
}
