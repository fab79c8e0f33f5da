/*
 * Lists recommended users page by page on top of the follow-list base fragment. Unlike the nearby
 * list, each onRequest builds a fresh PetGotTalentReq with the page index, stores it in the
 * request field and sends it through requestGodTalents. Success converts the array to a list, logs
 * it and passes it to dealGetedData. A business failure shows the "no recommended people" empty
 * state, a network failure shows the no-network view, and onFinish always ends loading.
 */
package com.sytalio.forum.ui.tab_find.friend;

import android.view.View;

import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.PetGotTalentReq;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.ui.user.follow.BaseFollowListFragment;

import java.util.ArrayList;

/**
 * 首页，萌宠达人
 *
 */
public class HomePetGodTalentFragment extends BaseFollowListFragment {

    private ArrayList<PetGotTalentResp> godTalents;
    /**
     * Null until the first onRequest; after that it holds the request for the most recent page.
     */
    PetGotTalentReq request;

    public static HomePetGodTalentFragment newInstance() {
        HomePetGodTalentFragment fragment = new HomePetGodTalentFragment();
        return fragment;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        // A light line drawable with a height of 1 separates rows, replacing the base fragment's
        // divider.
        listView.setDivider(ResUtil.getResources().getDrawable(R.drawable.divider_line_light));
        listView.setDividerHeight(1);
    }

    @Override
    protected void onRequest(int pageIndex) {
        request = new PetGotTalentReq(pageIndex);
        requestGodTalents(request);
    }

    public void requestGodTalents(BaseRequest req) {
        RequestManager.getInstance().sendRequest(context, req, new HttpCallback() {

            @Override
            public void onGMSuccess(Object obj) {
                handleResults((PetGotTalentResp[]) obj);
            }

            public void handleResults(PetGotTalentResp[] datas) {
                // godTalents is replaced by each page; the cast requires arrayToList to hand back
                // an ArrayList.
                godTalents = (ArrayList<PetGotTalentResp>) CollectionUtils.arrayToList(datas);
                LogUtil.d("%s"+ godTalents);
                dealGetedData(godTalents);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
                // This message appears for every business failure, whatever the server code.
                onLoadFailed(R.drawable.search_empty, "抱歉，没有推荐的人哦");
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                onLoadFinish();
            }
        });
    }
}
