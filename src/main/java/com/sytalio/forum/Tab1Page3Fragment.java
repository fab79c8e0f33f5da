/*
 * Loads the newest posts page by page into a pull-to-refresh list and opens a post's detail screen
 * when a row is tapped. A pull-down resets mRequestParam to the first page and mPlusPageCount to
 * 0. A pull-up advances one page and bumps the count; it becomes possible only through scroll
 * loading, which is switched on after the first successful refresh. getNewestData posts the
 * current parameters. Its callbacks replace the list on a refresh or append to it on a load-more,
 * mark the end of data, or swap in an exception prompt. When a load-more fails, the count is
 * decremented and the page is rebuilt from it, so the next pull-up asks for the same page.
 */
package com.sytalio.forum;

import android.content.Intent;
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
import com.sytalio.forum.adapter.HomeNewestAdapter;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.HomeNewestReq;
import com.sytalio.forum.volley.entity.HomeNewestResp;
import com.sytalio.forum.volley.entity.TieziModel;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 论坛首页  三级页面  最新
 */
public class Tab1Page3Fragment extends BaseFragment {
    private static final String TAG = "Tab1Page3Fragment";
    /**
     * Backs mHomeNewestAdapter: a refresh clears and refills it, and a load-more appends to it.
     */
    private List<TieziModel> mNewsestList = new ArrayList<>();

    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;

    HomeNewestReq mRequestParam = new HomeNewestReq();    // 请求参数
    RequestQueue mRequestQueue;                     // Volley请求队列

    ExceptionAdapter mExceptionAdapter;  // 异常的适配器
    private HomeNewestAdapter mHomeNewestAdapter; // 最新的适配器

    /**
     * Set by each gesture just before its request; the callback reads it to choose between
     * replacing and appending.
     */
    boolean isLoadMore;            //是否加载更多

