/*
 * Lists a club's members for the club id passed in the launch Bundle, with the moderators shown in
 * a header view above them. getListViewAdapter sends the moderator request and returns the member
 * adapter; the header is added whenever that request answers, with null data on failure. onRequest
 * fetches the member list and then turns off pull and scroll loading, so there is a single page.
 * FollowEvent updates is_follow on matching users in both lists and redraws them.
 */
package com.sytalio.forum.ui.tab_club;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubMemberTopnReq;
import com.sytalio.forum.entity.club.ClubMemberTopnResp;
import com.sytalio.forum.entity.club.ClubModeratorReq;
import com.sytalio.forum.event.FollowEvent;
import com.sytalio.forum.ui.tab_club.adapter.ClubMemberAdapter;
import com.sytalio.forum.ui.tab_club.view.ClubMemberTopView;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.activity.BasePullToRefreshListActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 俱乐部管理员及成员列表
 */
public class ClubMemberActivity extends BasePullToRefreshListActivity<ClubMemberTopnResp> {

    ClubMemberAdapter      adapter;
    ClubMemberTopView      topView;
    /**
     * adminList and topMemberList keep the last fetched data so onEvent can change follow flags in
     * place.
     */
    ArrayList<ClubMemberTopnResp> adminList;
    ArrayList<ClubMemberTopnResp> topMemberList;
    String fid;

    public static final String FID           = "fid";
    public static       boolean  sFirstRun = true;

    public static void launch(Context context, String fid) {
        // Starts the activity only when ActivityOnlyOneUtil.isOne allows it, passing the club id
        // under FID.
        if (ActivityOnlyOneUtil.isOne()) {
            Bundle bundle = new Bundle();
            bundle.putString(FID, fid);
            sFirstRun = true;
            ActivityUtil.startActivity(context, ClubMemberActivity.class, bundle);
        }
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // getListViewAdapter and onRequest both read fid to build their requests.
        fid = bundle.getString(FID);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar.setTitleText(R.string.member_tops);
    }

    @Override
    public ArrayListAdapter<ClubMemberTopnResp> getListViewAdapter() {
        ClubModeratorReq moderatorReq = new ClubModeratorReq();
        // The moderator request is sent while the adapter is being created, and its header is
        // added whenever the response arrives.
        moderatorReq.page = 1; // 只取第一页
        moderatorReq.fid = fid;
        moderatorReq.httpData(mContext, new GMApiHandler<ClubMemberTopnResp[]>() {
            @Override
            public void onGMSuccess(ClubMemberTopnResp[] resp) {
                topView = ClubMemberTopView.getView(mContext);
                adminList = (ArrayList<ClubMemberTopnResp>) CollectionUtil.arrayToArrayList(resp);
                topView.setData(adminList);
                listView.addHeaderView(topView);
            }

            @Override
            public void onGMFail(ResultModel result) {
                // On failure the header is still added, with null data.
                addNoAdminTopView();
            }

            @Override
            public void onNetFail(ResultModel netErrorModel) {
                addNoAdminTopView();
            }
        });

        // 设置drivider
        listView.setDivider(new ColorDrawable(ResUtil.getColor(R.color.common_divider)));
        listView.setDividerHeight(1);

        // 返回了adapter
        adapter = new ClubMemberAdapter(mContext);
        return adapter;
    }

    private void addNoAdminTopView() {
        // Uses a local view, so the topView field stays unset on this path while adminList stays
        // null.
        ClubMemberTopView topView = ClubMemberTopView.getView(mContext);
        topView.setData(null);
        listView.addHeaderView(topView);
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        // No page is set on this request, so each call asks for the same member list.
        ClubMemberTopnReq memberTopnReq = new ClubMemberTopnReq();
        memberTopnReq.fid = fid;
        memberTopnReq.httpData(mContext, new GMApiHandler<ClubMemberTopnResp[]>() {
            @Override
            public void onGMSuccess(ClubMemberTopnResp[] resp) {
                topMemberList = (ArrayList<ClubMemberTopnResp>) CollectionUtil.arrayToArrayList(resp);
                dealGetedData(topMemberList);

            }

            @Override
            public void onGMFail(ResultModel result) {
                onLoadFailed(R.drawable.ic_empty);
            }

            @Override
            public void onNetFail(ResultModel netErrorModel) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // After every outcome pull and scroll loading are turned off, so the list never
                // asks for a second page.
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


    public void onEvent(FollowEvent e) {
        // ids holds the user ids whose follow state changed; each matching entry takes
        // e.currentFollow, e.g. currentFollow true marks those users as followed in both lists.
        ArrayList<String> ids = e.uids;


        if (CollectionUtil.isListMoreOne(adminList)) {
            for (ClubMemberTopnResp model : adminList) {
                if (ids.contains(model.user_id)) {
                    model.is_follow = e.currentFollow;
                }
            }
            // The header is rendered again from the updated admin list.
            topView.setData(adminList);

        }

        if (CollectionUtil.isListMoreOne(topMemberList)) {
            for (ClubMemberTopnResp model : topMemberList) {
                if (ids.contains(model.user_id)) {
                    model.is_follow = e.currentFollow;
                }
            }
            // Member rows share the objects in topMemberList, so a redraw shows the new flags.
            adapter.notifyDataSetChanged();
        }


    }

}
