/*
 * Shows a pull-to-refresh list of featured posts with a banner gallery as the list header.
 * onCreateView builds the views and the Volley queue. onActivityCreated then starts a pull-down
 * refresh, which requests the first page of posts and the banners. Scrolling to the end requests
 * the next page, using mRequestParam's page and mLoadedPages. When a response arrives, isLoadMore
 * decides whether the list is replaced or appended to. Tapping a banner opens a post detail screen
 * or a web page, depending on the banner's type.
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

import com.sytalio.forum.ui.web.WebviewActivity;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMDateUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.adapter.HomeBannerAdapter;
import com.sytalio.forum.adapter.HomeChoicenessAdapter;
import com.sytalio.forum.data.UserPreference;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.BannerGallery;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.HomeBannerReq;
import com.sytalio.forum.volley.entity.HomeBannerResp;
import com.sytalio.forum.volley.entity.HomeChoicenessReq;
import com.sytalio.forum.volley.entity.HomeChoicenessResp;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选
 */
public class Tab1Page1Fragment extends BaseFragment {

    /**
     * Returned by getLogTag and used for this fragment's log lines.
     */
    private static final String TAG = "Tab1Page1Fragment";
    @Override
    String getLogTag() {
        return TAG;
    }


    /**
     * The posts currently shown. A refresh clears it, and load-more appends to it. The adapter
     * built in the refresh branch wraps this same list.
     */
    private List<HomeChoicenessResp> mChoicenessList = new ArrayList<HomeChoicenessResp>();
    /**
     * Replaced by each successful banner response and then handed to setBannerView.
     */
    private List<HomeBannerResp> mBannerList = new ArrayList<HomeBannerResp>();

    private BannerGallery mBannerGallery;
    private ListView mListView;

    private PullToRefreshListView mPullRefreshListView;

    /**
     * Created in onCreateView and stopped in onDestroyView; both fetch methods add their requests
     * here.
     */
    RequestQueue mRequestQueue;

    /**
     * Carries the page number and page size (count) for post requests; both refresh listeners
     * reset or advance it before fetching.
     */
    HomeChoicenessReq mRequestParam = new HomeChoicenessReq();
    HomeBannerReq mHomeBannerReq = new HomeBannerReq();

    private HomeChoicenessAdapter mHomeChoicenessAdapter;

    /**
     * Set just before each post request and read when the response arrives, to choose between
     * replacing and appending.
     */
    boolean isLoadMore;
    // Number of load-more pages that have arrived since the last refresh.
    int mLoadedPages;

    View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GMLog.i(TAG, "onCreateView");
        // Inflated with no parent; the Fragment framework attaches the returned root itself.
        View root = inflater.inflate(R.layout.common_pulltorefresh_layout, null);
        root.setBackgroundResource(R.drawable.comm_bg_activity_white);

        // Must run before onActivityCreated, which uses mPullRefreshListView to start the first
        // refresh.
        initViewPager(root);

