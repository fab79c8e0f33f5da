/*
 * Shows a paged list of the users who liked a target, fetching each page from the server. The
 * factory puts the target id and type into the arguments, getBundleData reads them back, and the
 * base list's onRequest calls loadPraisePeople with the page wanted. That method builds a fresh
 * request and sends it, and the callback passes each page of results to dealGetedData or switches
 * the list to its no-network or empty state.
 */
package com.sytalio.forum.ui.detail;

import android.os.Bundle;
import android.view.View;

import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.LogUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.LikeUsersReq;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.ui.user.follow.BaseFollowListFragment;

import java.util.ArrayList;

/**
 * 点赞人列表
 */
public class PraisePeopleFragment extends BaseFollowListFragment {
    /**
     * Set only from the arguments in getBundleData; goes into either tid or id of the request,
     * depending on type.
     */
    private String targetId;
    private int type;


    /**
     * Replaced on every load, so it only ever holds the request for the most recent page.
     */
    LikeUsersReq request;
    /**
     * Overwritten by each successful response, so it holds the latest page only, not the whole
     * list.
     */
    private ArrayList<PetGotTalentResp> praisers;

    /**
     * The keys written here must match the ones read in getBundleData.
     */
    public static PraisePeopleFragment newInstance(String targetId, int type) {
        PraisePeopleFragment f = new PraisePeopleFragment();
        Bundle args = new Bundle();
        args.putString("KEY_ID", targetId);
        args.putInt("KEY_TYPE", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        targetId = bundle.getString("KEY_ID");
        type = bundle.getInt("KEY_TYPE");
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);

        // A one-pixel light divider drawn between rows.
        listView.setDivider(ResourceUtils.getResources().getDrawable(R.drawable.divider_line_light));
        listView.setDividerHeight(1);//分割线
    }

    @Override
    protected void onRequest(int nextPage) {
        loadPraisePeople(nextPage);
    }

    /**
     * Builds a new LikeUsersReq for each page rather than reusing one, so nothing is left over
     * from an earlier call.
     */
    public void loadPraisePeople(int nextPage) {
        request = new LikeUsersReq();
        request.page = nextPage;

        //还是要判断下类型作为请求参数
        if (type == 1) {
            request.tid = targetId;
        } else {
            request.id = targetId;

        }
        request.type = type;
        RequestManager.getInstance().sendRequest(context, request, new HttpCallback() {

            @Override
            public void onGMSuccess(Object result) {
                handleResults((PetGotTalentResp[]) result);
            }

            public void handleResults(PetGotTalentResp[] result) {
                // The cast requires arrayToList to return an ArrayList, and the response to have
                // been parsed as a PetGotTalentResp array.
                praisers = (ArrayList<PetGotTalentResp>) CollectionUtils.arrayToList(result);
                LogUtils.log("%s" + praisers);

                dealGetedData(praisers);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Stops the pull-load state first, then shows the empty image with a message
                // saying nobody has liked it yet.
                stopPullLoad(resultModel);
                onLoadFailed(R.drawable.search_empty, "抱歉，还没有人点赞哦~~");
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
