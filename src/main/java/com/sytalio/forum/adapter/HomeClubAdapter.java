/*
 * Presents all HomeClubResp entries as a single list row that holds a two-column grid of club
 * tiles inside tab1_club_layout. getCount reports one row, while getClubCount gives the actual
 * number of clubs. Every getView inflates a new layout, links the add-club area to
 * BankuaiListActivity, shows or hides the empty image, and passes the clubs to showClubView.
 * showClubView builds the grid, and tapping a tile opens BankuaiDetailActivity with that club's
 * fid and name.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.BankuaiDetailActivity;
import com.sytalio.forum.BankuaiListActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.volley.entity.HomeClubResp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeClubAdapter extends BaseAdapter {

	public HomeClubAdapter(Context context, List<HomeClubResp> list) {
		mContext = context;
		// The list is stored by reference, so the caller's later changes show up after
		// notifyDataSetChanged.
		mList = list;

		mLayoutInflater = LayoutInflater.from(mContext);
		// 显示图片的配置
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_image_loading)
				.showImageForEmptyUri(R.drawable.ic_image_empty)
				.showImageOnFail(R.drawable.ic_image_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

	}

	Context mContext;
	List<HomeClubResp> mList;
	LayoutInflater mLayoutInflater;

	DisplayImageOptions imageOptions;

	@Override
	public int getCount() {
		// The whole grid is one list row, so the count stays at 1 even when there are no clubs; in
		// that case the row shows the empty image.
		return 1;
	}
	
	/**
	 * Counts clubs rather than rows; a null list counts as zero.
	 */
	public int getClubCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// convertView is ignored and a new layout is inflated on every call, so all listeners and
		// tiles are created fresh.
		View view = mLayoutInflater.inflate(R.layout.tab1_club_layout, null);
		
		LinearLayout addClubLayout = (LinearLayout) view.findViewById(R.id.tab1_club_layout_addclub);
		LinearLayout clubLayout = (LinearLayout) view.findViewById(R.id.tab1_club_layout_clublayout);
		ImageView emptyImageView = (ImageView)view.findViewById(R.id.tab1_club_empty);
		
		addClubLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, BankuaiListActivity.class);
				mContext.startActivity(intent);
				
			}
		});
		
		// The empty image is shown for a null or empty list and hidden otherwise.
		if(mList == null || mList.size() == 0){
			emptyImageView.setVisibility(View.VISIBLE);
		}else{
			emptyImageView.setVisibility(View.GONE);
		}
		
		showClubView(clubLayout, mList);
		
		return view;
	}

	/**
	 * Lays the clubs out two per row. Even indexes start a new horizontal row and use itemParams1,
	 * and odd indexes join that row with a 10 dp left margin. The tile width is (display width - 3
	 * × 10 dp) / 2; for example, 1080 px at 3 px per dp gives (1080-90)/2 = 495 px. With five
	 * clubs, three rows are added and the last row holds one tile.
	 */
	private void showClubView(LinearLayout root, List<HomeClubResp> clubList) {
		if (root != null) {
			if (clubList == null || clubList.size() == 0) {
				root.removeAllViews();
				return;
			}

			root.removeAllViews();
			LinearLayout rowLayout = null;
			
			int dp10 = GMViewUtil.dip2px(mContext, 10);

			int width = (GMViewUtil.getDisplayWidth(mContext) - dp10 * 3) / 2;

			LinearLayout.LayoutParams itemParams1 = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams itemParams2 = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
			itemParams2.leftMargin = dp10;
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// All rows share rowParams, which puts each row 10 dp below the one before it.
			rowParams.topMargin = dp10;
			
			for (int i = 0; i < clubList.size(); i++) {
				// Index 0 is even, so rowLayout is always set before any odd index adds to it.
				if(i % 2 == 0){
					rowLayout = new LinearLayout(mContext);
					root.addView(rowLayout, rowParams);
				}
				
				LinearLayout itemLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.tab1_club_item, null);
				ImageView imageView = (ImageView)itemLayout.findViewById(R.id.tab1_club_item_image);
				ImageLoader.getInstance().displayImage(clubList.get(i).getIcon(), imageView, imageOptions);
				
				// 名字
				TextView textTv = (TextView)itemLayout.findViewById(R.id.tab1_club_item_name);
				textTv.setText(clubList.get(i).getName());
				
				// The fid and name are stored under keyed tags so that the shared-style listener
				// below reads them from the tapped tile.
				itemLayout.setTag(R.id.bankuai_tag_fid, clubList.get(i).getFid());
				itemLayout.setTag(R.id.bankuai_tag_name, clubList.get(i).getName());
				
				itemLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String fid = (String) v.getTag(R.id.bankuai_tag_fid);
						String name = (String) v.getTag(R.id.bankuai_tag_name);
						
						Intent intent = new Intent(mContext, BankuaiDetailActivity.class);
						intent.putExtra("BANKUAI_FID", fid);
						intent.putExtra("BANKUAI_NAME", name);
						mContext.startActivity(intent);
					}
				});
				
				if(i % 2 == 0){
					rowLayout.addView(itemLayout, itemParams1);
				}else{
					rowLayout.addView(itemLayout, itemParams2);
				}
				
			}
		}
	}
}
