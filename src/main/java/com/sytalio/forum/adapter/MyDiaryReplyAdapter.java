/*
 * Binds DiaryReplyResp items to comment rows using a view holder. Two option sets are built once:
 * circular avatars for the commenter, and plain cached images for the diary picture. The picture
 * options also show placeholders for empty URLs and failures. Each bind sets the text, loads the
 * images and hides the picture view when the item has no image URL.
 */
package com.sytalio.forum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.lib.utils.GMDateUtil;
import com.sytalio.forum.R;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.view.CircleBitmapDisplayer;
import com.sytalio.forum.volley.entity.DiaryReplyResp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 日记评论列表：评论人头像、用户名、时间、评论内容和日记的第一张图
 */
public class MyDiaryReplyAdapter extends BaseAdapter {

	private Context mContext;
	private DisplayImageOptions options;
	private DisplayImageOptions imageOptions;
	private List<DiaryReplyResp> mList;

	public MyDiaryReplyAdapter(Context context, List<DiaryReplyResp> list) {
		mContext = context;
		mList = list;

		// The avatar radius is the small logo size truncated to int, then halved, e.g. 60.0 px
		// gives 30.
		float logoSize = mContext.getResources().getDimension(R.dimen.img_logo_size_small);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_image_user_logo)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new CircleBitmapDisplayer(((int) logoSize / 2))).build();
		// Unlike the avatar options, these show separate placeholders while loading, for an empty
		// URI and on failure.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_image_loading)
				.showImageForEmptyUri(R.drawable.ic_image_empty)
				.showImageOnFail(R.drawable.ic_image_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, yet getItem and getView index the list directly.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_diary_reply_item, null);
			holder = new Holder();
			holder.authorLogo = (ImageView) convertView.findViewById(R.id.my_diary_reply_item_authorimg);
			holder.userName = (TextView) convertView.findViewById(R.id.my_diary_reply_item_username);
			holder.time = (TextView) convertView.findViewById(R.id.my_diary_reply_item_time);
			holder.message = (TextView) convertView.findViewById(R.id.my_diary_reply_item_message);
			holder.image = (ImageView) convertView.findViewById(R.id.my_diary_reply_item_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		DiaryReplyResp item = mList.get(position);
		ImageLoader.getInstance().displayImage(item.getAvatar(), holder.authorLogo, options);
		holder.userName.setText(item.getUsername());
		holder.time.setText(GMDateUtil.getTimeDesc(item.getTimestamp()));
		// 评论中的表情转成图片显示
		holder.message.setText(SmilyParse.getInstance().compileStringToDisply(mContext, item.getComment()));
		// 日记没有图片时不显示
		String image = item.getImage();
		// Null and empty strings both hide the view. Both branches set visibility because rows are
		// recycled and may carry the other state.
		if (TextUtils.isEmpty(image)) {
			holder.image.setVisibility(View.GONE);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(image, holder.image, imageOptions);
		}

		return convertView;
	}

	class Holder {
		ImageView authorLogo;
		TextView userName;
		TextView time;
		TextView message;
		ImageView image;
	}
}
