/*
 * Renders a user's lottery records as list rows and lets a winner claim a prize. getView picks one
 * of two row layouts by record status, fills it from the record, then a status switch sets either
 * the message text or the status button's background. Only status 1 gets a click handler, which
 * passes the row's prize activity id to getPrize. getPrize posts that id with Volley behind a
 * progress dialog and, when the reply parses, opens LotteryAddressActivity with the id the server
 * returned. Rows are inflated anew on every getView call rather than taken from convertView.
 */
package com.sytalio.forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMDateUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.LotteryAddressActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.LotteryGetPrizeReq;
import com.sytalio.forum.volley.entity.LotteryGetPrizeResp;
import com.sytalio.forum.volley.entity.LotteryRecordResp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LotteryRecordAdapter extends BaseAdapter {

	/**
	 * Log tag used when getPrize logs the raw server response.
	 */
	public static final String TAG = "LotteryRecordAdapter";
	Context mContext;
	List<LotteryRecordResp> mList;
	/**
	 * Shared image options for every row: distinct placeholders for loading, empty URI and
	 * failure, disk cache only, RGB_565 bitmaps.
	 */
	DisplayImageOptions imageOptions;

	public LotteryRecordAdapter(Context context, List<LotteryRecordResp> list) {
		mContext = context;
		mList = list;
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_image2_loading)
				.showImageForEmptyUri(R.drawable.ic_image2_empty)
				.showImageOnFail(R.drawable.ic_image2_error)
				.cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked for a position in that case.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids shift whenever the list contents change.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Exactly one of holder or holderWin is filled by the branch below, and the other stays
		// null for the rest of the call.
		View rowView = null;
		Holder holder = null;
		HolderWin holderWin = null;
		// Status 0/3 use the "not won" layout, 1/2/4 the "won" layout
		if ((mList.get(position).getStatus() == 0 || mList.get(position)
				.getStatus() == 3)) {

			// Inflated with a null parent, so the new row does not take layout params from the
			// list.
			rowView = LayoutInflater.from(mContext).inflate(
					R.layout.lottery_notwin_listitem, null);
			holder = new Holder();
			holder.image = (ImageView) rowView
					.findViewById(R.id.lottery_notwin_listitem_logo);
			holder.title = (TextView) rowView
					.findViewById(R.id.lottery_notwin_listitem_title);
			holder.price = (TextView) rowView
					.findViewById(R.id.lottery_notwin_listitem_price);
			holder.coin = (TextView) rowView
					.findViewById(R.id.lottery_notwin_listitem_coin);
			holder.message = (TextView) rowView
					.findViewById(R.id.lottery_notwin_listitem_message);

			ImageLoader.getInstance().displayImage(
					mList.get(position).getItem_image(), holder.image,
					imageOptions);
			holder.title.setText(mList.get(position).getItem_name());
			// Market price and required coin amount are shown with fixed labels before the raw
			// model values.
			holder.price.setText("市场价:" + mList.get(position).getItem_price());
			holder.coin.setText("狗民币:" + mList.get(position).getNeed_gold());

		} else if ((mList.get(position).getStatus() == 2
				|| mList.get(position).getStatus() == 1 || mList.get(position)
				.getStatus() == 4)) {

			rowView = LayoutInflater.from(mContext).inflate(
					R.layout.lottery_win_listitem, null);
			holderWin = new HolderWin();

			holderWin.image = (ImageView) rowView
					.findViewById(R.id.lottery_win_listitem_logo);
			holderWin.title = (TextView) rowView
					.findViewById(R.id.lottery_win_listitem_title);
			holderWin.time = (TextView) rowView
					.findViewById(R.id.lottery_win_listitem_time);
			holderWin.status = (Button) rowView
					.findViewById(R.id.lottery_win_listitem_status_btn);

			ImageLoader.getInstance().displayImage(
					mList.get(position).getItem_image(), holderWin.image,
					imageOptions);
			holderWin.title.setText(mList.get(position).getItem_name());
			// The out timestamp is formatted as year-month-day-hour-minute, followed by the expiry
			// suffix.
			holderWin.time.setText(GMDateUtil.getStringByFormat(
					mList.get(position).getOutTimestamp(),
					GMDateUtil.dateFormatYMDHM) + "过期");

		} else {

			// Any status outside 0 to 4 yields an empty LinearLayout, and the switch's default
			// branch leaves it as is.
			rowView = new LinearLayout(mContext);

		}

		// Each case touches only the holder its status created above: 0 and 3 use holder, 1, 2 and
		// 4 use holderWin. A case added here must match the layout branch, or it reaches the null
		// holder.
		switch (mList.get(position).getStatus()) {
		case 0:
			// Status 0 shows the draw time from the open timestamp in red.
			holder.message.setTextColor(mContext.getResources().getColor(
					R.color.red));
			holder.message.setText("今日"
					+ GMDateUtil.getStringByFormat(mList.get(position)
							.getOpenTimestamp(), GMDateUtil.dateFormatYMDHM)
					+ "开奖");
			break;
		case 1:
			holderWin.status
					.setBackgroundResource(R.drawable.lottery_status_win);
			// The prize activity id is stored on the button so the listener reads it from the
			// clicked view instead of capturing the record.
			holderWin.status.setTag(mList.get(position).getPrize_active_id());
			holderWin.status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String activityId = (String) v.getTag();
					getPrize(activityId);
				}
			});
			break;
		case 2:
			// Statuses 2 and 4 only change the button background; since the row is freshly
			// inflated, the button carries no click listener.
			holderWin.status
					.setBackgroundResource(R.drawable.lottery_status_already_get);
			break;
		case 3:
			holder.message.setTextColor(mContext.getResources().getColor(
					R.color.black));
			// Status 3 shows a fixed not-won message in black.
			holder.message.setText("未中奖，再接再励");
			break;
		case 4:
			holderWin.status
					.setBackgroundResource(R.drawable.lottery_status_expired);
			break;
		default:
			break;
		}

		return rowView;
	}

	/**
	 * Views of the not-won row; kept only for the duration of getView and never set as a view tag.
	 */
	class Holder {
		ImageView image;
		TextView title;
		TextView price;
		TextView coin;
		TextView message;
	}

	/**
	 * Views of the won row, including the status button whose background reflects statuses 1, 2
	 * and 4.
	 */
	class HolderWin {
		ImageView image;
		TextView title;
		TextView time;
		Button status;
	}

	/**
	 * Sends a claim request for one prize activity. A progress dialog is shown first, and both the
	 * success and the error listener dismiss it before anything else.
	 */
	private void getPrize(String activityId) {
		UtilWidget.showProgressDialog(mContext, R.string.please_wait, false);
		// A new RequestQueue is created for each claim rather than kept on the adapter.
		RequestQueue mRequestQueue = Volley.newRequestQueue(mContext);

		final LotteryGetPrizeReq mRequestParam = new LotteryGetPrizeReq();
		// The activity id taken from the button tag becomes the request's id field, wrapped in
		// RequestParam, which supplies the URL and the JSON body.
		mRequestParam.id = activityId;

		RequestParam<LotteryGetPrizeReq> request = new RequestParam<LotteryGetPrizeReq>();
		request.setData(mRequestParam);

		Response.Listener<ResponseParam> listener = new Response.Listener<ResponseParam>() {
			@Override
			public void onResponse(ResponseParam response) {
				UtilWidget.cancelProgressDialog();
				Log.i(TAG, response.toString());

				// When the server flags failure, its own display message is toasted and no screen
				// is opened.
				if (response.isReqSuccess()) {

					try {
						// The response data string is parsed into LotteryGetPrizeResp; a
						// JsonSyntaxException stops navigation and shows a parse-failure toast
						// instead.
						LotteryGetPrizeResp mData = LotteryGetPrizeResp
								.getData(response.getStrData());
						String id = mData.getId();

						Intent intent = new Intent(mContext,
								LotteryAddressActivity.class);
						// LotteryAddressActivity receives the id from the response under this key,
						// not the id that was sent.
						intent.putExtra("KEY_ACTIVITYS_ID",
								id);
						mContext.startActivity(intent);

					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						UtilWidget.showToast(mContext, R.string.parse_json_fail);
					}

				} else {
					UtilWidget.showToast(mContext, response.getShowMessage());
				}
			}

		};

		// Network or Volley failures end here and are turned into a readable message by
		// ShowVolleyError.
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				UtilWidget.cancelProgressDialog();
				UtilWidget.showToast(mContext,
						ShowVolleyError.showErrorDetail(error));
			}
		};

		// The request posts the JSON string from RequestParam to its URL and routes results to the
		// two listeners above.
		SytalioStringRequest volleyRequest = new SytalioStringRequest(
				request.getUrl(), request.jsonString(), listener, errorListener);

		mRequestQueue.add(volleyRequest);
	}

}