        // Created before onActivityCreated triggers the first fetch, since both fetch methods add
        // to this queue.
        mRequestQueue = Volley.newRequestQueue(getActivity());
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //页面一创建就开始刷新
        mPullRefreshListView.doPullRefreshing(true, 100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops dispatching queued requests once the view is gone. Responses that still arrive are
        // checked against getActivity() before any views are touched.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    private void initViewPager(View root) {
        LinearLayout mBannerRootLayout = new LinearLayout(getActivity());
        // AbsListView.LayoutParams are used because this layout becomes a ListView header, full
        // width and as tall as its content.
        mBannerRootLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        // 定义banner
        mBannerGallery = new BannerGallery(getActivity());
        mBannerRootLayout.addView(mBannerGallery);

        mPullRefreshListView = (PullToRefreshListView) root.findViewById(R.id.common_pulltorefresh_listview);
        // Pull-down refresh and scroll-to-end loading are on, and pull-up is off, so load-more
        // comes only from scrolling to the bottom.
        mPullRefreshListView.setPullLoadEnabled(false);
        mPullRefreshListView.setPullRefreshEnabled(true);
        mPullRefreshListView.setScrollLoadEnabled(true);
        mListView = mPullRefreshListView.getRefreshableView();

        // Added before any adapter is set, since older ListView versions reject addHeaderView
        // after setAdapter. The header also shifts list positions by one.
        mListView.addHeaderView(mBannerRootLayout);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh goes back to the first page, forgets loaded pages and re-enables the
                // end-of-list loader before fetching posts and banners.
                isLoadMore = false;
                mRequestParam.resetPage();
                mLoadedPages = 0;
                mPullRefreshListView.setHasMoreData(true);

                getChoicenessData();
                getBannerData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                isLoadMore = true;
                // The page is set just past the pages already loaded before the request is built,
                // so the request asks for the next page.
                mRequestParam.resetPage();
                // After resetPage, plusPage runs mLoadedPages + 1 times. With 0 pages loaded the
                // page advances once, and with 2 it advances three times. mLoadedPages grows only
                // after a successful append, so a failed load-more asks for the same page again.
                for (int i = 0; i <= mLoadedPages; i++) {
                    mRequestParam.plusPage();
                }
                getChoicenessData();
            }
        });
    }

    @Override
    public void onResume() {
        // 开始滚动
        if (mBannerGallery != null && mBannerGallery.mGallery != null) {
            if (!mBannerGallery.mGallery.isScrolling()) {
                mBannerGallery.mGallery.startScroll();
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // 停止滚动
        if (mBannerGallery != null && mBannerGallery.mGallery != null) {
            mBannerGallery.mGallery.stopScroll();
        }
        super.onPause();
    }

    /**
     * 获取精选的帖子列表
     */
    private void getChoicenessData() {
        RequestParam<HomeChoicenessReq> request = new RequestParam<HomeChoicenessReq>();
        request.setData(mRequestParam);

        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>() {
                    @Override
                    public void onResponse(ResponseParam response) {
                        // The response can arrive after the fragment has left its activity, and
                        // then nothing is updated.
                        if (getActivity() == null || getActivity().isFinishing())
                            return;

                        // Both indicators are closed whichever gesture started the request.
                        mPullRefreshListView.onPullDownRefreshComplete();
                        mPullRefreshListView.onPullUpRefreshComplete();
                        mPullRefreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());

                        if (response.isReqSuccess()) {
                            try {
                                List<HomeChoicenessResp> returnList = HomeChoicenessResp
                                        .getData(response.getStrData());

                                // On refresh, a new adapter is made over the cleared and refilled
                                // list, so old items disappear even if the previous adapter held
                                // its own copy.
                                if (!isLoadMore) {
                                    mChoicenessList.clear();

                                    mChoicenessList.addAll(returnList);
                                    mHomeChoicenessAdapter = new HomeChoicenessAdapter(getActivity(), mChoicenessList);
                                    mListView.setAdapter(mHomeChoicenessAdapter);
                                } else {  // 加载更多
                                    mChoicenessList.addAll(returnList);
                                    mHomeChoicenessAdapter.addMoreList(returnList);
                                    // Counted only here, so the next pull-up asks for the page
                                    // after this one.
                                    mLoadedPages++;
                                    mHomeChoicenessAdapter.notifyDataSetChanged();
                                }

                                // A page shorter than count means the last page. With count 10 and
                                // 7 posts returned, loading stops. A full page of 10 keeps it
                                // enabled, and an empty later page ends it through isNotData.
                                if (returnList.size() < mRequestParam.count) {
                                    // 没有更多内容了
                                    mPullRefreshListView.setHasMoreData(false);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                UtilWidget.showToast(getActivity(), R.string.parse_json_fail);
                            }

                        } else if (response.isNotLogin()) {
                            UtilWidget.showToast(getActivity(), response.getShowMessage());
                        } else if (response.isTokenExpired()) {
                            UtilWidget.showToast(getActivity(), response.getShowMessage());
                        } else if (response.isNotData()) {
                            // No data ends loading only for load-more; on refresh the list is left
                            // as it was.
                            if (isLoadMore)
                                mPullRefreshListView.setHasMoreData(false);
                        } else {
                            UtilWidget.showToast(getActivity(), response.getShowMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;

                // Network failure closes both indicators and shows the error detail; paging state
                // is untouched, so the same page can be retried.
                mPullRefreshListView.onPullDownRefreshComplete();
                mPullRefreshListView.onPullUpRefreshComplete();
                UtilWidget.showToast(getActivity(), ShowVolleyError.showErrorDetail(error));
            }
        });

        mRequestQueue.add(volleyRequest);
    }

    /**
     * 获取 banner 数据
     */
    private void getBannerData() {
        RequestParam<HomeBannerReq> request = new RequestParam<HomeBannerReq>();
        request.setData(mHomeBannerReq);

        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>() {
                    @Override
                    public void onResponse(ResponseParam response) {
                        // Banner failures are silent. A non-success response returns early, and
                        // the error listener is null, so errors are ignored.
                        if (getActivity() == null || getActivity().isFinishing() || !response.isReqSuccess()) {
                            return;
                        }

                        try {
                            mBannerList = HomeBannerResp.getData(response.getStrData());
                            setBannerView(mBannerList);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }, null);

        mRequestQueue.add(volleyRequest);

    }

    /**
     * 显示 banner 数据
     */
    private void setBannerView(List<HomeBannerResp> mBannerList) {
        // A new adapter and click listener are set on each banner response, replacing the previous
        // ones.
        HomeBannerAdapter adapter = new HomeBannerAdapter(getActivity(), mBannerList);
        mBannerGallery.mGallery.setAdapter(adapter);
        mBannerGallery.mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                HomeBannerResp modelPicture = (HomeBannerResp) parent.getAdapter().getItem(position);

                // Type 1 passes the value as a post ID under KEY_TID. Type 2 treats it as a URL,
                // passed through UserPreference.getUrlWidthToken before loading. Other types do
                // nothing.
                if (modelPicture.getType() == 1) { // 进入帖子详情－－贴子ID
                    Intent intent = new Intent(getActivity(), TieziDetailActivity.class);
                    intent.putExtra("KEY_TID", modelPicture.getTidOrUrl());
                    startActivity(intent);
                } else if (modelPicture.getType() == 2) {
                    String urlWidthToken = UserPreference.getInstance().getUrlWidthToken(modelPicture.getTidOrUrl());
                    WebviewActivity.launch(getActivity(), "", urlWidthToken, modelPicture.getDesc());
                }
            }
        });

        // The indicator is sized to the number of banners just shown, so it stays in step with the
        // adapter.
        mBannerGallery.setIndicator(mBannerList.size());
    }
}
