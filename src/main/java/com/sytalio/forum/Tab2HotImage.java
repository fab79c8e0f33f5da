/*
 * Shows a pull-to-refresh list of diaries (DiaryInfoModel) with a title bar whose camera button
 * opens SendDiaryActivity once the user is logged in. isMylike chooses the source: getData posts
 * DiaryCenterReq, and getMyLikeData posts HotImageMylikeReq. Each request object keeps its own
 * page count. A pull-down resets the page and replaces mDataList, while a pull-up advances it and
 * appends. A failed or refused load-more decrements that page, so the next pull-up asks for it
 * again. Both fetches share one lazily built Volley queue that onDestroy stops and drops.
 */
package com.sytalio.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMDateUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.adapter.ExceptionAdapter;
import com.sytalio.forum.adapter.HotImageAdapter;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.DiaryCenterReq;
import com.sytalio.forum.volley.entity.DiaryCenterResp;
import com.sytalio.forum.volley.entity.DiaryInfoModel;
import com.sytalio.forum.volley.entity.HotImageMylikeReq;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志广场
 */
public class Tab2HotImage extends TabFragment {
	private String TAG = "Tab2HotImage";

	private Context mContext;
	private PullToRefreshListView mPullRefreshListView;
	private ListView mListView;
	private HotImageAdapter mAdapter;
	private ExceptionAdapter mExceptionAdapter;
	private List<DiaryInfoModel> mDataList;
	private AbTitleBar mAbTitleBar;

	private boolean isLoadMore = false;
	/**
	 * Chooses which request object and fetch method the refresh callbacks use.
	 */
	private boolean isMylike = false;
	
	/**
	 * Page state for the diary list, reset on pull-down and advanced on pull-up.
	 */
	DiaryCenterReq mRequestParam = new DiaryCenterReq();// 日志广场请求参数
	/**
	 * Separate page state for the liked-diaries list, so switching sources does not disturb the
	 * other's page.
	 */
	HotImageMylikeReq mHotImageMylikeReq = new HotImageMylikeReq();// 我收藏的日志广场请求参数

