/*
 * Shows forum threads as rows with a round author avatar, view and reply counts, group title with
 * relative time, an optionally prefixed subject, up to three post thumbnails and an image-count
 * badge. Each newly inflated row gets a Holder tag and MAX_COUNT ImageViews from initImageView. On
 * every bind, showImageView fills or hides those same children by index, so the two methods depend
 * on the same MAX_COUNT slots in the same order. Tapping the avatar opens FriendDetailInfoActivity
 * for that row's author, reading the id and name from tags set during the bind.
 */
package com.sytalio.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.CommenClickSpan;
import com.sytalio.forum.FriendDetailInfoActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.Tab3My;
import com.sytalio.forum.view.CircleBitmapDisplayer;
import com.sytalio.forum.volley.entity.TieziImageModel;
import com.sytalio.forum.volley.entity.TieziModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class TieziListAdapter extends BaseAdapter {

	Context mContext;
	/**
	 * Avatar options: circular display, memory and disk caching.
	 */
	DisplayImageOptions options;
	/**
	 * Thumbnail options: placeholders for loading, empty and failure, disk cache only, and a 300ms
	 * fade-in.
	 */
	DisplayImageOptions imageOptions;
	List<TieziModel> mList;

	/**
	 * The number of thumbnail slots per row, and also the threshold above which the count badge
	 * appears.
	 */
	final int MAX_COUNT = 3;

	public TieziListAdapter(Context context, List<TieziModel> list) {
		mContext = context;
		mList = list;

		// The avatar circle radius is half the small logo dimension; 48px gives 24.
		float logoSize = mContext.getResources().getDimension(
				R.dimen.img_logo_size_small);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_image_user_logo)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new CircleBitmapDisplayer(((int) logoSize / 2)))
				.build();

		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_image_loading)
				.showImageForEmptyUri(R.drawable.ic_image_empty)
				.showImageOnFail(R.drawable.ic_image_error).cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// On first inflation the views are looked up and the thumbnail slots are built; recycled
		// rows reuse both.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.tiezi_list_item, null);
			holder = new Holder();

			holder.logo = (ImageView) convertView
					.findViewById(R.id.tiezi_list_item_logo);
			holder.author = (TextView) convertView
					.findViewById(R.id.tiezi_list_item_username);
			holder.views = (TextView) convertView
					.findViewById(R.id.tiezi_list_item_views);
			holder.replies = (TextView) convertView
					.findViewById(R.id.tiezi_list_item_replies);
			holder.subject = (TextView) convertView
					.findViewById(R.id.tiezi_list_item_subject);
			holder.groupTitle = (TextView) convertView
					.findViewById(R.id.tiezi_list_item_grouptitle);
			holder.imageCount = (Button) convertView
					.findViewById(R.id.tiezi_list_item_image_count);
			holder.imageLayout = (LinearLayout) convertView
					.findViewById(R.id.tiezi_list_item_imagelayout);

			// Runs only here, on inflation, so a recycled row never gets extra image children.
			initImageView(holder.imageLayout);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(mList.get(position).getAvatar(),
				holder.logo, options);
		holder.author.setText(mList.get(position).getAuthor());
		holder.views.setText(mList.get(position).getViews());
		holder.replies.setText(mList.get(position).getReplies());

		// Group title and relative time are joined with two carriage returns.
		String grouptitle = mList.get(position).getGrouptitle() + "\r\r"
				+ GMDateUtil.getTimeDesc(mList.get(position).getTimestamp());
		holder.groupTitle.setText(grouptitle);

		// With a valid type name, the subject is prefixed by a clickable "type:" span; otherwise
		// the plain subject is shown.
		if (GMStrUtil.isValid(mList.get(position).getTypename())) {
			holder.subject.setText(getSubjects(mList.get(position).getTypename(),
					mList.get(position).getSubject()));
		} else {
			holder.subject.setText(mList.get(position).getSubject());
		}
		// The author id and name are stored on the logo under separate keys so the listener reads
		// the current row's values even after the view is recycled.
		holder.logo.setTag(R.id.friend_detail_tag_id, mList.get(position)
				.getAuthorid());
		holder.logo.setTag(R.id.friend_detail_tag_name, mList.get(position)
				.getAuthor());
		// The listener is replaced on every bind; it builds the intent from the tags of the
		// clicked view.
		holder.logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = (String) v.getTag(R.id.friend_detail_tag_id);
				String name = (String) v.getTag(R.id.friend_detail_tag_name);
				Intent intent = new Intent(mContext, FriendDetailInfoActivity.class);
				intent.putExtra(Tab3My.KEY_USER_ID, id);
				intent.putExtra(Tab3My.KEY_TITLE_NAME, name);
				mContext.startActivity(intent);
			}
		});
		// Fills the first thumbnails from the post image list and hides any slots left over.
		showImageView(holder.imageLayout, mList.get(position).getPost_img());
		// The count badge appears only above MAX_COUNT images. For
		// example, 5 images gives 3 thumbnails plus "5张".
		if (mList.get(position).getPost_img_count() > MAX_COUNT) {
			holder.imageCount.setVisibility(View.VISIBLE);
			holder.imageCount.setText(mList.get(position).getPost_img_count()
					+ "张");
		} else {
			// The badge is hidden again for small counts so a recycled row does not keep a
			// previous badge.
			holder.imageCount.setVisibility(View.GONE);
		}

		return convertView;
	}

	class Holder {
		ImageView logo;
		TextView author;
		TextView views;
		TextView replies;
		TextView subject;
		TextView groupTitle;
		Button imageCount;
		LinearLayout imageLayout;
	}

	/**
	 * Builds "typename:subject" with a CommenClickSpan over the prefix. For example, "Help" and
	 * "Lost dog" give "Help:Lost dog" with the span over 0 to 5.
	 */
	SpannableString getSubjects(String typename, String subjects) {
		String newSubjects = typename + ":";
		String realSubjects = newSubjects + subjects;
		SpannableString mSpannableString = new SpannableString(realSubjects);
		// The prefix starts the string, so indexOf returns 0 and the span always covers just the
		// prefix.
		int start = realSubjects.indexOf(newSubjects);
		int end = start + newSubjects.length();
		mSpannableString.setSpan(new CommenClickSpan(mContext), start, end,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return mSpannableString;
	}

	// Adds MAX_COUNT square thumbnails sharing the available row width
	private void initImageView(LinearLayout vg_imgList) {
		// The row width is the display width minus both horizontal margins, shared by MAX_COUNT
		// squares with a 10px gap between each pair.
		if (vg_imgList != null) {
			int margin_horizontal = (int) mContext.getResources().getDimension(
					R.dimen.activity_horizontal_margin);
			int rowWidth = GMViewUtil.getDisplayWidth(mContext) - margin_horizontal
					* 2;
			// For example, a 1080px display with a 32px margin gives a rowWidth of 1016, then
			// (1016 - 20) / 3 = 332 per square; 3 × 332 + 2 × 10 = 1016.
			int viewWidth = (rowWidth - (MAX_COUNT - 1) * 10) / MAX_COUNT;

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(viewWidth, viewWidth);
			ImageView imageView;
			// This params object, with its 10px left margin, is shared by slots 1 and 2. Slot 0
			// gets plain params with no margin, so only the gaps take space.
			lp.leftMargin = 10;

			for (int j = 0; j < MAX_COUNT; j++) {
				imageView = new ImageView(mContext);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				if (j != 0) {
					vg_imgList.addView(imageView, lp);
				} else {
					vg_imgList.addView(imageView,
							new ViewGroup.LayoutParams(viewWidth, viewWidth));
				}
			}
		}
	}

	/**
	 * Slot i shows image i's thumbnail URL while i is within the list, and is hidden otherwise.
	 * For example, 2 images leave slot 2 hidden.
	 */
	private void showImageView(LinearLayout vg_imgList,
			List<TieziImageModel> imagePaths) {
		if (vg_imgList != null) {
			ImageView image;
			for (int i = 0; i < MAX_COUNT; i++) {
				// Assumes initImageView put MAX_COUNT ImageViews into this layout in order.
				image = (ImageView) vg_imgList.getChildAt(i);
				if (i < imagePaths.size()) {
					String imageurl = imagePaths.get(i).getThumbImgUrl();
					image.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(imageurl, image,
							imageOptions);
				} else {
					// Hiding the unused slots keeps a recycled row from showing the previous
					// post's thumbnails.
					image.setVisibility(View.GONE);
				}
			}
		}
	}
}
