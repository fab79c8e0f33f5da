/*
 * Binds a list of MyChatListResp to chat rows with the view-holder pattern. A row view is inflated
 * once and its child views are cached in a Holder tag, so each getView call only rebinds data.
 * Avatars load asynchronously with shared options that crop them into circles.
 */
package com.sytalio.forum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.sytalio.forum.volley.entity.MyChatListResp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 私信列表：头像、昵称、最后一条消息、时间，有新消息时显示红点
 */
public class ChatListAdapter extends BaseAdapter {

	private Context mContext;
	private DisplayImageOptions options;
	private List<MyChatListResp> mList;

	public ChatListAdapter(Context context, List<MyChatListResp> list) {
		mContext = context;
		mList = list;

		float logoSize = mContext.getResources().getDimension(R.dimen.img_logo_size_small);
		// The circle radius is the small logo dimension truncated to whole pixels, then halved,
		// e.g. 45.5 px gives 22. Memory and disk caching let repeated rows reuse loaded avatars.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_image_user_logo)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new CircleBitmapDisplayer(((int) logoSize / 2))).build();
	}

	@Override
	public int getCount() {
		// A null list is treated as empty; getItem and getView index the list directly once the
		// count is above zero.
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
		// A recycled row carries its Holder as the view tag, so findViewById runs only when a row
		// is first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_list_item, null);
			holder = new Holder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.chat_list_item_avatar);
			holder.newsDot = (ImageView) convertView.findViewById(R.id.chat_list_item_news);
			holder.nickname = (TextView) convertView.findViewById(R.id.chat_list_item_nickname);
			holder.time = (TextView) convertView.findViewById(R.id.chat_list_item_time);
			holder.message = (TextView) convertView.findViewById(R.id.chat_list_item_message);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MyChatListResp item = mList.get(position);
		// The reused ImageView gets a new request for the avatar of its current position.
		ImageLoader.getInstance().displayImage(item.getAvatar(), holder.avatar, options);
		holder.nickname.setText(item.getNickname());
		holder.time.setText(GMDateUtil.getTimeDesc(item.getLastdateline()));
		// 消息中的表情转成图片显示
		holder.message.setText(SmilyParse.getInstance().compileStringToDisply(mContext, item.getLastmessage()));
		// Visibility is set in both cases because a recycled row may still show the dot from an
		// earlier item.
		holder.newsDot.setVisibility(item.isNews() ? View.VISIBLE : View.GONE);

		return convertView;
	}

	class Holder {
		ImageView avatar;
		ImageView newsDot;
		TextView nickname;
		TextView time;
		TextView message;
	}
}