	private RequestQueue mQueue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept for adapters, toasts, login dialogs and getRequestQueue, which are all reached from
		// response callbacks.
		mContext = getActivity();
		View view = inflater.inflate(R.layout.hot_image_layout, null);
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.hot_image_layout_listview);
		
		mPullRefreshListView.setPullLoadEnabled(false);
		mPullRefreshListView.setPullRefreshEnabled(true);
		// Scroll-load can be on from the start because mAdapter is built right here over an empty
		// list.
		mPullRefreshListView.setScrollLoadEnabled(true);
		mListView = mPullRefreshListView.getRefreshableView();
		mDataList = new ArrayList<DiaryInfoModel>();
		mAdapter = new HotImageAdapter(mContext, mDataList);
		mExceptionAdapter = new ExceptionAdapter(mContext);
		// Load-more appends to mDataList, the same list given to mAdapter, and then calls
		// notifyDataSetChanged to show the new rows.
		mListView.setAdapter(mAdapter);

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				// Re-enables load-more after an earlier short or empty page ended it.
				mPullRefreshListView.setHasMoreData(true);
				if (isMylike) {
					mHotImageMylikeReq.resetPage();
					getMyLikeData();
				} else {
					mRequestParam.resetPage();
					getData();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				if (isMylike) {
					mHotImageMylikeReq.plusPage();
					getMyLikeData();
				} else {
					mRequestParam.plusPage();
					getData();
				}
			}

		});

		initTitle(view);

		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Kicks off the first load through the pull-down path.
		mPullRefreshListView.doPullRefreshing(true, 100);
	}

	void initTitle(View view) {
		mAbTitleBar = (AbTitleBar) view.findViewById(R.id.titlebar);
		mAbTitleBar.getTitleTextButton().setTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setTitleBarBackground(R.drawable.title_bg2);
		mAbTitleBar.setTitleText("日志广场");

		mAbTitleBar.setRightIcon(R.drawable.title_bar_camera_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 检查是否登录
				if (!UserLoginUtil.checkLogin(getActivity(), false)) {
					return;
				}
				Intent intent = new Intent(getActivity(), SendDiaryActivity.class);
				startActivity(intent);
			}

		});
	}

	// 日志广场
	private void getData() {
		// The queue is shared with getMyLikeData and built on first use.
		RequestQueue mRequestQueue = getRequestQueue();
		RequestParam<DiaryCenterReq> request = new RequestParam<DiaryCenterReq>();
		request.setData(mRequestParam);

		SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(), new Response.Listener<ResponseParam>() {
			@Override
			public void onResponse(ResponseParam response) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				mPullRefreshListView.onPullDownRefreshComplete();
				mPullRefreshListView.onPullUpRefreshComplete();
				mPullRefreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
				// A load-more that the server refuses steps the page back, so the next one asks for
				// it again.
				if (isLoadMore && !response.isReqSuccess() && !response.isNotData()) {
					mRequestParam.page--;
				}

				if (response.isReqSuccess()) {
					try {
						DiaryCenterResp model = DiaryCenterResp.getData(response.getStrData());
						if (isLoadMore) {
							mDataList.addAll(model.getDiarylist());
							mAdapter.notifyDataSetChanged();
						} else {
							// A refresh puts mAdapter back, because an empty result may have left
							// the empty-state adapter in the list.
							mListView.setAdapter(mAdapter);
							mDataList.clear();
							mDataList.addAll(model.getDiarylist());
							mAdapter.notifyDataSetChanged();
						}
						// For example, with count 20 and 7 diaries returned, this ends paging.
						if (model.getDiarylist().size() < mRequestParam.count) {
							mPullRefreshListView.setHasMoreData(false);
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						// A load-more that cannot be read steps the page back as well.
						if (isLoadMore) {
							mRequestParam.page--;
						}
						UtilWidget.showToast(mContext, R.string.parse_json_fail);
					}
				} else if (response.isNotData()) {
					if (isLoadMore) {
						mPullRefreshListView.setHasMoreData(false);
					} else {
						mListView.setAdapter(mExceptionAdapter);
						mExceptionAdapter.getExceptionLayout().showPromptImg(R.drawable.prompt_my_like_image_empty);
					}
				} else {
					UtilWidget.showToast(mContext, response.getShowMessage());
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed load-more steps the page back, so the next one asks for it again.
				if (isLoadMore) {
					// The decrement happens before the activity check, so the page stays
					// consistent even if the fragment is gone.
					mRequestParam.page--;
				}
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				mPullRefreshListView.onPullDownRefreshComplete();
				mPullRefreshListView.onPullUpRefreshComplete();
				UtilWidget.showToast(mContext, ShowVolleyError.showErrorDetail(error));
			}
		});
		mRequestQueue.add(volleyRequest);
	}

	// 我收藏的日志广场
	private void getMyLikeData() {
		// Same flow as getData, but it pages mHotImageMylikeReq and answers login and token errors
		// with dialogs.
		RequestQueue mRequestQueue = getRequestQueue();
		RequestParam<HotImageMylikeReq> request = new RequestParam<HotImageMylikeReq>();
		request.setData(mHotImageMylikeReq);

		SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(), new Response.Listener<ResponseParam>() {
			@Override
			public void onResponse(ResponseParam response) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				mPullRefreshListView.onPullDownRefreshComplete();
				mPullRefreshListView.onPullUpRefreshComplete();
				mPullRefreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
				// A load-more that the server refuses steps the page back, so the next one asks for
				// it again.
				if (isLoadMore && !response.isReqSuccess() && !response.isNotData()) {
					mHotImageMylikeReq.page--;
				}

				if (response.isReqSuccess()) {
					try {
						DiaryCenterResp model = DiaryCenterResp.getData(response.getStrData());
						if (isLoadMore) {
							mDataList.addAll(model.getDiarylist());
							mAdapter.notifyDataSetChanged();
						} else {
							mListView.setAdapter(mAdapter);
							mDataList.clear();
							mDataList.addAll(model.getDiarylist());
							mAdapter.notifyDataSetChanged();
						}
						if (model.getDiarylist().size() < mRequestParam.count) {
							mPullRefreshListView.setHasMoreData(false);
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						// A load-more that cannot be read steps the page back as well.
						if (isLoadMore) {
							mHotImageMylikeReq.page--;
						}
						UtilWidget.showToast(mContext, R.string.parse_json_fail);
					}
				} else if (response.isNotLogin()) {
					UserLoginUtil.showLoginDialog(mContext);
				} else if (response.isTokenExpired()) {
					UserLoginUtil.showLoginTokenDialog(mContext);
				} else if (response.isNotData()) {
					if (isLoadMore) {
						mPullRefreshListView.setHasMoreData(false);
					} else {
						mListView.setAdapter(mExceptionAdapter);
						mExceptionAdapter.getExceptionLayout().showPromptImg(R.drawable.prompt_my_like_image_empty);
					}
				} else {
					UtilWidget.showToast(mContext, response.getShowMessage());
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed load-more steps the page back, so the next one asks for it again.
				if (isLoadMore) {
					mHotImageMylikeReq.page--;
				}
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				mPullRefreshListView.onPullDownRefreshComplete();
				mPullRefreshListView.onPullUpRefreshComplete();
				UtilWidget.showToast(mContext, ShowVolleyError.showErrorDetail(error));
			}
		});
		mRequestQueue.add(volleyRequest);
	}

	private RequestQueue getRequestQueue() {
		if (mQueue == null) {
			// The application context keeps the long-lived queue from holding on to the activity.
			mQueue = Volley.newRequestQueue(mContext.getApplicationContext());
		}
		return mQueue;
	}

	@Override
	public void onDestroy() {
		if (mQueue != null) {
			// Nulling the queue lets getRequestQueue build a new one if a request is made later.
			mQueue.stop();
			mQueue = null;
		}
		super.onDestroy();
	}

	@Override
	String getLogTag () {
		return TAG;
	}
}
