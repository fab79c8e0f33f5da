/*
 * Activity that shows a paged list of posts under a banner and opens a post's detail screen when a
 * row is tapped. The refresh listener moves a shared request object's page, resetting it on
 * pull-down and advancing it on scroll-to-end load-more, and then calls getData. The response
 * callback replaces or appends rows according to isLoadMore, stops pagination on a short or empty
 * page, and steps the page back when a load-more fails. onDestroy stops and drops the request
 * queue, which getData creates on first use.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMDateUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.adapter.TieziListAdapter;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.HomeRecommendReq;
import com.sytalio.forum.volley.entity.HomeRecommendResp;
import com.sytalio.forum.volley.entity.TieziModel;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendActivity extends BaseActivity {
    public static final String TAG = "HomeRecommendActivity";

    private PullToRefreshListView mPullRefreshListView;
    private TieziListAdapter mAdapter;
    /**
     * Reused for every request; its page is changed in place by the refresh listeners and by the
     * failure paths in getData.
     */
    private HomeRecommendReq mRequestParam = new HomeRecommendReq();
    /**
     * Rows shown by mAdapter; every change to this list is followed by notifyDataSetChanged.
     */
    private List<TieziModel> mData = new ArrayList<TieziModel>();
    /**
     * Set before each request and read by the callbacks to decide between append and replace, and
     * whether a failure rolls the page back.
     */
    private boolean isLoadMore = false;
    /**
     * Created lazily in getData and stopped and cleared in onDestroy.
     */
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        // mContext comes from BaseActivity and is what the toasts in the response callback use.
        mContext = this;
        setAbContentView(R.layout.common_pulltorefresh_layout);
        initTitle();
        initView();
    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText("精华推荐");
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
    }

    protected void initView() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.common_pulltorefresh_listview);
        // Scroll-to-end loading replaces the pull-up gesture, and pull-down refresh stays
        // available.
        mPullRefreshListView.setPullLoadEnabled(false);
        mPullRefreshListView.setPullRefreshEnabled(true);
        mPullRefreshListView.setScrollLoadEnabled(true);

        ListView actualListView = mPullRefreshListView.getRefreshableView();

        // The banner is an empty layout whose background is the title image, and it is added as a
        // header before the adapter is set.
        LinearLayout topItem = new LinearLayout(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        topItem.setLayoutParams(params);
        topItem.setBackgroundResource(R.drawable.bg_home_title_recomment);
        actualListView.addHeaderView(topItem);

        mAdapter = new TieziListAdapter(this, mData);
        
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Because of the header, positions are read through the list's wrapping adapter,
				// and a tap on the banner yields a null item, which the null check ignores.
				TieziModel model = (TieziModel)parent.getAdapter().getItem(position);
				if(model != null) { 
					Intent intent = new Intent(HomeRecommendActivity.this, TieziDetailActivity.class);
					// Only the post's tid is passed, and the detail screen loads the rest itself.
					intent.putExtra("KEY_TID", model.getTid());
					startActivity(intent);
				}
			}
		});
        
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                // Each refresh begins again at the first page and turns hasMoreData back on, so an
                // earlier end of data does not block loading further pages.
                mRequestParam.resetPage();
                mPullRefreshListView.setHasMoreData(true);
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // The page is advanced before sending, and getData undoes it if this load-more
                // fails.
                mRequestParam.plusPage();
                getData();
            }
        });
        // Starts a refresh as soon as the view is set up, so the first page is requested without
        // user action.
        mPullRefreshListView.doPullRefreshing(true, 100);
    }

    /**
     * Sends one request for the page currently held in mRequestParam; the listeners above decide
     * that page.
     */
    public void getData() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        RequestParam<HomeRecommendReq> request = new RequestParam<HomeRecommendReq>();
        request.setData(mRequestParam);

        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(),
                request.jsonString(),
                new Response.Listener<ResponseParam>() {

                    @Override
                    public void onResponse(ResponseParam response) {
                        // Both the pull-down and the load-more indicators are cleared, since
                        // either may have started this request.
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
                                List<TieziModel> returnList = HomeRecommendResp.getData(response.getStrData());
                                if (isLoadMore) {
                                    mData.addAll(returnList);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mData.clear();
                                    mData.addAll(returnList);
                                    mAdapter.notifyDataSetChanged();
                                }

                                // Fewer rows than count means no further page: with count 10, a
                                // reply of 3 rows ends loading.
                                if (returnList.size() < mRequestParam.count) {
                                    mPullRefreshListView.setHasMoreData(false);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A load-more that cannot be read steps the page back as well.
                                if (isLoadMore) {
                                    mRequestParam.page--;
                                }
                                UtilWidget.showToast(getApplicationContext(), R.string.parse_json_fail);
                            }

                        } else if (response.isNotLogin()) {
                            // For a missing login or an expired token, only the server's message
                            // is shown.
                            UtilWidget.showToast(mContext, response.getShowMessage());
                        } else if (response.isTokenExpired()) {
                            UtilWidget.showToast(mContext, response.getShowMessage());
                        } else if (response.isNotData()) {
                            // Empty data ends pagination without clearing the list, so after a
                            // pull-down the previous rows stay visible.
                            mPullRefreshListView.setHasMoreData(false);
                        } else {
                            // Any other failed status is reported through the server's message
                            // only.
                            UtilWidget.showToast(mContext, response.getShowMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mPullRefreshListView.onPullDownRefreshComplete();
                        mPullRefreshListView.onPullUpRefreshComplete();
                        // A failed load-more steps the page back, so the next one asks for it again.
                        if (isLoadMore) {
                            mRequestParam.page--;
                        }
                        // A transport error shows Volley's error detail, using the application
                        // context.
                        UtilWidget.showToast(getApplicationContext(), ShowVolleyError.showErrorDetail(error));
                    }
                });
        mRequestQueue.add(volleyRequest);
    }

    @Override
    protected void onDestroy() {
        // The queue exists only after the first request; it is stopped and set to null so no
        // further requests go through it.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }
}
