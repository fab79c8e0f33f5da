/*
 * Lists the users who liked one diary entry in a pull-to-refresh list, fetched page by page from
 * the server. onCreate stores the diary id from the launching intent in a reusable request object,
 * and initView wires the list, adapter and refresh listener, then starts the first pull-down
 * refresh. A pull-down resets the page and replaces the rows, while loading more advances the page
 * and appends. Both go through getData, whose callbacks read the shared isLoadMore flag to choose
 * between append and replace and to step the page back after a failure. Tapping a row opens that
 * user's detail screen.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMDateUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.adapter.DiaryPraiseAdapter;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.DiaryPraiseUserReq;
import com.sytalio.forum.volley.entity.DiaryPraiseUserResp;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 赞过的人
 */
public class DiaryPraiseUserActivity extends BaseActivity {

    public static final String TAG = "PraiseUserActivity";
    /**
     * Intent extra key for the diary id, read once in onCreate.
     */
    public static final String KEY_DIARY_ID = "KEY_DIARY_ID";

    /**
     * One request body is reused for every page; it carries the diary id and the paging position
     * that resetPage, plusPage and minusPage move.
     */
    private DiaryPraiseUserReq mRequestParam = new DiaryPraiseUserReq();

    /**
     * Static, so the queue is created on the first getData call and then shared by every instance
     * of this activity.
     */
    private static RequestQueue sRequestQueue;

    /**
     * The adapter holds this same list, so it is changed in place and the adapter notified;
     * replacing the reference would detach it from the adapter.
     */
    private List<DiaryPraiseUserResp> mDataList = new ArrayList<DiaryPraiseUserResp>();
    private DiaryPraiseAdapter mAdapter;
    /**
     * Set by the refresh listener just before getData, and read by the callbacks, so it describes
     * the most recently started load.
     */
    private boolean isLoadMore = false;
    private PullToRefreshListView mPullRefreshListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");

        mContext = this;

        // getStringExtra returns null when the extra is absent, and diaryid is then sent as null.
        mRequestParam.diaryid = getIntent().getStringExtra(KEY_DIARY_ID);

        setAbContentView(R.layout.common_pulltorefresh_layout);

        initTitle();
        initView();

    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText("赞过的人");
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
    }


    /**
     * 初始化控件
     */
    protected void initView() {

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.common_pulltorefresh_listview);

        // Pull-down refresh stays on and the pull-up gesture is off, with scroll loading enabled
        // in its place.
        mPullRefreshListView.setPullLoadEnabled(false);
        mPullRefreshListView.setPullRefreshEnabled(true);
        mPullRefreshListView.setScrollLoadEnabled(true);

        ListView actualListView = mPullRefreshListView.getRefreshableView();

        mAdapter = new DiaryPraiseAdapter(this, mDataList);
        actualListView.setAdapter(mAdapter);

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows without a backing item fall through the null check and open nothing.
                DiaryPraiseUserResp item = (DiaryPraiseUserResp) parent.getAdapter().getItem(position);
                if (item != null) {
                    Intent intent = new Intent(DiaryPraiseUserActivity.this, FriendDetailInfoActivity.class);
                    intent.putExtra(Tab3My.KEY_TITLE_NAME, item.getUsername());
                    intent.putExtra(Tab3My.KEY_USER_ID, item.getUserid());
                    startActivity(intent);
                }
            }
        });

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down starts over: setHasMoreData(true) reopens loading more after an
                // earlier short page closed it.
                isLoadMore = false;
                mRequestParam.resetPage();
                mPullRefreshListView.setHasMoreData(true);
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request; the failure paths in getData step it
                // back.
                isLoadMore = true;
                mRequestParam.plusPage();
                getData();
            }
        });
        // 首次数据加载
        mPullRefreshListView.doPullRefreshing(true, 100);

    }


    // =========================网络相关==============================================

    public void getData() {

        if (sRequestQueue == null) {
            // Built from the application context, so the static queue does not keep this activity
            // alive.
            sRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        RequestQueue mRequestQueue = sRequestQueue;

        RequestParam<DiaryPraiseUserReq> request = new RequestParam<DiaryPraiseUserReq>();
        request.setData(mRequestParam);

        // The body is serialized from mRequestParam here, so later paging changes do not alter a
        // request already queued.
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(), new Response.Listener<ResponseParam>() {

            @Override
            public void onResponse(ResponseParam response) {

                // Both indicators are completed, whichever gesture started the load.
                mPullRefreshListView.onPullDownRefreshComplete();
                mPullRefreshListView.onPullUpRefreshComplete();
                mPullRefreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
                // A load-more that the server refuses steps the page back, so the next one
                // asks for it again.
                if (isLoadMore && !response.isReqSuccess() && !response.isNotData()) {
                    mRequestParam.minusPage();
                }

                if (response.isReqSuccess()) {
                    try {
                        List<DiaryPraiseUserResp> returnList = DiaryPraiseUserResp.getData(response.getStrData());

                        // Example with count 20: a load-more that returns 20 rows grows a 20-row
                        // list to 40, while a refresh that returns 20 leaves exactly those 20.
                        if (isLoadMore) {
                            mDataList.addAll(returnList);
                            mAdapter.notifyDataSetChanged();

                        } else {
                            mDataList.clear();
                            mDataList.addAll(returnList);
                            mAdapter.notifyDataSetChanged();
                        }

                        // A page shorter than count means the server has nothing further; count 20
                        // with 7 rows returned, or an empty page, turns loading more off.
                        if (returnList.size() < mRequestParam.count) {
                            mPullRefreshListView.setHasMoreData(false);
                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        // A load-more that cannot be read steps the page back as well.
                        if (isLoadMore) {
                            mRequestParam.minusPage();
                        }
                        UtilWidget.showToast(getApplicationContext(), R.string.parse_json_fail);
                    }

                } else if (response.isNotLogin()) { // 未登录，提示
                    UtilWidget.showToast(mContext, response.getShowMessage());

                } else if (response.isTokenExpired()) { // token过期，提示
                    UtilWidget.showToast(mContext, response.getShowMessage());

                } else if (response.isNotData()) {
                    mPullRefreshListView.setHasMoreData(false);
                } else {
                    UtilWidget.showToast(mContext, response.getShowMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mPullRefreshListView.onPullDownRefreshComplete();
                mPullRefreshListView.onPullUpRefreshComplete();
                // A failed load-more steps the page back, so the next one asks for it again.
                if (isLoadMore) {
                    mRequestParam.minusPage();
                }
                UtilWidget.showToast(getApplicationContext(), ShowVolleyError.showErrorDetail(error));
            }
        });
        mRequestQueue.add(volleyRequest);
    }


}
