/*
 * Binds a list of friends into rows that show an avatar, a name, a group title and a follow
 * button. getView inflates or recycles a row and loads the avatar through the shared ImageLoader,
 * using options built once in the constructor. It sets up the follow button for every user except
 * the signed-in one. The button carries its row position as a tag, and onComplete reads that tag
 * to flip the friend's follow flag in the list, so the next bind passes the toggled state.
 * addMoreList appends a further page of friends to the same list.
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

import com.sytalio.forum.R;
import com.sytalio.forum.data.UserPreference;
import com.sytalio.forum.view.CircleBitmapDisplayer;
import com.sytalio.forum.views.follow.FollowUserButton;
import com.sytalio.forum.volley.entity.FriendInfoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FriendAdapter extends BaseAdapter 
		implements FollowUserButton.OnClickCompleteListener{

	Context mContext;
	/**
	 * This is the caller's own list object, not a copy, so both addMoreList and onComplete change
	 * the caller's data.
	 */
	List<FriendInfoModel> mList;
	DisplayImageOptions options;
	
	public FriendAdapter(Context context, List<FriendInfoModel> list) {
		this.mContext = context;
		this.mList = list;
		// The displayer gets half the avatar dimension, so an 80px logo size gives 40.
		float logoSize = mContext.getResources().getDimension(R.dimen.img_logo_size_normal);
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_image_user_logo) //设置图片下载期间显示的图片
		.cacheInMemory(true) //设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
		.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
		.displayer(new CircleBitmapDisplayer((int)(logoSize/2))) // 是否设置为圆角，弧度为多少
		.build();
	}

	@Override
	public int getCount() {
		return mList==null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 将请求到的数据放入到 list里面 用于显示
	 */
	public void addMoreList(List<FriendInfoModel> list) {
		// If the adapter was built with a null list, the new friends are dropped and getCount
		// stays 0.
		if (mList != null) {
			mList.addAll(list);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder hold ;
		if(null == convertView){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.look_fans_item, null);
			hold = new Holder();
			hold.authorLogo = (ImageView)convertView.findViewById(R.id.look_fans_item_img);
			hold.username = (TextView)convertView.findViewById(R.id.look_fans_item_username);
			hold.groupTitle = (TextView)convertView.findViewById(R.id.look_fans_item_grouptitle);
			hold.likeBtn = (FollowUserButton)convertView.findViewById(R.id.look_fans_item_isfriend);
			convertView.setTag(hold);
		}else{
			hold = (Holder)convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(mList.get(position).getAvatar(),hold.authorLogo,options);
		hold.username.setText(mList.get(position).getUsername());
		hold.groupTitle.setText(mList.get(position).getGrouptitle());
		// The signed-in user's own row hides the button with INVISIBLE rather than GONE, so it
		// keeps its space and the row lines up with the others.
		if (mList.get(position).getUserid().equals(UserPreference.getInstance().getUserUid())) {
			hold.likeBtn.setVisibility(View.INVISIBLE);
		}else{
			hold.likeBtn.setVisibility(View.VISIBLE);
			// The button is set up again on every bind, because a recycled row would otherwise
			// keep the previous friend's id, follow state and position.
			hold.likeBtn.init(mList.get(position).getUserid(), mList.get(position).isFollow(), position);
			hold.likeBtn.setOnClickCompleteListener(this);
			hold.likeBtn.setTag(position); // 关注按钮回调不带位置，由 tag 取回
		}
		return convertView;
	}

	class Holder{
		ImageView authorLogo; //头像图片
		TextView username;//用户昵称
		TextView groupTitle; //用户等级
		FollowUserButton likeBtn; // 是否喜欢按钮
	}
	@Override
	public void onComplete(FollowUserButton view) {
		// The tag holds the position stored by getView. Flipping the cached flag keeps the model
		// in step with the button, so scrolling the row away and back rebinds it with the new
		// state.
		int position = (Integer) view.getTag();
		boolean isFriend = mList.get(position).isFollow();
		mList.get(position).setFollow(!isFriend);
	}
}
