/*
 * Flattens a list of HomeChoicenessResp pages into one list of HomeChoicenessInfo items and shows
 * each item as a tab1_choiceness_stub_item row. The constructor and addMoreList both go through
 * addRealList, which appends each response's info list in order. Each bind looks up the row's
 * views by id, then fills the title, short title, views and author. It shows the image only when
 * the URL is valid and makes the row open TieziDetailActivity with the item's tid.
 */
package com.sytalio.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.TieziDetailActivity;
import com.sytalio.forum.volley.entity.HomeChoicenessResp;
import com.sytalio.forum.volley.entity.HomeChoicenessResp.HomeChoicenessInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选
 */
public class HomeChoicenessAdapter extends BaseAdapter {

	/**
	 * Created lazily by addRealList and then only appended to; no shown code replaces or clears
	 * it.
	 */
	List<HomeChoicenessInfo> mList;
	Context mContext;
	LayoutInflater mLayoutInflater;

	DisplayImageOptions imageOptions;

	public HomeChoicenessAdapter(Context context,
			List<HomeChoicenessResp> list) {
		mContext = context;
		addRealList(list);

		mLayoutInflater = LayoutInflater.from(mContext);
		// 显示图片的配置

		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_image_loading)
				.showImageForEmptyUri(R.drawable.ic_image_empty)
				.showImageOnFail(R.drawable.ic_image_error).cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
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

	/**
	 * Appends without clearing. The caller must still call notifyDataSetChanged before the list
	 * redraws.
	 */
	public void addMoreList(List<HomeChoicenessResp> list) {
		addRealList(list);
	}

	/**
	 * Responses whose info is null or empty add nothing; for example, pages with 3, 0 and 2 items
	 * add 5 entries. The list argument must not be null, because its size is read directly.
	 */
	private void addRealList(List<HomeChoicenessResp> list) {
		if (mList == null) {
			mList = new ArrayList<HomeChoicenessResp.HomeChoicenessInfo>();
		}

		for (int i = 0; i < list.size(); i++) {
			HomeChoicenessResp tempResp = list.get(i);
			List<HomeChoicenessInfo> tempChoiceList = tempResp.getInfo();
			if (tempChoiceList != null && tempChoiceList.size() > 0) {
				mList.addAll(tempChoiceList);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// No holder is used, so setContentView looks up every child by id on each bind.
			convertView = mLayoutInflater.inflate(
					R.layout.tab1_choiceness_stub_item, null);
		}

		setContentView(convertView, mList.get(position));

		return convertView;
	}

	private void setContentView(View root,
			HomeChoicenessInfo homeChoicenessInfo) {
		TextView subjectTv = (TextView) root
				.findViewById(R.id.tab1bbs_club_item_subject);
		subjectTv.setText(homeChoicenessInfo.getTitle());

		TextView subHead = (TextView) root
				.findViewById(R.id.tab1bbs_club_item_subhead);
		subHead.setText(homeChoicenessInfo.getShort_title());

		TextView views = (TextView) root
				.findViewById(R.id.tab1bbs_club_item_views);
		String view = homeChoicenessInfo.getViews() + "      by:"
				+ homeChoicenessInfo.getAuthor();
		views.setText(view);

		ImageView itemImg = (ImageView) root
				.findViewById(R.id.tab1bbs_club_item_image);

		// The image is set to GONE when the URL is not valid, so a recycled row does not keep the
		// previous item's picture.
		if (homeChoicenessInfo.isValidUrl()) {
			itemImg.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(homeChoicenessInfo.getUrl(),
					itemImg, imageOptions);
		} else {
			itemImg.setVisibility(View.GONE);
		}

		// The listener reads the item from the row's tag when it is clicked, so it always opens
		// the item most recently bound to this row.
		root.setTag(homeChoicenessInfo);
		root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HomeChoicenessInfo model = (HomeChoicenessInfo) v.getTag();

				Intent intent = new Intent(mContext, TieziDetailActivity.class);
				// The detail screen receives the tid under the extra key KEY_TID.
				intent.putExtra("KEY_TID", model.getTid());
				mContext.startActivity(intent);
			}
		});
	}
}
