/*
 * Renders a feed of activity entries in three row layouts, chosen by each entry's type code. Code
 * 1 is a post with up to three thumbnails, and codes 2 and 4 are text entries that link to an
 * original post. getItemViewType maps codes 1, 2 and 4 to view types 0, 1 and 2, so the list only
 * recycles rows between entries with the same layout. getView inflates the matching layout, caches
 * its views in a ViewHolder, then binds the shared fields and the type-specific ones. Titles pass
 * through SmilyParse, sometimes with a clickable category prefix from getSubjects; thumbnails are
 * created by initImageView and filled by showImageView.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.CommenClickSpan;
import com.sytalio.forum.R;
import com.sytalio.forum.SmilyParse;
import com.sytalio.forum.TieziDetailActivity;
import com.sytalio.forum.volley.entity.DynamicInfoResp;
import com.sytalio.forum.volley.entity.TieziImageModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表的adapter
 */
public class DynamicAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * This is the caller's list object, and addMoreList appends to it in place.
	 */
	private List<DynamicInfoResp> mList;
	private DisplayImageOptions imageOptions;
	private LayoutInflater mInflater;
	/**
	 * Pixel spacing passed to SmilyParse, taken from 3dp through GMViewUtil.dip2px when the
	 * adapter is built.
	 */
	private int spacing = 0;
	/**
	 * The number of thumbnail ImageViews in each type-1 row; images past the third are never
	 * shown.
	 */
	final int MAX_COUNT = 3;

	public DynamicAdapter(Context context, List<DynamicInfoResp> list) {
		this.mContext = context;
		this.mList = list;
		mInflater = LayoutInflater.from(mContext);
		spacing = GMViewUtil.dip2px(mContext, 3);
		// Thumbnails are cached on disk only and fade in over 300 ms, with separate placeholders
		// for loading, an empty URI and a failed load.
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.showImageOnLoading(R.drawable.ic_image_loading)
				.showImageForEmptyUri(R.drawable.ic_image_empty)
				.showImageOnFail(R.drawable.ic_image_error)
				.considerExifParams(true)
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
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type codes other than 1, 2 and 4 return -1, which equals Adapter.IGNORE_ITEM_VIEW_TYPE,
		// so the list does not recycle those rows. For example, code 4 maps to view type 2.
		int ret = -1;
		switch (mList.get(position).getType()) {
		case 1:
			ret = 0;
			break;
		case 2:
			ret = 1;
			break;
		case 4:
			ret = 2;
		default:
			break;
		}
		return ret;
	}

	@Override
	public int getViewTypeCount() {
		// This covers the three values that getItemViewType returns besides -1, namely 0, 1 and 2.
		return 3;
	}

	/**
	 * Appends the new entries to the list the adapter reads; if the adapter was built with a null
	 * list, the new entries are dropped.
	 */
	public void addMoreList(List<DynamicInfoResp> list) {
		if (mList != null) {
			mList.addAll(list);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			// The list only offers a convertView of the same view type, so the entry type is
			// checked here only when a row is inflated. The holder created here is reused for
			// every later bind of that row.
			switch (mList.get(position).getType()) {
			case 1:
				convertView = mInflater.inflate(
						R.layout.dynamic_type1_list_item, null);
				holder = new ViewHolder();
				holder.userName = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_username);
				holder.time = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_time);
				holder.subject = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_subject);
				holder.imageLayout = (LinearLayout) convertView
						.findViewById(R.id.dynamic_comm_item_imagelayout);
				holder.club = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_club);
				holder.views = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_views);
				holder.replies = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_replies);
				// Only the type-1 layout gets thumbnail ImageViews, and showImageView depends on
				// them through getChildAt.
				initImageView(holder.imageLayout);
				break;
			case 2:
				convertView = mInflater.inflate(
						R.layout.dynamic_type2_list_item, null);
				holder = new ViewHolder();
				holder.userName = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_username);
				holder.time = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_time);
				holder.subject = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_subject);
				holder.imageLayout = (LinearLayout) convertView
						.findViewById(R.id.dynamic_comm_item_imagelayout);
				holder.club = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_club);
				holder.views = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_views);
				holder.replies = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_replies);
				holder.originalPosts = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_original);
				break;
			case 4:
				convertView = mInflater.inflate(
						R.layout.dynamic_type3_list_item, null);
				holder = new ViewHolder();
				holder.userName = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_username);
				holder.time = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_time);
				holder.subject = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_subject);
				holder.imageLayout = (LinearLayout) convertView
						.findViewById(R.id.dynamic_comm_item_imagelayout);
				holder.club = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_club);
				holder.views = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_views);
				holder.replies = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_replies);
				holder.originalPosts = (TextView) convertView
						.findViewById(R.id.dynamic_comm_item_original);
				break;
			default:
				// Unknown types get an empty placeholder with a null holder, so all the binding
				// below is skipped for them.
				convertView = new LinearLayout(mContext);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (holder != null) {
			// These fields exist in all three layouts, so they are bound before the type-specific
			// switch.
			holder.time.setText(GMDateUtil.getTimeDesc(mList.get(position)
					.getInfo().getTimestamp()));
			holder.club.setText(mList.get(position).getInfo().getForum_name());
			holder.views.setText(mList.get(position).getInfo().getViews());
			holder.replies.setText(mList.get(position).getInfo().getReplies());
			switch (mList.get(position).getType()) {
			case 1:
				CharSequence subjectStr = null;
				// All thumbnails are hidden first, so a recycled row showing a blocked or deleted
				// post does not keep the previous post's images. They are shown again below only
				// when the post is available.
				showImageView(holder.imageLayout, new ArrayList<TieziImageModel>());
				// From the messages set below, isSet 1 means the post can be shown, 0 means it was
				// blocked or deleted, and 2 means there is no permission to view it.
				if (mList.get(position).getInfo().getIsSet() == 1) {
					// 有帖子
					if (GMStrUtil.isValid(mList.get(position).getInfo()
							.getTypename())) {
						// When there is a category name, the title becomes "category:title" with a
						// clickable prefix before smiley parsing. For example, "News" and "Hi"
						// give "News:Hi".
						subjectStr = getSubjects(mList.get(position).getInfo()
								.getTypename(), mList.get(position).getInfo()
								.getSubject());
						subjectStr = SmilyParse.getInstance()
								.compileStringToDisply(mContext, subjectStr,
										spacing);
						holder.subject.setText(subjectStr);
					} else {
						subjectStr = SmilyParse.getInstance()
								.compileStringToDisply(mContext,
										mList.get(position).getInfo().getSubject(),
										spacing);
						holder.subject.setText(subjectStr);

					}
					showImageView(holder.imageLayout, mList.get(position).getInfo().getPost_img());
				} else if (mList.get(position).getInfo().getIsSet() == 0) {
					holder.subject.setText("该帖已被屏蔽或删除");
				} else if (mList.get(position).getInfo().getIsSet() == 2) {
					holder.subject.setText("没有查看权限");
				}
				break;
			case 2:
				// Clears the text and click listener left over from a recycled row, so an
				// unavailable original post never opens the previous row's thread.
				holder.originalPosts.setText("");
				holder.originalPosts.setOnClickListener(null);
				if (mList.get(position).getInfo().getIsSet() == 1) {// 原帖有
					CharSequence messageStr = SmilyParse.getInstance()
							.compileStringToDisply(mContext,
									mList.get(position).getInfo().getMessage(),
									spacing);
					holder.subject.setText(messageStr);
					CharSequence originalStr = SmilyParse.getInstance()
							.compileStringToDisply(
									mContext,
									"原帖：" + mList.get(position).getInfo().getSubject());
					holder.originalPosts.setText(originalStr);
					// The thread id is stored in the view's tag, and the listener reads it from
					// the clicked view, so it always uses the id bound most recently.
					holder.originalPosts.setTag(mList.get(position).getInfo()
							.getTid());
					holder.originalPosts.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String tid = (String) v.getTag();
							// Opens the post detail screen, passing the thread id under the extra
							// key "KEY_TID".
							Intent intent = new Intent(mContext,
									TieziDetailActivity.class);
							intent.putExtra(
									"KEY_TID",
									tid);
							mContext.startActivity(intent);
						}
					});
				} else if (mList.get(position).getInfo().getIsSet() == 0) { // 原帖无
					holder.subject.setText("该帖已被屏蔽或删除");
				} else if (mList.get(position).getInfo().getIsSet() == 2) {
					holder.subject.setText("没有查看权限");
				}
				break;
			case 4:
				// The same reset as for type 2, for the same recycling reason.
				holder.originalPosts.setText("");
				holder.originalPosts.setOnClickListener(null);
				if (mList.get(position).getInfo().getIsSet() == 1) {// 原帖有
					// Type 4 differs from type 2 only in which fields it reads. Its body comes
					// from content and its original-post line from message, whereas type 2 uses
					// message and subject.
					CharSequence messageStr = SmilyParse.getInstance()
							.compileStringToDisply(mContext,
									mList.get(position).getInfo().getContent(),
									spacing);
					holder.subject.setText(messageStr);
					CharSequence originalStr = SmilyParse.getInstance()
							.compileStringToDisply(
									mContext,
									"原帖：" + mList.get(position).getInfo().getMessage());
					holder.originalPosts.setText(originalStr);
					holder.originalPosts.setTag(mList.get(position).getInfo()
							.getTid());
					holder.originalPosts.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String tid = (String) v.getTag();
							Intent intent = new Intent(mContext,
									TieziDetailActivity.class);
							intent.putExtra(
									"KEY_TID",
									tid);
							mContext.startActivity(intent);
						}
					});
				} else if (mList.get(position).getInfo().getIsSet() == 0) { // 原帖无
					holder.subject.setText("该帖已被屏蔽或删除");
				} else if (mList.get(position).getInfo().getIsSet() == 2) {
					holder.subject.setText("没有查看权限");
				}
				break;
			default:
				break;
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView userName; // 用户昵称
		TextView time; // 发帖时间
		TextView club; // 所在俱乐部
		TextView subject; // 帖子标题
		TextView views; // 帖子浏览数
		TextView replies; // 帖子回复数
		TextView originalPosts; // 原贴
		LinearLayout imageLayout;// 图片帖的图片区域
	}

	/**
	 * 拼接标题，分类名前缀可点击
	 */
	SpannableString getSubjects(String typeName, String subject) {
		// The string always starts with the label, so start is 0 and the span covers the category
		// name plus the colon. "News" gives a span from 0 to 5 over "News:". With
		// SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the end of the span is included in it.
		String subjectLabel = typeName + ":";
		String str = subjectLabel + subject;
		SpannableString spanString = new SpannableString(str);
		int start = str.indexOf(subjectLabel);
		int end = start + subjectLabel.length();
		spanString.setSpan(new CommenClickSpan(mContext), start, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return spanString;
	}

	private void initImageView(LinearLayout root) {
		// 根据最大数初始化 ImageView
		if (root != null) {
			int dip = (int)mContext.getResources().getDimension(R.dimen.activity_horizontal_margin);
			// Each square thumbnail is the screen width minus both horizontal margins and the two
			// 10px left margins, divided by three. For example, a 1080px screen with 48px margins
			// gives (1080-96-20)/3 = 321px.
			int imageWidth = (GMViewUtil.getDisplayWidth(mContext)-2*dip-20)/3;
			int imageHeight = imageWidth;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
			params.leftMargin = 10;
			for (int i = 0; i < MAX_COUNT; i++) {
				ImageView imageView = new ImageView(mContext);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The first thumbnail has no left margin, so the row starts flush with the text;
				// the other two share one params object with a 10px left margin.
				if (i != 0) {
					root.addView(imageView, params);
				}else{
					root.addView(imageView, new ViewGroup.LayoutParams(imageWidth, imageHeight));
				}
			}
		}
	}

	private void showImageView(LinearLayout root,
			List<TieziImageModel> imgList) {
		// 显示图片
		if (root != null) {
			// Needs the three children added by initImageView and a non-null imgList. The first
			// imgList.size() slots get thumbnail URLs and the rest are set to GONE, so a post with
			// two images shows slots 0 and 1 and hides slot 2.
			for (int i = 0; i < MAX_COUNT; i++) {
				ImageView imageView = (ImageView) root.getChildAt(i);
				if (i < imgList.size()) {
					String imageurl = imgList.get(i).getThumbImgUrl();
					imageView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(imageurl,
							imageView, imageOptions);
				} else {
					imageView.setVisibility(View.GONE);
				}
			}
		}
	}

}
