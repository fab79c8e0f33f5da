/*
 * Shows the user's private-chat conversations in a pull-to-refresh list, loaded page by page from
 * the server through Volley into mDataList, which ChatListAdapter renders. Pulling down resets the
 * request to the first page and replaces the list. Scrolling to the bottom advances the page and
 * appends, and a failed append steps the page back. A new-message broadcast marks the matching
 * conversation as having news, or reloads from the first page when none matches. Tapping opens
 * ChattingActivity for a result that can clear a row's news flag, long-pressing offers deletion,
 * and leaving sets RESULT_ALL_READED when no conversation still has news.
 */
package com.sytalio.forum;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.sytalio.forum.ui.notify_chat.CheckNotifyService;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMDateUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.adapter.ChatListAdapter;
import com.sytalio.forum.ui.notify_chat.ChattingActivity;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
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

public class ChatListActivity extends BaseActivity {

	public static final String TAG = "ChatListActivity";

	/**
	 * Result code given to setResult by checkAllNewMessage when no loaded conversation still
	 * carries the news flag.
	 */
	public static final int RESULT_ALL_READED= 89;

	public static final String KEY_USER_ID= "KEY_USER_ID";
	public static final String KEY_PLID= "KEY_PLID";

	private PullToRefreshListView mPullRefreshListView;

	/**
	 * Paging state for the list request. The refresh listeners advance and reset page, the
	 * response handlers step it back, and count is the page size used to detect the last page.
	 */
	private MyChatListReq mRequestParam = new MyChatListReq();

	/**
	 * Backing list shared with mAdapter; each change to it is followed by notifyDataSetChanged so
	 * the view matches.
	 */
	private List<MyChatListResp> mDataList = new ArrayList<MyChatListResp>();

	private ChatListAdapter mAdapter;
	/**
	 * Position of the last tapped row, read back in onActivityResult to clear that row's news
	 * flag.
	 */
	private int mCurrClickPosition;

	EditText mEditText;
	Button mSendBtn;

	/**
	 * One request object reused for every delete; deleteData overwrites its plid on each call.
	 */
	MyChatDeleteReq mChatDeleteReq = new MyChatDeleteReq();
	/**
	 * Entry chosen by the latest long-press. The dialog reads its plid, and a successful delete
	 * response removes this same entry from the list.
	 */
	private MyChatListResp mCurrDeleteData;

	/**
	 * Tells the shared response handlers whether the pending request appends a page (true) or
	 * replaces the list (false).
	 */
	private boolean isLoadMore = false;

	/**
	 * Created by the first getData call and reused for later list requests; stopped in onDestroy.
	 */
	private RequestQueue mChatListQueue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;

		setAbContentView(R.layout.common_pulltorefresh_layout);

		initTitle();

