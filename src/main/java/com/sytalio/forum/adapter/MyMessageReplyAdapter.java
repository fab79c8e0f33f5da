/*
 * Binds reply-notification records to list rows showing the replier's round avatar, name, relative
 * time, reply text, original post text and forum name. Rows are recycled: on first inflation a
 * Holder of looked-up views is stored as the row's tag and read back on later binds. Every bind
 * therefore resets each displayed field from the current record, so nothing from the row's
 * previous item remains visible.
 */
package com.sytalio.forum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.GMDateUtil;
import com.sytalio.forum.R;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.view.CircleBitmapDisplayer;
import com.sytalio.forum.volley.entity.MyMessageReplyResp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyMessageReplyAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Avatar options: a user placeholder while loading, memory and disk caching, and a circular
	 * displayer.
	 */
	private DisplayImageOptions options;
	private List<MyMessageReplyResp> mList;

	public MyMessageReplyAdapter(Context context, List<MyMessageReplyResp> lis) {
		mContext = context;
		mList = lis;

		// The circle radius is half the small logo dimension; for example, a 48px size gives a
		// radius of 24.
		float logoSize = mContext.getResources().getDimension(
				R.dimen.img_logo_size_small);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_image_user_logo)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new CircleBitmapDisplayer(((int) logoSize / 2))).build();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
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
		// Only a row that has no recycled view is inflated and has its views looked up; reused
		// rows skip straight to the cached Holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.my_message_reply_item, null);
			holder = new Holder();
			holder.authorLogo = (ImageView) convertView
					.findViewById(R.id.my_message_reply_item_authorimg);
			holder.userName = (TextView) convertView
					.findViewById(R.id.my_message_reply_item_username);
			holder.time = (TextView) convertView
					.findViewById(R.id.my_message_reply_item_time);
			holder.message = (TextView) convertView
					.findViewById(R.id.my_message_reply_item_message);
			holder.originalPosts = (TextView) convertView
					.findViewById(R.id.my_message_reply_item_original);
			holder.club = (TextView) convertView
					.findViewById(R.id.my_message_reply_item_club);
			// The Holder is kept as the row's tag so the else branch can fetch it without calling
			// findViewById again.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The avatar is requested on every bind so a recycled row shows the current replier's
		// image.
		ImageLoader.getInstance().displayImage(
				mList.get(position).getInfo().getAvatar(), holder.authorLogo,
				options);
		holder.userName.setText(mList.get(position).getInfo().getAuthor());
		holder.time.setText(GMDateUtil.getTimeDesc(mList.get(position).getInfo()
				.getTimestamp()));

		// The reply text goes through SmilyParse, and the resulting spannable is set instead of
		// the plain string.
		SpannableStringBuilder sp_message = SmilyParse.getInstance()
				.compileStringToDisply(mContext,
						mList.get(position).getInfo().getMessage());
		holder.message.setText(sp_message);

		// The original post text is picked by passing the record's type to getOriginPosts, then
		// converted by SmilyParse the same way as the reply.
		SpannableStringBuilder sp_originalPosts = SmilyParse
				.getInstance()
				.compileStringToDisply(
						mContext,
						mList.get(position).getInfo()
								.getOriginPosts(mList.get(position).getType()));
		holder.originalPosts.setText(sp_originalPosts);

		holder.club.setText(mList.get(position).getInfo().getForum_name());

		return convertView;
	}

	/**
	 * Cached child views of one reply row, attached to the row as its tag.
	 */
	class Holder {
		ImageView authorLogo;
		TextView userName;
		TextView time;
		TextView message;
		TextView originalPosts;
		TextView club;
		LinearLayout imageLayout;
	}
}
