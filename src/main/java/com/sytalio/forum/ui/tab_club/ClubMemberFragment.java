/*
 * Shows a club's members as a pull-to-refresh list with a header of top members, keyed by the club
 * id fid. Creating the adapter adds the header view and sends the header request, and each list
 * request fills memberResps through dealGetedData. Both lists are kept so that a FollowEvent
 * posted on the default EventBus can flip the follow flag of matching users in place and redraw
 * the header and the list. The fragment listens on the bus from onCreate until onDestroy.
 */
package com.sytalio.forum.ui.tab_club;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.event.FollowEvent;
import com.sytalio.forum.entity.club.ClubMemberTopnReq;
import com.sytalio.forum.entity.club.ClubMemberTopnResp;
import com.sytalio.forum.entity.club.ClubModeratorReq;
import com.sytalio.forum.ui.tab_club.adapter.ClubMemberAdapter;
import com.sytalio.forum.ui.tab_club.view.ClubMemberTopView;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 版块成员
 */
public class ClubMemberFragment extends BasePullToRefreshListFragment<ClubMemberTopnResp> {

    public String    fid;
    ClubMemberAdapter    adapter;
    ArrayList<ClubMemberTopnResp> topResps;
    ArrayList<ClubMemberTopnResp> memberResps;
    public static boolean firstLoad = true;

    ClubMemberTopView topView;

    /**
     * fid travels in the arguments bundle under the "fid" key, the same key getBundleData reads
     * back.
     */
    public static ClubMemberFragment newInstance(String fid) {
        firstLoad = true;
        ClubMemberFragment fragment = new ClubMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle savedInstanceState) {
        super.getBundleData(savedInstanceState);
        // The bundle handed in must be non-null, because getString is called on it directly.
        fid = savedInstanceState.getString("fid");
    }

    @Override
    public ArrayListAdapter<ClubMemberTopnResp> getListViewAdapter() {
        // The header request is sent when the adapter is created, apart from the list request in
        // loadData. The header view is added before the adapter is set and filled when its
        // callback runs.
        ClubModeratorReq req = new ClubModeratorReq();
        req.page = 1;
        req.fid = fid;
        addTopView();
        req.httpData(mContext, new HttpCallback<ClubMemberTopnResp[]>() {
            @Override
            public void onGMSuccess(ClubMemberTopnResp[] result) {
                topResps = (ArrayList) CollectionUtils.arrayToList(result);
                topView.setData(topResps);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // On failure the header stays empty. topResps stays null, so onEvent skips
                // the header block.
                topView.setData(null);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                topView.setData(null);
            }
        });

        // Dividers are one pixel high and drawn in the common divider colour.
        listView.setDivider(new ColorDrawable(ResourceUtils.getColor(R.color.common_divider)));
        listView.setDividerHeight(1);

        adapter = new ClubMemberAdapter(mContext);
        return adapter;
    }

    private void addTopView() {
        topView = ClubMemberTopView.getView(mContext);
        // The header starts empty so it has a defined state until the moderator request answers.
        topView.setData(null);
        listView.addHeaderView(topView);
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        ClubMemberTopnReq req = new ClubMemberTopnReq();
        req.fid = fid;
        req.httpData(mContext, new HttpCallback<ClubMemberTopnResp[]>() {
            @Override
            public void onGMSuccess(ClubMemberTopnResp[] result) {
                // Each success replaces memberResps with the new result, which onEvent later
                // walks.
                memberResps = (ArrayList)CollectionUtils.arrayToList(result);
                dealGetedData(memberResps);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                onLoadFailed(R.drawable.ic_empty);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This runs after every outcome and switches off both pull-up and scroll loading,
                // so the list never asks for a second page.
                refreshListView.setPullLoadEnabled(false);
                refreshListView.setScrollLoadEnabled(false);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEvent(FollowEvent event) {
        // Example: uids ["7","9"] with isFollow true turns on the follow flag of members 7 and 9
        // in both lists and leaves every other member as it was.
        List<String> userIds = event.uids;
        // 头部 取消/关注状态切换
        if (CollectionUtils.isNotEmpty((List) topResps)) {
            for (ClubMemberTopnResp r : topResps) {
                if (userIds.contains(r.user_id)) {
                    r.setFollow(event.isFollow());
                }
            }
            topView.setData(topResps);
        }

        // 列表 取消/关注状态切换
        if (CollectionUtils.isNotEmpty((List) memberResps)) {
            for (ClubMemberTopnResp r : memberResps) {
                if (userIds.contains(r.user_id)) {
                    r.setFollow(event.isFollow());
                }
            }
            // Entries are changed in place, so only a redraw is requested and no new request is
            // sent.
            adapter.notifyDataSetChanged();
        }
    }
}
