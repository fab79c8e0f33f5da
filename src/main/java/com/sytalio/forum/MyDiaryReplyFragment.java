/*
 * Shows the user's diary replies in a pull-to-refresh list: pulling down reloads the first page,
 * scrolling to the bottom requests the next one, and tapping a row opens the preview for that
 * reply's diary. getData sends mRequestParam, which holds the current page, through a Volley queue
 * built on first use. The success listener either replaces or appends to mData, depending on
 * isLoadMore, and turns off further loading when a page comes back shorter than the requested
 * count. mPlusPageCount tracks how many pages past the first have been requested, so a failed
 * load-more can rebuild the page one step back by resetting it and advancing again. The queue is
 * stopped in onDestroy.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMDateUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.adapter.MyDiaryReplyAdapter;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.DiaryReplyReq;
import com.sytalio.forum.volley.entity.DiaryReplyResp;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 日记评论
 */
public class MyDiaryReplyFragment extends BaseFragment {

    public static final String TAG = "MyDiaryReplyFragment";

    /**
     * One request object is reused for every load; the refresh handlers change its page in place.
     */
    private DiaryReplyReq mRequestParam = new DiaryReplyReq();
    private PullToRefreshListView mPullRefreshListView;
    private MyDiaryReplyAdapter mAdapter;
    /**
     * The adapter is built on this list, so rows change by editing the list and calling
     * notifyDataSetChanged.
     */
    private List<DiaryReplyResp> mData = new ArrayList<DiaryReplyResp>();
    /**
     * Set by whichever pull handler ran last and read when the response arrives, so it decides
     * between append and replace.
     */
    private boolean isLoadMore = false;
    /**
     * Number of pages the pull-up handler has advanced past the first page.
     */
    private int mPlusPageCount = 0;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_pulltorefresh_layout, null);
        initView(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mPullRefreshListView.doPullRefreshing(true, 100);
    }

    protected void initView(View v) {
        mPullRefreshListView = (PullToRefreshListView) v.findViewById(R.id.common_pulltorefresh_listview);
        mPullRefreshListView.setPullLoadEnabled(false);//隐藏底部上拉箭头，改为滚动到底部加载
        mPullRefreshListView.setPullRefreshEnabled(true);
        // Scroll loading makes reaching the bottom of the list fire onPullUpToRefresh.
        mPullRefreshListView.setScrollLoadEnabled(true);

        ListView actualListView = mPullRefreshListView.getRefreshableView();
        mAdapter = new MyDiaryReplyAdapter(getActivity(), mData);
        actualListView.setAdapter(mAdapter);

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item comes from the parent's adapter rather than mData, so the position
                // matches the adapter the list actually uses.
                DiaryReplyResp item = (DiaryReplyResp) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), DiaryPreview2Activity.class);
                intent.putExtra("KEY_DIARY_ID", item.getDiary_id());
                startActivity(intent);

            }
        });

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh resets the page, the step counter and the more-data flag together, so
                // a list that had reached its end can load again.
                isLoadMore = false;
                mRequestParam.resetPage();
                mPlusPageCount = 0;
                mPullRefreshListView.setHasMoreData(true);
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // Page and counter advance together; the step-back code needs the counter to match
                // the number of plusPage calls since the last reset.
                mRequestParam.plusPage();
                mPlusPageCount++;
                getData();
            }
        });

        mPullRefreshListView.doPullRefreshing(true, 100);
    }

    /*
     * 	请求网络
	 */
    public void getData() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getActivity());
        }
        RequestParam<DiaryReplyReq> request = new RequestParam<DiaryReplyReq>();
        request.setData(mRequestParam);

        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(), new Response.Listener<ResponseParam>() {
            @Override
            public void onResponse(ResponseParam response) {
                // 获取服务器返回数据
                mPullRefreshListView.onPullDownRefreshComplete();
                // Both completions are called because either gesture may have started this
                // request.
                mPullRefreshListView.onPullUpRefreshComplete();
                mPullRefreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
                // A load-more that the server refuses steps the page back, so the next one
                // asks for it again.
                if (isLoadMore && mPlusPageCount > 0 && !response.isReqSuccess() && !response.isNotData()) {
                    // Example: after two good load-mores the counter is 2. A third request raises
                    // it to 3 and fails, so it drops back to 2 and the page is rebuilt with two
                    // plusPage calls. The next pull-up then asks for the failed page again.
                    mPlusPageCount--;
                    mRequestParam.resetPage();
                    for (int i = 0; i < mPlusPageCount; i++) {
                        mRequestParam.plusPage();
                    }
                }
                if (response.isReqSuccess()) {
                    try {
                        List<DiaryReplyResp> returnList = DiaryReplyResp.getData(response.getStrData());
                        // A load-more appends the new rows; a refresh replaces the whole list.
                        if (isLoadMore) {
                            mData.addAll(returnList);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mData.clear();
                            mData.addAll(returnList);
                            mAdapter.notifyDataSetChanged();
                        }

                        //数据加载完毕
                        if(returnList.size()<mRequestParam.count){
                            // A short page ends paging. For example, with count 20 a reply of 12
                            // rows stops further loads, while exactly 20 keeps loading on until a
                            // later reply reports no data.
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
                } else if (response.isNotLogin()) {
                    // Not-logged-in and expired-token replies only show the server's message and
                    // leave the list unchanged.
                    UtilWidget.showToast(getActivity(), response.getShowMessage());
                } else if (response.isTokenExpired()) {
                    UtilWidget.showToast(getActivity(), response.getShowMessage());
                } else if (response.isNotData()) {
                    // An empty page during load-more stops further loading without a message; on a
                    // refresh the message is shown and mData keeps its old rows.
                    if (isLoadMore) {
                        mPullRefreshListView.setHasMoreData(false);
                    } else {
                        UtilWidget.showToast(getActivity(), response.getShowMessage());
                    }
                } else {
                    UtilWidget.showToast(getActivity(), response.getShowMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors end both gestures and step the page back the same way a refused
                // load-more does.
                mPullRefreshListView.onPullDownRefreshComplete();
                mPullRefreshListView.onPullUpRefreshComplete();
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
        // The queue dispatches the request itself; both listeners run later on the main thread.
        mRequestQueue.add(volleyRequest);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue created in getData; setting it to null lets a later getData build a new
        // one.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
    }

    @Override
    String getLogTag() {
        return TAG;
    }
}
