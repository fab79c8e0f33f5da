/*
 * Pull-to-refresh list of notices for a single category, chosen by an integer type kept in the
 * fragment arguments. Each page load copies the page number and type into one reused NoticesReq
 * and calls that category's endpoint method. All five request methods share one callback shape:
 * the returned array becomes a list for dealGetedData, a business failure stops the pull, and
 * loading is marked finished at the end. The type also sets the list divider style and is passed
 * to NoticeListAdapter.
 */
package com.sytalio.forum.ui.message;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.common.utils.DisplayUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.BaseNoticesResp;
import com.sytalio.forum.entity.message.NoticesReq;
import com.sytalio.forum.ui.message.adapter.NoticeListAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import java.util.ArrayList;

public class NoticeListFragment extends BasePullToRefreshListFragment<BaseNoticesResp> {

    private NoticesReq request = new NoticesReq();
    private int type;

    /**
     * Stores the category under the "type" key, the same key that getBundleData reads back.
     */
    public static NoticeListFragment newInstance(int type) {
        NoticeListFragment fragment = new NoticeListFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle savedInstanceState) {
        super.getBundleData(savedInstanceState);
        // Bundle.getInt returns 0 when the key is missing, and 0 matches no category in onRequest.
        type = savedInstanceState.getInt("type");
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
    }

    /**
     * Only types 1, 2, 3, 4 and 7 send a request. For any other type nothing is sent, so no
     * callback runs and finishLoading is not reached for that page.
     */
    @Override
    protected void onRequest(int page) {
        request.page = page;
        request.type = type;
        switch (type) {
            case 1://活动消息
                requestActivityNotices(request);
                break;
            case 2:// 系统消息
                requestSystemNotices(request);
                break;
            case 3://常见问题
                requestCommonNotices(request);
                break;
            case 4://资产消息
                requestAssetNotices(request);
                break;
            case 7://推荐提醒
                requestRecommendNotices(request);
                break;
        }
    }

    private NoticeListAdapter adapter2;

    @Override
    public ArrayListAdapter<BaseNoticesResp> getListViewAdapter() {
        if (type == 4 || type == 2 || type == 3) {
            listView.setDivider(new ColorDrawable(ResourceUtils.getColor(R.color.trans)));
            listView.setDividerHeight(DisplayUtils.dpToPx(context, 10));

        } else if (type == 1 || type == 7) {
            listView.setDivider(null);
            listView.setDividerHeight(0);
        }

        adapter2 = new NoticeListAdapter(context, type);
        return adapter2;
    }

    /**
     * Fetches activity notices. A successful array is wrapped as a list and handed to the base
     * class's dealGetedData. A business failure stops the pull through stopPullLoad, a network
     * failure does nothing, and onFinish ends loading after the parent's own handling.
     */
    public void requestActivityNotices(NoticesReq req) {
        req.httpDataActivity(context, new HttpCallback() {
            public void onGMSuccess(Object obj) {
                showResults((BaseNoticesResp[])obj);
            }

            public void showResults(BaseNoticesResp[] resp){
                ArrayList<BaseNoticesResp> arrayList = (ArrayList) CollectionUtils.asList(resp);
                dealGetedData(arrayList);
            }

            @Override
            public void onGMFail(ResultModel result) {
                handleFailure(result);
            }

            @Override
            public void onNetFail(ResultModel result) {
                handleNetFailure(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finishLoading();
            }
        });
    }

    /**
     * Uses the same callback flow as requestActivityNotices, against the recommendation-reminder
     * endpoint for type 7.
     */
    public void requestRecommendNotices(NoticesReq req) {
        req.httpDataRecommend(context, new HttpCallback() {
            public void onGMSuccess(Object obj) {
                showResults((BaseNoticesResp[])obj);
            }

            public void showResults(BaseNoticesResp[] resp){
                ArrayList<BaseNoticesResp> arrayList = (ArrayList) CollectionUtils.asList(resp);
                dealGetedData(arrayList);
            }

            @Override
            public void onGMFail(ResultModel result) {
                handleFailure(result);
            }

            @Override
            public void onNetFail(ResultModel result) {
                handleNetFailure(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finishLoading();
            }
        });
    }

    /**
     * Uses the same callback flow, against the system-notice endpoint for type 2.
     */
    public void requestSystemNotices(NoticesReq req) {
        req.httpDataSystem(context, new HttpCallback() {
            public void onGMSuccess(Object obj) {
                showResults((BaseNoticesResp[])obj);
            }

            public void showResults(BaseNoticesResp[] resp){
                ArrayList<BaseNoticesResp> arrayList = (ArrayList) CollectionUtils.asList(resp);
                dealGetedData(arrayList);
            }


            @Override
            public void onGMFail(ResultModel result) {
                handleFailure(result);
            }

            @Override
            public void onNetFail(ResultModel result) {
                handleNetFailure(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finishLoading();
            }
        });
    }

    /**
     * Uses the same callback flow, against the asset-notice endpoint for type 4.
     */
    public void requestAssetNotices(NoticesReq req) {
        req.httpDataAssets(context, new HttpCallback() {
            public void onGMSuccess(Object obj) {
                showResults((BaseNoticesResp[])obj);
            }

            public void showResults(BaseNoticesResp[] resp){
                ArrayList<BaseNoticesResp> arrayList = (ArrayList) CollectionUtils.asList(resp);
                dealGetedData(arrayList);
            }

            @Override
            public void onGMFail(ResultModel result) {
                handleFailure(result);
            }

            @Override
            public void onNetFail(ResultModel result) {
                handleNetFailure(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finishLoading();
            }
        });
    }

    /**
     * Uses the same callback flow, against the common-questions endpoint for type 3.
     */
    public void requestCommonNotices(NoticesReq req) {
        req.httpDataCommon(context, new HttpCallback() {
            public void onGMSuccess(Object obj) {
                showResults((BaseNoticesResp[])obj);
            }

            public void showResults(BaseNoticesResp[] resp){
                ArrayList<BaseNoticesResp> arrayList = (ArrayList) CollectionUtils.asList(resp);
                dealGetedData(arrayList);
            }

            @Override
            public void onGMFail(ResultModel result) {
                handleFailure(result);
            }

            @Override
            public void onNetFail(ResultModel result) {
                handleNetFailure(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finishLoading();
            }
        });
    }

    /**
     * A business failure only stops the pull-to-refresh, passing the result to stopPullLoad.
     */
    public void handleFailure(ResultModel result) {
        stopPullLoad(result);
    }

    /**
     * Network failures are not handled here; the only cleanup is finishLoading, which runs from
     * onFinish.
     */
    public void handleNetFailure(ResultModel result) {

    }

    /**
     * Called from each request's onFinish so the base list knows the load has ended.
     */
    public void finishLoading() {
        onLoadFinish();
    }

    @Override
    protected void onLoadEmpty() {
        super.onLoadEmpty();
        onLoadFailed(R.drawable.search_empty, getString(R.string.no_reply_notify));
    }

}
