/*
 * Binds a list of forum board entries to rows that show an icon, a name, two totals and a follow
 * button. Each row's child views are looked up once and kept in a Holder stored as the row's tag,
 * so recycled rows skip the lookups. When a follow action completes, the entry's follow flag in
 * the shared list is flipped and the button is disabled. Later rebinds read that flag, so the row
 * stays in its followed state.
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
import com.sytalio.forum.volley.entity.BankuaiListResp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BankuaiListAdapter extends BaseAdapter {

	Context mContext;
	List<BankuaiListResp> mList;
	DisplayImageOptions options;

	public BankuaiListAdapter(Context mContext, List<BankuaiListResp> mList) {
		this.mContext = mContext;
		this.mList = mList;

		// Placeholders cover loading, an empty URI and a failed load. Images are cached in memory
		// and on disk and decoded as RGB_565, which uses two bytes per pixel.
		// resetViewBeforeLoading clears a recycled row's old icon before the new one loads.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_image_loading)
				.showImageForEmptyUri(R.drawable.ic_image_empty)
				.showImageOnFail(R.drawable.ic_image_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.bankuai_list_item, null);
			holder = new Holder();
			holder.themeLogo = (ImageView) convertView
					.findViewById(R.id.bankuai_list_item_theme_logo);
			holder.title = (TextView) convertView
					.findViewById(R.id.bankuai_list_item_title);
			holder.total1 = (TextView) convertView
					.findViewById(R.id.bankuai_list_item_total1);
			holder.total2 = (TextView) convertView
					.findViewById(R.id.bankuai_list_item_total2);
			holder.likeBtn = (LikeClubButton) convertView
					.findViewById(R.id.bankuai_list_item_likebtn);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its Holder, so only the bound data changes below.
			holder = (Holder) convertView.getTag();
		}
		
		ImageLoader.getInstance().displayImage(
				mList.get(position).getIcon(), holder.themeLogo, options);
		holder.title.setText(mList.get(position).getName());
		holder.total1.setText(mList.get(position).getThreads_total());
		holder.total2.setText(mList.get(position).getPosts_total());
		
		// The position given here is passed back as the position argument of onComplete.
		holder.likeBtn.init(mList.get(position).getFid(), mList.get(position).isFollow(), position);
		
		// Boards already followed get a disabled button, so it only acts on boards not yet
		// followed.
		if(mList.get(position).isFollow()){
			holder.likeBtn.setEnabled(false);
		}else{
			holder.likeBtn.setEnabled(true);
		}
		
		// A new listener replaces the old one on each bind, so a recycled button never acts on an
		// earlier row; the row is taken from the callback's position argument.
		holder.likeBtn.setOnClickCompleteListener(new LikeClubButton.OnClickCompleteListener() {
			
			@Override
			public void onComplete(LikeClubButton view, int position) {
				boolean follow = mList.get(position).isFollow();
				// The flag is flipped in the shared list, so the next bind of this position sees
				// the new state and keeps the button disabled.
				mList.get(position).setFollow(!follow);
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
