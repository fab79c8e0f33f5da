/*
 * Binds GuideClubListResp items to rows showing an icon, a name, two counts and a LikeClubButton.
 * Rows reuse cached Holder views, and each bind re-initialises the button with the club id, the
 * follow state and the row position. When the button reports a completed follow, the adapter marks
 * that item followed in its list and disables the button, so the state survives row recycling.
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
import com.sytalio.forum.views.LikeClubButton;
import com.sytalio.forum.volley.entity.GuideClubListResp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 新用户引导：推荐俱乐部列表，每行显示图标、名称、主题数、回复数和关注按钮
 */
public class GuideClubListAdapter extends BaseAdapter {

	Context mContext;
	List<GuideClubListResp> mList;
	DisplayImageOptions options;

	public GuideClubListAdapter(Context mContext, List<GuideClubListResp> mList) {
		this.mContext = mContext;
		this.mList = mList;

		// resetViewBeforeLoading clears a recycled icon view before the new icon loads, so an
		// earlier club's icon does not linger.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_image_loading)
				.showImageForEmptyUri(R.drawable.ic_image_empty)
				.showImageOnFail(R.drawable.ic_image_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bankuai_list_item, null);
			holder = new Holder();
			holder.themeLogo = (ImageView) convertView.findViewById(R.id.bankuai_list_item_theme_logo);
			holder.title = (TextView) convertView.findViewById(R.id.bankuai_list_item_title);
			holder.total1 = (TextView) convertView.findViewById(R.id.bankuai_list_item_total1);
			holder.total2 = (TextView) convertView.findViewById(R.id.bankuai_list_item_total2);
			holder.likeBtn = (LikeClubButton) convertView.findViewById(R.id.bankuai_list_item_likebtn);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		GuideClubListResp item = mList.get(position);
		ImageLoader.getInstance().displayImage(item.getIcon(), holder.themeLogo, options);
		holder.title.setText(item.getName());
		holder.total1.setText(item.getThreads_total());
		holder.total2.setText(item.getPosts_total());

		// 已关注的俱乐部不能再点
		holder.likeBtn.init(item.getFid(), item.isFollow(), position);
		// Enabled state is set on every bind because a recycled button may come from a followed
		// row.
		holder.likeBtn.setEnabled(!item.isFollow());
		// A new listener replaces the previous one on each bind. It uses the position argument the
		// button reports, which shadows getView's own position.
		holder.likeBtn.setOnClickCompleteListener(new LikeClubButton.OnClickCompleteListener() {

			@Override
			public void onComplete(LikeClubButton view, int position) {
				// Marking the list item keeps the row disabled when it is rebound later; the
				// button itself is disabled directly, so no data-set refresh is needed.
				mList.get(position).setFollow(true);
				view.setEnabled(false);
			}
		});
		return convertView;
	}

	class Holder {
		ImageView themeLogo;
		TextView title;
		TextView total1;
		TextView total2;
		LikeClubButton likeBtn;
	}
}
