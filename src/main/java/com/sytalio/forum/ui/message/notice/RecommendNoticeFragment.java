/*
 * Recommendation notice list page built on BaseNoticeListFragment. It reuses
 * ActivityNoticeAdapter, so its rows show a title, content, time and optional picture. A tap goes
 * to launchRecommend. Pages are fetched with httpDataRecommend and type code 7, and results are
 * routed into the base class hooks.
 */
package com.sytalio.forum.ui.message.notice;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.entity.message.BaseNoticesResp;
import com.sytalio.forum.entity.message.NoticesReq;
import com.sytalio.forum.ui.message.adapter.notice.ActivityNoticeAdapter;

import java.util.ArrayList;

/** 推荐通知 */
public class RecommendNoticeFragment extends BaseNoticeListFragment {
    public static RecommendNoticeFragment getInstance(){
        RecommendNoticeFragment fragment = new RecommendNoticeFragment();
        return fragment;
    }

    @Override
    public ArrayListAdapter<BaseNoticesResp> getListViewAdapter() {
        // A new adapter is created on each call, and it shares the row layout with the activity
        // notice page.
        return new ActivityNoticeAdapter(mContext);
    }

    @Override
    public void launch(BaseNoticesResp basic) {
        basic.launchRecommend(mContext);
    }

    @Override
    public void httpData(NoticesReq req) {
        // The base class reuses one NoticesReq, so the type is set again before every page
        // request.
        req.type = 7;
        req.httpDataRecommend(mContext, new GMApiHandler<BaseNoticesResp[]>(){
            @Override
            public void onGMSuccess(BaseNoticesResp[] result) {
                // The cast throws if CollectionUtil returns a List that is not an ArrayList.
                ArrayList<BaseNoticesResp> list = (ArrayList<BaseNoticesResp>) CollectionUtil.arrayToArrayList(result);
                dealGetedData(list);
            }

            @Override
            public void onGMFail(ResultModel result) {
                // A server error stops pull-to-refresh or load-more through stopPullLoad.
                loadOnGMFail(result);
            }

            @Override
            public void onNetFail(ResultModel result) {
                loadNetFail(result);
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, so loading always ends here.
                super.onFinish();
                loadFinish();
            }
        });
    }


}
