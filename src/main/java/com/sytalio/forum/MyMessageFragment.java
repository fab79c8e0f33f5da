/*
 * Loads the current user's message replies into a pull-to-refresh list, where a pull-down reloads
 * the first page and scrolling to the end fetches the next. Both gestures set isLoadMore and the
 * page state in mRequestParam, then call getData, which posts the request on a lazily made Volley
 * queue. The response handler either replaces or appends to mData and tells the adapter.
 * mPageCount mirrors how many pages past the first have been requested, so a failed load-more can
 * rebuild the page in mRequestParam one step back. Tapping a row opens that reply's thread floor.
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
import com.sytalio.forum.adapter.MyMessageReplyAdapter;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.MyMessageReplyReq;
import com.sytalio.forum.volley.entity.MyMessageReplyResp;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyMessageFragment extends BaseFragment {

    public static final String TAG = "MyMessageFragment";

    private PullToRefreshListView mPullRefreshListView;
    private MyMessageReplyAdapter mAdapter;
    private MyMessageReplyReq mRequestParam = new MyMessageReplyReq();
    /**
     * mData is the list handed to the adapter and is only changed in place, never reassigned, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<MyMessageReplyResp> mData = new ArrayList<MyMessageReplyResp>();
    /**
     * True while the request in flight came from a load-more; the response handler reads it to
     * choose between appending and replacing, and to decide on page rollback.
     */
    private boolean isLoadMore = false;
    /**
     * Counts plusPage calls since the last reset; for example, after two load-mores it is 2, and a
     * rollback replays exactly that many increments from the reset page.
     */
    private int mPageCount = 0;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_pulltorefresh_layout, null);
        initView(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts a pull-down refresh once the activity exists, which runs onPullDownToRefresh and
        // so the first page load; initView triggers one as well.
        mPullRefreshListView.doPullRefreshing(true, 100);
    }

    protected void initView(View v) {
        mPullRefreshListView = (PullToRefreshListView) v
                .findViewById(R.id.common_pulltorefresh_listview);
        // Pull-up drag loading is off and scroll loading is on, so load-more fires on reaching the
        // list end rather than on dragging.
        mPullRefreshListView.setPullLoadEnabled(false);
        mPullRefreshListView.setPullRefreshEnabled(true);
        mPullRefreshListView.setScrollLoadEnabled(true);
        ListView actualListView = mPullRefreshListView.getRefreshableView();
        mAdapter = new MyMessageReplyAdapter(getActivity(), mData);
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row item is read back through the adapter, so positions must match mData;
                // its info supplies the post id and thread id for TieziFloorActivity, with the
                // original post shown.
                final MyMessageReplyResp item = (MyMessageReplyResp) parent.getAdapter().getItem(
                        position);
                Intent intent = new Intent(getActivity(), TieziFloorActivity.class);
                intent.putExtra("KEY_PID", item.getInfo().getPid());
                intent.putExtra("KEY_SHOW_ORIGINAL", true);
                intent.putExtra("KEY_TID", item.getInfo().getTid());
                startActivity(intent);
            }
        });

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh restarts paging: counter and request page return to the first page,
                // and scroll loading is re-enabled after an earlier short or empty page turned it
                // off.
                isLoadMore = false;
                mPageCount = 0;
                mRequestParam.resetPage();
                mPullRefreshListView.setHasMoreData(true);
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Counter and request page advance together so mPageCount stays equal to the
                // number of increments applied to mRequestParam.
                isLoadMore = true;
                mPageCount++;
                mRequestParam.plusPage();
                getData();
            }
        });

        mPullRefreshListView.doPullRefreshing(true, 100);
    }

    // 获得数据
    public void getData() {
        // One Volley queue is created on first use and reused afterwards.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getActivity());
        }
        RequestParam<MyMessageReplyReq> request = new RequestParam<MyMessageReplyReq>();
        request.setData(mRequestParam);

        SytalioStringRequest myReq = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>() {
                    @Override
                    public void onResponse(ResponseParam response) {
                        // Both loading indicators are closed on every response, whichever gesture
                        // started the request.
                        mPullRefreshListView.onPullDownRefreshComplete();
                        mPullRefreshListView.onPullUpRefreshComplete();
                        mPullRefreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
                        // A load-more that the server refuses steps the page back, so the next one
                        // asks for it again.
                        if (isLoadMore && mPageCount > 0 && !response.isReqSuccess() && !response.isNotData()) {
                            // Example: a third load-more raises mPageCount to 3; on refusal it
                            // drops to 2, the page resets and is advanced twice. A no-data reply
                            // is left out here because it ends scrolling instead.
                            mPageCount--;
                            mRequestParam.resetPage();
                            for (int i = 0; i < mPageCount; i++) {
                                mRequestParam.plusPage();
                            }
                        }
                        if (response.isReqSuccess()) {
                            try {
                                List<MyMessageReplyResp> returnList = MyMessageReplyResp
                                        .getData(response.getStrData());
                                if (isLoadMore) {// 是上拉加载更多
                                    // Load-more appends after existing rows; a refresh clears
                                    // first so the list restarts at page one.
                                    mData.addAll(returnList);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mData.clear();
                                    mData.addAll(returnList);
                                    mAdapter.notifyDataSetChanged();
                                }

                                // A short page marks the end of the list. For example, with count
                                // 10, a reply of 7 items stops scroll loading until the next
                                // pull-down refresh.
                                if (returnList.size() < mRequestParam.count) {
                                    mPullRefreshListView.setHasMoreData(false);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A load-more that cannot be read steps the page back as well.
                                if (isLoadMore && mPageCount > 0) {
                                    mPageCount--;
                                    mRequestParam.resetPage();
                                    for (int i = 0; i < mPageCount; i++) {
                                        mRequestParam.plusPage();
                                    }
                                }
                                UtilWidget.showToast(getActivity(), R.string.parse_json_fail);
                            }
                        } else if (response.isNotLogin()) {
                            // Login and token failures only show the server's message; the rows
                            // already shown are kept.
                            UtilWidget.showToast(getActivity(), response.getShowMessage());
                        } else if (response.isTokenExpired()) {
                            UtilWidget.showToast(getActivity(), response.getShowMessage());
                        } else if (response.isNotData()) {
                            // An empty page during load-more just ends scroll loading; on a
                            // refresh the server's message is shown and the old rows stay.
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
                        mPullRefreshListView.onPullDownRefreshComplete();
                        mPullRefreshListView.onPullUpRefreshComplete();
                        // Network or server errors roll the page back the same way as a refused
                        // load-more, so the next scroll asks for the same page again.
                        if (isLoadMore && mPageCount > 0) {
                            mPageCount--;
                            mRequestParam.resetPage();
                            for (int i = 0; i < mPageCount; i++) {
                                mRequestParam.plusPage();
                            }
                        }
                        UtilWidget.showToast(getActivity(), ShowVolleyError.showErrorDetail(error));
                    }
                });
        mRequestQueue.add(myReq);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping halts the queue's dispatchers; nulling it means any later getData builds a
        // fresh queue.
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
