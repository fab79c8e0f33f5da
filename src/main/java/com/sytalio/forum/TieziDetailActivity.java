/*
 * Shows one forum thread as a pull-to-refresh list of floors, with a header for the thread title
 * block and title-bar toggles for owner-only view, reversed order and sharing. The thread id comes
 * from the launching intent or from saved state and is kept in mRequestParam, which also carries
 * the page, owner and order sent with each request. Every refresh or load-more goes through
 * getData, which posts the request on a Volley queue created on first use. A pull-down resets the
 * page and replaces mData, while a load-more raises the page and appends; failed load-mores step
 * the page back. The first successful response sets the share parameters, and each full refresh
 * rebuilds the header and the reply button. getData2 repeats the same response handling through
 * GMLoadManager with a cache model.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMDateUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.adapter.FloorListAdapter;
import com.sytalio.forum.cachedata.CacheModel;
import com.sytalio.forum.cachedata.GMLoadDataRespable;
import com.sytalio.forum.cachedata.GMLoadManager;
import com.sytalio.forum.http.GMError;
import com.gm.share.ShareDialog;
import com.gm.share.ShareParamModel;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.TieziDetailReq;
import com.sytalio.forum.volley.entity.TieziDetailResp;
import com.sytalio.forum.volley.entity.TieziFloorModel;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详细页面
 */
