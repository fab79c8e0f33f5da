/*
 * Lists nearby users page by page, reusing the list and adapter of the follow-list base fragment.
 * onRequest passes the page to requestNearbyFriends, which stores it in one shared DistanceReq and
 * sends it. Success turns the response array into a list, logs it and hands it to dealGetedData. A
 * business failure shows the "no nearby friends" empty state, a network failure shows the
 * no-network view, and onFinish always ends loading.
 */
package com.sytalio.forum.ui.tab_find.friend;

import android.view.View;

import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.DistanceReq;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.ui.user.follow.BaseFollowListFragment;

import java.util.ArrayList;

/**
 * 附近的人
 *
 */
public class HomeNearbyFriendFragment extends BaseFollowListFragment {

    private ArrayList<PetGotTalentResp> nearbyFriends;
    DistanceReq request = new DistanceReq();

    public static HomeNearbyFriendFragment newInstance() {
        HomeNearbyFriendFragment fragment = new HomeNearbyFriendFragment();
        return fragment;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        // A light line drawable with a height of 1 separates the rows, replacing whatever divider
        // the base fragment set.
        listView.setDivider(ResUtil.getResources().getDrawable(R.drawable.divider_line_light));
        listView.setDividerHeight(1);
    }

    @Override
    protected void onRequest(int page) {
        requestNearbyFriends(page);
    }

    public void requestNearbyFriends(int page) {
        // The same DistanceReq is reused for every page, so only its page field changes between
        // calls.
        request.page = page;
        RequestManager.getInstance().sendRequest(context, request, new HttpCallback() {

            @Override
            public void onGMSuccess(Object obj) {
                handleResults((PetGotTalentResp[]) obj);
            }

            public void handleResults(PetGotTalentResp[] datas) {
                // nearbyFriends is replaced by each new page; the cast requires arrayToList to
                // hand back an ArrayList.
                nearbyFriends = (ArrayList<PetGotTalentResp>) CollectionUtils.arrayToList(datas);
                LogUtil.d("%s"+ nearbyFriends);
                dealGetedData(nearbyFriends);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                stopPullLoad(resultModel);
                // This message appears for every business failure, not only for an empty result.
                onLoadFailed(R.drawable.search_empty, "抱歉，没有发现附近小伙伴~");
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
