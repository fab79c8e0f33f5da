/*
 * Binds diary comments to rows showing a round avatar, the author name, a time description and the
 * comment text with smileys parsed. A reply gets a prefix naming the user it answers. Each row's
 * views are kept in a Holder stored as its tag, so recycled rows skip the lookups.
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
import android.widget.TextView;

import com.gm.lib.utils.GMDateUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.SmilyParse;
import com.sytalio.forum.view.CircleBitmapDisplayer;
import com.sytalio.forum.volley.entity.DiaryCommentResp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DiaryCommentAdapter extends BaseAdapter {

	Context mContext;
	List<DiaryCommentResp.DiaryCommentInfo> mDataList;
	DisplayImageOptions options;
	
	public DiaryCommentAdapter(Context mContext,
			List<DiaryCommentResp.DiaryCommentInfo> mDataList) {
		this.mContext = mContext;
		this.mDataList = mDataList;
		
		// The circle radius is half the small logo dimension, truncated to int: a 41.5-pixel
		// dimension gives 20.75 and so radius 20.
		float width = mContext.getResources().getDimension(R.dimen.img_logo_size_small);
		// Only a loading placeholder is set; no image is given for an empty URI or a failed load.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_image_user_logo)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).displayer(new CircleBitmapDisplayer((int) (width/2))).build();
	}

	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.diary_comment_item, null);
			holder = new Holder();
			holder.authorLogo = (ImageView)convertView.findViewById(R.id.diary_comment_item_img);
			holder.username = (TextView)convertView.findViewById(R.id.diary_comment_item_username);
			holder.time = (TextView)convertView.findViewById(R.id.diary_comment_item_time);
			holder.content = (TextView)convertView.findViewById(R.id.diary_comment_item_content);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag(); 
		}
		
		ImageLoader.getInstance().displayImage(mDataList.get(position).getAvatar(), holder.authorLogo, options);
		holder.username.setText(mDataList.get(position).getUsername());
		// GMDateUtil turns the raw timestamp into the time text shown in the row.
		holder.time.setText(GMDateUtil.getTimeDesc(mDataList.get(position).getTimestamp()));
		
		
		StringBuilder content = new StringBuilder();
		// The reply prefix is added only when the reply user is non-null and non-empty, and it is
		// followed by the user name and a colon.
		if(mDataList.get(position).getReply_user() != null && mDataList.get(position).getReply_user().length() >0){
			content.append("回复 ").append(mDataList.get(position).getReply_user()).append(":");
		}
		content.append(mDataList.get(position).getContent());
		// The prefix and the content go through the smiley parser together, so the prefix's text
		// is parsed too.
		SpannableStringBuilder message = SmilyParse.getInstance().compileStringToDisply(mContext, content);
		
		holder.content.setText(message);
		
		return convertView;
	}
	
	class Holder{
		ImageView authorLogo;
		TextView username;
		TextView time;
		TextView content;
	}

}
