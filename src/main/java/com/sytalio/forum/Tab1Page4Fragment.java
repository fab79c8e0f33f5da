/*
 * Shows a pull-to-refresh list of circle posts (TieziModel) loaded page by page from the server,
 * under a header banner that opens HomePetGodTalentActivity. A pull-down resets paging and
 * replaces the list, and a scroll-to-bottom load-more asks for the next page and appends it. Both
 * go through getCirclesData, which posts the shared mRequestParam on a Volley queue that lives
 * from onCreateView to onDestroyView. Its handlers use isLoadMore to choose between replacing and
 * appending, and isLoadMoreFailed to decide whether the next load-more repeats the same page. A
 * not-logged-in reply swaps in an empty-state adapter, and tapping a row opens TieziDetailActivity
 * with the post's tid.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalio.forum.ui.tab_find.friend.HomePetGodTalentActivity;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMViewUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.adapter.ExceptionAdapter;
import com.sytalio.forum.adapter.HomeCircleAdapter;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.HomeCirclesReq;
import com.sytalio.forum.volley.entity.HomeCirclesResp;
import com.sytalio.forum.volley.entity.TieziModel;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子列表
 */
public class Tab1Page4Fragment extends BaseFragment{
	public static final String TAG = "Tab1Page4Fragment";
	private PullToRefreshListView mPullRefreshListView;
	private ListView mListView;
	TextView mAddFriend;
	
	/**
	 * Backing list for the posts. It is handed to each new HomeCircleAdapter, and load-more
	 * appends to it before calling notifyDataSetChanged.
	 */
	private List<TieziModel> mCirclesList = new ArrayList<TieziModel>();
	private HomeCircleAdapter mHomeCircleAdapter;
	/**
	 * Set by the refresh callbacks just before each request and read by that request's handlers.
	 * Because there is one shared flag, a response is handled according to the most recent
	 * gesture.
	 */
	boolean isLoadMore;
	/** Set when a load-more request fails, so the next load-more asks for the same page again. */
	boolean isLoadMoreFailed;
	RequestQueue mRequestQueue;
	/**
	 * Paging state sent with every request. Pull-down resets it, and pull-up advances it unless
	 * the previous load-more failed.
	 */
	HomeCirclesReq mRequestParam = new HomeCirclesReq();
	
