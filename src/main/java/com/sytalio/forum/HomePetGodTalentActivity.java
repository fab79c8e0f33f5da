/*
 * Activity that shows a paged list of users under a decorative header and opens a user's detail
 * screen when a row is tapped. A pull-down resets the shared request page and replaces the rows,
 * and scrolling to the end advances the page and appends. getData sends the current request, and
 * its callbacks use isLoadMore to choose between append and replace, and to undo the page step
 * when a load-more fails. The request queue is created on first use and stopped in onDestroy.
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
import com.sytalio.forum.adapter.FriendAdapter;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.FriendInfoModel;
import com.sytalio.forum.volley.entity.PetGotTalentReq;
import com.sytalio.forum.volley.entity.PetGotTalentResp;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HomePetGodTalentActivity extends BaseActivity {
    public static final String TAG = "HomePetGodTalentActivity";

    private PullToRefreshListView mPullRefreshListView;
    private FriendAdapter mAdapter;
    /**
     * Reused for every request; the refresh listeners and the failure paths in getData change its
     * page in place.
     */
    private PetGotTalentReq mRequestParam = new PetGotTalentReq();
    /**
     * Backing list for mAdapter; it is only changed inside the response callback, and each change
     * is followed by notifyDataSetChanged.
     */
    private List<FriendInfoModel> mData = new ArrayList<FriendInfoModel>();
    /**
     * Tells the response callbacks whether the current request was a load-more, which decides
     * append versus replace and whether a failure steps the page back.
     */
    private boolean isLoadMore = false;
    /**
     * Created on the first getData call and reused afterwards.
     */
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        // mContext is inherited from BaseActivity and is used by the toasts in the response
        // callback.
        mContext = this;
        setAbContentView(R.layout.common_pulltorefresh_layout);
        initTitle();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatch threads when the screen goes away; the queue exists only if a
        // request was ever sent.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText("爱宠达人");
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
    }

    protected void initView() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.common_pulltorefresh_listview);
        // Pull-up gestures are off, and scroll-to-end loading is on, so load-more is driven by
        // scrolling to the end of the list.
        mPullRefreshListView.setPullLoadEnabled(false);
        mPullRefreshListView.setPullRefreshEnabled(true);
        mPullRefreshListView.setScrollLoadEnabled(true);

        ListView actualListView = mPullRefreshListView.getRefreshableView();

        // An empty layout with a background image sits above the rows as a banner, and it is added
        // before setAdapter.
        LinearLayout topItem = new LinearLayout(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        topItem.setLayoutParams(params);
        topItem.setBackgroundResource(R.drawable.bg_home_title_god_talent);
        actualListView.addHeaderView(topItem);

        mAdapter = new FriendAdapter(this, mData);
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions include the header, so the item comes from the list's wrapping
				// adapter; for a header added with addHeaderView(View), getItem returns null, so a
				// tap on the banner does nothing.
				FriendInfoModel item = (FriendInfoModel) parent.getAdapter().getItem(position);
				if(item != null){
					Intent intent = new Intent(HomePetGodTalentActivity.this,FriendDetailInfoActivity.class);
					intent.putExtra(Tab3My.KEY_TITLE_NAME, item.getUsername());
					intent.putExtra(Tab3My.KEY_USER_ID, item.getUserid());
					startActivity(intent);
				}
			}

		});
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                // A refresh starts again from the first page and turns hasMoreData back on, so
                // loading further pages works again after an earlier end of data.
                mRequestParam.resetPage();
                mPullRefreshListView.setHasMoreData(true);
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // The page moves forward before the request is sent; the failure paths in getData
                // step it back.
                mRequestParam.plusPage();
                getData();
            }
        });
        // Starts a pull-down refresh as the screen opens, so the first page loads without any
        // gesture.
        mPullRefreshListView.doPullRefreshing(true, 100);
    }

    /**
     * Sends one request for whatever page mRequestParam currently holds.
     */
    public void getData() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        RequestParam<PetGotTalentReq> request = new RequestParam<PetGotTalentReq>();
        request.setData(mRequestParam);

        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(),
                request.jsonString(),
                new Response.Listener<ResponseParam>() {

                    @Override
                    public void onResponse(ResponseParam response) {
                        // Both indicators are cleared because the callback cannot tell which
                        // gesture started the request.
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
                                List<FriendInfoModel> returnList = PetGotTalentResp.getData(response.getStrData());
                                if (isLoadMore) {
                                    mData.addAll(returnList);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mData.clear();
                                    mData.addAll(returnList);
                                    mAdapter.notifyDataSetChanged();
                                }
                                // A short page ends pagination: with count 10, a reply of 4 rows
                                // stops further loading.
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
                            // is shown, and the rows stay as they were.
                            UtilWidget.showToast(mContext, response.getShowMessage());
                        } else if (response.isTokenExpired()) {
                            UtilWidget.showToast(mContext, response.getShowMessage());
                        } else if (response.isNotData()) {
                            // A no-data reply only stops further loading, so after a pull-down the
                            // rows already shown remain in place.
                            mPullRefreshListView.setHasMoreData(false);
                        } else {
                            // Any other status shows the server's message and changes nothing
                            // else.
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
                        // Uses the application context for the toast, which does not depend on
                        // this activity still being shown.
                        UtilWidget.showToast(getApplicationContext(), ShowVolleyError.showErrorDetail(error));
                    }
                });
        mRequestQueue.add(volleyRequest);
    }
}
