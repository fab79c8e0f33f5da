/*
 * Binds a list of post models to list rows that show the avatar, author, relative time, view and
 * reply counts, subject, forum name and up to three thumbnails. getView inflates a row only when
 * it is not recycled and keeps the row's child views in a Holder stored as the view tag. It
 * rebinds every field on each call, so a reused row does not keep the previous post's data.
 * initImageView builds the thumbnail strip once per inflated row, and showImageView then only
 * loads, shows or hides those image views.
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
import com.sytalio.forum.BankuaiDetailActivity;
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

/**
 * 首页最新帖子列表
 */
public class HomeNewestAdapter extends BaseAdapter {

	Context mContext;

	List<TieziModel> mList;

	/**
	 * Avatar options: cached in memory and on disk, and drawn as a circle whose radius is half the
	 * small logo dimension.
	 */
	DisplayImageOptions options;
	/**
	 * Thumbnail options: cached on disk only, with placeholders for loading, an empty URI and
	 * failure, and a 300 ms fade-in.
	 */
	DisplayImageOptions imageOptions;

	/**
	 * Number of thumbnail slots per row; it is also the limit above which the total image count is
	 * shown.
	 */
	final int MAX_COUNT = 3;

	public HomeNewestAdapter(Context context, List<TieziModel> list) {
		this.mContext = context;
		this.mList = list;

		float logoSize = mContext.getResources().getDimension(R.dimen.img_logo_size_small);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_image_user_logo).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new CircleBitmapDisplayer((int) (logoSize / 2))).build();

		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_image_loading).showImageForEmptyUri(R.drawable.ic_image_empty).showImageOnFail(R.drawable.ic_image_error).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list gives an empty list view instead of an exception.
		return null == mList ? 0 : mList.size();
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tab1_newest_item, null);
			holder = new Holder();
			holder.logo = (ImageView) convertView.findViewById(R.id.tiezi_list_item_logo);
			holder.author = (TextView) convertView.findViewById(R.id.tiezi_list_item_username);
			holder.time = (TextView) convertView.findViewById(R.id.tiezi_list_item_time);

			holder.views = (TextView) convertView.findViewById(R.id.tiezi_list_item_views);
			holder.replies = (TextView) convertView.findViewById(R.id.tiezi_list_item_replies);

			holder.subject = (TextView) convertView.findViewById(R.id.tiezi_list_item_subject);
			holder.imageCount = (Button) convertView.findViewById(R.id.tiezi_list_item_image_count);

			holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.tiezi_list_item_imagelayout);
			holder.clubTv = (TextView) convertView.findViewById(R.id.tiezi_list_item_club);

			// Runs only for a newly inflated row, so each row holds exactly MAX_COUNT thumbnail
			// views that showImageView later reads by index.
			initImageView(holder.imageLayout);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(mList.get(position).getAvatar(), holder.logo, options);
		holder.author.setText(mList.get(position).getAuthor());
		holder.time.setText(GMDateUtil.getTimeDesc(mList.get(position).getTimestamp()));

		holder.views.setText(mList.get(position).getViews());
		holder.replies.setText(mList.get(position).getReplies());

		// A valid type name is prefixed to the subject and made clickable by getSubjects;
		// otherwise the plain subject is shown.
		if (GMStrUtil.isValid(mList.get(position).getTypename())) {
			holder.subject.setText(getSubjects(mList.get(position).getTypename(), mList.get(position).getSubject()));
		} else {
			holder.subject.setText(mList.get(position).getSubject());
		}

		// The id and name are stored on the view so that the click listener reads the post
		// currently bound to a recycled row.
		holder.logo.setTag(R.id.friend_detail_tag_id, mList.get(position).getAuthorid());
		holder.logo.setTag(R.id.friend_detail_tag_name, mList.get(position).getAuthor());
		holder.logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String uid = (String) v.getTag(R.id.friend_detail_tag_id);
				String username = (String) v.getTag(R.id.friend_detail_tag_name);
				Intent intent = new Intent(mContext, FriendDetailInfoActivity.class);
				intent.putExtra(Tab3My.KEY_USER_ID, uid);
				intent.putExtra(Tab3My.KEY_TITLE_NAME, username);
				mContext.startActivity(intent);
			}
		});

		// The forum label is set visible on every bind so a recycled row always shows it.
		holder.clubTv.setVisibility(View.VISIBLE);
		holder.clubTv.setText(mList.get(position).getForum_name());
		holder.clubTv.setTag(R.id.bankuai_tag_fid, mList.get(position).getFid());
		holder.clubTv.setTag(R.id.bankuai_tag_name, mList.get(position).getForum_name());
		holder.clubTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String fid = (String) v.getTag(R.id.bankuai_tag_fid);
				String bankuaiName = (String) v.getTag(R.id.bankuai_tag_name);
				Intent intent = new Intent(mContext, BankuaiDetailActivity.class);
				intent.putExtra("BANKUAI_FID", fid);
				intent.putExtra("BANKUAI_NAME", bankuaiName);
				mContext.startActivity(intent);
			}
		});

		showImageView(holder.imageLayout, mList.get(position).getPost_img());
		// Example: a post with 5 images shows three thumbnails and a label made of 5 followed by
		// the unit character; with 3 or fewer images the label is hidden.
		if (mList.get(position).getPost_img_count() > MAX_COUNT) {
			holder.imageCount.setVisibility(View.VISIBLE);
			holder.imageCount.setText(mList.get(position).getPost_img_count() + "张");
		} else {
			holder.imageCount.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Joins the type name, a colon and the subject, and makes only the type-name prefix clickable.
	 * Because the joined text begins with typenameStr, indexOf returns 0: for the type "News" and
	 * the subject "Hi" the text is "News:Hi" and the span covers 0 to 5. SPAN_EXCLUSIVE_INCLUSIVE
	 * lets text inserted at the span's end extend it.
	 */
	SpannableString getSubjects(String typename, String subject) {
		String typenameStr = typename + ":";
		String allSpan = typenameStr + subject;
		SpannableString ss = new SpannableString(allSpan);

		int start = allSpan.indexOf(typenameStr);
		int end = start + typenameStr.length();

		// 添加urlSpan
		CommenClickSpan urlSpan = new CommenClickSpan(mContext);
		ss.setSpan(urlSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return ss;
	}

	private void initImageView(LinearLayout layout) {
		if (null == layout) {
			return;
		}
		// Sizes three square images to fill the display width minus both horizontal margins and
		// the two 10 px gaps between images. Example: a 1080 px display with a 32 px margin gives
		// 1080 - 64 - 20 = 996, so each image is 332 by 332.
		int margin = (int) mContext.getResources().getDimension(R.dimen.activity_horizontal_margin);
		int width = GMViewUtil.getDisplayWidth(mContext) - (margin * 2) - 20;// 间距
		int imgWidth = width / 3;
		int imgHeight = width / 3;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth, imgHeight);
		lp.leftMargin = 10;

		for (int i = 0; i < MAX_COUNT; i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The first image has no left margin; the second and third share one params object
			// with a 10 px left margin, and together these two margins make up the 20 subtracted
			// above.
			if (0 != i) {
				layout.addView(imageView, lp);// 其他图片存在间距的问题
			} else {
				layout.addView(imageView, new ViewGroup.LayoutParams(imgWidth, imgHeight));
			}
		}
	}

	/**
	 * Expects the MAX_COUNT child image views that initImageView created and a non-null image
	 * list. A slot beyond the list size is hidden with GONE, so a post with one image shows one
	 * thumbnail and collapses the other two, and images past MAX_COUNT are never loaded.
	 */
	private void showImageView(LinearLayout layout, List<TieziImageModel> images) {
		if (null == layout) {
			return;
		}
		for (int i = 0; i < MAX_COUNT; i++) {
			ImageView imageView = (ImageView) layout.getChildAt(i);
			if (i < images.size()) {
				String thumbImgUrl = images.get(i).getThumbImgUrl();
				imageView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(thumbImgUrl, imageView, imageOptions);
			} else {
				imageView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Holds the child views of one inflated row; it is stored as the row's tag and reused when the
	 * row is recycled.
	 */
	class Holder {

		ImageView logo;
		TextView time;
		TextView author;
		TextView views;
		TextView replies;

		TextView subject;
		Button imageCount;

		LinearLayout imageLayout;

		TextView clubTv; // 数码、校友会......
	}

}