	ExceptionAdapter mExceptionAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.common_pulltorefresh_layout, null);

		initViewPager(root);
		// The queue is tied to this view, so onDestroyView stops it.
		mRequestQueue = Volley.newRequestQueue(getActivity());
		mExceptionAdapter = new ExceptionAdapter(getActivity());

		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts the first load through the pull-down path, so the list fills without a user
		// gesture.
		mPullRefreshListView.doPullRefreshing(true, 100);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
	}

	private void initViewPager(View root) {
		// A ListView header needs AbsListView.LayoutParams; other layout params fail when the list
		// lays out the header.
		LinearLayout mBannerRootLayout = new LinearLayout(getActivity());
		AbsListView.LayoutParams headparams = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mBannerRootLayout.setLayoutParams(headparams);
		
		mAddFriend = new TextView(getActivity());
		mAddFriend.setBackgroundResource(R.drawable.tab1_viewpage4_head);
		LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int dp10 = GMViewUtil.dip2px(getActivity(), 10);
		addParams.setMargins(dp10, dp10, dp10, 0);
		mAddFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomePetGodTalentActivity.start(getActivity());
			}
		});
		mBannerRootLayout.addView(mAddFriend,addParams);
		
		mPullRefreshListView = (PullToRefreshListView) root.findViewById(R.id.common_pulltorefresh_listview);
		mPullRefreshListView.setPullLoadEnabled(false);
		mPullRefreshListView.setPullRefreshEnabled(true);
		// Scroll-load stays off until a first page arrives. mHomeCircleAdapter is null before
		// then, and the load-more branch calls notifyDataSetChanged on it.
		mPullRefreshListView.setScrollLoadEnabled(false);
		mListView = mPullRefreshListView.getRefreshableView();
		
		// The header is added before any adapter is set, which older ListView versions require.
		mListView.addHeaderView(mBannerRootLayout);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions include the header row, whose item is null, and the empty-state
				// adapter's items are not TieziModel. Such taps throw inside this block and are
				// ignored, so nothing opens.
				try {
					TieziModel model = (TieziModel) parent.getAdapter().getItem(position);
					Intent intent = new Intent(getActivity(), TieziDetailActivity.class);
					intent.putExtra("KEY_TID", model.getTid());
					startActivity(intent);
				} catch (Exception e) {
				}
			}
		});

		/* 设置下拉刷新监听 */
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				isLoadMoreFailed = false;
				mRequestParam.resetPage();
				// Clears any earlier end-of-data state, so load-more works again after a refresh.
				mPullRefreshListView.setHasMoreData(true);
				getCirclesData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				// After one failed load-more the flag skips plusPage, so the same page value is
				// sent again. Clearing the flag next means only one retry is made without
				// advancing.
				if (!isLoadMoreFailed) {
					mRequestParam.plusPage();
				}
				isLoadMoreFailed = false;
				getCirclesData();
			}
		});
	}

	private void getCirclesData() {
		RequestParam<HomeCirclesReq> request = new RequestParam<HomeCirclesReq>();
		request.setData(mRequestParam);
		SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(), new Response.Listener<ResponseParam>() {
			@Override
			public void onResponse(ResponseParam response) {
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				
				// Both completions are called because the same handler serves both the pull-down
				// and the load-more gesture.
				mPullRefreshListView.onPullDownRefreshComplete();
				mPullRefreshListView.onPullUpRefreshComplete();
				mPullRefreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
				// A load-more that the server refuses asks for the same page again next time.
				if (isLoadMore && !response.isReqSuccess() && !response.isNotData()) {
					isLoadMoreFailed = true;
				}
				
				if (response.isReqSuccess()) {
					try {
						List<TieziModel> returnList = HomeCirclesResp.getData(response.getStrData());
						
						// Refresh branch. It builds a fresh adapter, which also replaces an
						// empty-state adapter set by the login branch, and turns scroll-load on
						// now that an adapter exists.
						if (!isLoadMore) {
							mPullRefreshListView.setScrollLoadEnabled(true);
							mCirclesList.clear();
							mCirclesList.addAll(returnList);

							mHomeCircleAdapter = new HomeCircleAdapter(getActivity(),mCirclesList);
							mListView.setAdapter(mHomeCircleAdapter);
							
							mAddFriend.setVisibility(View.VISIBLE);
						} else {
							mCirclesList.addAll(returnList);
							mHomeCircleAdapter.notifyDataSetChanged();
						}
						
						// A short page ends paging. For example, with count 20 and 12 posts
						// returned, further load-more is disabled.
						if (returnList.size() < mRequestParam.count) {
							mPullRefreshListView.setHasMoreData(false);
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						// A load-more that cannot be read is asked for again as well.
						if (isLoadMore) {
							isLoadMoreFailed = true;
						}
						UtilWidget.showToast(getActivity(), R.string.parse_json_fail);
					}
				} else if (response.isNotData()) {
					if (isLoadMore) {
						mPullRefreshListView.setHasMoreData(false);
					}
				} else if (response.isNotLogin() || response.isTokenExpired() || response.getCode() == 14501) {
					mAddFriend.setVisibility(View.GONE);
					mPullRefreshListView.setScrollLoadEnabled(false);
					mListView.setAdapter(mExceptionAdapter);
					mExceptionAdapter.getExceptionLayout().showPromptAndBtn(R.drawable.prompt_friend_circle_empty, R.drawable.prompt_click_friend).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							HomePetGodTalentActivity.start(getActivity());
						}
					});
					// The adapter is null until a successful refresh has happened, so there is
					// nothing to clear before then.
					if (mHomeCircleAdapter != null) {
						mCirclesList.clear();
						mHomeCircleAdapter.notifyDataSetChanged();
					}
				} else {
					UtilWidget.showToast(getActivity(), response.getShowMessage());
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The flag is set before the activity check, so the retry state is recorded even
				// when the view is gone.
				if (isLoadMore) {
					isLoadMoreFailed = true;
				}
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				mPullRefreshListView.onPullDownRefreshComplete();
				mPullRefreshListView.onPullUpRefreshComplete();
				UtilWidget.showToast(getActivity(), ShowVolleyError.showErrorDetail(error));
			}
		});
		mRequestQueue.add(volleyRequest);
	}

	@Override
	String getLogTag () {
		return TAG;
	}
}
