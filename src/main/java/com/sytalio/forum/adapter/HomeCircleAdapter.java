/*
 * Shows TieziModel posts as tiezi_list_item rows. Each row has an avatar, author, counts, a group
 * title with a relative time, a subject that may start with a clickable type prefix, a forum
 * label, and up to three thumbnails. A row is inflated once and its views are cached in a Holder.
 * initImageView creates the three thumbnail ImageViews at inflate time, and on every later bind
 * showImageView only shows, hides or reloads them. The avatar and the forum label carry their
 * target ids in keyed view tags, and their click listeners read those tags to open
 * FriendDetailInfoActivity or BankuaiDetailActivity.
 */
package com.sytalio.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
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
 * 圈子
 */
public class HomeCircleAdapter extends BaseAdapter {

	/**
	 * Avatar options cache in memory and on disk and pass half of the img_logo_size_small
	 * dimension to CircleBitmapDisplayer. Thumbnail options skip the memory cache and fade in over
	 * 300 ms.
	 */
	public HomeCircleAdapter(Context context, List<TieziModel> list) {
		mContext = context;
		mList = list;

		float width = mContext.getResources().getDimension(
				R.dimen.img_logo_size_small);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_image_user_logo)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new CircleBitmapDisplayer((int) (width / 2))).build();
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_image_loading)
				.showImageForEmptyUri(R.drawable.ic_image_empty)
				.showImageOnFail(R.drawable.ic_image_error).cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	Context mContext;
	List<TieziModel> mList;
	/**
	 * This is the number of thumbnail slots created per row. showImageView expects exactly this
	 * many children, and getView shows the image count above it.
	 */
	final int MAX_COUNT = 3;

	DisplayImageOptions options;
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
			holder.clubTv = (TextView) convertView
					.findViewById(R.id.tiezi_list_item_club);
			holder.imageCount = (Button) convertView
					.findViewById(R.id.tiezi_list_item_image_count);
			holder.imageLayout = (LinearLayout) convertView
					.findViewById(R.id.tiezi_list_item_imagelayout);
			// Thumbnail slots are built only when a row is first inflated and are reused
			// afterwards, so showImageView never adds or removes children.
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
		// The group title and the relative time from GMDateUtil are joined by two carriage-return
		// characters.
		String grouptitle = mList.get(position).getGrouptitle() + "\r"
				+ "\r" + GMDateUtil.getTimeDesc(mList.get(position).getTimestamp());
		holder.groupTitle.setText(grouptitle);

		// Only a typename that GMStrUtil accepts as valid gets the clickable prefix; otherwise the
		// plain subject is shown.
		if (GMStrUtil.isValid(mList.get(position).getTypename())) {
			holder.subject.setText(getSubjects(mList.get(position).getTypename(),mList.get(position).getSubject()));
		} else {
			holder.subject.setText(mList.get(position).getSubject());
		}

		/**
		 * 头像点击跳转
		 */
		holder.logo.setTag(R.id.friend_detail_tag_id, mList.get(position)
				.getAuthorid());
		holder.logo.setTag(R.id.friend_detail_tag_name, mList.get(position)
				.getAuthor());
		// A new listener is set on every bind, but it reads the id and name from the tags that
		// were just overwritten for the current item.
		holder.logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String id = (String) v.getTag(R.id.friend_detail_tag_id);
				String name = (String) v.getTag(R.id.friend_detail_tag_name);

				Intent intent = new Intent(mContext,
						FriendDetailInfoActivity.class);
				// The extras use the key constants defined on Tab3My.
				intent.putExtra(Tab3My.KEY_USER_ID, id);
				intent.putExtra(Tab3My.KEY_TITLE_NAME, name);
				mContext.startActivity(intent);
			}
		});

		/**
		 * 子版块点击
		 */
		holder.clubTv.setVisibility(View.VISIBLE);
		holder.clubTv.setText(mList.get(position).getForum_name());
		// The fid and the name go under separate tag ids so that the listener below can read both
		// from the clicked view.
		holder.clubTv.setTag(R.id.bankuai_tag_fid, mList.get(position).getFid());
		holder.clubTv.setTag(R.id.bankuai_tag_name, mList.get(position)
				.getForum_name());
		holder.clubTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String fid = (String) v.getTag(R.id.bankuai_tag_fid);
				String name = (String) v.getTag(R.id.bankuai_tag_name);

				Intent intent = new Intent(mContext,
						BankuaiDetailActivity.class);
				// The forum screen receives the extras BANKUAI_FID and BANKUAI_NAME.
				intent.putExtra("BANKUAI_FID", fid);
				intent.putExtra("BANKUAI_NAME", name);
				mContext.startActivity(intent);
			}
		});

		showImageView(holder.imageLayout, mList.get(position).getPost_img());
		// The count badge appears only when the post has more images than there are thumbnail
		// slots; for example, a post_img_count of 5 shows 5张, while 3 or fewer hides the badge.
		if(mList.get(position).getPost_img_count() > MAX_COUNT){
			holder.imageCount.setVisibility(View.VISIBLE);
			holder.imageCount.setText(mList.get(position).getPost_img_count() + "张");
		}else{
			holder.imageCount.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Builds typename, a colon, then the subject, and puts a CommenClickSpan over the typename and
	 * colon. The string starts with typenameStr, so indexOf returns 0. For typename Q and subject
	 * Hi, the span covers characters 0 to 2 of Q:Hi. SPAN_EXCLUSIVE_INCLUSIVE lets text inserted
	 * at the span's end extend the span.
	 */
	SpannableString getSubjects(String typename, String subjects) {
		String typenameStr = typename + ":";
		String allString = typenameStr + subjects;
		SpannableString spanString = new SpannableString(allString);
		int start = allString.indexOf(typenameStr);
		int end = start + typenameStr.length();

		spanString.setSpan(new CommenClickSpan(mContext), start, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		return spanString;
	}

	/**
	 * Creates exactly MAX_COUNT square ImageViews. The width is the display width minus both
	 * horizontal margins and 20 px for two 10 px gaps, divided by 3. For example, 1080 px with 32
	 * px margins gives (1080-64-20)/3 = 332 px. The first view gets plain params with no margin,
	 * and the rest share one LinearLayout params with a 10 px left margin.
	 */
	private void initImageView(LinearLayout root) {

		if (root == null) {
			return;
		}

		int horizontalMargin = (int) mContext.getResources().getDimension(
				R.dimen.activity_horizontal_margin);
		int paramW = (GMViewUtil.getDisplayWidth(mContext)
				- 2 * horizontalMargin - 20) / 3;
		int paramH = paramW;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(paramW, paramH);
		params.leftMargin = 10;
		for (int i = 0; i < MAX_COUNT; i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			if (i == 0) {
				root.addView(imageView, new ViewGroup.LayoutParams(paramW, paramH));
			} else {
				root.addView(imageView, params);
			}
		}
	}

	/**
	 * Walks the MAX_COUNT children made by initImageView. Slots that have a matching image load
	 * its thumbnail and become visible, and the rest are set to GONE. With two images, slots 0 and
	 * 1 show and slot 2 hides. imgList must not be null, because its size is read directly.
	 */
	private void showImageView(LinearLayout root, List<TieziImageModel> imgList) {
		if (root == null) {
			return;
		}

		for (int i = 0; i < MAX_COUNT; i++) {
			ImageView imageView = (ImageView) root.getChildAt(i);
			if (i < imgList.size()) {
				String imageurl = imgList.get(i).getThumbImgUrl();
				imageView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(imageurl, imageView,
						imageOptions);
			} else {
				imageView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Caches a row's child views, including the thumbnail container whose children are created
	 * once per row.
	 */
	class Holder {
		ImageView logo;
		TextView author;
		TextView views;
		TextView replies;
		TextView subject;
		TextView groupTitle;
		TextView clubTv;
		Button imageCount;//图片数量的显示文字
		LinearLayout imageLayout;
	}
}