		initView();

	}

	private void initTitle() {
		AbTitleBar mAbTitleBar = getTitleBar();

		mAbTitleBar.setTitleText("私信");

		// The title-bar back button records the result before finish, just as the hardware back
		// key does.
		mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						checkAllNewMessage();
						finish();
					}
				});

	}

	@Override
	public void onResume(){
		super.onResume();

		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_HAVE_CHATTING_NEWS_MSG_NOTIFY");
		// While the screen is shown, each new-message broadcast is passed to refreshNewMessage.
		registerReceiver(mReceiver, filter);

		// poll for new messages more often while this screen is open
		CheckNotifyService.setFastRefresh(true);
		// The start intent is sent after the fast-refresh flag changes.
		startService(CheckNotifyService.createServiceIntent());

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs on the key press, before super.onKeyDown handles back, so setResult is called
		// before the activity finishes.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
			checkAllNewMessage();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy(){
		unregisterReceiver(mReceiver);

		// Turns fast refresh off again on leaving and sends a fresh start intent, mirroring
		// onResume.
		CheckNotifyService.setFastRefresh(false);
		startService(CheckNotifyService.createServiceIntent());

		// Still null if getData never ran.
		if (mChatListQueue != null) {
			mChatListQueue.stop();
		}

		super.onDestroy();
	}

	protected void initView() {

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.common_pulltorefresh_listview);


		// Further pages load when the list is scrolled to the bottom, not by pulling up; pulling
		// down still refreshes.
		mPullRefreshListView.setPullLoadEnabled(false);
		mPullRefreshListView.setPullRefreshEnabled(true);
		mPullRefreshListView.setScrollLoadEnabled(true);
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		mAdapter = new ChatListAdapter(this, mDataList);
		actualListView.setAdapter(mAdapter);

		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Saved so onActivityResult knows which row the chat screen was opened from.
				mCurrClickPosition = position;
				MyChatListResp item = (MyChatListResp)parent.getAdapter().getItem(position);

				Intent intent = new Intent(ChatListActivity.this, ChattingActivity.class);
				intent.putExtra(ChatListActivity.KEY_USER_ID, item.getUserid());
				intent.putExtra(ChatListActivity.KEY_PLID, item.getPlid());
				intent.putExtra("KEY_USERNAME", item.getNickname());
				// Request code 1; onActivityResult checks only the result code.
				startActivityForResult(intent, 1);
			}
		});

		actualListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Kept in a field because the dialog's click handler and the later delete response
				// both need it after this callback returns.
				mCurrDeleteData = (MyChatListResp) parent.getAdapter().getItem(position);
				new AlertDialog.Builder(ChatListActivity.this)
						.setTitle(mCurrDeleteData.getNickname())
						.setItems(new String[]{"删除聊天记录"}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								deleteData(mCurrDeleteData.getPlid());
							}
						})
						.create().show();

				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				// Together with setHasMoreData(true), a pull-down restarts paging from the first
				// page even after the end was reached.
				mRequestParam.resetPage();
				mPullRefreshListView.setHasMoreData(true);
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				// The response and error handlers undo this step when the page cannot be loaded.
				mRequestParam.plusPage();
				getData();
			}
		});
		// Triggers the first load without waiting for the user to pull.
		mPullRefreshListView.doPullRefreshing(true, 100);
	}

	/**
	 * Sends mRequestParam as JSON through the shared queue. Pull-down, scroll-load and
	 * refreshNewMessage all end here, and isLoadMore decides how the response is merged.
	 */
	public void getData() {
		if (mChatListQueue == null) {
			mChatListQueue = Volley.newRequestQueue(this);
		}
		RequestQueue mRequestQueue = mChatListQueue;
		RequestParam<MyChatListReq> request = new RequestParam<>();
		request.setData(mRequestParam);

		SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
				new Response.Listener<ResponseParam>() {
					@Override
					public void onResponse(ResponseParam response) {
						// Both indicators are completed whichever load was running, because the
						// handler does not track which one started.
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

								// Appending keeps the earlier pages; a refresh clears first, so
								// the list then holds only the first page.
								if (isLoadMore) {
									mDataList.addAll(returnList);
									mAdapter.notifyDataSetChanged();
								} else {
									mDataList.clear();
									mDataList.addAll(returnList);
									mAdapter.notifyDataSetChanged();
								}

								// A short page marks the end. With a count of 20 and 7 rows
								// returned, scroll-loading stops until the next pull-down turns it
								// back on.
								if (returnList.size() < mRequestParam.count) {
									mPullRefreshListView.setHasMoreData(false);
								}

							} catch (JsonSyntaxException e) {
								e.printStackTrace();
								// A load-more that cannot be read steps the page back as well.
								if (isLoadMore) {
									mRequestParam.page--;
								}
								UtilWidget.showToast(ChatListActivity.this, R.string.parse_json_fail);
							}
						} else {
							// An empty result is not treated as an error: it ends paging without a
							// toast and, by the condition above, keeps the advanced page.
							if (response.isNotData()) {
								mPullRefreshListView.setHasMoreData(false);
							} else {
								UtilWidget.showToast(ChatListActivity.this, response.getShowMessage());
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
						UtilWidget.showToast(ChatListActivity.this, ShowVolleyError.showErrorDetail(error));
					}
				});

		mRequestQueue.add(volleyRequest);
	}

	/**
	 * Asks the server to delete the conversation with the given plid and, on success, removes
	 * mCurrDeleteData from the list. Each call builds its own request queue instead of using
	 * mChatListQueue.
	 */
	private void deleteData(String plid) {

		mChatDeleteReq.plid = plid;

		RequestQueue mRequestQueue = Volley.newRequestQueue(this);
		RequestParam<MyChatDeleteReq> request = new RequestParam<>();
		request.setData(mChatDeleteReq);
		SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
				new Response.Listener<ResponseParam>() {
					@Override
					public void onResponse(ResponseParam response) {

						if (response.isReqSuccess()) {
							try {
								// The row goes only after the server confirms; a refused or failed
								// delete leaves it in place and shows a toast.
								mDataList.remove(mCurrDeleteData);
								mAdapter.notifyDataSetChanged();
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
								UtilWidget.showToast(ChatListActivity.this, R.string.parse_json_fail);
							}
						} else {
							UtilWidget.showToast(ChatListActivity.this, response.getShowMessage());
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UtilWidget.showToast(ChatListActivity.this, ShowVolleyError.showErrorDetail(error));
					}
				});

		mRequestQueue.add(volleyRequest);
	}

	/**
	 * Registered in onResume and unregistered in onDestroy.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ACTION_HAVE_CHATTING_NEWS_MSG_NOTIFY")) {
				// The extra may be missing; refreshNewMessage ignores a null model.
				CheckNewMessageResp model = (CheckNewMessageResp)intent.getSerializableExtra("KEY_HAVE_NEW_CHAT");

				refreshNewMessage(model);

			}
		}
	};

	/**
	 * Finds the first conversation whose user id equals the message's author id, marks it as
	 * having news and shows the new text and time. When no loaded conversation matches, the list
	 * is reloaded from the first page so the new conversation appears.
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
			// isLoadMore is cleared first so the response replaces the list instead of appending
			// to it.
			mRequestParam.resetPage();
			getData();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result of 88 clears the news flag on the row tapped last; any other result leaves it
		// set.
		if (resultCode == 88) {
			mDataList.get(mCurrClickPosition).setNews(false);
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Sets RESULT_ALL_READED only when no loaded conversation has news, which includes an empty
	 * list. Otherwise the result stays as it was before.
	 */
	private void checkAllNewMessage() {
		if (null != mDataList) {
			boolean isHaveNews = false;
			for (MyChatListResp item:mDataList){
				if (item.isNews()) {
					isHaveNews = true;
					break;
				}
			}

			if (!isHaveNews) {
				setResult(RESULT_ALL_READED);
			}

		}

	}

}
