/*
 * Shows the private-chat conversations in a pull-to-refresh list inside a fragment, paged from the
 * server into mDataList. Pulling down replaces the list, scrolling to the bottom appends, and a
 * failed append steps the page back. Long-press deletion and new-message broadcasts work as in
 * ChatListActivity. List and delete requests share one lazily created Volley queue, which
 * onDestroy stops and drops. Tapping a row opens ChattingActivity without asking for a result, so
 * nothing here clears a conversation's news flag, reports a result to the host or changes the
 * polling service's refresh rate.
 */
package com.sytalio.forum;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMDateUtil;
import com.common.utils.GMDipHelper;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.adapter.ChatListAdapter;
import com.sytalio.forum.ui.notify_chat.ChattingActivity;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.CheckNewMessageResp;
import com.sytalio.forum.volley.entity.MyChatDeleteReq;
import com.sytalio.forum.volley.entity.MyChatListReq;
import com.sytalio.forum.volley.entity.MyChatListResp;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ChatListFragment extends BaseFragment {

	public static final String TAG = "ChatListActivity";

	public static final String KEY_USER_ID= "KEY_USER_ID";
	public static final String KEY_PLID= "KEY_PLID";

	private PullToRefreshListView mPullRefreshListView;

	/**
	 * Paging state for the list request. The refresh listeners advance and reset page, the
	 * handlers step it back, and count is the page size that detects the last page.
	 */
	private MyChatListReq mRequestParam = new MyChatListReq();

	/**
	 * Backing list shared with mAdapter; each change to it is followed by notifyDataSetChanged.
	 */
	private List<MyChatListResp> mDataList = new ArrayList<MyChatListResp>();

	private ChatListAdapter mAdapter;

	EditText mEditText;
	Button mSendBtn;

	MyChatDeleteReq mChatDeleteReq = new MyChatDeleteReq();
	/**
	 * Entry from the latest long-press, read by the dialog and removed by a successful delete
	 * response.
	 */
	private MyChatListResp mCurrDeleteData;

	/**
	 * True while the pending list request appends a page, false while it replaces the list.
	 */
	private boolean isLoadMore = false;

	private RequestQueue mQueue;

	/**
	 * Built lazily on the application context and shared by getData and deleteData. onDestroy
	 * stops it and nulls the field, so a later call would build a new queue.
	 */
	private RequestQueue getRequestQueue() {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
		}
		return mQueue;
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.common_pulltorefresh_layout, null);
		// Adds 10dp of top padding, converted to pixels for the device's density.
		root.setPadding(0, GMDipHelper.dip2px(getActivity(),10), 0, 0);
		initView(root);

		return root;

	}

	@Override
	public void onResume(){
		super.onResume();

		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_HAVE_CHATTING_NEWS_MSG_NOTIFY");
		// Registered on the host activity's context until onDestroy unregisters it.
		getActivity().registerReceiver(mReceiver, filter);

	}

	@Override
	public void onDestroy(){
		getActivity().unregisterReceiver(mReceiver);
		// Still null if no request was ever sent.
		if (mQueue != null) {
			mQueue.stop();
			mQueue = null;
		}

		super.onDestroy();
	}

	protected void initView(View root) {

		mPullRefreshListView = (PullToRefreshListView) root.findViewById(R.id.common_pulltorefresh_listview);


		mPullRefreshListView.setPullLoadEnabled(false);
		mPullRefreshListView.setPullRefreshEnabled(true);
		// Further pages load when the list is scrolled to the bottom, not by pulling up.
		mPullRefreshListView.setScrollLoadEnabled(true);
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		mAdapter = new ChatListAdapter(getActivity(), mDataList);
		actualListView.setAdapter(mAdapter);

		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MyChatListResp item = (MyChatListResp)parent.getAdapter().getItem(position);

				Intent intent = new Intent(getActivity(), ChattingActivity.class);
				intent.putExtra(ChatListFragment.KEY_USER_ID, item.getUserid());
				intent.putExtra(ChatListFragment.KEY_PLID, item.getPlid());
				intent.putExtra("KEY_USERNAME", item.getNickname());
				// A plain start: no result comes back to this fragment.
				startActivity(intent);
			}
		});

		actualListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Kept in a field because the dialog and the later delete response both need it.
				mCurrDeleteData = (MyChatListResp) parent.getAdapter().getItem(position);
				new AlertDialog.Builder(getActivity())
						.setTitle(mCurrDeleteData.getNickname())
						.setItems(new String[]{"删除聊天记录"}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								deleteData(mCurrDeleteData.getPlid());
							}
						})
						.create().show();

				return true;
			}
		});

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				// With setHasMoreData(true), a pull-down restarts paging from the first page even
				// after the end was reached.
				mRequestParam.resetPage();
				mPullRefreshListView.setHasMoreData(true);
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				// The handlers undo this step if the page cannot be loaded.
				mRequestParam.plusPage();
				getData();
			}
		});
		// Triggers the first load without a user pull.
		mPullRefreshListView.doPullRefreshing(true, 100);
	}

	public void getData() {
		RequestQueue mRequestQueue = getRequestQueue();
		RequestParam<MyChatListReq> request = new RequestParam<>();
		request.setData(mRequestParam);

		SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
				new Response.Listener<ResponseParam>() {
					@Override
					public void onResponse(ResponseParam response) {
						// Both indicators are completed whichever load was running.
						mPullRefreshListView.onPullDownRefreshComplete();
						mPullRefreshListView.onPullUpRefreshComplete();
						mPullRefreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
						// A load-more that the server refuses steps the page back, so the next one
						// asks for it again.
						if (isLoadMore && !response.isReqSuccess() && !response.isNotData()) {
							mRequestParam.page--;
						}

						if (response.isReqSuccess()) {
							try {
								List<MyChatListResp> returnList = MyChatListResp.getData(response.getStrData());

								// Appending keeps earlier pages; a refresh clears first, so the
								// list holds only the first page.
								if (isLoadMore) {
									mDataList.addAll(returnList);
									mAdapter.notifyDataSetChanged();
								} else {
									mDataList.clear();
									mDataList.addAll(returnList);
									mAdapter.notifyDataSetChanged();
								}

								// A short page ends paging. With a count of 10 and 3 rows
								// returned, scroll-loading stops until the next pull-down.
								if (returnList.size() < mRequestParam.count) {
									mPullRefreshListView.setHasMoreData(false);
								}

							} catch (JsonSyntaxException e) {
								e.printStackTrace();
								// A load-more that cannot be read steps the page back as well.
								if (isLoadMore) {
									mRequestParam.page--;
								}
								UtilWidget.showToast(getActivity(), R.string.parse_json_fail);
							}
						} else {
							// An empty result ends paging quietly and keeps the advanced page.
							if (response.isNotData()) {
								mPullRefreshListView.setHasMoreData(false);
							} else {
								UtilWidget.showToast(getActivity(), response.getShowMessage());
							}

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mPullRefreshListView.onPullDownRefreshComplete();
						mPullRefreshListView.onPullUpRefreshComplete();
						// A failed load-more steps the page back, so the next one asks for it again.
						if (isLoadMore) {
							mRequestParam.page--;
						}
						UtilWidget.showToast(getActivity(), ShowVolleyError.showErrorDetail(error));
					}
				});

		mRequestQueue.add(volleyRequest);
	}

	private void deleteData(String plid) {

		// The shared request object is overwritten on each call.
		mChatDeleteReq.plid = plid;

		RequestQueue mRequestQueue = getRequestQueue();
		RequestParam<MyChatDeleteReq> request = new RequestParam<>();
		request.setData(mChatDeleteReq);
		SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
				new Response.Listener<ResponseParam>() {
					@Override
					public void onResponse(ResponseParam response) {

						if (response.isReqSuccess()) {
							try {
								// The row goes only after the server confirms; otherwise a toast
								// is shown and the row stays.
								mDataList.remove(mCurrDeleteData);
								mAdapter.notifyDataSetChanged();
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
								UtilWidget.showToast(getActivity(), R.string.parse_json_fail);
							}
						} else {
							UtilWidget.showToast(getActivity(), response.getShowMessage());
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UtilWidget.showToast(getActivity(), ShowVolleyError.showErrorDetail(error));
					}
				});

		mRequestQueue.add(volleyRequest);
	}

	@Override
	String getLogTag() {
		return TAG;
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ACTION_HAVE_CHATTING_NEWS_MSG_NOTIFY")) {
				// The extra may be missing; a null model is ignored.
				CheckNewMessageResp model = (CheckNewMessageResp)intent.getSerializableExtra("KEY_HAVE_NEW_CHAT");

				refreshNewMessage(model);

			}
		}
	};

	/**
	 * Marks the first conversation whose user id equals the author id as having news and updates
	 * its text and time. When none matches, the list is reloaded from the first page.
	 */
	private void refreshNewMessage(CheckNewMessageResp newMessage) {
		if (newMessage != null) {
			for (MyChatListResp item:mDataList){
				if (item.getUserid().equals(newMessage.getAuthorid())) {
					item.setNews(true);
					item.setLastdateline(newMessage.getDateline());
					item.setLastmessage(newMessage.getMessage());

					mAdapter.notifyDataSetChanged();

					return;
				}
			}
			// message from a conversation not in the list yet
			isLoadMore = false;
			// isLoadMore is cleared first so the response replaces the list.
			mRequestParam.resetPage();
			getData();

		}
	}

}