    /**
     * Number of pages requested past the first since the last refresh.
     */
    private int mPlusPageCount;








    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_pulltorefresh_layout, null);
        initViewPager(root);

        // A fresh queue per view, stopped in onDestroyView.
        mRequestQueue = Volley.newRequestQueue(getActivity());
        mExceptionAdapter = new ExceptionAdapter(getActivity());

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts a pull-down refresh from code, so the first page loads through
        // onPullDownToRefresh.
        mPullRefreshListView.doPullRefreshing(true, 100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    /**
     * 设置PullToRefreshListView
     */
    private void initViewPager(View root) {

        // 定义头部轮播图片的布局
        LinearLayout mBannerRootLayout = new LinearLayout(getActivity());
        mBannerRootLayout.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mPullRefreshListView = (PullToRefreshListView) root.findViewById(R.id.common_pulltorefresh_listview);
        mPullRefreshListView.setPullLoadEnabled(false);
        mPullRefreshListView.setPullRefreshEnabled(true);
        // Scroll loading starts off and is enabled only after a successful refresh, so no
        // load-more can run before the list holds a first page.
        mPullRefreshListView.setScrollLoadEnabled(false);

        mListView = mPullRefreshListView.getRefreshableView();
        mListView.addHeaderView(mBannerRootLayout);

        // Item 点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // parent.getAdapter() is the header-wrapping adapter, so position already
                    // counts the header row; a tap on the header, or on a row of the exception
                    // adapter, yields no TieziModel and ends in the catch.
                    TieziModel model = (TieziModel) parent.getAdapter().getItem(position);
                    Intent intent = new Intent(getActivity(), TieziDetailActivity.class);
                    intent.putExtra("KEY_TID", model.getTid());
                    startActivity(intent);

                } catch (Exception e) {
                }
            }
        });
        // 下拉刷新  上拉加载更多
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                // Every refresh starts over from the first page and turns load-more back on,
                // undoing any earlier end of data.
                mRequestParam.resetPage();
                mPlusPageCount = 0;
                mPullRefreshListView.setHasMoreData(true);
                getNewestData();  // 最近更新
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // The page is advanced before the request is sent; the callbacks step it back if
                // that page is not received.
                mRequestParam.plusPage();
                mPlusPageCount++;
                getNewestData();
            }
        });
    }

    /**
     * Description: 获取最新帖子
     */
    private void getNewestData() {
        RequestParam<HomeNewestReq> request = new RequestParam<>();
        request.setData(mRequestParam);
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(), new Response.Listener<ResponseParam>() {
            @Override
            public void onResponse(ResponseParam response) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;

                mPullRefreshListView.onPullDownRefreshComplete();
                mPullRefreshListView.onPullUpRefreshComplete();
                mPullRefreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
                // A load-more that the server refuses steps the page back, so the next one
                // asks for it again.
                if (isLoadMore && mPlusPageCount > 0 && !response.isReqSuccess() && !response.isNotData()) {
                    // Example: after two pull-ups the count is 2 and the page is two steps past
                    // the first. If that request is refused, the count drops to 1 and the page
                    // becomes reset plus one step, so the next pull-up asks for the second step
                    // again. isNotData is excluded because it marks the end of the list, handled
                    // below.
                    mPlusPageCount--;
                    mRequestParam.resetPage();
                    for (int i = 0; i < mPlusPageCount; i++) {
                        mRequestParam.plusPage();
                    }
                }
                if (response.isReqSuccess()) {
                    try {
                        List<TieziModel> returnList = HomeNewestResp.getData(response.getStrData());

                        // A refresh replaces the data and builds a fresh adapter, which also takes
                        // the place of the exception adapter if that was showing.
                        if (!isLoadMore) {
                            mPullRefreshListView.setScrollLoadEnabled(true);
                            mNewsestList.clear();
                            mNewsestList.addAll(returnList);

                            mHomeNewestAdapter = new HomeNewestAdapter(getActivity(), mNewsestList);
                            mListView.setAdapter(mHomeNewestAdapter);
                        } else {
                            // mHomeNewestAdapter exists here because scroll loading, the only way
                            // to pull up, is enabled only in the refresh branch above.
                            mNewsestList.addAll(returnList);
                            mHomeNewestAdapter.notifyDataSetChanged();
                        }

                        // 加载更多   返回不足数量  表示已经全部加载完毕
                        if (returnList.size() < mRequestParam.count) {
                            mPullRefreshListView.setHasMoreData(false);
                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        // A load-more that cannot be read steps the page back as well.
                        if (isLoadMore && mPlusPageCount > 0) {
                            mPlusPageCount--;
                            mRequestParam.resetPage();
                            for (int i = 0; i < mPlusPageCount; i++) {
                                mRequestParam.plusPage();
                            }
                        }
                        UtilWidget.showToast(getActivity(), R.string.parse_json_fail);
                    }
                } else if (response.isNotData()) {
                    // No data on a load-more means the previous page was the last; on a refresh
                    // the current list is left unchanged.
                    if (isLoadMore) {
                        mPullRefreshListView.setHasMoreData(false);
                    }
                } else if (response.isNotLogin() || response.isTokenExpired() || response.getCode() == 14401) {
                    // Not logged in, an expired token or code 14401 replace the list with the
                    // exception adapter's prompt, whose button opens BankuaiListActivity.
                    mListView.setAdapter(mExceptionAdapter);
                    mExceptionAdapter.getExceptionLayout().showPromptAndBtn(R.drawable.prompt_newest_empty, R.drawable.prompt_click_club).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), BankuaiListActivity.class);
                            startActivity(intent);
                        }
                    });
                    // mHomeNewestAdapter is null until the first successful refresh, so before
                    // then there is no list to clear.
                    if (mHomeNewestAdapter != null) {
                        mNewsestList.clear();
                        mHomeNewestAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Other codes only show the server's message; the list stays as it is, and a
                    // refused load-more has already been stepped back above.
                    UtilWidget.showToast(getActivity(), response.getShowMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;

                // Both completions are called because either gesture may have started this
                // request.
                mPullRefreshListView.onPullDownRefreshComplete();
                mPullRefreshListView.onPullUpRefreshComplete();

                // Network failures keep the current list; a failed load more steps the page back so
                // the same page is requested again.
                if (isLoadMore && mPlusPageCount > 0) {
                    mPlusPageCount--;
                    mRequestParam.resetPage();
                    for (int i = 0; i < mPlusPageCount; i++) {
                        mRequestParam.plusPage();
                    }
                }
                UtilWidget.showToast(getActivity(), ShowVolleyError.showErrorDetail(error));
            }
        });
        // The reply runs its listener on the main thread, where the list and views are changed.
        mRequestQueue.add(volleyRequest);
    }

    @Override
    String getLogTag() {
        return TAG;
    }
}
