/*
 * Feeds an AdapterView with BrandstreetResp rows, each shown as an image loaded at a fixed square
 * size plus a name. The adapter holds its own list, which addItemTop replaces and addItemLast
 * extends. getView recycles row views through a tagged ViewHolder and then binds the row at that
 * position. Neither add method calls notifyDataSetChanged, so the caller must do that after
 * changing the data.
 */
package com.sytalio.forum.ui.category.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.BrandstreetResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.util.ArrayList;

public class BrandStreetadapter extends BaseAdapter {

	Context mContext;

	ArrayList<BrandstreetResp> list;

	ReSize reSize;

	public BrandStreetadapter(Context mContext) {
		super();
		this.mContext = mContext;
		// The size request is computed once from the context and reused for every row's image load
		// in loadViewHolderData.
		this.reSize = ImageSizeUtil.getSquareReSize3(mContext);
		this.list = new ArrayList<BrandstreetResp>();
	}

	public BrandStreetadapter(ArrayList<BrandstreetResp> list, Context mContext) {
		super();
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown when a null list is passed to the
		// second constructor.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// A null convertView means there is no recycled row, so the layout is inflated and its
		// children are cached in a tag. Otherwise the holder stored on the recycled view is
		// reused.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.brandstreet_item, null);
			viewHolder = getViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		loadViewHolderData(viewHolder, position);
		return convertView;
	}

	public void addItemLast(ArrayList<BrandstreetResp> datas) {
		list.addAll(datas);
	}

	public void addItemTop(ArrayList<BrandstreetResp> datas) {
		// This replaces the contents rather than prepending: the list is cleared and then
		// refilled, so the adapter keeps the same list instance.
		list.clear();
		list.addAll(datas);
	}

	public ArrayList<BrandstreetResp> getList() {
		// Returns the live list, so changes the caller makes to it show up in the adapter after
		// the next refresh.
		return this.list;
	}

	private ViewHolder getViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.iv_brand_street_item = (SimpleDraweeView) convertView.findViewById(R.id.iv_brand_street_item);
		viewHolder.tv_brand_street_item = (TextView) convertView.findViewById(R.id.tv_brand_street_item);
		return viewHolder;
	}

	private void loadViewHolderData(ViewHolder viewHolder, int positon) {
		BrandstreetResp bean = list.get(positon);
		// The height is reset to WRAP_CONTENT on every bind, including recycled rows, before the
		// image is loaded.
		viewHolder.iv_brand_street_item.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(bean.image).load(viewHolder.iv_brand_street_item);
		viewHolder.tv_brand_street_item.setText(bean.name);
	}

	class ViewHolder {
		public SimpleDraweeView iv_brand_street_item;

		public TextView tv_brand_street_item;

	}
}