public class TieziDetailActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "TieziDetailActivity";
	private PullToRefreshListView mPullRefreshListView;
	private FloorListAdapter mAdapter;
	// 请求参数
	private TieziDetailReq mRequestParam = new TieziDetailReq();
	/**
	 * Latest parsed response. It stays null until the first successful load, and all three
	 * title-bar buttons ignore input while it is null.
	 */
	private TieziDetailResp mTieziDetailResp;
	/**
	 * Changed only in place with clear and addAll and never reassigned; each change is followed by
	 * notifyDataSetChanged on the adapter built with it.
	 */
	private List<TieziFloorModel> mData = new ArrayList<TieziFloorModel>();
	/**
	 * Set by the refresh listener just before each getData. The response callbacks read it to
	 * choose between append and replace and to decide whether to step the page back.
	 */
	private boolean isLoadMore = false;// 是否加载更多数据
	/**
	 * Makes setShareParam run only after the first successful response.
	 */
	private boolean isFirstLoad = true;
	private ShareDialog mShareDialog;
	/**
	 * The same key serves as the intent extra and the saved-state entry.
	 */
	public static final String KEY_TID = "KEY_TID";// 帖子ID
	private LinearLayout mTitleLayout;
	/**
	 * Created lazily in getData and stopped in onDestroy; it stays null if no load ever ran.
	 */
	private RequestQueue mVolleyQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GMLog.i(TAG, "onCreate");
		setAbContentView(R.layout.tiezi_detail_layout);
		mContext = this;
		mShareDialog = new ShareDialog(this);
		// The tid must be set before initView, which passes it to the adapter and starts the first
		// refresh.
		if (savedInstanceState != null) {
			mRequestParam.tid = savedInstanceState.getString(KEY_TID);
		} else {
			mRequestParam.tid = getIntent().getStringExtra(KEY_TID);
		}
		initTitle();
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saving the tid lets a recreated activity reload the same thread.
		outState.putString(KEY_TID, mRequestParam.tid);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		if (mVolleyQueue != null) {
			mVolleyQueue.stop();
		}
		super.onDestroy();
	}

	private void initTitle() {
		// 初始化顶部栏
		AbTitleBar mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
		// 初始化右侧按钮
		CheckBox ownerBtn = new CheckBox(this);
		ownerBtn.setButtonDrawable(R.drawable.title_bar_owner);
		// When checked, the request asks only for the owner's floors by louzhuid; when unchecked,
		// owner 0 asks for all. The list then scrolls to the top and a pull-down refresh starts,
		// which resets the page and replaces the data.
		ownerBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (mTieziDetailResp != null) {
					if (arg1) {
						mRequestParam.setOwner(mTieziDetailResp.getLouzhuid());
						UtilWidget.showToast(TieziDetailActivity.this, "只看楼主");
					} else {
						mRequestParam.setOwner(0);
						UtilWidget.showToast(TieziDetailActivity.this, "查看全部");
					}
					((ListView) mPullRefreshListView.getRefreshableView())
							.setSelection(0);
					mPullRefreshListView.doPullRefreshing(true, 20);
				}
			}
		});
		CheckBox orderBtn = new CheckBox(this);
		orderBtn.setButtonDrawable(R.drawable.title_bar_order);
		orderBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (mTieziDetailResp != null) {
					// The order flag is kept both on the request, for what the server returns, and
					// on the adapter, for how rows are shown.
					mRequestParam.setInvertedOrder(arg1);
					((ListView) mPullRefreshListView.getRefreshableView())
							.setSelection(0);
					mPullRefreshListView.doPullRefreshing(true, 20);
					if (arg1) {// 倒序
						UtilWidget.showToast(TieziDetailActivity.this, "倒序查看");
						if (mAdapter != null) {
							mAdapter.setInvertedOrder(true);
						}
					} else {// 正序
						UtilWidget.showToast(TieziDetailActivity.this, "正序查看");
						if (mAdapter != null) {
							mAdapter.setInvertedOrder(false);
						}
					}
				}
			}
		});
		CheckBox shareBtn = new CheckBox(this);
		shareBtn.setButtonDrawable(R.drawable.title_bar_share);
		// Share listens for clicks rather than check changes. It opens the dialog only once a
		// response exists, because the share parameters are set on the first successful load.
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mTieziDetailResp != null) {
					mShareDialog.show();
				}
			}
		});

		// The views are added in this order: owner, order, share.
		mAbTitleBar.addRightView(ownerBtn);
		mAbTitleBar.addRightView(orderBtn);
		mAbTitleBar.addRightView(shareBtn);
	}

	protected void initView() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.tiezi_detail_listview);
		// Pull-up loading is off and scroll loading is on, so reaching the end of the list is what
		// drives load-more.
		mPullRefreshListView.setPullLoadEnabled(false);
		mPullRefreshListView.setPullRefreshEnabled(true);
		mPullRefreshListView.setScrollLoadEnabled(true);
		ListView listview = mPullRefreshListView.getRefreshableView();
		// 设置标题部分
		mTitleLayout = new LinearLayout(this);
		// The header is added before setAdapter, which older Android versions require for ListView
		// headers.
		listview.addHeaderView(mTitleLayout);
		// 设置listview
		mAdapter = new FloorListAdapter(this, mData, mRequestParam.tid);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down goes back to the first page and re-enables more data, because an
				// earlier short page may have turned it off.
				isLoadMore = false;
				mRequestParam.resetPage();
				mPullRefreshListView.setHasMoreData(true);
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is raised before the request; each failure path in the callbacks lowers
				// it again.
				isLoadMore = true;
				mRequestParam.plusPage();
				getData();
			}
		});
		// Starts the first load as a pull-down refresh, so it follows the reset-and-replace path.
		mPullRefreshListView.doPullRefreshing(true, 20);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	// 刷新UI
	private void refreshTitleUI(TieziDetailResp model) {
		// 设置标题部分
		LinearLayout gviewItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tiezi_detail_title_layout,null);
		// Clearing first makes each full refresh replace the header content instead of stacking
		// another copy.
		mTitleLayout.removeAllViews();
		mTitleLayout.addView(gviewItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView text = (TextView) gviewItem.findViewById(R.id.tiezi_detail_title_text);
		text.setText(model.getSubject());
		TextView views = (TextView) gviewItem.findViewById(R.id.tiezi_detail_title_views);
		views.setText(model.getViews());
		TextView replies = (TextView) gviewItem.findViewById(R.id.tiezi_detail_title_replices);
		replies.setText(model.getReplies());
		TextView bankuaiTv = (TextView) gviewItem.findViewById(R.id.tiezi_detail_title_bankuai);
		bankuaiTv.setText(model.getForum_name());
		// The forum id and name ride on the view's tags, so the listener reads the values set by
		// the latest refresh.
		bankuaiTv.setTag(R.id.bankuai_tag_fid, model.getFid());
		bankuaiTv.setTag(R.id.bankuai_tag_name, model.getForum_name());
		bankuaiTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String fid = (String) v.getTag(R.id.bankuai_tag_fid);
				String name = (String) v.getTag(R.id.bankuai_tag_name);
				Intent intent = new Intent(TieziDetailActivity.this, BankuaiDetailActivity.class);
				intent.putExtra("BANKUAI_FID", fid);
				intent.putExtra("BANKUAI_NAME", name);
				startActivity(intent);
			}
		});
		// The reply button comes from the activity layout, not the header. Its tags come from the
		// current response and tid, and its listener is replaced on every full refresh.
		View replyLouzuBtn = findViewById(R.id.tiezi_detail_commentbtn);
		replyLouzuBtn.setTag(R.id.tiezi_reply_tag_fid, mTieziDetailResp.getFid());
		replyLouzuBtn.setTag(R.id.tiezi_reply_tag_tid, mRequestParam.tid);
		replyLouzuBtn.setTag(R.id.tiezi_reply_tag_message, mTieziDetailResp.getSubject());
		replyLouzuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reply screen opens only when the login check passes.
				if (UserLoginUtil.checkLogin(mContext, true)) {// 是否已登录
					String fid = (String) v.getTag(R.id.tiezi_reply_tag_fid);
					String tid = (String) v.getTag(R.id.tiezi_reply_tag_tid);
					String message = (String) v.getTag(R.id.tiezi_reply_tag_message);
					Intent intent = new Intent(TieziDetailActivity.this, TieziReplyActivity.class);
					intent.putExtra("KEY_FID", fid);
					intent.putExtra("KEY_TID", tid);
					intent.putExtra("KEY_MESSAGE", message);
					startActivity(intent);
				}
			}
		});
	}

	// -----------------------------------
	// 下载数据
	// 使用加载管理器加载数据
	private void getData2() {
		// A new manager is created on each call. Both its callbacks end the pull-down and pull-up
		// states, since either kind of load may be in progress.
		GMLoadManager httpRequest = new GMLoadManager();
		httpRequest.loadData(CacheModel.CONFIG_CACHE_MODEL_ML, mRequestParam,
				new GMLoadDataRespable() {
					@Override
					public void onResponse(ResponseParam resp) {
						mPullRefreshListView.onPullDownRefreshComplete();
						mPullRefreshListView.onPullUpRefreshComplete();
						// 设置上次更新时间的label
						mPullRefreshListView.setLastUpdatedLabel(GMDateUtil
								.getLastUpdateTime());
						// A load-more that the server refuses steps the page back, so the next one
						// asks for it again.
						if (isLoadMore && !resp.isReqSuccess() && !resp.isNotData()) {
							mRequestParam.page--;
						}
						if (resp.isReqSuccess()) {// 响应数据成功
							try {
								// 解析json
								mTieziDetailResp = TieziDetailResp
										.getData(resp.getStrData());
								// Only the first successful parse sets share parameters; later
								// pages and toggles keep them.
								if (isFirstLoad) {// 第一次加载
									isFirstLoad = false;
									// 设置分享参数
									setShareParam();
								}
								if (isLoadMore) {// 加载更多数据
									// Appended pages leave the header, total count and owner info
									// as the last full refresh set them.
									mData.addAll(mTieziDetailResp.getPosts());
									mAdapter.notifyDataSetChanged();
								} else {// 正常刷新数据
									// A full refresh replaces the rows and updates the adapter's
									// total and owner before the header is rebuilt.
									mData.clear();
									mData.addAll(mTieziDetailResp.getPosts());
									mAdapter.setTotalFollorCount(mTieziDetailResp.getPostcount());
									mAdapter.setLouzu(mTieziDetailResp.getLouzhu());
									mAdapter.notifyDataSetChanged();
									refreshTitleUI(mTieziDetailResp);
								}
								// A short page marks the end: if count is 20 and 7 floors arrive,
								// load-more is turned off until the next pull-down.
								if (mTieziDetailResp.getPosts().size() < mRequestParam.count) {
									mPullRefreshListView.setHasMoreData(false);
								}

							} catch (JsonSyntaxException e) {
								e.printStackTrace();
								// A load-more that cannot be read steps the page back as well.
								if (isLoadMore) {
									mRequestParam.page--;
								}
								UtilWidget.showToast(getApplicationContext(),
										R.string.parse_json_fail);
							}

						} else if (resp.isNotLogin()) {// 未登录
							UtilWidget.showToast(mContext,resp.getShowMessage());// 提示用户登录
						} else if (resp.isTokenExpired()) {// 登录过期
							UtilWidget.showToast(mContext,resp.getShowMessage());// 提示用户登录
						} else if (resp.isNotData()) {// 没有数据
							// An empty result on a pull-down leaves the current list unchanged;
							// only a load-more turns off more data.
							if (isLoadMore) {
								mPullRefreshListView.setHasMoreData(false);
							}
						} else {
							UtilWidget.showToast(mContext,resp.getShowMessage());// 提示操作失败信息
						}
					}

					@Override
					public void onError(GMError err) {
						mPullRefreshListView.onPullDownRefreshComplete();
						mPullRefreshListView.onPullUpRefreshComplete();
						// A failed load-more steps the page back, so the next one asks for it again.
						if (isLoadMore) {
							mRequestParam.page--;
						}
						UtilWidget.showToast(getApplicationContext(),err.getMessage());

					}
				});
	}

	// --------------------获取数据
	// 使用volley获取数据
	private void getData() {
		// The Volley request queue is created on the first call and reused afterwards.
		RequestQueue mRequestQueue;
		// 实例化一个请求队列
		if (mVolleyQueue == null) {
			mVolleyQueue = Volley.newRequestQueue(this);
		}
		// The request carries mRequestParam as it stands now, with its page, owner and order,
		// turned into the JSON body by jsonString.
		mRequestQueue = mVolleyQueue;
		RequestParam<TieziDetailReq> param = new RequestParam<TieziDetailReq>();
		param.setData(mRequestParam);

		SytalioStringRequest stringRequest = new SytalioStringRequest(
				param.getUrl(), param.jsonString(),
				new Response.Listener<ResponseParam>() {
					@Override
					public void onResponse(ResponseParam resp) {
						mPullRefreshListView.onPullDownRefreshComplete();
						mPullRefreshListView.onPullUpRefreshComplete();
						// 设置上次更新时间的label
						mPullRefreshListView.setLastUpdatedLabel(GMDateUtil
								.getLastUpdateTime());
						// A load-more that the server refuses steps the page back, so the next one
						// asks for it again.
						if (isLoadMore && !resp.isReqSuccess() && !resp.isNotData()) {
							mRequestParam.page--;
						}
						if (resp.isReqSuccess()) {// 响应数据成功
							try {
								// 解析json
								mTieziDetailResp = TieziDetailResp
										.getData(resp.getStrData());
								if (isFirstLoad) {// 第一次加载
									isFirstLoad = false;
									// 设置分享参数
									setShareParam();
								}
								if (isLoadMore) {// 加载更多数据
									mData.addAll(mTieziDetailResp.getPosts());
									mAdapter.notifyDataSetChanged();
								} else {// 正常刷新数据
									mData.clear();
									mData.addAll(mTieziDetailResp.getPosts());
									mAdapter.setTotalFollorCount(mTieziDetailResp.getPostcount());
									mAdapter.setLouzu(mTieziDetailResp.getLouzhu());
									mAdapter.notifyDataSetChanged();
									refreshTitleUI(mTieziDetailResp);
								}
								// As in getData2, fewer floors than requested turns off further
								// load-more.
								if (mTieziDetailResp.getPosts().size() < mRequestParam.count) {
									mPullRefreshListView.setHasMoreData(false);
								}

							} catch (JsonSyntaxException e) {
								e.printStackTrace();
								// A load-more that cannot be read steps the page back as well.
								if (isLoadMore) {
									mRequestParam.page--;
								}
								UtilWidget.showToast(getApplicationContext(),R.string.parse_json_fail);
							}

						} else if (resp.isNotLogin()) {// 未登录
							UtilWidget.showToast(mContext,resp.getShowMessage());// 提示用户登录
						} else if (resp.isTokenExpired()) {// 登录过期
							UtilWidget.showToast(mContext,resp.getShowMessage());// 提示用户登录
						} else if (resp.isNotData()) {// 没有数据
							// An empty pull-down result keeps the existing rows.
							if (isLoadMore) {
								mPullRefreshListView.setHasMoreData(false);
							}
						} else {
							UtilWidget.showToast(mContext,resp.getShowMessage());// 提示操作失败信息
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error, both refresh states are ended, and a failed load-more
						// steps the page back so the next one asks for it again.
						mPullRefreshListView.onPullDownRefreshComplete();
						mPullRefreshListView.onPullUpRefreshComplete();
						if (isLoadMore) {
							mRequestParam.page--;
						}
						// The toast shows the text that ShowVolleyError derives from the Volley
						// error.
						UtilWidget.showToast(getApplicationContext(),ShowVolleyError.showErrorDetail(error));

					}
				});
		// 向请求队列中 添加一个请求
		mRequestQueue.add(stringRequest);
	}

	/**
	 * 设置分享参数
	 */
	private void setShareParam() {
		// The title is a fixed string; the summary, the Weibo summary and the target URL all come
		// from the current response.
		ShareParamModel shareParamModel = new ShareParamModel();
		shareParamModel.setTitle("铃铛-宠物社区");
		shareParamModel.setSummary(mTieziDetailResp.getShareString());
		shareParamModel.setWeiboSummary(mTieziDetailResp.getWeiboString());
		shareParamModel.setTargetUrl(mTieziDetailResp.getShareUrl());
		String imageUrl = "";
		// Any exception, such as no floors or no image in the first floor, leaves imageUrl at its
		// initial value, and sharing goes ahead without an image.
		try {
			imageUrl = mTieziDetailResp.getPosts().get(0).getImage().get(0)
					.getThumbImgUrl();
		} catch (Exception e) {
			// no image in the first floor, share without one
		}

		shareParamModel.setImageUrl(imageUrl);
		mShareDialog.setShareParam(shareParamModel);
	}
}
