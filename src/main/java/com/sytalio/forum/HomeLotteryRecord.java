/*
 * Builds a pull-to-refresh list of lottery records for a caller-supplied context and fills it page
 * by page from the server. The caller constructs it with an overview value that goes into every
 * request, then calls onCreateView and adds the returned view to its own layout. Pull-down and
 * pull-up listeners move the shared request page and set isLoadMore, and getData's callbacks read
 * that flag to either replace or append rows. On a failed load-more, stepBackPage rebuilds the
 * page from mLoadedPages. When there is nothing to show, the list's adapter is swapped for an
 * empty-state adapter whose prompt image depends on overview.
 */
package com.sytalio.forum;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMDateUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.adapter.ExceptionAdapter;
import com.sytalio.forum.adapter.LotteryRecordAdapter;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.LotteryRecordReq;
import com.sytalio.forum.volley.entity.LotteryRecordResp;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HomeLotteryRecord {
    public static final String TAG = "HomeLotteryActivity";

    ListView mListView;
    /**
     * Swapped in as the list's adapter only to show an empty-state prompt image; a later
     * successful response puts mAdapter back.
     */
    ExceptionAdapter mExceptionAdapter;
    private PullToRefreshListView mPullRefreshListView;
    private LotteryRecordAdapter mAdapter;
    /**
     * One request object is reused for every call, so its page is moved in place by the refresh
     * listeners and by stepBackPage, while overview stays as set in the constructor.
     */
    private LotteryRecordReq mRequestParam = new LotteryRecordReq();
    private List<LotteryRecordResp> mData = new ArrayList<LotteryRecordResp>();
    /**
     * Set by whichever gesture started the current request and read by the response callbacks to
     * choose between appending and replacing rows.
     */
    private boolean isLoadMore = false;
    private Context mContext;
    /**
     * Number of pull-ups since the last pull-down, so 0 means only the first page is loaded;
     * stepBackPage rebuilds the page from this count.
     */
    private int mLoadedPages = 0;
    /**
     * Created on the first getData call and reused afterwards.
     */
    private RequestQueue mRequestQueue;

    /**
     * The adapters are built here on mData, and every change to mData below is followed by
     * notifyDataSetChanged.
     */
    public HomeLotteryRecord(Context context,int overview) {
        mContext=context;
        mRequestParam.overview = overview;

        mAdapter = new LotteryRecordAdapter(mContext,mData);
        mExceptionAdapter = new ExceptionAdapter(context);
    }

    /**
     * Must be called before any request runs, because getData's callbacks use mPullRefreshListView
     * and mListView, which are only assigned here.
     */
    public View onCreateView() {   	
        View view=LayoutInflater.from(mContext).inflate(R.layout.common_pulltorefresh_layout,null);  	
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.common_pulltorefresh_listview);
        mPullRefreshListView.setPullLoadEnabled(true);
        mPullRefreshListView.setPullRefreshEnabled(true);

        mListView = mPullRefreshListView.getRefreshableView();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Asking the list's own adapter for the item keeps the click position aligned with
				// what the list shows; a null item is ignored.
				LotteryRecordResp item = (LotteryRecordResp) parent.getAdapter().getItem(position);
               if(item != null) {
                   Intent intent = new Intent(mContext, LotteryDetailActivity.class);
                   intent.putExtra("KEY_TYPE", 101);
                   intent.putExtra("KEY_LOTERRY_CONTENT",item);
                   mContext.startActivity(intent);
               }

			}

		});
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                // A pull-down always starts over from the first page and clears the load-more
                // count, and hasMoreData is turned back on so pull-up works again.
                mRequestParam.resetPage();
                mLoadedPages = 0;
                mPullRefreshListView.setHasMoreData(true);
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                mRequestParam.plusPage();
                mLoadedPages++;
                getData();
            }
        });
        // Triggers a pull-down refresh as soon as the view is built, so the first page loads
        // without the user pulling.
        mPullRefreshListView.doPullRefreshing(true, 100);
        return view;
    }

    /**
     * Rebuilds the page from the count instead of decrementing it. For example, after two pull-ups
     * mLoadedPages is 2; a failure drops it to 1, and the page is reset and advanced once, so the
     * next pull-up asks for the second extra page again. Nothing happens after a pull-down.
     */
    private void stepBackPage() {
        if (isLoadMore && mLoadedPages > 0) {
            mLoadedPages--;
            mRequestParam.resetPage();
            for (int i = 0; i < mLoadedPages; i++) {
                mRequestParam.plusPage();
            }
        }
    }

    private void getData(){
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        RequestParam<LotteryRecordReq> request = new RequestParam<LotteryRecordReq>();
        request.setData(mRequestParam);

        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(),
                request.jsonString(),
                new Response.Listener<ResponseParam>() {

                    @Override
                    public void onResponse(ResponseParam response) {
                        // Both indicators are cleared because the callback cannot tell whether a
                        // pull-down or a pull-up started the request.
                        mPullRefreshListView.onPullDownRefreshComplete();
                        mPullRefreshListView.onPullUpRefreshComplete();
                        mPullRefreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
                        if (response.isReqSuccess()) {
                            try {
                                List<LotteryRecordResp> returnList = LotteryRecordResp.getData(response.getStrData());
                                if(isLoadMore) {
                                    mData.addAll(returnList);
                                    // The adapter is set again because an earlier empty response
                                    // may have left mExceptionAdapter attached.
                                    mListView.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mData.clear();
                                    mData.addAll(returnList);
                                    mListView.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                }

                                // A short page means the end was reached: with count 10, a reply
                                // of 7 rows stops further pull-ups.
                                if(returnList.size() < mRequestParam.count) {
                                    mPullRefreshListView.setHasMoreData(false);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                stepBackPage();
                                UtilWidget.showToast(mContext, R.string.parse_json_fail);
                            }

                        } else if (response.isNotLogin() || response.isTokenExpired() || response.isNotData()){
                            // During a load-more, these three statuses just end pagination and
                            // keep the rows already shown; on a first-page load, the list shows an
                            // empty-state image instead.
                            if(isLoadMore){
                                mPullRefreshListView.setHasMoreData(false);
                            } else {
                                mListView.setAdapter(mExceptionAdapter);
                                // An overview of 1 selects the lottery-record image; any other
                                // value selects the prize image.
                                if(mRequestParam.overview == 1) {
                                    mExceptionAdapter.getExceptionLayout().showPromptImg(R.drawable.prompt_my_lottery_record_empty);
                                } else {
                                    mExceptionAdapter.getExceptionLayout().showPromptImg(R.drawable.prompt_my_win_prize_empty);
                                }
                            }
                        } else {
                            // Any other failed status only shows the server's message and leaves
                            // the list and the page as they are.
                            UtilWidget.showToast(mContext, response.getShowMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mPullRefreshListView.onPullDownRefreshComplete();
                        mPullRefreshListView.onPullUpRefreshComplete();
                        // A transport error on a load-more rolls the page back, so the next
                        // pull-up asks for the same page again.
                        stepBackPage();
                        UtilWidget.showToast(mContext, ShowVolleyError.showErrorDetail(error));
                    }
                });
        mRequestQueue.add(volleyRequest);
    }
}
