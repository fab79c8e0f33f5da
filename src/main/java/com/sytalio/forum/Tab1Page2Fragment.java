/*
 * Fetches the forum's section list and shows it in a pull-to-refresh list on a second-level page
 * of the forum home. onCreateView builds the list, a Volley queue and the adapters.
 * onActivityCreated starts a pull-down refresh, whose listener calls getClubData to post a request
 * built from mHomeClubReq. On success the reply refills mClubList in place, and the adapter that
 * shares that list redraws. Both the response and error callbacks end the refresh indicators, and
 * onDestroyView stops the queue created for this view.
 */
package com.sytalio.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMDateUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.adapter.ExceptionAdapter;
import com.sytalio.forum.adapter.HomeClubAdapter;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.HomeClubReq;
import com.sytalio.forum.volley.entity.HomeClubResp;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 论坛首页  二级页面  版块
 */
public class Tab1Page2Fragment extends BaseFragment {
    private static final String TAG = "Tab1Page2Fragment";
    /**
     * Shared by reference with mHomeClubAdapter, so it is cleared and refilled rather than
     * reassigned; a new list object would leave the adapter showing the old rows.
     */
    private List<HomeClubResp> mClubList = new ArrayList<>();

    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;

    HomeClubReq mHomeClubReq = new HomeClubReq();    // 请求参数
    RequestQueue mRequestQueue;                     // Volley请求队列

    ExceptionAdapter mExceptionAdapter;  // 异常的适配器
    private HomeClubAdapter mHomeClubAdapter; // 版块的适配器

    boolean isLoadMore;            //是否加载更多








    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_pulltorefresh_layout, null);
        initViewPager(root);

        // A new queue is created each time the view is built and stopped in onDestroyView, so its
        // requests belong to one view's lifetime.
        mRequestQueue = Volley.newRequestQueue(getActivity());
        mExceptionAdapter = new ExceptionAdapter(getActivity());
        mHomeClubAdapter = new HomeClubAdapter(getActivity(), mClubList);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts a pull-down refresh from code, so the first load runs through onPullDownToRefresh
        // and getClubData the same way a manual pull does.
        mPullRefreshListView.doPullRefreshing(true, 100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRequestQueue != null) {
            // Stopping the queue halts its dispatchers, so requests still waiting are no longer
            // sent once the view is gone.
            mRequestQueue.stop();
        }
    }

    /**
     * 设置PullToRefreshListView
     */
    private void initViewPager(View root) {

        // 定义头部轮播图片的布局
        LinearLayout mBannerRootLayout = new LinearLayout(getActivity());
        // A view added as a list header needs ListView.LayoutParams; this empty layout takes
        // position 0, shifting every item position by one.
        mBannerRootLayout.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mPullRefreshListView = (PullToRefreshListView) root.findViewById(R.id.common_pulltorefresh_listview);
        // Only pull-down is enabled, so the list is only ever loaded whole through getClubData,
        // with no paging.
        mPullRefreshListView.setPullLoadEnabled(false);
        mPullRefreshListView.setPullRefreshEnabled(true);
        mPullRefreshListView.setScrollLoadEnabled(false);

        mListView = mPullRefreshListView.getRefreshableView();
        mListView.addHeaderView(mBannerRootLayout);

        // Item 点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // 下拉刷新  上拉加载更多
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;

                getClubData();  // 显示版块
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
            }
        });
    }

    /**
     * Description: 获取版块信息
     */
    private void getClubData() {
        RequestParam<HomeClubReq> request = new RequestParam<>();
        request.setData(mHomeClubReq);
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(), new Response.Listener<ResponseParam>() {
            @Override
            public void onResponse(ResponseParam response) {
                // The reply can arrive after the fragment is detached or its activity is
                // finishing; views and toasts are then left untouched.
                if (getActivity() == null || getActivity().isFinishing())
                    return;

                // Both completions are called because the callback does not record which gesture
                // started the request.
                mPullRefreshListView.onPullDownRefreshComplete();
                mPullRefreshListView.onPullUpRefreshComplete();
                mPullRefreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
                if (response.isReqSuccess()) {
                    try {
                        mClubList.clear();
                        mClubList.addAll(HomeClubResp.getData(response.getStrData()));

                        // The adapter is set again on each success because the list starts without
                        // one; the notify calls make it redraw from the refilled mClubList.
                        mListView.setAdapter(mHomeClubAdapter);
                        mHomeClubAdapter.notifyDataSetChanged();
                        mHomeClubAdapter.notifyDataSetInvalidated();

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        UtilWidget.showToast(getActivity(), R.string.parse_json_fail);
                    }
                } else if (response.isNotLogin() || response.isTokenExpired() || response.isNotData()) {
                    // Not logged in, an expired token or no data all empty the list and show it
                    // blank, without a toast.
                    mClubList.clear();
                    mListView.setAdapter(mHomeClubAdapter);
                    mHomeClubAdapter.notifyDataSetChanged();
                } else {
                    // Any other server code only shows the server's message and leaves the current
                    // list as it is.
                    UtilWidget.showToast(getActivity(), response.getShowMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;

                // Network errors end the spinners but keep the last-updated label and the current
                // list.
                mPullRefreshListView.onPullDownRefreshComplete();
                mPullRefreshListView.onPullUpRefreshComplete();

                UtilWidget.showToast(getActivity(), ShowVolleyError.showErrorDetail(error));
            }
        });
        mRequestQueue.add(volleyRequest);
    }

    @Override
    String getLogTag() {
        return TAG;
    }
}
